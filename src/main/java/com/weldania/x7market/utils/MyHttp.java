/*
 * Sends xUtils HTTP requests for an activity. A request is refused with a toast when there is no
 * network or when a query parameter counts as empty under StrUtils.IsKong. Each request that is
 * sent gets a User-Agent header built from the app version and device details. A handler owns the
 * loading dialog: send and sendIncluKong post SHOW_DIALOG before the request and DISMISS_DIALOG
 * after the caller's callback has run. Each send call overwrites the shared mActivity field, and
 * the handler uses that field when it builds the dialog.
 */
package com.weldania.x7market.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.weldania.x7market.R;
import com.weldania.x7market.net.HttpCallback;
import com.weldania.x7market.myview.DialogLoad;

import java.util.List;

import org.apache.http.NameValuePair;

public class MyHttp {
    Activity mActivity;
    /**
     * Static and shared by all instances, and every constructor call replaces it, so every
     * instance sends through the most recently created HttpUtils.
     */
    private static HttpUtils http;
    protected static final int SHOW_DIALOG = 0;
    protected static final int DISMISS_DIALOG = 1;
    DialogLoad loadDialog;
    /**
     * Created without an explicit Looper, so it is bound to the thread that constructs this
     * MyHttp, and dialog work runs there; any exception from building, showing or dismissing the
     * dialog is swallowed.
     */
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            try {
                switch (msg.what) {
                case SHOW_DIALOG:
                    // The dialog is built once per instance and then reused, so it stays tied to
                    // the activity that was current at the first SHOW_DIALOG even if later sends
                    // pass another activity.
                    if (loadDialog == null) {
                        loadDialog = DialogUtil.getInstance()
                                .getLoadDialog(mActivity,R.style.loading_style);
                    }

                    if (loadDialog != null && !loadDialog.isShowing()) {
                        loadDialog.show();
                    }
                    break;
                case DISMISS_DIALOG:
                    // The callbacks post DISMISS_DIALOG even when showDialog was false; this check
                    // turns that message into a no-op when no dialog is up.
                    if (loadDialog != null && loadDialog.isShowing()) {
                        loadDialog.dismiss();
                    }
                    break;
                }
            } catch (Exception e) {
            }
        }
    };

    public MyHttp() {
        http = new HttpUtils();
    }

    /**
     * Adds a User-Agent of the form
     * X7Market/<versionName>/<versionCode>/Android/<release>/<device>/<androidId><imei>, with the
     * Android ID and IMEI joined without a separator, and returns the same params object; e.g.
     * version 1.2 (code 5) on Android 9 gives "X7Market/1.2/5/Android/9/<device>/<id><imei>".
     */
    private RequestParams getPhoneInfo(RequestParams requestParams) {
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
     * The network check comes first, then the empty-value check on query-string parameters only;
     * the dialog is shown only after both pass, so a rejected request never opens it.
     */
    public void send(final Activity mActivity, HttpMethod method, String url,
            RequestParams params, final HttpCallback callback,boolean showDialog) {
        // Overwritten on every call; the handler reads it when it first builds the dialog.
        this.mActivity = mActivity;
        if (NetUtils.isNet()) {
            try {
                List<NameValuePair> queryParams = params.getQueryStringParams();
                for(NameValuePair p : queryParams){
                	// One empty value stops the whole request: the callback is not invoked and
                	// nothing is sent.
                	if(StrUtils.IsKong(p.getValue())){
                		ToastUtils.show(mActivity, "有参数为空");
                		return;
                	}
                }
                
                if(showDialog){
                    handler.sendEmptyMessage(SHOW_DIALOG);
                }
                params = getPhoneInfo(params);
                
                
                // http.send returns at once; each callback method forwards to the caller before
                // posting DISMISS_DIALOG, so the dialog is still up while the caller handles the
                // result.
                http.send(method,
                        url,
                        params,
                        new RequestCallBack<String>() {
                            @Override
                            public void onFailure(HttpException error,
                                    String msg) {
                                callback.onFailure(error, msg);
                                handler.sendEmptyMessage(DISMISS_DIALOG);
                            }
                            @Override
                            public void onSuccess(ResponseInfo<String> responseInfo) {
                               callback.onSuccess(responseInfo);
                               handler.sendEmptyMessage(DISMISS_DIALOG);
                            }
                        });
            } catch (Exception e) {
                // Any exception after SHOW_DIALOG still closes the dialog, and the caller's
                // callback is told.
                handler.sendEmptyMessage(DISMISS_DIALOG);
                callback.onFailure(new HttpException(e.getMessage(), e), e.getMessage());
            }
        } else {
        	// Without a network only a toast appears; the callback is never called and no dialog
        	// is shown.
        	ToastUtils.show(mActivity, "无网络，请检查网络连接设置");
        }
    }
    
    /**
     * Works like send, except the query parameter whose name equals id may be empty. With a null
     * id, no parameter may be empty.
     */
    public void sendIncluKong(final Activity mActivity, HttpMethod method, String url,
            RequestParams params,String id, final HttpCallback callback,boolean showDialog) {
        this.mActivity = mActivity;
        if (NetUtils.isNet()) {
            try {
                List<NameValuePair> queryParams = params.getQueryStringParams();
                for(NameValuePair p : queryParams){
                    // Example: with id "page", params page="" and uid="7" pass and the request is
                    // sent, while uid="" is rejected; equals(null) is false, which is why a null
                    // id exempts nothing.
                    if(StrUtils.IsKong(p.getValue()) && !p.getName().equals(id)){
                        ToastUtils.show(mActivity, "有参数为空");
                        return;
                    }
                }
                
                if(showDialog){
                    handler.sendEmptyMessage(SHOW_DIALOG);
                }
                params = getPhoneInfo(params);
                http.send(method,
                        url,
                        params,
                        new RequestCallBack<String>() {
                            @Override
                            public void onFailure(HttpException error,
                                    String msg) {
                                callback.onFailure(error, msg);
                                handler.sendEmptyMessage(DISMISS_DIALOG);
                            }
                            @Override
                            public void onSuccess(ResponseInfo<String> responseInfo) {
                               callback.onSuccess(responseInfo);
                               handler.sendEmptyMessage(DISMISS_DIALOG);
                            }
                        });
            } catch (Exception e) {
                handler.sendEmptyMessage(DISMISS_DIALOG);
                callback.onFailure(new HttpException(e.getMessage(), e), e.getMessage());
            }
        } else {
            ToastUtils.show(mActivity, "无网络，请检查网络连接设置");
        }
    }
    
    
}
