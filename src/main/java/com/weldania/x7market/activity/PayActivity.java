/*
 * Runs a recharge screen where the user picks one of six fixed price options or taps the amount
 * field to type a custom amount, then taps one of three pay-channel items. onClick records the
 * amount choice in priceBean and the channel in payType; submitPay checks a custom amount, and
 * startPay branches on payType. For "wx" it launches the external app com.weldania.x7xj with a
 * '#'-joined parameter string, or installs a bundled APK. For "alipay" and "upacp" it submits a
 * PayRequestTask to a worker pool, and for "upacp" it also shows a loading dialog with a 5-second
 * PayTimerTask. initView must run before initListener, because initListener uses the views that
 * initView assigns.
 */
package com.weldania.x7market.activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.pingplusplus.android.Pingpp;
import com.weldania.x7market.R;
import com.weldania.x7market.bean.MyPriceBean;
import com.weldania.x7market.download.RegisterHolder;
import com.weldania.x7market.download.TaskExecutor;
import com.weldania.x7market.download.ThreadPools;
import com.weldania.x7market.myview.DialogLucency;
import com.weldania.x7market.myview.HelpCenterItemView;
import com.weldania.x7market.myview.MyTitle;
import com.weldania.x7market.utils.LogUtils;
import com.weldania.x7market.utils.NetUtils;
import com.weldania.x7market.utils.OkHttpUtils;
import com.weldania.x7market.utils.SetPhoneStatusColor;
import com.weldania.x7market.utils.StrUtils;
import com.weldania.x7market.utils.ToastUtils;
import com.weldania.x7market.utils.UIUtils;
import com.weldania.x7market.utils.X7XjUpdata;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

public class PayActivity extends BaseActivity implements View.OnClickListener {
    private MyTitle titleBar;
    private HelpCenterItemView wxPayItem; // 微信支付
    private HelpCenterItemView alipayItem; // 支付宝
    private HelpCenterItemView bankCardItem; // 银行卡
    private TextView priceOption1;
    private TextView priceOption2;
    private TextView priceOption3;
    private TextView priceOption4;
    private TextView priceOption5;
    private TextView priceOption6;
    /**
     * Its view id, R.id.et_pay_anyPrice, is also stored in priceBean as the marker for "custom
     * amount chosen".
     */
    EditText amountEdit; // 输入金额
    /**
     * Filled by initPriceViews in the same order as the six fields; used to reset every option's
     * style in one loop.
     */
    private List<TextView> priceOptionViews;
    /**
     * The id tells submitPay whether to read the custom amount or use the stored price; initView
     * starts it with price "100".
     */
    private MyPriceBean priceBean; // 选中的金额选项
    /**
     * submitPay and startPay read this field rather than their parameters, so onClick must set it
     * before calling submitPay.
     */
    private String payType = "alipay"; // 支付渠道：
    // wx 微信（需安装小七），alipay 支付宝，upacp 银联
    private Intent payIntent; // 微信支付跳转意图对象
    /**
     * Read once in initView and cleared after one install attempt, so the next "wx" tap launches
     * the app instead of installing again.
     */
    private boolean needUpdate; // 是否需要更新小七
    /**
     * Created only by showTimeoutDialog, so it stays null until the first "upacp" payment.
     */
    private DialogLucency loadingDialog;
    Timer timer;

    PayTimerTask timerTask;

    /**
     * Shared worker pool from ThreadPools; payment requests run here instead of on the main
     * thread.
     */
    private TaskExecutor paymentClient;
    OkHttpUtils httpUtils;

    /**
     * Each call creates a new dialog and a new Timer, which runs PayTimerTask once after delay
     * milliseconds; startPay passes 5000.
     */
    private void showTimeoutDialog(PayActivity activity, long delay) {
        loadingDialog = new DialogLucency(this, R.style.DialogStyle);
        loadingDialog.show();
        timer = new Timer();
        timerTask = new PayTimerTask(this);
        timer.schedule(timerTask, delay);
    }

