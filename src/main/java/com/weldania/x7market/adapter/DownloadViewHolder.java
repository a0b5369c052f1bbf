/*
 * Holds the views of one download list row (icon, title, size, description, type, discount and
 * button text) together with the adapter that owns them.
 */
package com.weldania.x7market.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 下载adapter的viewholder
 */
class DownloadViewHolder {
   LinearLayout rootLayout;
   ImageView iconView;
   TextView titleText;
   TextView sizeText;
   TextView descText;
   TextView typeText;
   TextView discountText;
   TextView buttonText;
   final TaggedGameAdapter adapter;

   DownloadViewHolder(TaggedGameAdapter adapter) {
      this.adapter = adapter;
   }
}
