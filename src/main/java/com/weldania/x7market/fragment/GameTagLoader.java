/*
 * Runnable that requests one page of the selected-tag game list and passes the reply to
 * GameTagCallback. The request is signed with an MD5 of the page number and a fixed key.
 */
package com.weldania.x7market.fragment;

import com.weldania.x7market.download.ThreadPools;
import com.weldania.x7market.utils.Md5Utils;
import com.weldania.x7market.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 负责游戏标签页的数据加载
 */

class GameTagLoader implements Runnable {
    final GameListFragment homeFragment;
    private int page;

    public GameTagLoader(GameListFragment homeFragment, int page) {
        this.homeFragment = homeFragment;
        this.page = page;
    }

    @Override
    public void run() {
        String url = "https://api.gamestore.example/game/index_selected_tag";

        try {
            String page = this.page + "";
            // Example: page 3 signs the string "3" followed by the key. The local page string
            // shadows the field.
            String sign = Md5Utils.encode(page + "YOUR_SIGN_KEY");
            sign = sign.trim();

            Map<String, String> params = new HashMap<>();
            params.put("url", url);
            params.put("page", page);
            params.put("sign", sign);
            params.put("os_type", "2");
            homeFragment.http.excute(homeFragment.activity, false, params, new GameTagCallback(this));

        } catch (Exception e) {
            // A thrown request shows the same toast as GameTagCallback.onFailure, and the finally
            // block removes the task from the pool either way.
            ToastUtils.show(homeFragment.activity, "亲，请求加载失败哦");
        } finally {
            ThreadPools.getWorkPool().removeTask(this);
        }
    }
}