    /**
     * 开始支付
     *
     * @param type
     */
    private void submitPay(String type) {

        // onClick sets this id only when the amount field itself is tapped, so typing without
        // tapping the field keeps the last fixed option.
        if (priceBean.getId() == R.id.et_pay_anyPrice) { // 充值自定义金额
            String etInputPrice = amountEdit.getText().toString().trim();
            if (StrUtils.IsKong(etInputPrice)) { // 输入金额为空
                ToastUtils.show(PayActivity.this, "请输入正确的金额");
            } else { // 输入的金额不为空

                // Length is checked before parsing, so "12345" passes here and is then rejected by
                // the range check, while "99.99" passes both.
                if (etInputPrice.length() > 0 && etInputPrice.length() <= 5) { // 输入金额长度合理

                    // Text that is not a number, such as "abc", throws NumberFormatException here;
                    // onClick's catch turns that into the "支付失败，请重试" toast.
                    double inputNum = Double.parseDouble(etInputPrice);
                    // Accepts 1 to 9999 inclusive; "0.5" and "10000" are both rejected.
                    if (inputNum < 1 || inputNum > 9999) { // 输入金额范围不合理

                        ToastUtils.show(PayActivity.this, "亲，请输入正确的金额");
                    } else { // 输入金额范围合理

                        if (null != etInputPrice
                                && etInputPrice.length() >= 1) { // 输入的金额合理
                            // Catches forms that parseDouble accepts but the regex does not, such
                            // as "1e3", "+5" or "5.", which pass the length and range checks.
                            if (!isValidAmount(etInputPrice)) { // 最后判断输入的充值金额是不是合法的阿拉伯数字
                                ToastUtils.show(PayActivity.this, "亲，请输入正确的金额");
                            } else {
                                startPay(etInputPrice);
                            }
                        }
                    }
                } else {

                    ToastUtils.show(PayActivity.this, "最高充值金额不能超过5位数");
                }
            }
        } else { // 选择了固定金额选项
            // A fixed option's price is the option's displayed text, passed on without numeric
            // checks.
            String price = priceBean.getPrice();
            startPay(price);
        }
    }

    /**
     * 开始支付
     *
     * @param price
     */
    private void startPay(String price) {
        // Checked first, so no validation or request happens while offline.
        if (!NetUtils.isNet()) {
            ToastUtils.show(this, "亲，没有网络哦");
        } else { // 判断充值金额合理开始充值

            try {
                // 微信
                if ("wx".equals(payType)) {
                    String payParams;
                    // mid comes from the registration data held by RegisterHolder and becomes the
                    // third field of payParams.
                    String mid = RegisterHolder.getRegisterBean().getMid();
                    String appKey = "YOUR_APP_KEY";
                    // 金额#支付方式#mid#appkey#回调地址#22
                    payParams = (price + "#" + payType + "#" + mid + "#"
                            + appKey + "#" + "https://market.example/vmoney_rechange/market_rechange" + "#").trim()
                            + "22";

                    LogUtils.i("金额：" + price);
                    LogUtils.i("走了微信支付    " + payType);
                    String url = "https://market.example/vmoney_rechange/market_rechange";
                    // Any empty value stops the "wx" path with a toast, before any check for the
                    // installed app.
                    if (StrUtils.IsKong(price, payType, mid, url)) { // 有任意一个参数为空
                        ToastUtils.show(PayActivity.this, "微信支付有参数为空");
                        return;
                    }

                    // getPackageInfo throws NameNotFoundException when the package is absent, and
                    // the catch below turns that into installX7Apk.
                    try { // 此处需判断当前手机是否安装小七，
                        // 若安装
                        getPackageManager().getPackageInfo(
                                // 若不安装则执行安装跳出
                                "com.weldania.x7xj", 0);
                        // When an update is pending, the bundled APK is offered and nothing is
                        // launched on this tap.
                        if (needUpdate) {
                            installX7Apk();
                            needUpdate = false;
                            return;
                        }
                        Uri content_url = Uri
                                .parse("com.weldania.x7xj://MainActivity");
                        payIntent = new Intent(Intent.ACTION_MAIN,
                                content_url);
                        payIntent.addCategory(Intent.CATEGORY_LAUNCHER);
                        // The explicit component fixes the target activity, so the Uri and the
                        // action do not decide which app opens.
                        ComponentName componentName = new ComponentName(
                                "com.weldania.x7xj",
                                "com.weldania.x7xj.MainActivity");
                        payIntent.setComponent(componentName);
                        payIntent
                                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                        | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                        // Replaces the ACTION_MAIN given in the constructor; the component set
                        // above still selects the target.
                        payIntent.setAction(Intent.ACTION_VIEW);
                        Bundle wxpayBundle = new Bundle();
                        // The receiving app reads the whole parameter string from the "payParam"
                        // extra.
                        wxpayBundle.putString("payParam", payParams);
                        payIntent.putExtras(wxpayBundle);
                        startActivity(payIntent);
                        overridePendingTransition(android.R.anim.fade_in,
                                android.R.anim.fade_out);
                        // Ends the "wx" path after launching; after installX7Apk the flow falls
                        // through to the block below, which matches only "upacp" and "alipay".
                        return;

                    } catch (Exception e) { // 若没有安装小七则安装本地的小七apk

                        installX7Apk();
                    }
                }
            } catch (Exception e1) {
                // Reached only if an exception escapes the "wx" branch outside the inner try, for
                // example from RegisterHolder.
                Toast.makeText(this, "请先安装小7快捷支付插件", Toast.LENGTH_SHORT).show();
                return;
            }
            // 支付宝，银联
            if ("upacp".equals(payType) || "alipay".equals(payType)) {

                // Only "upacp" shows the loading dialog and starts the 5-second PayTimerTask;
                // "alipay" submits without a dialog.
                if ("upacp".equals(payType)) {
                    showTimeoutDialog(this, 5000);

                }
                if ("upacp".equals(payType) || "alipay".equals(payType)) {
                    // The task receives this activity, the checked price string and the channel,
                    // and runs on paymentClient.
                    paymentClient.submit(new PayRequestTask(this, price, payType));
                }
            }
        }
    }

