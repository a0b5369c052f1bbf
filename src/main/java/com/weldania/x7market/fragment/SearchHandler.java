/*
 * Applies results to SearchFragment's widgets on the thread whose Looper it was created on, chosen
 * by message code: 1 fills up to four hot-game slots from a HotSearchBean, 2 replaces the result
 * list from a SearchResultBean, 3 shows the loading dialog and 4 hides it. It reads and writes the
 * fragment's package-private fields directly, so it needs the fragment's views to exist when a
 * message arrives.
 */
package com.weldania.x7market.fragment;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.weldania.x7market.adapter.GameAdapter;
import com.weldania.x7market.app.BaseApplication;
import com.weldania.x7market.bean.HotSearchBean;
import com.weldania.x7market.bean.SearchResultBean;
import com.weldania.x7market.utils.UIUtils;

class SearchHandler extends Handler {
	final SearchFragment owner;

	SearchHandler(SearchFragment fragment) {
		this.owner = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 1:
			owner.hotSearch = (HotSearchBean) msg.obj;
			owner.hotGames = owner.hotSearch.getHot_list();

			// Slots beyond the list length keep their previous contents; a list of two fills slots
			// 1 and 2 only.
			if (owner.hotGames.size() > 0) {
				ImageLoader.getInstance().displayImage(
						owner.hotGames.get(0).game_logo, owner.hotIcon1,
						BaseApplication.getDisplayOptions());
				owner.hotName1.setText(owner.hotGames.get(0).game_name);
			}
			
			if (owner.hotGames.size() > 1) {
				ImageLoader.getInstance().displayImage(
						owner.hotGames.get(1).game_logo, owner.hotIcon2,
						BaseApplication.getDisplayOptions());
				owner.hotName2.setText(owner.hotGames.get(1).game_name);
			}
			if (owner.hotGames.size() > 2) {
				ImageLoader.getInstance().displayImage(
						owner.hotGames.get(2).game_logo, owner.hotIcon3,
						BaseApplication.getDisplayOptions());
				owner.hotName3.setText(owner.hotGames.get(2).game_name);
			}
			if (owner.hotGames.size() > 3) {
				ImageLoader.getInstance().displayImage(
						owner.hotGames.get(3).game_logo, owner.hotIcon4,
						BaseApplication.getDisplayOptions());
				owner.hotName4.setText(owner.hotGames.get(3).game_name);
			}

			break;

		case 2:
			owner.clearLayout.setVisibility(View.GONE);
			owner.searchResult=(SearchResultBean) msg.obj;
			// searchItems is cleared and refilled in place because onItemClick reads positions
			// from it.
			owner.searchItems.clear();
		
			owner.selectedItems=owner.searchResult.getSelected_list();
			owner.searchItems.addAll(owner.selectedItems);
			//重新排版
			owner.searchAdapter=new GameAdapter(owner.activity,owner.searchItems);
			owner.resultList.setAdapter(owner.searchAdapter);
			owner.searchAdapter.notifyDataSetChanged();
			// Runs SearchAdapterRefreshTask with this handler 300 ms later on the main-thread handler.
			UIUtils.getMainThreadHandler().postDelayed(new SearchAdapterRefreshTask(this), 300);
			break;
		case 3:
			// The isShowing checks keep repeated 3 or 4 messages from showing or dismissing the
			// dialog twice.
			if (owner.loadingDialog != null && !owner.loadingDialog.isShowing()) {
				owner.loadingDialog.show();
			}
			break;
		case 4:
			if (owner.loadingDialog != null && owner.loadingDialog.isShowing()) {
				owner.loadingDialog.dismiss();
			}
			break;
		default:
			break;
		}
	}

}
