package com.weldania.x7market.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 下载adapter的viewholder
 */
class DownloadViewHolder {
   /**
    * Holds one download row's views so they are looked up once per inflated view, not on every
    * bind.
    */
   LinearLayout rootLayout;
   ImageView iconView;
   TextView titleText;
   TextView sizeText;
   TextView progressText;
   TextView statusText;
   TextView percentText;
   TextView speedText;
   final TaggedGameAdapter adapter;

   DownloadViewHolder(TaggedGameAdapter adapter) {
      this.adapter = adapter;
   }
}
