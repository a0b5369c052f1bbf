/*
 * List adapter for today's server-opening list, where each entry is either a time header or a row
 * of up to two games. getItemViewType splits entries by isTime, and getView binds both kinds into
 * one inflated layout by showing either the time text or the game block. Each game slot gets a new
 * click listener tied to the row position. That listener checks the position against items and
 * calls openFirstGame or openSecondGame, which copy the slot's fields into a SeleteGameBean and
 * start GameInfoActivity. setItems swaps the list and redraws, so the listeners always read the
 * current list.
 */
package com.weldania.x7market.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.weldania.x7market.R;
import com.weldania.x7market.activity.GameInfoActivity;
import com.weldania.x7market.app.BaseApplication;
import com.weldania.x7market.bean.KaiFuZhuanHuaBean;
import com.weldania.x7market.bean.SeleteGameBean;
import com.weldania.x7market.utils.StrUtils;
import com.weldania.x7market.utils.UIUtils;

import java.util.List;

//开服列表
public class KaifuTodayAdapter  extends BaseListAdapter<KaiFuZhuanHuaBean> {

	/**
	 * Reassigned on every getView call, so it only refers to the row currently being bound.
	 */
	private KaifuTodayViewHolder holder;
	
	/**
	 * The list that getView, getItemViewType and the click listeners read; setItems replaces it.
	 */
	List<KaiFuZhuanHuaBean> items;// 数据列表
	public Activity activity;
	
	@Override
	public void setItems(List<KaiFuZhuanHuaBean> items) {
		this.items = items;
		notifyDataSetChanged();
	}

	public KaifuTodayAdapter(Activity activity, List<KaiFuZhuanHuaBean> items) {
		super(activity, items);
		this.items = items;
		this.activity = activity;
		
	}
	
	/**
	 * Opens the detail screen for a row's first game. The SeleteGameBean is filled from the slot-1
	 * fields and sent under the key SeleteGameBean_kaifu, and the activity starts only when
	 * StrUtils.IsKong returns false for package_name1, game_name1 and guid1.
	 */
	protected void openFirstGame(List<KaiFuZhuanHuaBean> items, int position) {
		KaiFuZhuanHuaBean bean = items.get(position);
		Intent intent = new Intent(activity,GameInfoActivity.class);
		intent.putExtra("from", "KaifuTodayFragment");
		SeleteGameBean seleteGameBean = new SeleteGameBean();
		seleteGameBean.package_name = bean.package_name1;
		seleteGameBean.game_name = bean.show_name1;
		seleteGameBean.gamesize = bean.gamesize1;
		seleteGameBean.guid = bean.guid1;
		seleteGameBean.one_game_info = bean.one_game_info1;
		if(!StrUtils.IsKong(bean.package_name1,bean.game_name1,bean.guid1)){
			Bundle bundle = new Bundle();
			bundle.putSerializable("SeleteGameBean_kaifu", seleteGameBean);
			intent.putExtras(bundle);
			activity.startActivity(intent);
		}
		
	}

	/**
	 * Same flow as openFirstGame for the second slot, reading the fields that end in 2 and gating
	 * on package_name2, game_name2 and guid2.
	 */
	protected void openSecondGame(List<KaiFuZhuanHuaBean> items, int position) {
		KaiFuZhuanHuaBean bean = items.get(position);
		Intent intent = new Intent(activity,GameInfoActivity.class);
		intent.putExtra("from", "KaifuTodayFragment");
		SeleteGameBean seleteGameBean = new SeleteGameBean();
		seleteGameBean.package_name = bean.package_name2;
		seleteGameBean.gamesize = bean.gamesize2;
		seleteGameBean.game_name = bean.show_name2;
		seleteGameBean.one_game_info = bean.one_game_info2;
		seleteGameBean.guid = bean.guid2;
		if(!StrUtils.IsKong(bean.package_name2,bean.game_name2,bean.guid2)){
			Bundle bundle = new Bundle();
			bundle.putSerializable("SeleteGameBean_kaifu", seleteGameBean);
			intent.putExtras(bundle);
			activity.startActivity(intent);
		}
		
	}
	
	@Override
	public int getViewTypeCount() {
		// Two view types let ListView recycle header rows and game rows separately, so a
		// convertView always comes from a row of the same kind.
		return 2;
	}
	
