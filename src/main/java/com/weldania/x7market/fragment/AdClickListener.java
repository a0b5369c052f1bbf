/*
 * Handles a tap on one ad banner page. When StrUtils.IsKong holds for the ad's URL, the serialized
 * ad bean goes to GameInfoActivity; otherwise only the URL goes to OpenAdDeteilActivtiy.
 */
package com.weldania.x7market.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.weldania.x7market.activity.GameInfoActivity;
import com.weldania.x7market.activity.OpenAdDeteilActivtiy;
import com.weldania.x7market.bean.SeleteAdBean;
import com.weldania.x7market.utils.StrUtils;

class AdClickListener implements View.OnClickListener {
    final AdPagerAdapter adapter;
    /**
     * AdPagerAdapter has already reduced this modulo the ad count, so it indexes ads directly.
     */
    private final int position;

    AdClickListener(AdPagerAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // The list is read at tap time, so it must still hold this index when the tap happens.
        SeleteAdBean adBean = (SeleteAdBean) adapter.fragment.ads.get(position);
        String ad_url = adBean.getAd_url();
        if (StrUtils.IsKong(ad_url)) {// 跳转到游戏详情页

            Intent intent = new Intent(adapter.fragment.activity,
                    GameInfoActivity.class);

            // 传入广告Bean
            Bundle b = new Bundle();
            b.putSerializable("seleteAdBean", adBean);
            intent.putExtras(b);

            // 来源页面
            intent.putExtra("from", "seleteAdFragment");

            // The game branch starts through the fragment; the ad branch starts through its host
            // activity.
            adapter.fragment.startActivity(intent);

        } else {// 跳转到广告详情页
            Intent intent = new Intent(adapter.fragment.activity,
                    OpenAdDeteilActivtiy.class);
            intent.putExtra("ad_url", ad_url);
            adapter.fragment.activity.startActivity(intent);
        }
    }

}
