/*
 * Settings screen with three on/off switches and a check-for-updates row. Each switch is stored as
 * a boolean in sharedPrefs under its own settingCenter_ key, which reads as true when missing. The
 * static getters let other code read these values, and each toggle reads the stored value, flips
 * the icon and saves the opposite. The install and delete toggles also pass the new value to
 * DownUtils, while the message toggle only saves it. initView finds the rows, initData fills each
 * row from the stored values, and initListener sends row clicks to onClick.
 */
package com.weldania.x7market.activity;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.weldania.x7market.R;
import com.weldania.x7market.myview.MyTitle;
import com.weldania.x7market.myview.SettingCenterItemView;
import com.weldania.x7market.utils.CheakUpdataUtils;
import com.weldania.x7market.utils.DownUtils;
import com.weldania.x7market.utils.LogUtils;
import com.weldania.x7market.utils.SetPhoneStatusColor;
import com.weldania.x7market.utils.UIUtils;
import com.umeng.message.PushAgent;

public class SettingCenterActivity extends BaseActivity implements View.OnClickListener {

    // 标题栏
    private MyTitle title;
    //消息推送开关
    private SettingCenterItemView messageItem;
    private ImageView messageSwitch;
    //自动安装开关
    private SettingCenterItemView installItem;
    //安装之后安装包自动删除开关
	private SettingCenterItemView deleteItem;

    //检查更新
    private SettingCenterItemView updateItem;
    private PackageInfo packageInfo;
    private PackageManager packageManager;
    private ImageView installSwitch;
    private ImageView deleteSwitch;
    private PushAgent pushAgent;



    //是否删除安装包
	public static boolean isDeleteEnabled() {
		// Static, so other classes can read the setting without an instance; because the default
		// is true, all three options start enabled.
		return sharedPrefs.getBoolean("settingCenter_delete", true);
	}

    //是否自动安装
	public static boolean isInstallEnabled() {
		return sharedPrefs.getBoolean("settingCenter_install", true);
	}


    //是否开启消息推送
	public static boolean isMessageEnabled() {
		return sharedPrefs.getBoolean("settingCenter_message", true);
	}


    /**
     * 设置安装后是否自动删除安装包
     *
     * @param enabled
     */
    public void setDeleteEnabled(boolean enabled) {
        // commit writes the change to storage before returning.
        sharedPrefs.edit().putBoolean("settingCenter_delete", enabled).commit();
    }


    /**
     * 设置是否自动安装
     *
     * @param enabled
     */
    public void setInstallEnabled(boolean enabled) {
        sharedPrefs.edit().putBoolean("settingCenter_install", enabled).commit();
    }


    /**
     * 设置是否接收推送消息
     *
     * @param enabled
     */
    public void setMessageEnabled(boolean enabled) {
        sharedPrefs.edit().putBoolean("settingCenter_message", enabled).commit();
    }


    @Override
    public void initView() {
        // 设置状态栏背景色
        SetPhoneStatusColor.setTranslucentStatus(this);
        //设置显示的view
        setContentView(R.layout.activity_setting_center);
        UIUtils.addActivity(this);
        //左右标题栏
        title = new MyTitle(this);
        title.getImageview_title_left().setVisibility(View.VISIBLE);
        title.getCenter_title().setText("设置中心");

        //初始化各个条目控件
        //消息推送
        messageItem = (SettingCenterItemView) findViewById(R.id.sci_message);
        //自动安装
        installItem = (SettingCenterItemView) findViewById(R.id.sci_install);
        //安装后做安装包的删除操作
        deleteItem = (SettingCenterItemView) findViewById(R.id.sci_delete);
        //检查更新
        updateItem = (SettingCenterItemView) findViewById(R.id.sci_update);
    }

    @Override
    public void initListener() {
        //返回按钮
        title.getImageview_title_left().setOnClickListener(new SettingCenterClickListener(this));

        //各个条目设置监听
        messageItem.setOnClickListener(this);
        installItem.setOnClickListener(this);
        deleteItem.setOnClickListener(this);
        updateItem.setOnClickListener(this);
    }

