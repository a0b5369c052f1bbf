/*
 * Runs registration in two modes picked by the "from" extra. "usernameRegiser" lets the user type
 * a username, while "phonenumberRegister" fills the username field with a passed phone number and
 * locks it. The submit button sends PhoneRegisterRunnable or UsernameRegisterRunnable to the
 * shared work pool, each behind its own idle flag. saveRegisterInfo stores a parsed RegisterBean
 * in RegisterHolder, and touches outside the fields hide the keyboard.
 */
package com.weldania.x7market.activity;

import android.content.Context;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.weldania.x7market.R;
import com.weldania.x7market.bean.RegisterBean;
import com.weldania.x7market.download.RegisterHolder;
import com.weldania.x7market.download.TaskExecutor;
import com.weldania.x7market.download.ThreadPools;
import com.weldania.x7market.myview.MyTitle;
import com.weldania.x7market.utils.EditTextUtil;
import com.weldania.x7market.utils.NetUtils;
import com.weldania.x7market.utils.OkHttpUtils;
import com.weldania.x7market.utils.PhoneInfo;
import com.weldania.x7market.utils.SetPhoneStatusColor;
import com.weldania.x7market.utils.ToastUtils;
import com.weldania.x7market.utils.UIUtils;

import java.util.Timer;

public class UsernameRegisterActivity extends BaseActivity implements View.OnClickListener {

    private MyTitle title;
    EditText usernameInput, passwordInput;
    private ImageView clearUsernameButton, clearPasswordButton;
    Button submitButton;
    private String from;
    OkHttpUtils httpUtils;
    TaskExecutor requestManager;
    /**
     * One idle flag per mode; each is cleared when its runnable is submitted, and nothing in this
     * class sets it back.
     */
    boolean phoneSubmitIdle = true, usernameSubmitIdle = true;

    /**
     * Each call starts a new Timer that runs UsernameRegisterShowKeyboardTask once, after 500 ms.
     */
    private void showKeyboardDelayed() {
        new Timer().schedule(new UsernameRegisterShowKeyboardTask(this), 500);
    }

    @Override
    public void initData() {
    }

    public void hideKeyboard(Context context, View v) {
        InputMethodManager imm = (InputMethodManager) context
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(v.getWindowToken(),
                0);
    }

    /**
     * Parses the JSON result with Gson and replaces the static RegisterHolder.registerBean;
     * malformed JSON throws before anything is replaced.
     */
    protected void saveRegisterInfo(String result) {
        Gson gson = new Gson();
        RegisterHolder.registerBean = gson.fromJson(result, RegisterBean.class);
    }

    @Override
    public void initListener() {
        submitButton.setOnClickListener(this);
        title.getImageview_title_left().setOnClickListener(new UsernameRegisterClickListener(this));
    }

    @Override
    public void initView() {
        SetPhoneStatusColor.setTranslucentStatus(this);
        setContentView(R.layout.activity_username_register); // 初始化View
        UIUtils.addActivity(this);
        if (httpUtils == null) {
            httpUtils = new OkHttpUtils();
        }
        requestManager = ThreadPools.getWorkPool();
        title = new MyTitle(this);
        title.getImageview_title_left().setVisibility(View.VISIBLE);
        usernameInput = (EditText) this.findViewById(R.id.register_username_input);
        passwordInput = (EditText) this.findViewById(R.id.register_password_input);
        clearUsernameButton = (ImageView) this
                .findViewById(R.id.register_clear_username_button);
        clearPasswordButton = (ImageView) this
                .findViewById(R.id.register_clear_password_button);
        submitButton = (Button) this.findViewById(R.id.register_submit_button);
        // The password clear button is wired in both modes; the username clear button is wired
        // only in username mode below, where that field stays editable.
        EditTextUtil.EditClear(passwordInput, clearPasswordButton, this);
        // 判断是用户名注册还是手机号注册
        Intent intent = getIntent();
        if (intent != null) {
            from = intent.getStringExtra("from");
            // The mode string is matched exactly as spelled, "usernameRegiser"; any other value
            // leaves the default title and makes submit do nothing.
            if ("usernameRegiser".equals(from)) {
                EditTextUtil.EditClear(usernameInput, clearUsernameButton, this);
                title.getCenter_title().setText("用户名注册");

            } else if ("phonenumberRegister".equals(from)) {
                title.getCenter_title().setText("手机号注册");
                // A missing phoneNumber extra gives null, which leaves the locked field empty.
                String phoneNumber = intent.getStringExtra("phoneNumber");
                usernameInput.setText(phoneNumber);
                usernameInput.setEnabled(false);
                usernameInput.setClickable(false);
            }
        }
        // Unlike the login screen, the keyboard opens in portrait in both modes, whether or not a
        // value was filled in.
        if ("portrait".equals(PhoneInfo.getPhoneOrientation(this))) {
            showKeyboardDelayed();                    // 在等待用户设置时，打开软键盘
        }
    }

    @Override
    public void onClick(View v) {
        try {
            switch (v.getId()) {
                case R.id.register_submit_button: // 确认设置
                    // Each mode checks the network first and then its own flag; offline taps only
                    // toast and leave the flag set.
                    if ("phonenumberRegister".equals(from)) { // 手机号注册
                        if (NetUtils.isNet()) {
                            if (phoneSubmitIdle) {
                                phoneSubmitIdle = false;
                                // The background change and the cleared flag happen before
                                // submission, so further taps do nothing while the runnable is
                                // pending.
                                submitButton.setBackgroundResource(R.drawable.btn_orange);
                                requestManager.submit(new PhoneRegisterRunnable(this));
                            }
                        } else {
                            ToastUtils.show(this, "网络异常，请重试！");
                        }
                    } else if ("usernameRegiser".equals(from)) {
                        if (NetUtils.isNet()) {
                            if (usernameSubmitIdle) {
                                usernameSubmitIdle = false;
                                submitButton.setBackgroundResource(R.drawable.btn_orange);
                                requestManager.submit(new UsernameRegisterRunnable(this));
                            }
                        } else {
                            ToastUtils.show(this, "网络异常，请重试！");
                        }
                    }
                    break;
            }
        } catch (Exception e) {

        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches reaching the activity hide the keyboard using usernameInput's window token, even
        // while that field is disabled in phone mode.
        hideKeyboard(UIUtils.getContext(), usernameInput);
        return super.onTouchEvent(event);
    }

}
