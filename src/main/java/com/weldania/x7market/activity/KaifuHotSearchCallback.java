/*
 * Receives the trending-search reply for KaifuSearchActivity. Network failures are ignored. A JSON
 * body with errorno 0 is handed to parseHotSearch and then stored through SaveCacheUtils under the
 * fixed name "KaiFuSearchActivity" in the activity's cache directory.
 */
package com.weldania.x7market.activity;

import okhttp3.Call;
import com.weldania.x7market.net.StringCallback;
import com.weldania.x7market.utils.SaveCacheUtils;

import java.io.IOException;

import org.json.JSONObject;

class KaifuHotSearchCallback extends StringCallback {
    final KaifuHotSearchRunnable parent;

    KaifuHotSearchCallback(KaifuHotSearchRunnable parent) {
        this.parent = parent;
    }

    @Override
    public void onFailure(Call call, IOException e) {

    }

    @Override
    public void onSuccess(Call call, String response) {
        try {
            JSONObject json = new JSONObject(response);
            // A missing or non-numeric errorno throws into the catch, so neither parsing nor
            // caching happens.
            int result = json.getInt("errorno");
            if (result == 0) {
                parent.activity.parseHotSearch(json.toString());
                SaveCacheUtils.saveCache(json.toString(),
                        "KaiFuSearchActivity", parent.activity.cacheDir);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