    /**
     * Must run after the findViewById calls in initView; called earlier, the list would hold
     * nulls.
     */
    private void initPriceViews() {
        priceOptionViews = new ArrayList<TextView>();
        priceOptionViews.add(priceOption1);
        priceOptionViews.add(priceOption2);
        priceOptionViews.add(priceOption3);
        priceOptionViews.add(priceOption4);
        priceOptionViews.add(priceOption5);
        priceOptionViews.add(priceOption6);
    }

    @Override
    public void initData() {

    }

    /**
     * 隐藏键盘
     *
     * @param cx
     * @param view
     */
    public void hideKeyboard(Context cx, View view) {
        InputMethodManager imm = (InputMethodManager) cx
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }


    /**
     * 选中某个选项
     *
     * @param selectedView
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public void selectPriceOption(TextView selectedView, Drawable draw) {
        // Resets all six options to the default background and color #12cdb0 before highlighting
        // the chosen one, so only one looks selected.
        for (int i = 0; i < priceOptionViews.size(); i++) {
            priceOptionViews.get(i).setBackgroundResource(R.drawable.shape_selected_default);
            priceOptionViews.get(i).setTextColor(Color.parseColor("#12cdb0"));
        }

        selectedView.setBackground(draw);
        selectedView.setTextColor(Color.parseColor("#ffffff"));
        // Clears any custom amount so it is not mistaken for the fixed choice; onClick sets
        // priceBean's id right after this.
        amountEdit.setText("");
    }


    /**
     * 在子线程中处理支付返回数据
     *
     * @param jStr
     */
    protected void parsePayBean(String jStr) {

        try {
            // Each call starts a new thread for the response string jStr; the catch covers only
            // creating and starting it, not what the thread does.
            PaymentThread paymentThread = new PaymentThread(this, jStr);
            paymentThread.start();
        } catch (Exception e) {
            LogUtils.i("payActivity 解析支付bean异常2");
            e.printStackTrace();
        }
    }

    /**
     * 验证金额是否合法(阿拉伯数字)
     *
     * @param etInputPrice
     * @return
     */
    public boolean isValidAmount(String etInputPrice) {
        // One or more digits, optionally followed by a dot and one or more digits: "12" and "12.5"
        // match, but ".5", "5." and "1,000" do not.
        String regEx = "^\\d+(\\.\\d+)?$";
        return etInputPrice.matches(regEx);
    }


    @Override
    public void initListener() {
        // The back arrow gets its own PayClickListener; every other view shares this activity's
        // onClick.
        titleBar.getImageview_title_left().setOnClickListener(
                new PayClickListener(this));
        wxPayItem.setOnClickListener(this);
        alipayItem.setOnClickListener(this);
        bankCardItem.setOnClickListener(this);
        // A click listener, not a text watcher, so the custom amount is selected only when the
        // field is tapped.
        amountEdit.setOnClickListener(this);
        priceOption1.setOnClickListener(this);
        priceOption2.setOnClickListener(this);
        priceOption3.setOnClickListener(this);
        priceOption4.setOnClickListener(this);
        priceOption5.setOnClickListener(this);
        priceOption6.setOnClickListener(this);
    }

