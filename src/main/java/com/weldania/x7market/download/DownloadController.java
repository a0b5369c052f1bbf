/*
 * Starts downloads and passes download events on to observers. downloadGame turns a selected game
 * into a DownloadBean, stores the game in the application's selected-games map and sends it as a
 * broadcast limited to this app. On devices whose brand or fingerprint contains huawei, it first
 * shows a tip dialog unless the "shou_one" preference is true, and the dialog's buttons send the
 * broadcast. registerReceiver links a DownloadReceiver to the state, progress and speed
 * broadcasts, which call the notify methods and through them every observer. getInstance must run
 * before anything else, because only it sets the shared preferences.
 */
package com.weldania.x7market.download;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import com.weldania.x7market.R;
import com.weldania.x7market.app.BaseApplication;
import com.weldania.x7market.bean.DownloadBean;
import com.weldania.x7market.bean.SeleteGameBean;
import com.weldania.x7market.myview.HuaweiDialog;
import com.weldania.x7market.utils.DownUtils;
import com.weldania.x7market.utils.NetUtils;
import com.weldania.x7market.utils.StrUtils;
import com.weldania.x7market.utils.ToastUtils;
import com.weldania.x7market.utils.UIUtils;

import java.util.LinkedList;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;

public class DownloadController
{
    private static DownloadController   instance;
    private HuaweiDialog                       dialog;
    /**
     * Fetched again from BaseApplication.getSelectedGames() on each use, not kept as a private
     * copy.
     */
    private Map<String, SeleteGameBean> gameBeans;                                             // 选中的Bean集合

    public List<DownloadObserver>       observers;                 // 观察者
    /**
     * Static and set only in getInstance; the tip listeners write "shou_one" here and downloadGame
     * reads it.
     */
    static SharedPreferences preferences;                        // 华为单机类型判断
    /**
     * Static, so every controller shares the one receiver built on the first registerReceiver
     * call.
     */
    private static DownloadReceiver     receiver;
    /**
     * Millisecond time of the last tip dialog shown; 0 means none has been shown yet.
     */
    private long                        lastDialogShownTime;
    /**
     * DownloadReceiver drops progress broadcasts that arrive before this time, and each accepted
     * one moves it 50 ms ahead.
     */
    public long                         lastProcessTime;           // 下载进度改变的间隔时间控制

    public DownloadController()
    {
        observers = new LinkedList<DownloadObserver>();
        // Stored in seconds, far below any millisecond reading, so the first progress broadcast is
        // never throttled until registerReceiver resets it.
        lastProcessTime = System.currentTimeMillis() / 1000;
    }

    public static DownloadController getInstance()
    {
        if (instance == null)
        {
            synchronized (DownloadController.class)
            {
                if (instance == null)
                {
                    // The preferences are filled in inside the same locked block, before the
                    // instance becomes visible.
                    preferences = UIUtils.getSharedPreferences();
                    instance = new DownloadController();
                }
            }
        }
        return instance;
    }

    /**
     * 发送广播通知下载
     *
     * @param bean
     */
    void broadcastDownload(DownloadBean bean)
    {
        // 以广播的形式将下载的bean对象集传出去
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        // The receiver of "com.weldania.x7market.down" must read the bean under this same key.
        bundle.putSerializable("downloadBean", bean);
        intent.putExtras(bundle);
        intent.setAction("com.weldania.x7market.down");
        // setPackage limits delivery to this app's own receivers.
        intent.setPackage(UIUtils.getContext().getPackageName());
        UIUtils.getContext().sendBroadcast(intent);
    }

