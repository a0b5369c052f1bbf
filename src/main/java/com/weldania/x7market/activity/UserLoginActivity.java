/*
 * Restores a remembered username and password from shared preferences on the login screen. When
 * nothing is remembered and the phone is in portrait, it opens the keyboard after a delay instead.
 * The login button submits UserLoginRunnable to the shared work pool, guarded by requestIdle. The
 * register and forgotten-password buttons open PhonenumberRegisterActivity with different "from"
 * extras. saveRegisterInfo turns a JSON result into the RegisterBean held statically in
 * RegisterHolder.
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

public class UserLoginActivity extends BaseActivity implements View.OnClickListener {

    private MyTitle title;
    EditText usernameInput, passwordInput;
    Button loginButton;
    private Button registerButton, forgetPasswordButton;
    private ImageView clearUsernameButton, clearPasswordButton;
    private TaskExecutor requestManager;
    private boolean rememberUser;
    /**
     * Package-visible along with the inputs and requestIdle; initView creates it only if it is not
     * already set.
     */
    OkHttpUtils httpUtils;
    /**
     * Cleared when a login is submitted; while false, login taps are ignored, and nothing in this
     * class sets it back.
     */
    boolean requestIdle = true;


    /**
     * Each call creates a new Timer and runs UserLoginShowKeyboardTask once, 500 ms later.
     */
    private void showKeyboardDelayed() {
        new Timer().schedule(new UserLoginShowKeyboardTask(this), 500);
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
     * Replaces the static RegisterHolder.registerBean with one parsed by Gson from the JSON
     * result; malformed JSON makes fromJson throw before the field changes.
     */
    protected void saveRegisterInfo(String result) {
        Gson gson = new Gson();
        RegisterHolder.registerBean = gson.fromJson(result, RegisterBean.class);
    }

    @Override
    public void initListener() {
        loginButton.setOnClickListener(this);
        registerButton.setOnClickListener(this);
        forgetPasswordButton.setOnClickListener(this);
        title.getImageview_title_left().setOnClickListener(new UserLoginClickListener(this));
    }

    @Override
    public void initView() {
        SetPhoneStatusColor.setTranslucentStatus(this);
        setContentView(R.layout.activity_login); // 初始化View
        UIUtils.addActivity(this);
        title = new MyTitle(this);
        title.getCenter_title().setText("用户登录");
        title.getImageview_title_left().setVisibility(View.VISIBLE);
        // An existing client is kept, so a repeated initView does not replace it.
        if (httpUtils == null) {
            httpUtils = new OkHttpUtils();
        }
        requestManager = ThreadPools.getWorkPool();
        // 初始化控件
        usernameInput = (EditText) this.findViewById(R.id.username_input);

        passwordInput = (EditText) this.findViewById(R.id.password_input);
        loginButton = (Button) this.findViewById(R.id.login_button);
        registerButton = (Button) this.findViewById(R.id.register_button);
        forgetPasswordButton = (Button) this
                .findViewById(R.id.forgot_password_button);
        clearUsernameButton = (ImageView) this
                .findViewById(R.id.clear_username_button);
        clearPasswordButton = (ImageView) this
                .findViewById(R.id.clear_password_button);
        EditTextUtil.EditClear(usernameInput, clearUsernameButton, this); // 设置输入框使之有删除自己文字的功能
        EditTextUtil.EditClear(passwordInput, clearPasswordButton, this);
        // The remember flag is read under the key "isSavaUser"; if it is set but a saved value is
        // missing, null reaches setText, which leaves that field empty.
        rememberUser = sharedPrefs.getBoolean("isSavaUser", false);
        if (rememberUser) { // 如果选择了记住用户
            String saveAccount = sharedPrefs.getString(
                    "saveUsername_login", null);
            String savePassword = sharedPrefs.getString(
                    "savePassword_login", null);
            usernameInput.setText(saveAccount); // 设置输入框的内容
            passwordInput.setText(savePassword); // 设置输入框的内容
        } else { // 未记住用户
            // The keyboard opens on its own only in portrait and only when nothing was restored.
            if ("portrait".equals(PhoneInfo.getPhoneOrientation(this))) {
                showKeyboardDelayed(); // 在尚未记住用户的情况下，打开软键盘
            }
        }
    }

    @Override
    public void onClick(View v) {
        try {
            switch (v.getId()) {
                case R.id.login_button: // 登录
                    if (NetUtils.isNet()) {
                        // The network is checked before the idle flag, so offline taps only show a
                        // toast and leave the flag untouched.
                        if (requestIdle) {
                            loginButton.setBackgroundResource(R.drawable.btn_orange);
                            requestIdle = false;
                            requestManager.submit(new UserLoginRunnable(this));
                        }
                    } else {
                        ToastUtils.show(this, "网络异常，请重试!");
                    }
                    break;
                case R.id.register_button: // 手机注册
                    // Both buttons open the same activity; only the "from" extra, "phoneRegister"
                    // or "forgetpassword", differs.
                    Intent phoneRegisterIntent = new Intent(this,
                            PhonenumberRegisterActivity.class);
                    phoneRegisterIntent.putExtra("from", "phoneRegister");
                    startActivity(phoneRegisterIntent);
                    break;
                case R.id.forgot_password_button: // 忘记密码
                    Intent forgotPasswordIntent = new Intent(this,
                            PhonenumberRegisterActivity.class);
                    forgotPasswordIntent.putExtra("from", "forgetpassword");
                    startActivity(forgotPasswordIntent);
                    break;
            }
        } catch (Exception e) {

        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches reaching the activity hide the keyboard, using usernameInput's window token for
        // the whole window.
        hideKeyboard(UIUtils.getContext(), usernameInput);
        return super.onTouchEvent(event);
    }
}
