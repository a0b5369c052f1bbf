/*
 * Carries an error number and message plus two lists of SeleteGameBean, selected_list and kf_list,
 * each exposed through a getter and a setter.
 */
package com.weldania.x7market.bean;

import java.util.List;

public class SearchResultBean {

    public int errorno;
    public String errormsg;
    /**
     * Both lists are null until set, and the getters hand back the stored list objects, so callers
     * change this bean's data through them.
     */
    public List<SeleteGameBean> selected_list;
    public List<SeleteGameBean> kf_list;

    public String getErrormsg() {
        return errormsg;
    }

    public int getErrorno() {
        return errorno;
    }

    public List<SeleteGameBean> getKf_list() {
        return kf_list;
    }

    public List<SeleteGameBean> getSelected_list() {
        return selected_list;
    }

    public void setErrormsg(String errormsg) {
        this.errormsg = errormsg;
    }

    public void setErrorno(int errorno) {
        this.errorno = errorno;
    }

    public void setKf_list(List<SeleteGameBean> kf_list) {
        this.kf_list = kf_list;
    }

    public void setSelected_list(List<SeleteGameBean> selected_list) {
        this.selected_list = selected_list;
    }
}