    /**
     * 这里显示提示框Dialog
     *
     * @param dialog 这是一个Dialog
     * @param bean   下载的实体类
     */
    private void showTipDialog(HuaweiDialog dialog, final DownloadBean bean)
    {
        dialog.getLeftContentTv().setText("友情提示");// 设置提示Dialog的文本
        dialog.getLeftContentTv().setVisibility(View.VISIBLE);
        dialog.getCenterContentTv().setVisibility(View.GONE);
        dialog.getCancellBtn().setText("不在提示");// 设置不再提示选项的文字
        dialog.getEnsureBtn().setTextColor(Color.parseColor("#c2c2c2"));  // 设置确定按钮文字的颜色

        // Both the close control and the ensure button save the checkbox state, dismiss the dialog
        // and broadcast this bean.
        dialog.getCha().setOnClickListener(new TipCancelListener(this, dialog, bean));

        dialog.getEnsureBtn().setOnClickListener(new TipEnsureListener(this, dialog, bean));

        // The call toggles the dialog: if it is already showing it is dismissed, and nothing is
        // shown.
        if (dialog != null && dialog.isShowing())
        {
            dialog.dismiss();
        }
        else if (dialog != null && !dialog.isShowing())
        {
            // Example: shown at t=5000 ms, a call at 5600 gives a gap of 600 and is skipped, while
            // a call at 6200 gives 1200 and shows it.
            dialog.getMyViewPager().setCurrentItem(0);
            long currentT = System.currentTimeMillis();

            // 一秒内不重复弹出
            if (lastDialogShownTime == 0 || Math.abs(lastDialogShownTime - currentT) > 1000)
            {
                dialog.show();
                lastDialogShownTime = System.currentTimeMillis();
            }
        }
    }

    // 通知观察者, 下载状态改变了
    void notifyStateChanged(DownloadBean bean)
    {
        // Only an entry already in the selected-games map gets the new downloadState; for an
        // absent package the map stays as it was.
        gameBeans = BaseApplication.getSelectedGames();

        if (gameBeans.get(bean.package_name) == null)
        {
            new SeleteGameBean().package_name = bean.package_name;  // 集合中没有该游戏时只新建一个bean
        }
        else
        {
            gameBeans.get(bean.package_name).downloadState = bean.downloadState;
        }

        // Observers are called on the thread running the receiver, in the order they were added.
        ListIterator<DownloadObserver> litr = observers.listIterator(); // 监听的列表
        while (litr.hasNext())
        {
            DownloadObserver observer = litr.next();
            observer.onStateChanged(this, bean);
        }
    }

    // 通知观察者,下载进度改变了
    final void notifyProcessChanged(DownloadBean bean)
    {

        // Reached only for progress broadcasts that pass the receiver's 50 ms throttle.
        gameBeans = BaseApplication.getSelectedGames();
        if (gameBeans.get(bean.package_name) == null)
        {
            new SeleteGameBean().package_name = bean.package_name;  // 集合中没有该游戏时只新建一个bean
        }
        else
        {
            gameBeans.get(bean.package_name).downloadState = bean.downloadState;
        }

        ListIterator<DownloadObserver> litr = observers.listIterator(); // 监听的列表
        while (litr.hasNext())
        {
            DownloadObserver observer = litr.next();
            observer.onProcessChanged(this, bean);
        }
    }

    // 通知观察者,下载速度改变了
    final void notifySpeedChanged(DownloadBean bean)
    {
        gameBeans = BaseApplication.getSelectedGames();
        // Unlike the state and progress paths, this one needs the package to be in the
        // selected-games map already; otherwise get returns null and the assignment throws.
        gameBeans.get(bean.package_name).downloadState = bean.downloadState;

        ListIterator<DownloadObserver> litr = observers.listIterator(); // 监听的列表
        while (litr.hasNext())
        {
            DownloadObserver observer = litr.next();
            observer.onSpeedChanged(this, bean);
        }
    }

    // 转化成下载的实体对象
    public DownloadBean toDownloadBean(SeleteGameBean bean)
    {
        // gamesize must parse as a double, e.g. "12.5" gives 12.5; a non-numeric value throws
        // NumberFormatException. downloadState starts at 0.
        DownloadBean downloadBean = new DownloadBean();
        downloadBean.downloadUrl = bean.download_url;
        downloadBean.size = Double.parseDouble(bean.gamesize);
        downloadBean.name = bean.game_name;
        downloadBean.package_name = bean.package_name;
        downloadBean.savePath = DownUtils.getInstance().getAppPath(bean.package_name);
        downloadBean.role = bean.typename;
        downloadBean.one_game_info = bean.one_game_info;
        downloadBean.icon = bean.game_logo;
        downloadBean.guid = bean.guid;
        downloadBean.downloadState = 0;
        return downloadBean;
    }