    @Override
    public void initView() {
        // Called before setContentView so the status-bar setting applies when the layout is first
        // drawn.
        SetPhoneStatusColor.setTranslucentStatus(this);
        setContentView(R.layout.activity_pay);
        UIUtils.addActivity(this);
        if (null == httpUtils) {
            httpUtils = new OkHttpUtils();
        }
        paymentClient = ThreadPools.getWorkPool(); // 执行请求服务器的异步任务
        titleBar = new MyTitle(this);
        titleBar.getImageview_title_left().setVisibility(View.VISIBLE);
        titleBar.getCenter_title().setText("平台币");

        // Each of the three channel items is set up the same way: hide leftIcon, show
        // right_icon_image with the channel's drawable, and set the label text, size and color.
        wxPayItem = (HelpCenterItemView) findViewById(R.id.wx_pay_option_item);
        ImageView iv_wx_pay = (ImageView) wxPayItem
                .findViewById(R.id.leftIcon);
        iv_wx_pay.setVisibility(View.GONE); // 隐藏leftIcon
        ImageView wx_icon = (ImageView) wxPayItem
                .findViewById(R.id.right_icon_image);
        wx_icon.setVisibility(View.VISIBLE); // 显示rightIcon
        TextView text_wx = (TextView) wxPayItem
                .findViewById(R.id.leftText);
        wx_icon.setBackgroundResource(R.drawable.shape_pay_wx);
        text_wx.setText("微信支付");
        text_wx.setTextSize(12.0F);
        text_wx.setTextColor(Color.parseColor("#4fb640"));

        alipayItem = (HelpCenterItemView) findViewById(R.id.alipay_pay_option_item);
        ImageView iv_ali_pay = (ImageView) alipayItem
                .findViewById(R.id.leftIcon);
        iv_ali_pay.setVisibility(View.GONE); // 隐藏leftIcon
        ImageView ali_icon = (ImageView) alipayItem
                .findViewById(R.id.right_icon_image);
        ali_icon.setVisibility(View.VISIBLE); // 显示rightIcon
        TextView text_ali = (TextView) alipayItem
                .findViewById(R.id.leftText);
        ali_icon.setBackgroundResource(R.drawable.shape_pay_alipay);
        text_ali.setText("支付宝");
        text_ali.setTextSize(12.0F);
        text_ali.setTextColor(Color.parseColor("#24bbf5"));

        bankCardItem = (HelpCenterItemView) findViewById(R.id.card_pay_option_item);
        ImageView iv_bank_card = (ImageView) bankCardItem
                .findViewById(R.id.leftIcon);
        iv_bank_card.setVisibility(View.GONE); // 隐藏leftIcon
        ImageView card_icon = (ImageView) bankCardItem
                .findViewById(R.id.right_icon_image);
        card_icon.setVisibility(View.VISIBLE);// 显示rightIcon
        TextView text_card = (TextView) bankCardItem
                .findViewById(R.id.leftText);
        card_icon.setBackgroundResource(R.drawable.shape_pay_bank);
        text_card.setText("银行卡");
        text_card.setTextSize(12.0F);
        text_card.setTextColor(Color.parseColor("#ee455c"));
        priceOption1 = (TextView) findViewById(R.id.price_option1);
        priceOption2 = (TextView) findViewById(R.id.price_option2);
        priceOption3 = (TextView) findViewById(R.id.price_option3);
        priceOption4 = (TextView) findViewById(R.id.price_option4);
        priceOption5 = (TextView) findViewById(R.id.price_option5);
        priceOption6 = (TextView) findViewById(R.id.price_option6);

        amountEdit = (EditText) findViewById(R.id.et_pay_anyPrice);
        initPriceViews(); // 初始化价格选项
        // The default fixed price is "100", used if the user pays without tapping any option or
        // the amount field.
        priceBean = new MyPriceBean();
        priceBean.setPrice("100");

        // Checked only when the screen is created, so an update found later is not noticed until
        // the activity is recreated.
        needUpdate = X7XjUpdata.isUpdata();
        LogUtils.i("updataX7:" + needUpdate);
    }

