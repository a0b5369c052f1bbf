/*
 * Data holder for one game entry, made of String fields plus two lists and a download state. The
 * accessors neither check nor convert anything; for example, setGamesize("12.5") makes
 * getGamesize() return exactly "12.5". Not every field has a pair of accessors: tag and time_list
 * have getters only and downloadState has neither. Every field is public, though, so all of them
 * can be read or assigned directly.
 */
package com.weldania.x7market.bean;

import java.io.Serializable;
import java.util.List;

//综合搜索
public class SeleteGameBean implements Serializable {

    /**
     * Serializable with no serialVersionUID, so changing any field breaks reading older serialized
     * copies. gamesize, return_rate and gamediscount are Strings, so numeric use needs parsing.
     * Every field is null until set.
     */
    public String game_name;
    public String show_name;
    public String gamesize;
    public String typename;
    public String return_rate;
    public String gamediscount;
    public String discount_type;
    public String guid;
    public String package_name;
    public String game_logo;
    public String download_url;
    public String one_game_info;
    /**
     * With no setter for tag or time_list, replacing either list means assigning the public field.
     */
    public List<GametagBean> tag;
    public List<String> time_list;
    /**
     * Not in the JSON: DownloadController mirrors the live download state (0..6) into it.
     */
    public int downloadState;

    public String getDiscount_type() {
        return discount_type;
    }

    public String getDownload_url() {
        return download_url;
    }

    public String getGame_logo() {
        return game_logo;
    }

    public String getGame_name() {
        return game_name;
    }

    public String getGamediscount() {
        return gamediscount;
    }

    public String getGamesize() {
        return gamesize;
    }

    public String getGuid() {
        return guid;
    }

    public String getOne_game_info() {
        return one_game_info;
    }

    public String getPackage_name() {
        return package_name;
    }

    public String getReturn_rate() {
        return return_rate;
    }

    /**
     * Returns the stored list itself, not a copy, so adding or removing tags through it changes
     * this bean.
     */
    public List<GametagBean> getTag() {
        return tag;
    }

    /**
     * Like getTag, this returns the live list, so edits made through it stay in the bean.
     */
    public List<String> getTime_list() {
        return time_list;
    }

    public String getShow_name() {
        return show_name;
    }

    public String getTypename() {
        return typename;
    }

    public void setDiscount_type(String discount_type) {
        this.discount_type = discount_type;
    }

    public void setDownload_url(String download_url) {
        this.download_url = download_url;
    }

    public void setGame_logo(String game_logo) {
        this.game_logo = game_logo;
    }

    public void setGame_name(String game_name) {
        this.game_name = game_name;
    }

    public void setGamediscount(String gamediscount) {
        this.gamediscount = gamediscount;
    }

    public void setGamesize(String gamesize) {
        this.gamesize = gamesize;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public void setOne_game_info(String one_game_info) {
        this.one_game_info = one_game_info;
    }

    public void setPackage_name(String package_name) {
        this.package_name = package_name;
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
}
