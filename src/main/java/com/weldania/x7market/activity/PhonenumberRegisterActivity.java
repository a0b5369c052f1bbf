/*
 * Runs one phone-number form that, depending on the "from" extra, acts as phone registration,
 * password reset, phone bind or unbind, or login or pay password recovery. initView reads the
 * extra once and sets the title, button text, actionType and which fields show. Tapping the code
 * button validates the number and queues a SendVerifyCodeTask on the shared work pool. Tapping
 * submit re-checks the same mode and compares the typed code with verifyCode. It then opens the
 * username screen or queues a reset, bind or recovery task, each of which receives this activity.
 * The canRequestCode and canSubmit flags stop repeat taps from queuing duplicate requests.
 */
package com.weldania.x7market.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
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
import com.weldania.x7market.myview.TransitionDialog;
import com.weldania.x7market.utils.EditTextUtil;
import com.weldania.x7market.utils.LogUtils;
import com.weldania.x7market.utils.NetUtils;
import com.weldania.x7market.utils.OkHttpUtils;
import com.weldania.x7market.utils.SetPhoneStatusColor;
import com.weldania.x7market.utils.StrUtils;
import com.weldania.x7market.utils.ToastUtils;
import com.weldania.x7market.utils.UIUtils;

import java.util.Timer;

/**
 * 
 * 手机注册
 * 
 */
public class PhonenumberRegisterActivity extends BaseActivity implements View.OnClickListener {
	private MyTitle myTitle;
	/**
	 * Holds the raw "from" extra, and both initView and onClick branch on it. A mode string must
	 * match in both places, or the screen shows one mode and submits nothing.
	 */
	private  String fromPage;
	Button submitButton;
	EditText phoneEdit;
	private EditText codeEdit;
	EditText passwordEdit;
	private ImageView phoneClearIcon;
	private ImageView codeClearIcon;
	private ImageView passwordClearIcon;
	Button getCodeButton;
	private TextView registerByUsername;
	private RelativeLayout passwordLayout;
	/**
	 * Set per mode in initView. An absent or unrecognised "from" leaves it null.
	 */
	String actionType;
	String phoneNumber;
	/**
	 * Stays null until something assigns it. Every submit branch calls code.equals(verifyCode),
	 * which is false for null, so a user who types a code before then gets the code-error toast.
	 */
	String verifyCode;
	//线程池
	TaskExecutor requestService;
	//计时器
	CountdownTimerTask countdownTask;
	Timer countdownTimer;
	int countdown;
	
	/**
	 * Cleared when a code request is queued, so further taps on the code button send nothing while
	 * it stays false.
	 */
	boolean canRequestCode = true;
	/**
	 * Cleared just before any submit task is queued, so a second tap on submit queues nothing
	 * while it stays false.
	 */
	boolean canSubmit = true;

	@Override
	public void initListener() {
		getCodeButton.setOnClickListener(this);
		submitButton.setOnClickListener(this);
		registerByUsername.setOnClickListener(this);
		// The back arrow gets its own listener object rather than this activity's onClick.
		myTitle.getImageview_title_left().setOnClickListener(new PhonenumberRegisterClickListener(this));
	}