    @Override
    public void initData() {
        // The push agent singleton is fetched with the application context.
        pushAgent = PushAgent.getInstance(UIUtils.getContext());
        //为控件进行初始化数据赋值

        //消息推送
        ImageView title_message_img = (ImageView) messageItem.findViewById(R.id.setting_title_img);
        title_message_img.setImageResource(R.drawable.setting_title_message);
        TextView title_message_text = (TextView) messageItem.findViewById(R.id.textView_summary);
        title_message_text.setText("消息推送");
        messageSwitch = (ImageView) messageItem.findViewById(R.id.rightSwitch);
        // When the screen opens, each switch icon mirrors the stored value.
        if(isMessageEnabled()){
            messageSwitch.setImageResource(R.drawable.switch_on);
        }else{
            messageSwitch.setImageResource(R.drawable.switch_off);
        }

        //自动安装
        ImageView title_install_img = (ImageView) installItem.findViewById(R.id.setting_title_img);
        title_install_img.setImageResource(R.drawable.setting_title_download);
        TextView title_install_text = (TextView) installItem.findViewById(R.id.textView_summary);
        title_install_text.setText("下载后自动安装");
        installSwitch = (ImageView) installItem.findViewById(R.id.rightSwitch);
        if(isInstallEnabled()){
            installSwitch.setImageResource(R.drawable.switch_on);
        }else{
            installSwitch.setImageResource(R.drawable.switch_off);
        }

        //安装后做安装包的删除操作
        ImageView title_delete_img = (ImageView) deleteItem.findViewById(R.id.setting_title_img);
        title_delete_img.setImageResource(R.drawable.setting_title_delete);
        TextView title_delete_text = (TextView) deleteItem.findViewById(R.id.textView_summary);
        title_delete_text.setText("安装后自动删除安装包");
        deleteSwitch = (ImageView) deleteItem.findViewById(R.id.rightSwitch);
        if(isDeleteEnabled()){
            deleteSwitch.setImageResource(R.drawable.switch_on);
        }else{
            deleteSwitch.setImageResource(R.drawable.switch_off);
        }

        //检查更新
        ImageView title_update_img = (ImageView) updateItem.findViewById(R.id.setting_title_img);
        title_update_img.setImageResource(R.drawable.setting_title_update);
        TextView title_update_text = (TextView) updateItem.findViewById(R.id.textView_summary);
        title_update_text.setText("检查更新");
        TextView version = (TextView) updateItem.findViewById(R.id.version);
        // The version label is made visible only on the update row.
        version.setVisibility(View.VISIBLE);
        version.setText(getVersionName());
    }

    @Override
    public void onClick(View view) {
        try {
            switch (view.getId()) {

                case R.id.sci_message:
                    // Each row id maps to one action; any exception from these actions is
                    // swallowed.
                    toggleMessage();
                    break;
                case R.id.sci_install:
                    toggleInstall();
                    break;
                case R.id.sci_delete:
                    toggleDelete();
                    LogUtils.i("点击了设置中心的安装后自动删除安装包");
                    break;
                case R.id.sci_update:
                    // The update check is passed the tag "helpFragment".
                    checkUpdate("helpFragment");
                    break;

            }
        }catch (Exception e){

        }
    }



    /**
     * 切换消息推送的设置状态
     */
    private void toggleMessage() {
        // The stored value, not the icon, decides the direction: a stored true turns the icon off
        // and saves false.
        if (isMessageEnabled()) {
            messageSwitch.setImageResource(R.drawable.switch_off);
            setMessageEnabled(false);
        } else {
            messageSwitch.setImageResource(R.drawable.switch_on);
            setMessageEnabled(true);
        }


    }


    /**
     * 切换下载之后是否安装的按钮设置状态
     */
    private void toggleInstall() {
        if (isInstallEnabled()) {
            installSwitch.setImageResource(R.drawable.switch_off);
            setInstallEnabled(false);
            // The downloader is given the new value directly, in addition to the stored
            // preference.
            DownUtils.getInstance().setAutoInstall(false);
        } else {
            installSwitch.setImageResource(R.drawable.switch_on);
            setInstallEnabled(true);
            DownUtils.getInstance().setAutoInstall(true);
        }
    }


    /**
     * 切换安装后是否删除安装包的按钮设置状态
     */
    private void toggleDelete() {
        if (isDeleteEnabled()) {
            deleteSwitch.setImageResource(R.drawable.switch_off);
            setDeleteEnabled(false);
            // Same pattern as the install toggle: the icon, the preference and the downloader flag
            // change together.
            DownUtils.getInstance().setAutoDeletePackage(false);
        } else {
            deleteSwitch.setImageResource(R.drawable.switch_on);
            setDeleteEnabled(true);
            DownUtils.getInstance().setAutoDeletePackage(true);
        }
    }


    /**
     * 检查更新
     * @param tag
     */
    public void checkUpdate(String tag) {
        // The current time in milliseconds, as a string, is sent with the version check.
        String time = System.currentTimeMillis() + "";

        CheakUpdataUtils instance = CheakUpdataUtils.getInstance();
        // first() runs on the shared instance before each checkVersion call.
        instance.first();
        instance.checkVersion(this, "https://updates.appstore.example/update/check", time,tag);

    }


    /**
     * 获取版本号
     *
     * @return 当前应用的版本号
     */
    private String getVersionName() {

        // Queries this app's own package with no extra flags; versionName is taken from the
        // returned info.
        packageManager = getPackageManager();
        try {
            packageInfo = packageManager.getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        String version = packageInfo.versionName;
        return version;
    }
}
