/*
 * Holds two entries side by side. The fields suffixed 1 and 2 each repeat the KFDetailBean field
 * names, and kaifuTime and an isTime flag are added; all fields are public and there are no
 * accessors.
 */
package com.weldania.x7market.bean;

import java.io.Serializable;

public class KaiFuZhuanHuaBean implements Serializable {

    public String game_name1;
    public String show_name1;
    public String gamesize1;
    public String return_rate1;
    public String gamediscount1;
    public String discount_type1;
    public String guid1;
    public String package_name1;
    public String game_logo1;
    public String one_game_info1;

    public String game_name2;
    public String show_name2;
    public String gamesize2;
    public String return_rate2;
    public String gamediscount2;
    public String discount_type2;
    public String guid2;
    public String package_name2;
    public String game_logo2;
    public String one_game_info2;

    public String kaifuTime;//开服时间
    /**
     * Defaults to false until set, and nothing in this class ties it to kaifuTime.
     */
    public boolean isTime;

}
