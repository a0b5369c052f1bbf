/*
 * Wraps one game detail response: an int error number, an error message and a nested
 * SeleteGameInfoBean with the game's text fields and an image list. The outer and inner classes
 * each have a field named game_info, but the outer one is the nested bean and the inner one is a
 * String, so check which level the code reads. The nested class is non-static, so each of its
 * instances is tied to an enclosing GameInfoBean.
 */
package com.weldania.x7market.bean;

import java.util.ArrayList;

public class GameInfoBean {

    /**
     * Defaults to 0 when never assigned, so a fresh or partly filled instance can't be told apart
     * from one where 0 was set explicitly.
     */
    public int errorno;
    public String errormsg;
    /**
     * Null until set, so a chained call such as getGame_info().getGame_name() needs a null check
     * first.
     */
    public SeleteGameInfoBean game_info;

    public String getErrormsg() {
        return errormsg;
    }

    public int getErrorno() {
        return errorno;
    }

    /**
     * Returns the nested bean itself, not a copy, so setters called on the result change this
     * response's data.
     */
    public SeleteGameInfoBean getGame_info() {
        return game_info;
    }

    public void setErrormsg(String errormsg) {
        this.errormsg = errormsg;
    }

    public void setErrorno(int errorno) {
        this.errorno = errorno;
    }

    public void setGame_info(SeleteGameInfoBean game_info) {
        this.game_info = game_info;
    }

    /**
     * As a non-static inner class, it can only be created through an existing outer object, as in
     * outer.new SeleteGameInfoBean(), and it keeps a hidden reference to that object.
     */
    public class SeleteGameInfoBean {

        public String game_name;
        public String game_info;
        public String one_game_info;
        /**
         * Size, rate, discount, time and version values are all Strings, so any numeric use needs
         * parsing by the caller, which must handle null or non-numeric text.
         */
        public String gamesize;
        public String typename;
        public String return_rate;
        public String gamediscount;
        public String discount_type;
        public String download_url;
        public String language;
        public String os_type;
        public String requirement;
        public String online_time;
        public String version;
        public String show_name;
        public String game_online;
        public String game_logo;
        public String package_name;
        /**
         * The getter returns this same list object and the setter stores the caller's list as
         * given, so a change made on either side shows on the other; it stays null until set.
         */
        public ArrayList<String> atlas_img;

        public ArrayList<String> getAtlas_img() {
            return atlas_img;
        }

        public String getDiscount_type() {
            return discount_type;
        }

        public String getDownload_url() {
            return download_url;
        }

        public String getGame_info() {
            return game_info;
        }

        public String getGame_logo() {
            return game_logo;
        }

        public String getGame_name() {
            return game_name;
        }

        public String getGame_online() {
            return game_online;
        }

        public String getGamediscount() {
            return gamediscount;
        }

        public String getGamesize() {
            return gamesize;
        }

        public String getLanguage() {
            return language;
        }

        public String getOne_game_info() {
            return one_game_info;
        }

        public String getOnline_time() {
            return online_time;
        }

        public String getOs_type() {
            return os_type;
        }

        public String getPackage_name() {
            return package_name;
        }

        public String getRequirement() {
            return requirement;
        }

        public String getReturn_rate() {
            return return_rate;
        }

        public String getShow_name() {
            return show_name;
        }

        public String getTypename() {
            return typename;
        }

        public String getVersion() {
            return version;
        }

        public void setAtlas_img(ArrayList<String> atlas_img) {
            this.atlas_img = atlas_img;
        }

        public void setDiscount_type(String discount_type) {
            this.discount_type = discount_type;
        }

        public void setDownload_url(String download_url) {
            this.download_url = download_url;
        }

        public void setGame_info(String game_info) {
            this.game_info = game_info;
        }

        public void setGame_logo(String game_logo) {
            this.game_logo = game_logo;
        }

        public void setGame_name(String game_name) {
            this.game_name = game_name;
        }

        public void setGame_online(String game_online) {
            this.game_online = game_online;
        }

        public void setGamediscount(String gamediscount) {
            this.gamediscount = gamediscount;
        }

        public void setGamesize(String gamesize) {
            this.gamesize = gamesize;
        }

        public void setLanguage(String language) {
            this.language = language;
        }

        public void setOne_game_info(String one_game_info) {
            this.one_game_info = one_game_info;
        }

        public void setOnline_time(String online_time) {
            this.online_time = online_time;
        }

        public void setOs_type(String os_type) {
            this.os_type = os_type;
        }

        public void setPackage_name(String package_name) {
            this.package_name = package_name;
        }

        public void setRequirement(String requirement) {
            this.requirement = requirement;
        }

        public void setReturn_rate(String return_rate) {
            this.return_rate = return_rate;
        }

        public void setShow_name(String show_name) {
            this.show_name = show_name;
        }

        public void setTypename(String typename) {
            this.typename = typename;
        }

        public void setVersion(String version) {
            this.version = version;
        }
    }
}
