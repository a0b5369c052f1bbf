/*
 * Hosts two tabs, a game list and KaifuFragment, switched by a radio group and a ViewPager that
 * are kept in step. Checking a button sets selectedTab and moves the pager. Selecting a page
 * checks the matching button and calls showTab, which hides both fragments and adds or shows the
 * chosen one. TabsPagerAdapter also gets its pages from showTab, so each fragment instance is
 * created once and reused. createView must run before loadData, which uses the pager, fragment
 * manager and share button it sets.
 */
package com.weldania.x7market.fragment;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.weldania.x7market.R;
import com.weldania.x7market.myview.MyTitle;
import com.weldania.x7market.utils.LogUtils;
import com.weldania.x7market.utils.UIUtils;

public class HomeTabsFragment extends BaseFragment implements ViewPager.OnPageChangeListener, RadioGroup.OnCheckedChangeListener {
	public View rootView;
	private RadioGroup tabGroup;
	private ViewPager viewPager;
	private FragmentManager fragmentManager;
	private TabsPagerAdapter pagerAdapter;
	private GameListFragment gameListFragment;
	private KaifuFragment kaifuFragment;
	public int selectedTab = 0;
	private ImageView shareButton;
	String channel;

	private void hideFragments(FragmentTransaction ft) {
		if (gameListFragment != null)
			ft.hide(gameListFragment);
		if (kaifuFragment != null)
			ft.hide(kaifuFragment);
	}

	@Override
	public View createView() {
		rootView = View.inflate(UIUtils.getContext(), R.xml.s_tab_btns, null);
		tabGroup = (RadioGroup) rootView.findViewById(R.id.tab_rg);
		RadioButton selectBtn = (RadioButton) rootView.findViewById(R.id.tab_select);
		RadioButton seckillBtn = (RadioButton) rootView.findViewById(R.id.tab_secskill);
		viewPager = (ViewPager) rootView.findViewById(R.id.body_vpgr);
		tabGroup.setOnCheckedChangeListener(this);
		viewPager.setOnPageChangeListener(this);
		fragmentManager = activity.getSupportFragmentManager();
		shareButton = (ImageView) rootView.findViewById(R.id.for_tab_select_btn_share);
		return rootView;
	}

	/**
	 * Returns the fragment for index 0 or 1, creating it and adding it to the pager container on
	 * first use. Other indexes return null.
	 */
	public BaseFragment showTab(int index) {
		FragmentTransaction ft = fragmentManager.beginTransaction();
		hideFragments(ft);
		BaseFragment fragment = null;
		switch (index) {
		case 0:
			if (gameListFragment == null) {
				gameListFragment = new GameListFragment();
				ft.add(R.id.body_vpgr, gameListFragment);
			} else {
				ft.show(gameListFragment);
			}
			fragment = gameListFragment;
			break;
		case 1:
			if (kaifuFragment == null) {
				kaifuFragment = new KaifuFragment();
				ft.add(R.id.body_vpgr, kaifuFragment);
			} else {
				ft.show(kaifuFragment);
			}
			fragment = kaifuFragment;
			break;
		default:
			ft.commit();
			break;
		}
		return fragment;
	}

	@Override
	public void loadData() {
		// The adapter is created once, and later calls only notify it of changes.
		if (pagerAdapter == null) {
			pagerAdapter = new TabsPagerAdapter(this, fragmentManager);
			// Set once the outer pager's transaction has ended: setting it inside re-enters it.
			viewPager.post(new Runnable() {
				public void run() {
					viewPager.setAdapter(pagerAdapter);
				}
			});
		}
		pagerAdapter.notifyDataSetChanged();
		// Each loadData replaces the share listener, capturing the current title bar.
		final MyTitle title = activity.getTitleBar();
		shareButton.setOnClickListener(new TabShareClickListener(this, title));
	}

	/**
	 * Creates the list fragment without adding it to any transaction. showTab then reuses this
	 * same instance and shows it rather than adding it.
	 */
	public GameListFragment getGameListFragment() {
		if (gameListFragment == null) {
			gameListFragment = new GameListFragment();
		}
		return gameListFragment;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Unknown ids leave selectedTab unchanged, but the pager is still moved to it.
		switch (checkedId) {
		case R.id.tab_select:
			selectedTab = 0;
			break;
		case R.id.tab_secskill:
			selectedTab = 1;
			break;
		default:
			break;
		}
		// false skips the page animation. When the page changes, the pager calls onPageSelected,
		// which checks the matching button and shows its fragment.
		viewPager.setCurrentItem(selectedTab, false);
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int index) {
		// Keeps the radio group in step with swipes, then shows the page's fragment. Exceptions
		// from either step are logged and dropped.
		try {
			if(index == 0){
				tabGroup.check(R.id.tab_select);
			}else if(index == 1){
				tabGroup.check(R.id.tab_secskill);
			}
			showTab(index);
		} catch (Exception e) {
			LogUtils.e("sele1 onPageSelected 异常");
			return;
		}
	}
}
