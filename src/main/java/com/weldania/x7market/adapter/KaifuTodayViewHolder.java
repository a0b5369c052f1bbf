/*
 * Caches the views of one server-opening row: the time header text, the block holding both game
 * slots, and each slot's container, logo, name and discount label.
 */
package com.weldania.x7market.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

class KaifuTodayViewHolder {
   TextView timeText;
   LinearLayout itemsLayout;
   RelativeLayout item1Layout;
   ImageView logo1View;
   TextView name1Text;
   TextView discount1Text;
   RelativeLayout item2Layout;
   ImageView logo2View;
   TextView name2Text;
   TextView discount2Text;
   final KaifuTodayAdapter adapter;

   KaifuTodayViewHolder(KaifuTodayAdapter adapter) {
      this.adapter = adapter;
   }
}