    /**
     * 安装本地的小七apk
     */
    public void installX7Apk() {
        // Looks for X7XJ.apk in the app's external files directory; if the file is missing it only
        // logs, so the tap has no visible effect.
        File file = new File(getExternalFilesDir(null), "X7XJ.apk");
        if (file.exists()) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(Uri.parse("file://" + file.toString()),
                    "application/vnd.android.package-archive");
            startActivity(intent);
        } else {
            LogUtils.d("安装的apk路径不对");
        }

    }


    /**
     * 关闭dialog
     */
    public void dismissLoading() {
        // Both checks are needed: the dialog is null until the first "upacp" payment and may
        // already be closed.
        if (loadingDialog != null) {
            if (loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }
    }

    /*
     * 接收 Ping++ 支付返回的结果
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Handles only results carrying Pingpp.REQUEST_CODE_PAYMENT with RESULT_OK; other results
        // are ignored.
        if (requestCode == Pingpp.REQUEST_CODE_PAYMENT) {
            if (resultCode == Activity.RESULT_OK) {
                String result = data.getExtras().getString("pay_result");
                // The pay_result toast is shown for "alipay" and "upacp" but not for "wx".
                if (!(("wx").equals(payType))) {
                    ToastUtils.show(PayActivity.this, "支付：" + result);
                    LogUtils.d("sdk weixing  onActivityResult支付:" + result);
                }
                // error_msg is logged for every OK result, whatever the channel.
                String errorMsg = data.getExtras().getString("error_msg"); // 错误信息
                LogUtils.d("sdk支付hibai:" + errorMsg);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // One catch covers every branch, so a parse error from submitPay shows a retry toast
        // instead of crashing.
        try {
            switch (v.getId()) {
                case R.id.wx_pay_option_item: // 微信支付
                    payType = "wx";
                    submitPay(payType);
                    break;
                case R.id.alipay_pay_option_item: // 支付宝
                    payType = "alipay";
                    submitPay(payType);
                    break;
                case R.id.card_pay_option_item: // 银行卡
                    try {
                        payType = "upacp";
                        submitPay(payType);
                    } catch (Exception e) {
                        e.printStackTrace();
                        ToastUtils.show(PayActivity.this, "支付失败，请重试");
                    }
                    break;
                // Each option highlights itself, then copies its displayed text into priceBean and
                // records its own id, so submitPay takes the fixed-price path.
                case R.id.price_option1:
                    selectPriceOption(priceOption1, getResources().getDrawable(
                            R.drawable.shape_selected_select));
                    String price = priceOption1.getText().toString();
                    priceBean.setId(R.id.price_option1);
                    priceBean.setPrice(price);
                    break;
                case R.id.price_option2:
                    selectPriceOption(priceOption2, getResources().getDrawable(
                            R.drawable.shape_selected_select));
                    price = priceOption2.getText().toString();
                    priceBean.setId(R.id.price_option2);
                    priceBean.setPrice(price);
                    break;
                case R.id.price_option3:
                    selectPriceOption(priceOption3, getResources().getDrawable(
                            R.drawable.shape_selected_select));
                    price = priceOption3.getText().toString();
                    priceBean.setId(R.id.price_option3);
                    priceBean.setPrice(price);
                    break;
                case R.id.price_option4:
                    selectPriceOption(priceOption4, getResources().getDrawable(
                            R.drawable.shape_selected_select));
                    price = priceOption4.getText().toString();
                    priceBean.setId(R.id.price_option4);
                    priceBean.setPrice(price);
                    break;
                case R.id.price_option5:
                    selectPriceOption(priceOption5, getResources().getDrawable(
                            R.drawable.shape_selected_select));
                    price = priceOption5.getText().toString();
                    priceBean.setId(R.id.price_option5);
                    priceBean.setPrice(price);
                    break;
                case R.id.price_option6:
                    selectPriceOption(priceOption6, getResources().getDrawable(
                            R.drawable.shape_selected_select));
                    price = priceOption6.getText().toString();
                    priceBean.setId(R.id.price_option6);
                    priceBean.setPrice(price);
                    break;
                // Marks the custom amount as chosen and un-highlights all options, but keeps any
                // text already typed in the field.
                case R.id.et_pay_anyPrice: // 自定义金额(当前为 点击事件)
                    priceBean.setId(R.id.et_pay_anyPrice);
                    for (int i = 0; i < priceOptionViews.size(); i++) {
                        priceOptionViews.get(i).setBackgroundResource(
                                R.drawable.shape_selected_default);
                        priceOptionViews.get(i).setTextColor(
                                Color.parseColor("#12cdb0"));
                    }
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.show(PayActivity.this, "支付失败，请重试");
        }
    }

    /**
     * 点击输入框以外的区域时隐藏键盘
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Runs for touches that no child view consumes and hides the keyboard shown for the amount
        // field.
        hideKeyboard(UIUtils.getContext(), amountEdit);
        return super.onTouchEvent(event);
    }
}
