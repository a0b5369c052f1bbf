/*
 * Lazily creates and caches one fragment for each tab position from 0 to 3, using the singleton
 * from getInstance. Each fragment is built at most once per provider, kept in an instance field,
 * and also stored in a static position-keyed map that later lookups read first. Positions outside
 * 0 to 3 return null and cache nothing.
 */
package com.weldania.x7market.download;

import com.weldania.x7market.fragment.BaseFragment;
import com.weldania.x7market.fragment.DownloadFragment;
import com.weldania.x7market.fragment.HomeTabsFragment;
import com.weldania.x7market.fragment.SearchFragment;
import com.weldania.x7market.fragment.UserCenterFragment;

import java.util.LinkedHashMap;
import java.util.Map;

public class ManagerProvider {
    private static ManagerProvider                      instance;
    /**
     * Static, so cached fragments are found by every lookup no matter which provider instance
     * stored them.
     */
    private static Map<Integer, BaseFragment> managers = new LinkedHashMap<Integer, BaseFragment>();

    private HomeTabsFragment homeTabsFragment;
    private SearchFragment searchFragment;
    private DownloadFragment downloadFragment;
    private UserCenterFragment userCenterFragment;

    public static synchronized ManagerProvider getInstance()
    {
        if (instance == null)
        {
            instance = new ManagerProvider();
        }
        return instance;
    }



    public BaseFragment getManager(int position){
        BaseFragment manager = managers.get(position);

        // Only a missing map entry leads to creation; a position that is already cached returns
        // the stored fragment directly.
        if(manager==null||manager.equals("null")||manager.equals("")){
            // Example: the first getManager(2) builds a DownloadFragment and stores it under key
            // 2, and later calls return that same object from the map.
            switch (position)
            {
                case 0:
                    if (homeTabsFragment == null)
                        homeTabsFragment = new HomeTabsFragment();
                    manager = homeTabsFragment;
                    managers.put(0, manager);
                    break;
                case 1:
                    if (searchFragment == null)
                        searchFragment = new SearchFragment();
                    manager = searchFragment;
                    managers.put(1, manager);
                    break;
                case 2:
                    if (downloadFragment == null)
                        downloadFragment = new DownloadFragment();
                    manager = downloadFragment;
                    managers.put(2, manager);

                    break;
                case 3:
                    if (userCenterFragment == null)
                        userCenterFragment = new UserCenterFragment();
                    manager = userCenterFragment;
                    managers.put(3, manager);
                    break;
                default:
                    // Unknown positions return null without touching the map.
                    manager = null;
                    break;
            }
        }

        return manager;
    }
}
