/*
 * Carries the state of one download as a Serializable record: name and identity strings, the URL
 * and save path, an int state, a byte count and a boxed size. The accessors only read or assign
 * fields, so any progress tracking or state changes happen in callers.
 */
package com.weldania.x7market.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java derives one from the class shape, and adding, removing
 * or retyping a field makes earlier serialized copies unreadable.
 */
public class DownloadBean implements Serializable {

    public String package_name;
    public String name;
    public String downloadUrl;
    public String guid;
    public String role;
    /**
     * Starts at 0 on a new instance, and the values it takes are set by callers without any check
     * here.
     */
    public int downloadState;
    public String savePath;
    public String icon;
    /**
     * A long, so byte counts above 2^31-1 (about 2 GB) still fit, and it starts at 0 on a new
     * instance.
     */
    public long currenDownloadLength;//当前已下载长度
    public String downspeed;
    public  String one_game_info;
    /**
     * A boxed Double, so it is null until set, and unboxing getSize() into a double while it is
     * null throws NullPointerException.
     */
    public Double size;

    public long getCurrenDownloadLength() {
        return currenDownloadLength;
    }

    public int getDownloadState() {
        return downloadState;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public String getDownspeed() {
        return downspeed;
    }

    public String getGuid() {
        return guid;
    }

    public String getIcon() {
        return icon;
    }

    public String getName() {
        return name;
    }

    public String getOne_game_info() {
        return one_game_info;
    }

    public String getPackage_name() {
        return package_name;
    }

    public String getRole() {
        return role;
    }

    public String getSavePath() {
        return savePath;
    }

    public Double getSize() {
        return size;
    }

    public void setCurrenDownloadLength(long currenDownloadLength) {
        this.currenDownloadLength = currenDownloadLength;
    }

    public void setDownloadState(int downloadState) {
        this.downloadState = downloadState;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public void setDownspeed(String downspeed) {
        this.downspeed = downspeed;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOne_game_info(String one_game_info) {
        this.one_game_info = one_game_info;
    }

    public void setPackage_name(String package_name) {
        this.package_name = package_name;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public void setSavePath(String savePath) {
        this.savePath = savePath;
    }

    public void setSize(Double size) {
        this.size = size;
    }
}