	@Override
	public void initView() {
		SetPhoneStatusColor.setTranslucentStatus(this);
		setContentView(R.layout.activity_phonenumber_register_layout);
		UIUtils.addActivity(this);
		// The single executor used for every network task queued from this screen.
		requestService =ThreadPools.getWorkPool();
		myTitle = new MyTitle(this);
		myTitle.getImageview_title_left().setVisibility(View.VISIBLE);
		
		//手机号EditText
		phoneEdit = (EditText) findViewById(R.id.editText_phone_register);
		codeEdit = (EditText) findViewById(R.id.phone_register_code);
		phoneClearIcon = (ImageView) findViewById(R.id.imageView1_clear_phone);
		codeClearIcon = (ImageView) findViewById(R.id.imageView1_clear_code);
		//获取验证码
		getCodeButton = (Button) findViewById(R.id.getcode_phone_register_button);
		//提交
		submitButton = (Button) findViewById(R.id.button_phone_register_ensure);
		//切换到用户名注册
		registerByUsername = (TextView) findViewById(R.id.textView1_phone_register_username);
		//找回密码页面要用到的部分
		passwordLayout = (RelativeLayout) findViewById(R.id.relativeLayout3_findpassword_password);
		passwordEdit = (EditText) findViewById(R.id.editText_findpassword_newpassword);
		//清除密码输入框
		passwordClearIcon = (ImageView) findViewById(R.id.imageView1_clear_password);	
		//初始化清除输入框
		EditTextUtil.EditClear(codeEdit, codeClearIcon, this);
		Intent intent = getIntent();
		// Each branch sets the title, button text and actionType for one mode. An unknown "from"
		// keeps the layout's default texts.
		if(intent != null){
			fromPage = intent.getStringExtra("from");
			if("phoneRegister".equals(fromPage)){
				submitButton.setText("下一步");
				actionType = "phone_reg";
				myTitle.getCenter_title().setText("注册");
			}else if("forgetpassword".equals(fromPage)){
				myTitle.getCenter_title().setText("找回密码");
				submitButton.setText("确定");
				//切换显示
				passwordLayout.setVisibility(View.VISIBLE);
				registerByUsername.setVisibility(View.GONE);
				//修改actionType
				actionType = "findpass";
				EditTextUtil.EditClear(passwordEdit, passwordClearIcon, this);
			}else if("helpcenter_bindOrUnbindPhone".equals(fromPage)){
				// The stored bean picks the mode: "1" gives unbind, "-1" gives bind. Any other
				// value leaves the title, button text and actionType unset.
				String is_phone = RegisterHolder.getRegisterBean().getIs_phone();
				String phone = RegisterHolder.getRegisterBean().getPhone();
				if("1".equals(is_phone)){
					myTitle.getCenter_title().setText("解除绑定");
					submitButton.setText("解除绑定");
					registerByUsername.setVisibility(View.GONE);
					actionType = "remove_phone_bind";
					// The stored number is prefilled and locked, so the code and the unbind always
					// refer to it.
					phoneEdit.setText(phone);
					phoneEdit.setEnabled(false);
				}else if("-1".equals(is_phone)){
					myTitle.getCenter_title().setText("绑定手机");
					submitButton.setText("确定绑定");
					registerByUsername.setVisibility(View.GONE);
					actionType = "phonebind";
					phoneEdit.setEnabled(true);
				}
			}else if("SettingPassword_findpass2".equals(fromPage)){
				myTitle.getCenter_title().setText("找回登录密码");
				submitButton.setText("确定");
				//切换显示
				passwordLayout.setVisibility(View.VISIBLE);
				registerByUsername.setVisibility(View.GONE);
				//修改actionType
				actionType = "findpass2";
				String phone = RegisterHolder.getRegisterBean().getPhone();
				phoneEdit.setText(phone);
				phoneEdit.setEnabled(false);
				EditTextUtil.EditClear(passwordEdit, passwordClearIcon, this);
			}else if("SettingPassword_findpaypwd".equals(fromPage)){
				myTitle.getCenter_title().setText("找回支付密码");
				submitButton.setText("确定");
				//切换显示
				passwordLayout.setVisibility(View.VISIBLE);
				registerByUsername.setVisibility(View.GONE);
				// Only this mode changes the hint, since the same field takes the new pay
				// password.
				passwordEdit.setHint("请输入6-16位新支付密码");
				//修改actionType
				actionType = "findpaypwd";
				String phone = RegisterHolder.getRegisterBean().getPhone();
				phoneEdit.setText(phone);
				phoneEdit.setEnabled(false);
				EditTextUtil.EditClear(passwordEdit, passwordClearIcon, this);
			}
		}
		// Holds the prefilled number in the locked modes and is empty otherwise. requestVerifyCode
		// and onClick both read the field again before use.
		phoneNumber = phoneEdit.getText().toString().trim();
	}

	@Override
	public void initData() {
	}

