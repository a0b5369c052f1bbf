/*
 * Serializable record for one ad entry, combining game identity fields with the ad's URL, name and
 * image, all as Strings.
 */
package com.weldania.x7market.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the JVM computes one from the fields, and changing them
 * breaks reading instances that were serialized before.
 */
public class SeleteAdBean implements Serializable{

    /**
     * game_id is a String, so equality checks need equals rather than ==.
     */
    public String game_id;
    public String package_name;
    public String game_name;
    public String one_game_info;
    /**
     * gamesize is free text, and turning it into a number is left to callers.
     */
    public String gamesize;
    /**
     * ad_url, ad_name and ad_img can each be null on their own, and nothing here ties them
     * together.
     */
    public String ad_url;
    public String ad_name;
    public String ad_img;

    public String getAd_img() {
        return ad_img;
    }

    public String getAd_name() {
        return ad_name;
    }

    public String getAd_url() {
        return ad_url;
    }

    public String getGame_id() {
        return game_id;
    }

    public String getGame_name() {
        return game_name;
    }

    public String getGamesize() {
        return gamesize;
    }

    public String getOne_game_info() {
        return one_game_info;
    }

    public String getPackage_name() {
        return package_name;
    }

    public void setAd_img(String ad_img) {
        this.ad_img = ad_img;
    }

    public void setAd_name(String ad_name) {
        this.ad_name = ad_name;
    }

    public void setAd_url(String ad_url) {
        this.ad_url = ad_url;
    }

    public void setGame_id(String game_id) {
        this.game_id = game_id;
    }

    public void setGame_name(String game_name) {
        this.game_name = game_name;
    }

    public void setGamesize(String gamesize) {
        this.gamesize = gamesize;
    }

    public void setOne_game_info(String one_game_info) {
        this.one_game_info = one_game_info;
    }

    public void setPackage_name(String package_name) {
        this.package_name = package_name;
    }
}
