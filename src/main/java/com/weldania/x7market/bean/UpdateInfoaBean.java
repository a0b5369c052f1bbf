/*
 * Holds update details for one version: a URL, text, a time, a version number and code, and an
 * is_sure value, all Strings with plain accessors.
 */
package com.weldania.x7market.bean;

public class UpdateInfoaBean {

    public String update_url;
    public String update_info;
    public String update_time;
    public String version_no;
    /**
     * As a String, version_code compares as text, and "10".compareTo("9") is negative, so parse it
     * to an int before ordering versions.
     */
    public String version_code;
    /**
     * A String rather than a boolean, so callers decide which texts count as set; it is null until
     * assigned.
     */
    public String is_sure;

    public String getIs_sure() {
        return is_sure;
    }

    public String getUpdate_info() {
        return update_info;
    }

    public String getUpdate_time() {
        return update_time;
    }

    public String getUpdate_url() {
        return update_url;
    }

    public String getVersion_code() {
        return version_code;
    }

    public String getVersion_no() {
        return version_no;
    }

    public void setIs_sure(String is_sure) {
        this.is_sure = is_sure;
    }

    public void setUpdate_info(String update_info) {
        this.update_info = update_info;
    }

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }

    public void setUpdate_url(String update_url) {
        this.update_url = update_url;
    }

    public void setVersion_code(String version_code) {
        this.version_code = version_code;
    }

    public void setVersion_no(String version_no) {
        this.version_no = version_no;
    }
}
