/*
 * Plain holder for one list row's views, filled by GameAdapter.getView and stored as the row
 * view's tag.
 */
package com.weldania.x7market.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class GameItemViewHolder  {
	TextView  titleView;
	TextView  descView;
	TextView  sizeView;
	TextView  typeView;
	TextView  discountView;
	ImageView logoView;
	TextView  buttonView;
	
	final GameAdapter adapter;
	GameItemViewHolder( GameAdapter adapter){
		this.adapter = adapter;
	}

}