	private void requestVerifyCode(){
		// The field is read again here because it may have been edited since initView.
		phoneNumber =  phoneEdit.getText().toString().trim();
		// For example, a 10-digit entry fails the length test and only shows the toast, with no
		// request and no lock.
		if(StrUtils.IsKong(phoneNumber) || phoneNumber.length() != 11){
			ToastUtils.show(PhonenumberRegisterActivity.this, "亲，请输入正确的手机号码！");
			return;
		}
		if(NetUtils.isNet()){
			if(canRequestCode){
				// The flag and the field lock are set before queuing, so the code goes to exactly
				// the number this request used.
				canRequestCode = false;
				//禁用手机号编辑框
				phoneEdit.setEnabled(false);
				final OkHttpUtils httpUtils = new OkHttpUtils();
				requestService.execute(new SendVerifyCodeTask(this, httpUtils));
			}
		}else{
			ToastUtils.show(this, "网络异常，请重试！");
		}
	}
	
	/**
	 * 启动计时器
	 */
	final void startCountdown(){
		try {
			countdownTimer = new Timer();
			countdownTask = new CountdownTimerTask(this);
			countdownTimer.schedule(countdownTask, 1000 ,1000);
		} catch (Exception e) {
			LogUtils.d("time出错");
			e.printStackTrace();
		}
	}
		/**
	 * 隐藏键盘
	 * @param context
	 * @param view
	 */
	public void hideKeyboard(Context context, View view){
		((InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE)).
		hideSoftInputFromWindow(view.getWindowToken(), 0);
	}
	
	/**
	 * Posts onto the main-thread handler, so callers on the Timer thread or the work pool can hand
	 * work to the UI thread.
	 */
	public void postCountdownReset(){
		UIUtils.getMainThreadHandler().post(new CountdownResetTask(this));
	}

