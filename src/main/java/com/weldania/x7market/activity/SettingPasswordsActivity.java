/*
 * Lets the user change the login password, or set or change the payment password, in a mode chosen
 * by the "from" extra read in initView. For the payment password, the registered user's
 * has_pay_pwd value decides the form: one field for a new password (0), or old and new fields (1).
 * onClick reads that value again to pick the matching task. Submissions go to the shared work pool
 * as ChangeLoginPasswordTask, SetPayPwdTask or ChangePayPwdTask, guarded by requestIdle. The
 * forgotten-password link opens phone verification, but only for users whose is_phone is "1".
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.weldania.x7market.R;
import com.weldania.x7market.download.RegisterHolder;
import com.weldania.x7market.download.TaskExecutor;
import com.weldania.x7market.download.ThreadPools;
import com.weldania.x7market.myview.MyTitle;
import com.weldania.x7market.utils.EditTextUtil;
import com.weldania.x7market.utils.LogUtils;
import com.weldania.x7market.utils.NetUtils;
import com.weldania.x7market.utils.OkHttpUtils;
import com.weldania.x7market.utils.SetPhoneStatusColor;
import com.weldania.x7market.utils.StrUtils;
import com.weldania.x7market.utils.ToastUtils;
import com.weldania.x7market.utils.UIUtils;

public class SettingPasswordsActivity extends BaseActivity implements
        View.OnClickListener {

    private MyTitle title;
    EditText passwordInput, confirmInput;
    private ImageView clearPasswordButton, clearConfirmButton;
    Button submitButton;
    private TextView forgotPasswordText;
    private String from;
    private TaskExecutor requestManager;
    private RelativeLayout hintLayout;
    /**
     * Cleared just before a task is submitted; while false, submit taps are ignored, and nothing
     * in this class sets it back to true.
     */
    boolean requestIdle = true;

    @Override
    public void initData() {
    }

    /**
     * Asks the input method service to hide the keyboard bound to v's window; the 0 flag requests
     * no special hide behaviour.
     */
    public void hideKeyboard(Context context, View v) {
        InputMethodManager imm = (InputMethodManager) context
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(v.getWindowToken(),
                0);
    }

    @Override
    public void initListener() {
        // The title's left icon gets its own listener; the submit button and the
        // forgotten-password text share this activity's onClick.
        title.getImageview_title_left().setOnClickListener(new SettingPasswordsClickListener(this));
        submitButton.setOnClickListener(this);
        forgotPasswordText.setOnClickListener(this);
    }

    @Override
    public void initView() {
        SetPhoneStatusColor.setTranslucentStatus(this);
        setContentView(R.layout.activity_set_password);
        UIUtils.addActivity(this);
        title = new MyTitle(this);
        title.getImageview_title_left().setVisibility(View.VISIBLE);
        // The shared work pool that receives each password task submitted from onClick.
        requestManager = ThreadPools.getWorkPool();
        passwordInput = (EditText) findViewById(R.id.setpassword_password_input);
        confirmInput = (EditText) findViewById(R.id.confirm_input);
        clearPasswordButton = (ImageView) findViewById(R.id.setpassword_clear_password_button);
        clearConfirmButton = (ImageView) findViewById(R.id.clear_confirm_button);
        submitButton = (Button) findViewById(R.id.setpassword_submit_button);
        forgotPasswordText = (TextView) findViewById(R.id.forgot_password);
        hintLayout = (RelativeLayout) findViewById(R.id.setpassword_rl_hint);
        EditTextUtil.EditClear(passwordInput, clearPasswordButton, this);
        EditTextUtil.EditClear(confirmInput, clearConfirmButton, this);
        Intent intent = getIntent();
        // Without a "from" extra, or with an unknown value, the layout keeps its default texts,
        // and onClick does nothing for either button beyond the offline toast.
        if (intent != null) {
            from = intent.getStringExtra("from");
            if ("modifyLoginPassword".equals(from)) { // 修改登录密码
                title.getCenter_title().setText("修改登录密码");
            } else if ("modifyPayPassword".equals(from)) { // 修改支付密码
                int has_pay_pwd = RegisterHolder.getRegisterBean().getHas_pay_pwd();
                // No payment password yet, so one field is enough: the confirm field, hint row and
                // forgotten-password link are hidden.
                if (has_pay_pwd == 0) {
                    title.getCenter_title().setText("设置支付密码");
                    passwordInput.setHint("请输入6-16位支付密码");
                    confirmInput.setVisibility(View.GONE);
                    submitButton.setText("设置支付密码");
                    hintLayout.setVisibility(View.GONE);
                    forgotPasswordText.setVisibility(View.GONE);
                } else if (has_pay_pwd == 1) {
                    title.getCenter_title().setText("修改支付密码");
                    passwordInput.setHint("请输入原支付密码");
                    confirmInput.setHint("请输入6-16位新支付密码");
                    submitButton.setText("修改支付密码");
                    forgotPasswordText.setText("忘记支付密码");
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        try {
            // Both actions check the network first and only show a retry toast when offline, so no
            // task or screen is started without a connection.
            switch (v.getId()) {
                case R.id.forgot_password:
                    if (NetUtils.isNet()) {
                        if ("modifyLoginPassword".equals(from)) { // 通过手机号找回登录密码
                            // is_phone is compared as text: "-1" only shows a bind-phone toast,
                            // "1" opens phone verification, and any other value does nothing.
                            if ("-1".equals(RegisterHolder.getRegisterBean().getIs_phone())) {
                                ToastUtils.show(this, "需要绑定手机才可以找回登录密码");
                            } else if ("1".equals(RegisterHolder.getRegisterBean().getIs_phone())) {
                                Intent intent = new Intent(this,
                                        PhonenumberRegisterActivity.class);
                                // PhonenumberRegisterActivity receives a distinct "from" value for
                                // login recovery and for payment recovery below.
                                intent.putExtra("from", "SettingPassword_findpass2");
                                startActivity(intent);

                            }
                        } else if ("modifyPayPassword".equals(from)) { // 通过手机号找回支付密码
                            if ("-1".equals(RegisterHolder.getRegisterBean().getIs_phone())) {
                                ToastUtils.show(this, "需要绑定手机才可以找回支付密码");
                            } else if ("1".equals(RegisterHolder.getRegisterBean().getIs_phone())) {
                                Intent intent = new Intent(this, PhonenumberRegisterActivity.class);
                                intent.putExtra("from", "SettingPassword_findpaypwd");
                                startActivity(intent);
                            }
                        }
                    } else {
                        ToastUtils.show(this, "网络异常，请重试！");
                    }
                    break;
                case R.id.setpassword_submit_button:
                    if (NetUtils.isNet()) {
                        if ("modifyLoginPassword".equals(from)) { // 修改登录密码
                            // The flag is cleared before submitting, so quick repeat taps cannot
                            // queue a second ChangeLoginPasswordTask; the button background
                            // switches to the orange drawable at the same time.
                            if (requestIdle) {
                                requestIdle = false;
                                submitButton.setBackgroundResource(R.drawable.btn_orange);
                                OkHttpUtils httpUtils = new OkHttpUtils();
                                requestManager.submit(new ChangeLoginPasswordTask(this, httpUtils));
                            }
                        } else if ("modifyPayPassword".equals(from)) { // 修改支付密码
                            // has_pay_pwd is read again at click time rather than reused from
                            // initView, so the chosen task follows the registered user's current
                            // value.
                            int has_pay_pwd = RegisterHolder.getRegisterBean().getHas_pay_pwd();
                            if (has_pay_pwd == 0) { // 设置支付密码
                                String payPassword = passwordInput
                                        .getText().toString().trim();
                                // Only this path checks input before submitting; the value is
                                // trimmed first, and that trimmed text is what SetPayPwdTask
                                // receives.
                                if (StrUtils.IsKong(payPassword)) {
                                    ToastUtils.show(this, "支付密码不能为空");
                                } else {
                                    if (requestIdle) {
                                        requestIdle = false;
                                        submitButton.setBackgroundResource(R.drawable.btn_orange);
                                        OkHttpUtils httpUtils = new OkHttpUtils();
                                        requestManager.submit(new SetPayPwdTask(this, payPassword, httpUtils));
                                        LogUtils.i("执行了设置支付密码的线程");
                                    }
                                }
                            } else if (has_pay_pwd == 1) { // 修改支付密码
                                if (requestIdle) {
                                    requestIdle = false;
                                    submitButton.setBackgroundResource(R.drawable.btn_orange);
                                    OkHttpUtils httpUtils = new OkHttpUtils();
                                    requestManager.submit(new ChangePayPwdTask(this, httpUtils));
                                    LogUtils.i("执行了修改支付密码的线程");
                                }
                            }
                        }
                    } else {
                        ToastUtils.show(this, "网络异常，请重试！");
                    }
                    break;
            }
        } catch (Exception e) {

        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A touch that reaches the activity rather than a child view hides the keyboard, using
        // passwordInput's window token.
        hideKeyboard(UIUtils.getContext(), passwordInput);
        return super.onTouchEvent(event);
    }

}
