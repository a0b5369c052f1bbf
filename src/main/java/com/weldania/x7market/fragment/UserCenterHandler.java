/*
 * Applies results posted to the fragment's handler, on the handler's thread. what 1 stores the
 * customer-service ConnectionBean and what 2 stores an UpdateInfoaBean. what 3 switches to the
 * logged-in layout and fills the account views from the RegisterHolder bean. Other codes are
 * ignored.
 */
package com.weldania.x7market.fragment;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.weldania.x7market.app.BaseApplication;
import com.weldania.x7market.bean.ConnectionBean;
import com.weldania.x7market.bean.UpdateInfoaBean;
import com.weldania.x7market.download.RegisterHolder;

class UserCenterHandler extends Handler {
    final UserCenterFragment fragment;

    UserCenterHandler(UserCenterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {

            case 1:

                // msg.obj must be a ConnectionBean here, and an UpdateInfoaBean for what 2, or the
                // cast throws ClassCastException.
                fragment.connectionBean = (ConnectionBean) msg.obj;

                break;
            case 2:

                fragment.updateInfo = (UpdateInfoaBean) msg.obj;

                break;
            // Unlike onResume, this case also sets the coin count. An is_phone value other than
            // "-1" or "1" leaves phoneView unchanged.
            case 3:
                fragment.loginHintView.setVisibility(View.GONE);
                fragment.loggedInLayout.setVisibility(View.VISIBLE);
				ImageLoader.getInstance().displayImage(RegisterHolder.getRegisterBean().getAvatar(), fragment.avatarView, BaseApplication.getDisplayOptions());
                fragment.usernameView.setText(RegisterHolder.getRegisterBean().getUsername());
                fragment.virtualMoneyView.setText(RegisterHolder.getRegisterBean().getVirtual_money());
                if ("-1".equals(RegisterHolder.getRegisterBean().getIs_phone())) {
                    fragment.phoneView.setText("未绑定手机");
                } else if ("1".equals(RegisterHolder.getRegisterBean().getIs_phone())) {
                    fragment.phoneView.setText(RegisterHolder.getRegisterBean().getPhone());
                }
                break;

            default:
                break;
        }
    }
}
