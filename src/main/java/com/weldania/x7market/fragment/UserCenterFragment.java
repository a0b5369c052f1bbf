/*
 * Builds the user center screen: account block, help item rows and two chat buttons, with each tap
 * routed to an activity or to the logout dialog. loadData queues CustomerServiceTask on the shared
 * work pool. Its callback parses the reply with saveConnectionBean and posts the bean to handler,
 * which stores it in connectionBean for the group button. onResume picks the logged-in or
 * logged-out layout from the isLoginSucceed preference and network state. When logged in, it
 * queues LoginRefreshTask and fills the account views from RegisterHolder.
 */
package com.weldania.x7market.fragment;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.weldania.x7market.R;
import com.weldania.x7market.activity.DiscountInfoWebActivity;
import com.weldania.x7market.activity.FeedBackActivity;
import com.weldania.x7market.activity.PayActivity;
import com.weldania.x7market.activity.PhonenumberRegisterActivity;
import com.weldania.x7market.activity.SettingCenterActivity;
import com.weldania.x7market.activity.SettingPasswordsActivity;
import com.weldania.x7market.activity.UserLoginActivity;
import com.weldania.x7market.app.BaseApplication;
import com.weldania.x7market.bean.ConnectionBean;
import com.weldania.x7market.bean.RegisterBean;
import com.weldania.x7market.bean.UpdateInfoaBean;
import com.weldania.x7market.download.RegisterHolder;
import com.weldania.x7market.download.TaskExecutor;
import com.weldania.x7market.download.ThreadPools;
import com.weldania.x7market.myview.HelpCenterItemView;
import com.weldania.x7market.myview.RoundImageView;
import com.weldania.x7market.myview.UpdataDialog;
import com.weldania.x7market.service.AppServer;
import com.weldania.x7market.utils.LogUtils;
import com.weldania.x7market.utils.NetUtils;
import com.weldania.x7market.utils.OkHttpUtils;
import com.weldania.x7market.utils.ToastUtils;

/**
 * 帮助中心页面，包括用户信息、客服联系以及帮助中心各条目
 */
public class UserCenterFragment extends BaseFragment implements View.OnClickListener {
    /**
     * The handler is created with the fragment, so it uses the looper of the thread that
     * constructs the fragment. CustomerServiceCallback posts what 1 here so that connectionBean is
     * set on that thread.
     */
    Handler handler = new UserCenterHandler(this);
    /**
     * Null until the handler processes a what-1 message; the join-group tap reads its key.
     */
    ConnectionBean connectionBean;
    /**
     * Created on the first showLogoutDialog call and reused after that; both logout listeners
     * dismiss it.
     */
    UpdataDialog logoutDialog;

    /**
     * The shared work pool, assigned only in createView. loadData and onResume submit to it, so
     * createView must have run before either of them.
     */
    private TaskExecutor dataManager;
    private Button joinQqGroupButton, serviceQqButton;                           //加入QQ群，联系QQ客服
    private RelativeLayout payRow;                                         //用户充值栏（点击项）
    private LinearLayout bindPhoneRow;                                     //绑定手机栏（点击项）
    private PackageInfo packageInfo;
    private PackageManager packageManager;
    private HelpCenterItemView feedbackItem, giftItem, discountItem, settingsItem, modifyPayPwdItem, modifyLoginPwdItem; //反馈，礼包，折扣，设置，支付密码，登陆密码
    TextView phoneView;                                                     //电话号（以及未绑定提示）
    TextView usernameView;                                                  //用户昵称
    RoundImageView avatarView;                                              //用户头像
    RelativeLayout loggedInLayout;                                          //用户登陆后出现可以隐藏的条目界面
    TextView loginHintView;                                                 //未登陆时的提示
    TextView virtualMoneyView;                                              //乐币数量显示
    private TextView versionView;                                          //版本信息
    /**
     * saveRegisterBean also copies this into RegisterHolder.registerBean, which onResume and the
     * handler read instead of this field.
     */
    RegisterBean registerBean;                                              //注册信息对象
    /**
     * Set by the handler when a what-2 message arrives.
     */
    UpdateInfoaBean updateInfo;                           // 更新信息对象



