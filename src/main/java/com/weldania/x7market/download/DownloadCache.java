/*
 * Holds one process-wide store of download data: string-keyed maps of download beans, game beans,
 * download tasks and speed-refresh tasks, plus a list of listeners. The constructor records the
 * device's total received byte count as a baseline and builds a DownloadHandler bound to this
 * cache. That handler turns messages with what == 1 into notifyObservers calls, which pass the
 * bean to each listener in registration order.
 */
package com.weldania.x7market.download;

import android.net.TrafficStats;
import android.os.Handler;

import com.lidroid.xutils.HttpUtils;
import com.weldania.x7market.bean.DownloadBean;
import com.weldania.x7market.bean.SeleteGameBean;
import com.weldania.x7market.service.DownloadTask;
import com.weldania.x7market.service.SpeedRefreshTask;

import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;

public class DownloadCache
{
    public final int        version         = 1;

    /**
     * Value of TrafficStats.getTotalRxBytes() when the cache was built, kept as a starting point
     * for received-byte counts.
     */
    public long             totalRxBytesAtStart;
    private HttpUtils		httpUtils;		// 下载工具类
    public Map<String, DownloadBean>             downloadBeans;	// 下载数据中所有的bean
    public Map<String, SeleteGameBean>           gameBeans;
    public Map<String, DownloadTask>     downloadTasks;	// 下载任务集合
    public Map<String, SpeedRefreshTask> speedTasks;
    public List<DownloadListener>                observers;
    public Handler                               handler;

    private static DownloadCache                 instance;

    /**
     * Synchronized lazy creation, so concurrent first calls still share one cache.
     */
    public static synchronized DownloadCache getInstance()
    {
        if (instance == null)
        {
            instance = new DownloadCache();
        }
        return instance;
    }

    private DownloadCache()
    {
        totalRxBytesAtStart = TrafficStats.getTotalRxBytes();

        // LinkedHashMap keeps entries in insertion order when iterated.
        downloadBeans = new LinkedHashMap<String, DownloadBean>();
        gameBeans = new LinkedHashMap<String, SeleteGameBean>();
        downloadTasks = new LinkedHashMap<String, DownloadTask>();
        speedTasks = new LinkedHashMap<String, SpeedRefreshTask>();

        observers = new LinkedList<DownloadListener>();

        // The no-argument Handler constructor binds to the Looper of the thread that first calls
        // getInstance, so that thread needs a Looper.
        handler = new DownloadHandler(this);

        httpUtils = new HttpUtils();
    }

    /**
     * Listeners must not be added or removed from inside onDownloadUpdated, because the list is
     * walked with a live iterator.
     */
    final void notifyObservers(DownloadBean dobean)
    {
        ListIterator<DownloadListener> litr = observers.listIterator();
        while (litr.hasNext())
        {
            DownloadListener listener = litr.next();
            listener.onDownloadUpdated(this, dobean);
        }
    }

}
