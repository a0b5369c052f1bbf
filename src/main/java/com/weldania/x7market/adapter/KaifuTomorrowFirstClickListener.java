/*
 * Handles a tap on one row: it asks the adapter to open the game at that row's position, but only
 * while the adapter's item list still holds that position.
 */
package com.weldania.x7market.adapter;

import android.view.View;

class KaifuTomorrowFirstClickListener implements View.OnClickListener {
   final KaifuTomorrowAdapter adapter;
   private final int position;

   KaifuTomorrowFirstClickListener(KaifuTomorrowAdapter adapter, int position) {
      this.adapter = adapter;
      this.position = position;
   }

   @Override
   public void onClick(View v) {
      // The position is fixed when the listener is made, so a tap is skipped if the list is null
      // or empty, or has shrunk below that position since.
      if(adapter.items != null && adapter.items.size() > 0 && position < adapter.items.size()){
         adapter.openFirstGame(adapter.items,position);
      }
   }
}
