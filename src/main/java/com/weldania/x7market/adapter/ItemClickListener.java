/*
 * Row-button click handler: it records the clicked game as the adapter's selectedGame, builds that
 * game's current DownloadBean and forwards it to handleDownloadClick.
 */
package com.weldania.x7market.adapter;

import android.view.View;

import com.weldania.x7market.bean.DownloadBean;
import com.weldania.x7market.bean.SeleteGameBean;
import com.weldania.x7market.utils.DownUtils;
import com.weldania.x7market.utils.LogUtils;

//创建监听按钮点击事件实现类
class ItemClickListener implements View.OnClickListener {
	private final int position;
	final GameAdapter adapter;

	ItemClickListener(GameAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	
	@Override
	public void onClick(View v) {
		
		// selectedGame must be set before handleDownloadClick, because onButtonClick starts
		// downloads from this field rather than from the bean.
		adapter.selectedGame = adapter.games.get(position);
		LogUtils.d("搜索点击的index:"+position);
		DownloadBean currentState = DownUtils.getInstance().getCurrentState(adapter.selectedGame);
		currentState.downloadState = DownUtils.getInstance()
				.getStaete(adapter.selectedGame).downloadState;
		adapter.handleDownloadClick(adapter.activity, currentState);

	}
}
