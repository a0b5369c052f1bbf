/*
 * Pairs a list of SeleteAdBean entries with a list of SeleteGameBean entries, plus error fields.
 */
package com.weldania.x7market.bean;

import java.util.List;

/**
 *
 * 精选专版
 */

public class SeleteBean {

    /**
     * errorno and errormsg have no accessors, so they are read and written only through the public
     * fields.
     */
    public int errorno;
    public String errormsg;
    public List<SeleteAdBean> ad_list;
    public List<SeleteGameBean> selected_list;

    public List<SeleteAdBean> getAd_list() {
        return ad_list;
    }

    public List<SeleteGameBean> getSelected_list() {
        return selected_list;
    }

    public void setAd_list(List<SeleteAdBean> ad_list) {
        this.ad_list = ad_list;
    }

    public void setSelected_list(List<SeleteGameBean> selected_list) {
        this.selected_list = selected_list;
    }
}
