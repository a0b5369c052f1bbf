/*
 * Hosts a two-page pager with a sliding tab indicator and a search button. createView must run
 * before loadData, because loadData uses the pager and indicator that createView looks up;
 * onActivityCreated calls loadData. loadData builds a KaifuPagerAdapter, which asks getFragment
 * for each page. getFragment keeps one cached child fragment per position and hides the other one
 * through the activity's fragment manager. The indicator reports page selections back through
 * onPageSelected.
 */
package com.weldania.x7market.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;

import com.weldania.x7market.R;
import com.weldania.x7market.activity.KaifuSearchActivity;
import com.weldania.x7market.utils.UIUtils;

import org.indicator.lib.TabSlidingIndicator;

public class KaifuFragment extends BaseFragment implements OnPageChangeListener, OnClickListener {
    private TabSlidingIndicator tabIndicator;

    private ViewPager viewPager;

    /**
     * Page titles indexed by pager position and read by KaifuPagerAdapter.getPageTitle, so the
     * array needs at least as many entries as the adapter's count of 2.
     */
    public static final String[] dayTitles = new String[] {"今天", "明天"};

    private KaifuPagerAdapter pagerAdapter;
    private FragmentManager fragmentManager;
    /**
     * Created on the first getFragment call for its position and reused afterwards, so each page
     * has one instance.
     */
    private TodayKaifuFragment todayFragment;
    private TomorrowKaifuFragment tomorrowFragment;

    private View rootView;
    private ImageView searchButton;

    /**
     * Queues a hide for each child fragment that already exists; null fields are skipped, so the
     * first call hides nothing.
     */
    private void hideFragments(FragmentTransaction transaction) {
        if (todayFragment != null) {
            transaction.hide(todayFragment);
        }

        if (tomorrowFragment != null) {
            transaction.hide(tomorrowFragment);
        }
    }

    @Override
    public View createView() {
        rootView = View.inflate(UIUtils.getContext(), R.layout.fragment_kaifu, null);
        tabIndicator = (TabSlidingIndicator) rootView.findViewById(R.id.kflt);
        viewPager = (ViewPager) rootView.findViewById(R.id.kflv);
        // Uses the host activity's fragment manager, so the page fragments are added to the
        // activity rather than nested under this fragment.
        fragmentManager = activity.getSupportFragmentManager();
        searchButton = (ImageView) rootView.findViewById(R.id.kaifu_search_button);
        searchButton.setOnClickListener(this);
        return rootView;
    }

    /**
     * Hides both pages, then returns the fragment for position 0 or 1, adding it to the pager
     * container on first use and only showing it on later calls; any other position returns null.
     * Example: two calls with 1 create the tomorrow fragment once and then show it.
     */
    public BaseFragment getFragment(int position) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        hideFragments(transaction);

        BaseFragment fragment;
        switch (position) {
            case 0:
                if (todayFragment == null) {
                    todayFragment = new TodayKaifuFragment();
                    transaction.add(R.id.kflv, todayFragment);
                } else {
                    transaction.show(todayFragment);
                }
                fragment = todayFragment;
                break;
            case 1:
                if (tomorrowFragment == null) {
                    tomorrowFragment = new TomorrowKaifuFragment();
                    transaction.add(R.id.kflv, tomorrowFragment);
                } else {
                    transaction.show(tomorrowFragment);
                }
                fragment = tomorrowFragment;
                break;
            default:
                transaction.commit();
                fragment = null;
                break;
        }

        return fragment;
    }

    @Override
    public void loadData() {
        // Reusing the adapter across repeated loadData calls keeps the cached page fragments tied
        // to one adapter.
        if (pagerAdapter == null) {
            pagerAdapter = new KaifuPagerAdapter(this, fragmentManager);
        }

        // Set once the enclosing pager's transaction has ended: setting it inside re-enters it.
        viewPager.post(new Runnable() {
            public void run() {
                viewPager.setAdapter(pagerAdapter);
                tabIndicator.setViewPager(viewPager);
                viewPager.setCurrentItem(0);
                // The listener is registered on the indicator, and that is how page changes reach
                // onPageSelected here.
                tabIndicator.setOnPageChangeListener(KaifuFragment.this);
            }
        });
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        loadData();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageSelected(int position) {
        viewPager.setCurrentItem(position);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.kaifu_search_button:
                Intent intent = new Intent(activity, KaifuSearchActivity.class);
                activity.startActivity(intent);
                break;
            default:
                break;
        }

    }

}