    //打开用户登录页面
    private void openLogin() {
        // Used by the pay, login-hint, avatar and both password rows when the user is not logged
        // in; the phone row shows a toast instead.
        Intent intent = new Intent(activity, UserLoginActivity.class);
        activity.startActivity(intent);
    }


    /**
     * Appends key to a fixed URI and starts whichever activity handles it. If no app matches,
     * startActivity throws; that is caught and reported as false. The caller in onClick ignores
     * the result.
     */
    private boolean openQq(String key) {
        Intent intent = new Intent();
        intent.setData(Uri
                .parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D"
                        + key));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            startActivity(intent);
            return true;
        } catch (Exception e) {
            // 未安装手Q或安装的版本不支持
            return false;
        }
    }

    //获取当前版本名称
    private String getVersionName() {
        // 用来管理手机的APK
        packageManager = activity.getPackageManager();
        // Looks up this app's own package with flags 0 and returns its versionName. A
        // NameNotFoundException is only printed, and packageInfo then keeps whatever it held
        // before.
        try {
            // 得到本应用的包信息
            packageInfo = packageManager.getPackageInfo(activity.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return packageInfo.versionName;
    }

    //打开QQ客服聊天界面
    private boolean openWpaChat() {
        // Same pattern as openQq, but with a fixed chat URI and no argument. It returns false when
        // no installed app handles the URI.
        Intent intent = new Intent();
        intent.setData(Uri
                .parse("mqqwpa://im/chat?sigt=YOUR_SIGT&chat_type=crm&uin=100000001&version=1&src_type=web&web_src=1&wpaType=1&assignId=63&QidianSigT=YOUR_SIGT&QidianKfUin=100000002&rkey=YOUR_RKEY"));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            startActivity(intent);
            return true;
        } catch (Exception e) {
            // 未安装手Q或安装的版本不支持
            return false;
        }
    }

    /**
     * Inflates the help-center layout and binds each view. It then labels the six item rows and
     * registers this fragment as the single click listener; onClick tells views apart by id. It
     * also takes the work pool and starts AppServer.
     */
    @Override
    public View createView() {
        View view = View.inflate(activity, R.layout.fragment_helpcenter, null);
        joinQqGroupButton = (Button) view.findViewById(R.id.joinQQGroup);            //加入QQ群（直接打开）
        serviceQqButton = (Button) view.findViewById(R.id.contactQQService);   //联系QQ客服（进入聊天）
        dataManager = ThreadPools.getWorkPool();
        Intent intent = new Intent(activity, AppServer.class);
        // Runs each time the view is created; a service that is already running just gets another
        // start command.
        activity.startService(intent);
        loggedInLayout = (RelativeLayout) view.findViewById(R.id.rl_userInfo);
        avatarView = (RoundImageView) view.findViewById(R.id.iv_headImg);
        usernameView = (TextView) view.findViewById(R.id.username);
        virtualMoneyView = (TextView) view.findViewById(R.id.lePosition);
        phoneView = (TextView) view.findViewById(R.id.bindPhone);
        versionView = (TextView) view.findViewById(R.id.checkedUpdate);
        payRow = (RelativeLayout) view.findViewById(R.id.userPay);
        bindPhoneRow = (LinearLayout) view.findViewById(R.id.bindingPhoneLayout);
        loginHintView = (TextView) view.findViewById(R.id.promptLogin); //未登录时的提示
        modifyLoginPwdItem = (HelpCenterItemView) view.findViewById(R.id.modifyLoginPwd);
        // Each HelpCenterItemView holds its own styleImg icon and leftRightTextView label. The
        // lookups go through the item, so the same ids can repeat across all six rows.
        ImageView loginPwdIcon = (ImageView) modifyLoginPwdItem.findViewById(R.id.styleImg);//样式
        TextView loginPwdText = (TextView) modifyLoginPwdItem.findViewById(R.id.leftRightTextView);
        loginPwdText.setText("修改密码");
        loginPwdIcon.setBackgroundResource(R.drawable.set);//设置图片

        //支付密码
        modifyPayPwdItem = (HelpCenterItemView) view.findViewById(R.id.modifyPayPwd);
        ImageView payPwdIcon = (ImageView) modifyPayPwdItem.findViewById(R.id.styleImg);//样式
        TextView payPwdText = (TextView) modifyPayPwdItem.findViewById(R.id.leftRightTextView);
        payPwdText.setText("支付密码");
        payPwdIcon.setBackgroundResource(R.drawable.modify_paypassword);//设置左侧小图标

        //设置中心
        settingsItem = (HelpCenterItemView) view.findViewById(R.id.settingCenter);
        ImageView settingsIcon = (ImageView) settingsItem.findViewById(R.id.styleImg);//样式
        TextView settingsText = (TextView) settingsItem.findViewById(R.id.leftRightTextView);
        settingsText.setText("设置中心");
        settingsIcon.setBackgroundResource(R.drawable.setting);//设置个性小图标

        //折扣
        discountItem = (HelpCenterItemView) view.findViewById(R.id.discountIntro);
        ImageView discountIcon = (ImageView) discountItem.findViewById(R.id.styleImg);//样式
        TextView discountText = (TextView) discountItem.findViewById(R.id.leftRightTextView);
        discountText.setText("折扣说明");
        discountIcon.setBackgroundResource(R.drawable.discountinstruction);//设置图片
        //礼包
        giftItem = (HelpCenterItemView) view.findViewById(R.id.getGifts);
        ImageView giftIcon = (ImageView) giftItem.findViewById(R.id.styleImg);//样式
        TextView giftText = (TextView) giftItem.findViewById(R.id.leftRightTextView);
        giftText.setText("礼包领取");
        giftIcon.setBackgroundResource(R.drawable.gift);//设置图片
        //反馈
        feedbackItem = (HelpCenterItemView) view.findViewById(R.id.feedback);
        ImageView feedbackIcon = (ImageView) feedbackItem.findViewById(R.id.styleImg);//样式
        TextView feedbackText = (TextView) feedbackItem.findViewById(R.id.leftRightTextView);
        feedbackText.setText("反馈");
        feedbackIcon.setBackgroundResource(R.drawable.helpcenter_feedback);//设置图片

        // Thirteen views share this listener. Each id bound here has a matching case in onClick's
        // switch, so adding a row needs both.
        usernameView.setOnClickListener(this);
        feedbackItem.setOnClickListener(this);
        serviceQqButton.setOnClickListener(this);        //联系QQ客服
        joinQqGroupButton.setOnClickListener(this);            //加入QQ群
        giftItem.setOnClickListener(this);                //礼包领取
        modifyLoginPwdItem.setOnClickListener(this);
        modifyPayPwdItem.setOnClickListener(this);
        payRow.setOnClickListener(this);
        settingsItem.setOnClickListener(this);
        discountItem.setOnClickListener(this);
        loginHintView.setOnClickListener(this);
        bindPhoneRow.setOnClickListener(this);
        avatarView.setOnClickListener(this);
        return view;
    }

    /**
     * Parses json with Gson into a RegisterBean and publishes it through RegisterHolder. If the
     * string is malformed, Gson throws and both references stay unchanged.
     */
    protected void saveRegisterBean(String json) {
        Gson gson = new Gson();
        registerBean = gson.fromJson(json, RegisterBean.class);
        RegisterHolder.registerBean = registerBean;
    }

    /**
     * The customer-service request runs on the work pool, and its result arrives later through the
     * handler. The version label is filled at once on the calling thread, for example "当前版本：1.2"
     * for version 1.2.
     */
    @Override
    public void loadData() {
        // Each request gets a fresh OkHttpUtils, which is handed to the task.
        OkHttpUtils httpUtils = new OkHttpUtils();
        dataManager.submit(new CustomerServiceTask(this, httpUtils));
        String versionName = getVersionName();
        versionView.setText("当前版本：" + versionName);

    }

    /**
     * Called from CustomerServiceCallback with the reply JSON. The bean built here is then posted
     * with what 1 and assigned again by the handler.
     */
    protected void saveConnectionBean(String json) {
        Gson gson = new Gson();
        connectionBean = gson.fromJson(json, ConnectionBean.class);
    }

    /**
     * Reads isLoginSucceed once per tap, defaulting to false when it was never saved, and chooses
     * the action by view id. All branches share one try, so any exception is printed and the tap
     * is dropped.
     */
    @Override
    public void onClick(View v) {

        try {
            boolean isLoginSucceed = preferences.getBoolean("isLoginSucceed", false);
            switch (v.getId()) {
                case R.id.userPay://用户充值

                    if (isLoginSucceed) {

                        Intent intent = new Intent(activity, PayActivity.class);
                        startActivity(intent);

                    } else {

                        openLogin();
                    }
                    break;

                case R.id.feedback: //反馈界面

                    Intent intent = new Intent(activity, FeedBackActivity.class);
                    startActivity(intent);

                    break;

                case R.id.contactQQService: //联系QQ客服（进入聊天）

                    openWpaChat();
                    break;

                case R.id.joinQQGroup://加入QQ群
                    // Uses the group key from the ConnectionBean last stored by the handler.
                    openQq(connectionBean.getServiceqqkey());
                    break;

                case R.id.username:
                    // The name only reacts when the user is logged in; the avatar below also
                    // offers login when the user is logged out.
                    if (isLoginSucceed) {
                        showLogoutDialog();

                    }
                    break;
                case R.id.promptLogin:
                    if (!isLoginSucceed) {
                        openLogin();
                    }
                    break;

                case R.id.iv_headImg:

                    if (isLoginSucceed) {

                        showLogoutDialog();

                    } else {

                        openLogin();
                    }
                    break;

                case R.id.bindingPhoneLayout:

                    // Unlike the other account rows, a logged-out tap here only shows a toast
                    // instead of opening login.
                    if (isLoginSucceed) {
                        //若用户已登陆，则跳转到绑定手机界面
                        Intent bindPhoneIntent = new Intent(activity, PhonenumberRegisterActivity.class);
                        bindPhoneIntent.putExtra("from", "helpcenter_bindOrUnbindPhone");
                        startActivity(bindPhoneIntent);
                    } else
                        ToastUtils.show(activity,"请先登录");
                    break;
                case R.id.modifyLoginPwd://修改登录密码,

                    // Both password rows open SettingPasswordsActivity and differ only in the from
                    // extra.
                    if (isLoginSucceed) {
                        Intent loginPwdIntent = new Intent(activity, SettingPasswordsActivity.class);
                        loginPwdIntent.putExtra("from", "modifyLoginPassword");
                        startActivity(loginPwdIntent);
                    } else {
                        openLogin();
                    }
                    break;
                case R.id.modifyPayPwd://修改支付密码,

                    if (isLoginSucceed) {
                        Intent payPwdIntent = new Intent(activity, SettingPasswordsActivity.class);
                        payPwdIntent.putExtra("from", "modifyPayPassword");
                        startActivity(payPwdIntent);
                    } else {
                        openLogin();
                    }
                    break;
                case R.id.settingCenter://设置中心

                    // The settings, discount and gift rows need no login. The discount and gift
                    // rows share DiscountInfoWebActivity and differ only in the from extra.
                    Intent settingsIntent = new Intent(activity, SettingCenterActivity.class);
                    startActivity(settingsIntent);

                    break;
                case R.id.discountIntro://折扣说明

                    Intent discountIntent = new Intent(activity, DiscountInfoWebActivity.class);
                    discountIntent.putExtra("from", "helpcenter_discount_instruction");
                    startActivity(discountIntent);

                    break;
                case R.id.getGifts://领取礼包

                    Intent giftIntent = new Intent(activity, DiscountInfoWebActivity.class);
                    giftIntent.putExtra("from", "helpcenter_getGift");
                    startActivity(giftIntent);


                    break;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //弹出注销对话框
    private void showLogoutDialog() {
        // The dialog is built once and reused. The title bar, text, colors and button labels are
        // reapplied on every call.
        if (logoutDialog == null) {
            logoutDialog = new UpdataDialog(getActivity(), R.style.updataalertdialom);
        }
        logoutDialog.getLl_title_top().setVisibility(View.GONE);
        logoutDialog.getMessageTv().setTextSize(18f);
        logoutDialog.getMessageTv().setGravity(Gravity.CENTER);
        logoutDialog.getMessageTv().setText("确定注销登录？");
        logoutDialog.getMessageTv().setTextColor(Color.parseColor("#000000"));
        logoutDialog.getCancellBtn().setText("取消");
        logoutDialog.getCancellBtn().setTextColor(Color.parseColor("#12cdb0"));
        logoutDialog.getEnsureBtn().setText("确定");

        // show() is skipped if the dialog is already showing. New cancel and confirm listeners
        // then replace the earlier ones each time.
        if (logoutDialog != null && !logoutDialog.isShowing()) {
            logoutDialog.show();
        }
        logoutDialog.getCancellBtn().setOnClickListener(new LogoutCancelListener(this));
        logoutDialog.getEnsureBtn().setOnClickListener(new LogoutConfirmListener(this));

    }

    /**
     * On each resume, the screen takes one of three states: online and logged in, online and
     * logged out, or offline.
     */
    @Override
    public void onResume() {
        super.onResume();
        boolean isLoginSucceed = preferences.getBoolean("isLoginSucceed", false);
        if (NetUtils.isNet()) {
            if (isLoginSucceed) {
                // 用户已经登陆成功，则默认自动登陆,发起登陆网络访问，更新数据
                LogUtils.i("onResume()：发起登录网络访问");
                OkHttpUtils httpUtils = new OkHttpUtils();
                // Re-sends the saved credentials in the background. The account views below are
                // filled immediately from the RegisterHolder bean, and a later what-3 message
                // redraws them with the coin count.
                dataManager.submit(new LoginRefreshTask(this, httpUtils));
                loginHintView.setVisibility(View.GONE);
                loggedInLayout.setVisibility(View.VISIBLE);
				ImageLoader.getInstance().displayImage(RegisterHolder.getRegisterBean().getAvatar(), avatarView, BaseApplication.getDisplayOptions());
                usernameView.setText(RegisterHolder.getRegisterBean().getUsername());
                // An is_phone value of "-1" shows the unbound hint and "1" shows the number. Any
                // other value leaves phoneView as it was, and this path never sets
                // virtualMoneyView.
                if ("-1".equals(RegisterHolder.getRegisterBean().getIs_phone())) {
                    phoneView.setText("未绑定手机");
                } else if ("1".equals(RegisterHolder.getRegisterBean().getIs_phone())) {
                    phoneView.setText(RegisterHolder.getRegisterBean().getPhone());
                }

            } else {

                loginHintView.setVisibility(View.VISIBLE);
                loggedInLayout.setVisibility(View.GONE);

            }
        } else {
            //没有网络时，重置为未登录状态
            preferences.edit().putBoolean("isLoginSucceed", false).commit();
            // Same reset as LogoutConfirmListener, minus the dialog. Because the flag is committed
            // as false, the screen stays logged out until something sets it true again.
            loginHintView.setVisibility(View.VISIBLE);
            loggedInLayout.setVisibility(View.GONE);
            avatarView.setImageResource(R.drawable.home_user);
            virtualMoneyView.setText("0");
        }
    }
}