    /**
     * A new dialog replaces the field on each call; with no network only a toast is shown and
     * nothing is broadcast.
     */
    public void downloadWithNetworkCheck(Activity mContext, DownloadBean bean)
    {
        // 先判断网络
        if (NetUtils.isNet())
        {  // 网络链接可用
            dialog = new HuaweiDialog(mContext, R.style.myDialog);
            showTipDialog(dialog, bean);
        }
        else
        {
            ToastUtils.show(mContext, "亲，你的网络很差哦");
        }
    }


    /**
     * 下载游戏 通用方法
     *
     * @param context
     * @param selBean
     */
    public void downloadGame(Activity context, SeleteGameBean selBean)
    {
        // A null selection does nothing.
        if (selBean != null)
        {
            // 转化成下载的实体对象
            DownloadBean downloadBean = toDownloadBean(selBean);
            // 得到选中游戏集合
            gameBeans = BaseApplication.getSelectedGames();

            // gameBeans是一个Map集合: key是包名, value是SeleteGameBean
            gameBeans.remove(selBean.package_name);
            // Replaces any earlier bean stored for this package with selBean.
            gameBeans.put(selBean.package_name, selBean);

            // 是否是华为手机
            String fingerprint = "FINGERPRINT: " + Build.FINGERPRINT;
            String brand = "BRAND: " + Build.BRAND;
            // The prefixes keep both strings non-empty, and the match ignores case, e.g. BRAND
            // "HUAWEI" becomes "brand: huawei".
            if (!StrUtils.IsKong(brand, fingerprint))
            {
                if (brand.toLowerCase().contains("huawei") || fingerprint.toLowerCase().contains("huawei"))
                {
                    // "shou_one" defaults to false, so the dialog appears until a tip button saves
                    // true.
                    if (!preferences.getBoolean("shou_one", false))
                    {
                        downloadWithNetworkCheck(context, downloadBean);
                    }
                    else
                    {
                        broadcastDownload(downloadBean);
                    }
                }
                else
                {
                    broadcastDownload(downloadBean);
                }
            }
            else
            {
                broadcastDownload(downloadBean);
            }

        }
    }


    // 添加观察者
    public void addObserver(DownloadObserver observer)
    {
        // Null observers are rejected at once, and an observer already in the list is not added a
        // second time.
        if (observer == null)
            throw new NullPointerException("observer == null");

        synchronized (this)
        {
            if (!observers.contains(observer))
                observers.add(observer);
        }
    }

    // 注册接收端
    public void registerReceiver()
    {
        if (receiver == null)
        {
            receiver = new DownloadReceiver(this);
        }
        // 设置接收广播的类型
        IntentFilter filter = new IntentFilter();
        // These three actions match the three branches in DownloadReceiver.onReceive.
        filter.addAction("com.weldania.x7market.processChange");
        filter.addAction("com.weldania.x7market.stateChange");
        filter.addAction("com.weldania.x7market.speedChange");

        // 注册广播接收者
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
        {
            // From API 33 a runtime receiver must state whether it is exported;
            // RECEIVER_NOT_EXPORTED accepts only broadcasts from this app.
            UIUtils.getContext().registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        }
        else
        {
            UIUtils.getContext().registerReceiver(receiver, filter);
        }

        // Resets the progress throttle to milliseconds, so progress broadcasts in the first 50 ms
        // after registration are dropped.
        lastProcessTime = System.currentTimeMillis() + 50;
    }

    // 移除观察者
    public synchronized void removeObserver(DownloadObserver observer)
    {
        // Uses the same lock as the synchronized block in addObserver.
        observers.remove(observer);
    }

    public BroadcastReceiver getReceiver()
    {
        // Null until registerReceiver has run once.
        return receiver;
    }
}
