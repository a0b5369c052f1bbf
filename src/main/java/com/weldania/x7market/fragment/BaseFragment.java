/*
 * Base for the app's fragments: it caches the host MainActivity in onCreate, refreshes the shared
 * preferences handle in onCreateView, asks the subclass for its view through createView, and calls
 * the loadData hook once the activity exists, before the superclass's onActivityCreated.
 */
package com.weldania.x7market.fragment;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.weldania.x7market.activity.MainActivity;
import com.weldania.x7market.utils.UIUtils;

/**
 * Fragment基类
 */
public abstract class BaseFragment extends Fragment {
	public MainActivity activity;
	public static SharedPreferences preferences;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//activity即为MainActivity.this
		activity = (MainActivity) getActivity();
	}

	private View rootView;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		preferences=UIUtils.getSharedPreferences();		
		
		rootView = createView();
		return rootView;
	}
	
	public void  loadData(){}

	//子类创建各自的视图
	public abstract View createView();
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		loadData();
		super.onActivityCreated(savedInstanceState);
	}
}
