/*
 * Base for list adapters over a generic item list kept from construction. getCount reports the
 * list's size, or 0 when it is null.
 */
package com.weldania.x7market.adapter;

import android.app.Activity;
import android.content.SharedPreferences;
import android.widget.BaseAdapter;

import com.weldania.x7market.utils.UIUtils;

import java.util.List;

public abstract class BaseListAdapter<T> extends BaseAdapter {
	private List<T> items;
	private Activity context;
	/**
	 * Static, so every adapter instance and subclass reads the preferences fetched by the most
	 * recent constructor.
	 */
	public static SharedPreferences prefs;

	public BaseListAdapter(Activity context, List<T> items) {
		this.context = context;
		this.items = items;
		prefs = UIUtils.getSharedPreferences();
	}

	public void setItems(List<T> items) {
	}

	@Override
	public int getCount() {
		return items != null ? items.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}
}
