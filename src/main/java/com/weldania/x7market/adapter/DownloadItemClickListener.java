/*
 * Per-row click handler that selects the game at its fixed position, builds that game's download
 * state and lets the adapter handle the click.
 */
package com.weldania.x7market.adapter;

import android.view.View;

import com.weldania.x7market.bean.DownloadBean;
import com.weldania.x7market.utils.DownUtils;
import com.weldania.x7market.utils.LogUtils;

class DownloadItemClickListener implements View.OnClickListener {
   final TaggedGameAdapter adapter;
   private final int position;

   DownloadItemClickListener(TaggedGameAdapter adapter, int position) {
      this.adapter = adapter;
      this.position = position;
   }

   @Override
   public void onClick(View v) {
      // The game is read from the adapter's list at click time, so the row maps to whatever game
      // now sits at this index.
      adapter.selectedGame = adapter.games.get(position);
      LogUtils.d("index:" + position);
      DownloadBean currentInfo = DownUtils.getInstance().getCurrentState(adapter.selectedGame);
      // The bean from getCurrentState has its downloadState replaced by the one from getStaete
      // before it is passed on.
      currentInfo.downloadState = DownUtils.getInstance().getStaete(adapter.selectedGame).downloadState;
      adapter.handleDownloadClick(adapter.activity, currentInfo);
   }
}
