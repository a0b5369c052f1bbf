/*
 * Applies search state to KaifuSearchActivity's views, keyed by msg.what. Message 1 fills up to
 * four trending slots from a HotSearchBean. Message 2 replaces the history section with the result
 * list of a SearchResultBean. Message 3 shows the loading dialog and message 4 dismisses it. The
 * search listeners send 3 before queuing a request, and KaifuSearchCallback sends 2 and 4.
 */
package com.weldania.x7market.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.weldania.x7market.adapter.GameSelectAdapter;
import com.weldania.x7market.app.BaseApplication;
import com.weldania.x7market.bean.HotSearchBean;
import com.weldania.x7market.bean.SearchResultBean;

class KaifuSearchHandler extends Handler {
    final KaifuSearchActivity activity;

    KaifuSearchHandler(KaifuSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Codes other than 1 to 4 match no case and are ignored.
        switch (msg.what) {
            case 1:
                // msg.obj must be a HotSearchBean here, or the cast throws ClassCastException.
                activity.hotSearchBean = (HotSearchBean) msg.obj;
                activity.hotGames = activity.hotSearchBean
                        .getHot_list();
                // Each slot has its own size check. A list of two entries fills slots 1 and 2 and
                // leaves slots 3 and 4 showing whatever they held before; entries past the fourth
                // are ignored.
                if (activity.hotGames.size() > 0) {
                    ImageLoader.getInstance().displayImage(
                            activity.hotGames.get(0).game_logo,
                            activity.hotGameIcon1,
                            BaseApplication.getDisplayOptions());
                    activity.hotGameName1
                            .setText(activity.hotGames
                                    .get(0).game_name);
                }

                if (activity.hotGames.size() > 1) {
                    ImageLoader.getInstance().displayImage(
                            activity.hotGames.get(1).game_logo,
                            activity.hotGameIcon2,
                            BaseApplication.getDisplayOptions());
                    activity.hotGameName2
                            .setText(activity.hotGames
                                    .get(1).game_name);
                }

                if (activity.hotGames.size() > 2) {
                    ImageLoader.getInstance().displayImage(
                            activity.hotGames.get(2).game_logo,
                            activity.hotGameIcon3,
                            BaseApplication.getDisplayOptions());
                    activity.hotGameName3
                            .setText(activity.hotGames
                                    .get(2).game_name);
                }

                if (activity.hotGames.size() > 3) {
                    ImageLoader.getInstance().displayImage(
                            activity.hotGames.get(3).game_logo,
                            activity.hotGameIcon4,
                            BaseApplication.getDisplayOptions());
                    activity.hotGameName4
                            .setText(activity.hotGames
                                    .get(3).game_name);
                }
                break;
            case 2:
                // Hiding the history and setting isResultShowing mark that the result list, not
                // the history, is on screen.
                activity.historyLayout.setVisibility(View.GONE);
                activity.isResultShowing = true;
                activity.searchResult = (SearchResultBean) msg.obj;
                // gameList is cleared and refilled from the new result, then replaced by the
                // result's own list. Afterwards gameList and the adapter hold the list object
                // returned by getKf_list.
                activity.gameList.clear();
                activity.pendingGames = activity.searchResult.getKf_list();
                activity.gameList.addAll(activity.pendingGames);
                activity.gameList = activity.searchResult
                        .getKf_list();
                // A new adapter is built for each result and attached to resultList, replacing the
                // one from any earlier search.
                activity.gameAdapter = new GameSelectAdapter(
                        activity, activity.gameList);

                activity.gameAdapter.refresh();
                activity.resultList.setAdapter(activity.gameAdapter);
                activity.gameAdapter.setItems(activity.gameList);
                break;
            case 3:
                // 加载等待对话框
                if (activity.loadingDialog != null
                        && !activity.loadingDialog.isShowing()) {
                    // The isShowing check means repeated 3 messages show the dialog only once, and
                    // a null loadingDialog skips both this case and the next.
                    activity.loadingDialog.show();
                }
                break;
            case 4:
                // 关闭等待对话框
                if (activity.loadingDialog != null
                        && activity.loadingDialog.isShowing()) {
                    // Dismissal happens only while the dialog is open, so a message 4 that arrives
                    // after it closed does nothing.
                    activity.loadingDialog.dismiss();
                }
                break;
        }
    }

}
