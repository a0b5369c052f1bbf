/*
 * Keeps one static RegisterBean, created when the class loads, shared by every caller of
 * getRegisterBean.
 */
package com.weldania.x7market.download;

import com.weldania.x7market.bean.RegisterBean;

/**
 * 登陆用户
 *
 */
public class RegisterHolder {
    public  static RegisterBean registerBean = new RegisterBean();

    public static RegisterBean getRegisterBean() {
        return registerBean;
    }
}
