/*
 * Holds an account record: ids, a login token, profile strings, a pay-password indicator and a
 * balance. Each getter and setter only reads or writes its public field, with no validation, so
 * values are whatever the caller stored.
 */
package com.weldania.x7market.bean;

public class RegisterBean {

    public String mid;
    public String tgid;
    /**
     * Kept as plain text in a public field, readable by any code that holds this object.
     */
    public String logintoken;
    /**
     * A String, so any parsing or comparison as a time happens elsewhere.
     */
    public String lastlogintime;
    public String regtype;
    public String nickname;
    /**
     * An int defaulting to 0, while the similar is_phone indicator is a String, so the two are
     * tested in different ways.
     */
    public int has_pay_pwd;
    public String avatar;
    public String username;
    public String phone;
    /**
     * Kept as a String, so arithmetic on the balance needs parsing, and the caller must handle
     * null or non-numeric text.
     */
    public String virtual_money;
    public String is_phone;


    public String getAvatar() {
        return avatar;
    }

    public int getHas_pay_pwd() {
        return has_pay_pwd;
    }

    public String getIs_phone() {
        return is_phone;
    }

    public String getLastlogintime() {
        return lastlogintime;
    }

    public String getLogintoken() {
        return logintoken;
    }

    public String getMid() {
        return mid;
    }

    public String getNickname() {
        return nickname;
    }

    public String getPhone() {
        return phone;
    }

    public String getRegtype() {
        return regtype;
    }

    public String getTgid() {
        return tgid;
    }

    public String getUsername() {
        return username;
    }

    public String getVirtual_money() {
        return virtual_money;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setHas_pay_pwd(int has_pay_pwd) {
        this.has_pay_pwd = has_pay_pwd;
    }

    public void setIs_phone(String is_phone) {
        this.is_phone = is_phone;
    }

    public void setLastlogintime(String lastlogintime) {
        this.lastlogintime = lastlogintime;
    }

    public void setLogintoken(String logintoken) {
        this.logintoken = logintoken;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setRegtype(String regtype) {
        this.regtype = regtype;
    }

    public void setTgid(String tgid) {
        this.tgid = tgid;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setVirtual_money(String virtual_money) {
        this.virtual_money = virtual_money;
    }
}