	@Override
	public void onClick(View v) {
		try {
			switch (v.getId()) {
			//获取验证码
			case R.id.getcode_phone_register_button:
				requestVerifyCode();
				break;
	
			//提交
			case R.id.button_phone_register_ensure:
				// Each mode branch first checks its inputs with StrUtils.IsKong, then compares the
				// typed code with verifyCode before doing anything else.
				if("phoneRegister".equals(fromPage)){
					String code = codeEdit.getText().toString().trim();
					phoneNumber =  phoneEdit.getText().toString().trim();
					if(StrUtils.IsKong(code,phoneNumber)){
						ToastUtils.show(this, "手机号或验证码不能为空");
						return;
					}
					if(!code.equals(verifyCode)){
						ToastUtils.show(this, "验证码错误");
						return;
					}
					// Registration does not call the server here. It passes the checked phone
					// number on to the username step.
					Intent intent = new Intent(this,UsernameRegisterActivity.class);
					intent.putExtra("from", "phonenumberRegister");
					intent.putExtra("phoneNumber", phoneNumber);
					startActivity(intent);
				}else if("forgetpassword".equals(fromPage)){
					//校验各项输入是否合法
					String code = codeEdit.getText().toString().trim();
					phoneNumber =  phoneEdit.getText().toString().trim();
					String password = passwordEdit.getText().toString().trim();
					if(StrUtils.IsKong(code,phoneNumber,password)){
						ToastUtils.show(this, "手机号或新密码或验证码不能为空");
						return;
					}
					if(!code.equals(verifyCode)){
						ToastUtils.show(this, "验证码错误");
						return;
					}
					// This reset branch checks connectivity before queuing. The findpass2 and
					// findpaypwd branches queue without that check.
					if(NetUtils.isNet()){
						final OkHttpUtils httpUtils = new OkHttpUtils();
						if(canSubmit){
							canSubmit = false;
							// The background swap and the cleared flag happen together, before the
							// task is queued.
							submitButton.setBackgroundResource(R.drawable.bt_bg);
							requestService.execute(new ResetPasswordTask(this, phoneNumber, password, httpUtils));
						}
					}else{
						ToastUtils.show(this, "网络异常，请重试！");
					}
				}else if("helpcenter_bindOrUnbindPhone".equals(fromPage)){
					String code = codeEdit.getText().toString().trim();
					phoneNumber =  phoneEdit.getText().toString().trim();
					if(StrUtils.IsKong(code,phoneNumber)){
						ToastUtils.show(this, "验证码不能为空");
						return;
					}
					if(!code.equals(verifyCode)){
						ToastUtils.show(this, "验证码错误");
						return;
					}
					String is_phone = RegisterHolder.getRegisterBean().getIs_phone();
					if("1".equals(is_phone)){
						// Unbinding asks for confirmation first. The dialog shows the stored
						// username in red because, per its message, only the username can log in
						// afterwards.
						final TransitionDialog dialog = new TransitionDialog(PhonenumberRegisterActivity.this,R.style.WhiteDialog);
						dialog.getTitle().setText("请记住用户名："+RegisterHolder.getRegisterBean().getUsername());
						dialog.getTitle().setTextColor(Color.parseColor("#FF0000"));
						dialog.getMessage().setText("解绑后将只能通过用户名登录");
						dialog.getCancel().setText("取消");
						dialog.getEnsure().setText("解绑");
						// The dialog cannot be dismissed with back, so it closes only through its
						// two buttons, whose listeners receive the dialog.
						dialog.setCancelable(false);
						if(dialog != null && !dialog.isShowing()){
							dialog.show();
						}
						dialog.cancel.setOnClickListener(new DismissDialogClickListener(this, dialog));
						dialog.ensure.setOnClickListener(new RemovePhoneBindClickListener(this, dialog));
					}else if("-1".equals(is_phone)){
						// Binding queues its task directly, with no dialog and no connectivity
						// check.
						final OkHttpUtils httpUtils = new OkHttpUtils();
						if(canSubmit){
							canSubmit = false;
							submitButton.setBackgroundResource(R.drawable.bt_bg);
							requestService.execute(new BindPhoneTask(this, phoneNumber,httpUtils));
						}
						
					}
				}else if("SettingPassword_findpass2".equals(fromPage)){
					//校验各项输入是否合法
					String code = codeEdit.getText().toString().trim();
					phoneNumber =  phoneEdit.getText().toString().trim();
					String password = passwordEdit.getText().toString().trim();
					if(StrUtils.IsKong(code,phoneNumber,password)){
						ToastUtils.show(this, "新密码或验证码不能为空");
						return;
					}
					if(!code.equals(verifyCode)){
						ToastUtils.show(this, "验证码错误");
						return;
					}
					final OkHttpUtils httpUtils = new OkHttpUtils();
					if(canSubmit){
						canSubmit = false;
						submitButton.setBackgroundResource(R.drawable.bt_bg);
						requestService.execute(new FindLoginPasswordTask(this, phoneNumber, password, httpUtils));
					}
				}else if("SettingPassword_findpaypwd".equals(fromPage)){
					//校验各项输入是否合法
					String code = codeEdit.getText().toString().trim();
					phoneNumber =  phoneEdit.getText().toString().trim();
					String password = passwordEdit.getText().toString().trim();
					if(StrUtils.IsKong(code,phoneNumber,password)){
						ToastUtils.show(this, "新密码或验证码不能为空");
						return;
					}
					if(!code.equals(verifyCode)){
						ToastUtils.show(this, "验证码错误");
						return;
					}
					final OkHttpUtils httpUtils = new OkHttpUtils();
					if(canSubmit){
						canSubmit = false;
						submitButton.setBackgroundResource(R.drawable.bt_bg);
						requestService.execute(new FindPayPasswordTask(this, phoneNumber, password, httpUtils));
					}
				}
				break;
			//切换到用户名注册
			case R.id.textView1_phone_register_username:
				Intent intent = new Intent(this,UsernameRegisterActivity.class);
				// The username screen receives "usernameRegiser", spelled as it stands, not the
				// "phonenumberRegister" value sent after phone verification.
				intent.putExtra("from", "usernameRegiser");
				startActivity(intent);
				break;
			}
		} catch (Exception e) {
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// A touch that no child view consumes hides the keyboard, using the application context
		// and the phone field's window token.
		hideKeyboard(UIUtils.getContext(), phoneEdit);
		return super.onTouchEvent(event);
	}
}