	@Override
	public int getItemViewType(int position) {
		// With a null or empty list the base class decides the type; otherwise isTime true gives
		// type 0 (header) and false gives type 1 (game row).
		if(items != null && items.size() > 0){
			KaiFuZhuanHuaBean bean = items.get(position);
			return bean.isTime ? 0 : 1;
		}
		
		return super.getItemViewType(position);
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		int itemViewType = getItemViewType(position);
		
		// Both view types inflate the same layout, so the holder looks up every view and the
		// switch below only toggles visibility.
		if (convertView == null) {// 缓存
			// 布局转换成view对象
			convertView = View.inflate(UIUtils.getContext(), R.layout.kaifu_today_item, null);
			holder = new KaifuTodayViewHolder(this);
			
			holder.timeText = (TextView) convertView.findViewById(R.id.kaifu_time);
			
			holder.itemsLayout =(LinearLayout) convertView.findViewById(R.id.items_Layout);
			
			holder.item1Layout = (RelativeLayout) convertView.findViewById(R.id.item1_Layout);
			holder.logo1View = (ImageView) convertView.findViewById(R.id.item1_img);
			holder.name1Text = (TextView) convertView.findViewById(R.id.item1_name);
			holder.discount1Text = (TextView) convertView.findViewById(R.id.item1_discount);
			
			holder.item2Layout = (RelativeLayout) convertView.findViewById(R.id.item2_Layout);
			holder.logo2View = (ImageView) convertView.findViewById(R.id.item2_img);
			holder.name2Text = (TextView) convertView.findViewById(R.id.item2_name);
			holder.discount2Text = (TextView) convertView.findViewById(R.id.item2_discount);
			
			// Storing the holder in the tag lets a recycled row skip the findViewById calls.
			convertView.setTag(holder);
		} else {
			holder = (KaifuTodayViewHolder) convertView.getTag();
		}
		
		switch (itemViewType) {
		case 0:
			// Header rows hide the game block and show only the kaifuTime text.
			holder.itemsLayout.setVisibility(View.GONE);
			
			holder.timeText.setVisibility(View.VISIBLE);
			if(items != null && items.size() > 0){
				holder.timeText.setText(items.get(position).kaifuTime);
			}
			
			break;
		case 1:
			holder.itemsLayout.setVisibility(View.VISIBLE);
			holder.timeText.setVisibility(View.GONE);

			// New listeners are set on each bind because a recycled row may now show a different
			// position; keeping the old ones would open the earlier row's game.
			holder.item1Layout.setOnClickListener(new KaifuTodayFirstClickListener(this,position));
			holder.item2Layout.setOnClickListener(new KaifuTodaySecondClickListener(this,position));

			if(items != null && items.size() > 0){

				KaiFuZhuanHuaBean kaifuBean = items.get(position);

				ImageLoader.getInstance().displayImage(kaifuBean.game_logo1, holder.logo1View,BaseApplication.getDisplayOptions());
				holder.name1Text.setText(kaifuBean.game_name1);

				// Only a discount_type1 equal to "1" shows the discount value. Any other value,
				// including null, clears the text and sets the no-discount background, which also
				// wipes what a recycled row showed before.
				if("1".equals(kaifuBean.discount_type1)){
					holder.discount1Text.setBackgroundResource(R.drawable.only_game_discount_bg);
					holder.discount1Text.setText(kaifuBean.gamediscount1);
				}else {
					holder.discount1Text.setBackgroundResource(R.drawable.only_game_nodiscount_bg);
					holder.discount1Text.setText("");
				}

				// The second slot shows only when IsKong returns false for its name and logo.
				// INVISIBLE rather than GONE keeps the slot's space in the row layout.
				if(!StrUtils.IsKong(kaifuBean.game_name2,kaifuBean.game_logo2)){
					holder.item2Layout.setVisibility(View.VISIBLE);

					ImageLoader.getInstance().displayImage(kaifuBean.game_logo2, holder.logo2View,BaseApplication.getDisplayOptions());
					holder.name2Text.setText(kaifuBean.game_name2);

					if("1".equals(kaifuBean.discount_type2)){
						holder.discount2Text.setBackgroundResource(R.drawable.only_game_discount_bg);
						holder.discount2Text.setText(kaifuBean.gamediscount2);
					}else {
						holder.discount2Text.setBackgroundResource(R.drawable.only_game_nodiscount_bg);
						holder.discount2Text.setText("");
					}
				}else {
					if(StrUtils.IsKong(kaifuBean.game_name2,kaifuBean.game_logo2)){
						holder.item2Layout.setVisibility(View.INVISIBLE);

					}
				}

			}

		default:
			break;
		}
		
		return convertView;
	}
}
