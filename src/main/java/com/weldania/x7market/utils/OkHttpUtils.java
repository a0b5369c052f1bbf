/*
 * Posts a form with OkHttp for an activity, using the same gatekeeping as the xUtils sender: no
 * network or any empty form value stops the call with a toast. Sent requests carry the same device
 * User-Agent, and a loading dialog can be shown through a handler. The map given to excute holds
 * both the target URL under the key "url" and the form fields, so the URL is also posted as a
 * field. Results reach the StringCallback on OkHttp's background thread, and DISMISS_DIALOG is
 * posted afterwards.
 */
package com.weldania.x7market.utils;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Call;
import okhttp3.Callback;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.weldania.x7market.R;
import com.weldania.x7market.net.StringCallback;
import com.weldania.x7market.myview.DialogLoad;

import java.io.IOException;
import java.util.Map;

public class OkHttpUtils  {
	Activity mActivity;
	private boolean showDialog;
	private StringCallback mOkhttpCallBackListener;
	private String url;
	private Map<String, String> map;
    DialogLoad loadDialog;
    protected static final int SHOW_DIALOG = 0;
    protected static final int DISMISS_DIALOG = 1;
    private String tag;
    
    
	 /**
	  * Unlike MyHttp's handler, SHOW_DIALOG fetches a dialog from DialogUtil each time and
	  * replaces the reference, so DISMISS_DIALOG acts only on the latest one; exceptions are
	  * printed rather than rethrown.
	  */
	 Handler handler = new Handler(){
	        @Override
	        public void handleMessage(Message msg) {
	            super.handleMessage(msg);
	            try {
	                switch (msg.what) {
	                case SHOW_DIALOG:
                        loadDialog = DialogUtil.getInstance()
                                .getLoadDialog(mActivity,R.style.loading_style);
	                    if (loadDialog != null && !loadDialog.isShowing()) {
	                        loadDialog.show();
	                    }
	                    break;
	                case DISMISS_DIALOG:
	                    if (loadDialog != null && loadDialog.isShowing()) {
	                        loadDialog.dismiss();
	                    }
	                    break;
	                }
	            } catch (Exception e) {
	            	System.out.println("okhttp dialog 出错");
	            	e.printStackTrace();
	            }
	        }
	    };
	 
	 /**
	  * Builds the same User-Agent as MyHttp and adds it to the given builder, which is returned
	  * for chaining.
	  */
	 private Request.Builder getPhoneInfo(Request.Builder requestParams) {
			// 设备ID
			String androidId = Settings.System.getString(UIUtils.getContext()
					.getContentResolver(), Settings.Secure.ANDROID_ID);
			TelephonyManager telephonyManager = (TelephonyManager) UIUtils
					.getContext().getSystemService(Context.TELEPHONY_SERVICE);
			String imei = telephonyManager.getDeviceId();
			requestParams.addHeader(
					"User-Agent",
					"X7Market/"
							+ MyPackageManager.getAppVersionName(UIUtils
									.getContext())
							+ "/"
							+ MyPackageManager.getAppVersionCode(UIUtils
									.getContext())
							+ "/Android/" + android.os.Build.VERSION.RELEASE + "/"
							+ android.os.Build.DEVICE + "/" + androidId + imei);
			return requestParams;
		}

	/**
	 * The arguments are stored in fields before the network check, so they are kept even when the
	 * call is refused.
	 */
	public void excute(Activity mActivity,boolean showDialog,Map<String, String> map,
			final StringCallback  mOkhttpCallBackListener) {
		this.map = map;
		url = map.get("url");
		this.mActivity = mActivity;
		this.showDialog = showDialog;
		this.mOkhttpCallBackListener = mOkhttpCallBackListener;
		if (NetUtils.isNet()) {
			// A new OkHttpClient on every call means no connection pool or settings are shared
			// between calls.
			OkHttpClient client = new OkHttpClient();
			FormBody.Builder formParams = null;
			formParams = new FormBody.Builder();
			// 添加参数
			for (String key : map.keySet()) {
				//检查参数错误
				if(StrUtils.IsKong(map.get(key))){
					ToastUtils.show(mActivity, "有参数为空");
					return ;
				}
				formParams.add(key,map.get(key));
			}
			if (showDialog) {
				handler.sendEmptyMessage(SHOW_DIALOG);
			}
			// The User-Agent is added to the builder first, then the request becomes a POST with
			// the form body; enqueue returns immediately.
			client.newCall(getPhoneInfo(new Request.Builder().url(url)).post(formParams.build()).build())
					.enqueue(new Callback() {
						// OkHttp calls onFailure only for I/O-level failures; HTTP error statuses
						// reach onResponse with their body.
						@Override
						public void onFailure(Call call, IOException ioe) {
							mOkhttpCallBackListener.onFailure(call,ioe);
							handler.sendEmptyMessage(DISMISS_DIALOG);
						}

						@Override
						public void onResponse(Call call, Response response)
								throws IOException {
							// The whole body is read into memory and decoded with the platform
							// default charset by new String(byte[]).
							byte[] b = response.body().bytes();
							String str = new String(b);
							mOkhttpCallBackListener.onSuccess(call,str);
							handler.sendEmptyMessage(DISMISS_DIALOG);
						}

					});

		} else {
			ToastUtils.show(mActivity, "无网络，请检查网络连接设置");
		}
	
	}
}
