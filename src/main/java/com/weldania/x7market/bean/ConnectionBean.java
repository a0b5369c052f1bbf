/*
 * Holds four service contact values as public String fields, each with a plain getter and setter
 * that neither validate nor convert, so any of them stays null until set.
 */
package com.weldania.x7market.bean;

//联系方式
public class ConnectionBean {
    /**
     * Reading the public fields directly and going through the accessors use the same storage, so
     * both ways always agree.
     */
    public String servicephone;
    public String serviceqq;
    public String serviceqqkey;
    public String servicetime;

    public String getServicephone() {
        return servicephone;
    }

    public String getServiceqq() {
        return serviceqq;
    }

    public String getServiceqqkey() {
        return serviceqqkey;
    }

    public String getServicetime() {
        return servicetime;
    }

    public void setServicephone(String servicephone) {
        this.servicephone = servicephone;
    }

    public void setServiceqq(String serviceqq) {
        this.serviceqq = serviceqq;
    }

    public void setServiceqqkey(String serviceqqkey) {
        this.serviceqqkey = serviceqqkey;
    }

    public void setServicetime(String servicetime) {
        this.servicetime = servicetime;
    }
}
