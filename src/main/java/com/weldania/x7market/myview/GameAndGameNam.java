/*
 * Inflates a fixed layout into itself from either constructor, so it can be created in code or
 * from XML.
 */
package com.weldania.x7market.myview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.weldania.x7market.R;
import com.weldania.x7market.utils.UIUtils;

public class GameAndGameNam extends LinearLayout {

	public GameAndGameNam(Context context) {
		super(context);
		intiView();
	}

	public GameAndGameNam(Context context, AttributeSet attrs) {
		super(context, attrs);
		intiView();
	}

	private void intiView() {
		// Passing this as root attaches the inflated children directly to this LinearLayout; the
		// two looked-up views are held only as locals.
		View view = View.inflate(UIUtils.getContext(), R.layout.view_game_and_gamename, this);
		TextView game_name_tv = (TextView) view.findViewById(R.id.game_name_tv);
		ImageView shuxian_icon_iv = (ImageView) view.findViewById(R.id.shuxian_icon_iv);
	}

}
