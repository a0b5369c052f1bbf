/*
 * Holds a list of hot-search entries, each a HotGameBean with logo, name and show-name strings.
 */
package com.weldania.x7market.bean;

import java.util.List;

public class HotSearchBean {

    /**
     * Null until set; the getter returns the same list object that the setter stored.
     */
    public List<HotGameBean> hot_list;

    public List<HotGameBean> getHot_list() {
        return hot_list;
    }

    public void setHot_list(List<HotGameBean> hot_list) {
        this.hot_list = hot_list;
    }

    /**
     * A non-static inner class, so entries need an enclosing HotSearchBean to be created, as in
     * outer.new HotGameBean().
     */
    public class HotGameBean {

        public String game_logo;
        public String game_name;
        public String show_name;

        public String getGame_logo() {
            return game_logo;
        }

        public String getGame_name() {
            return game_name;
        }

        public String getShow_name() {
            return show_name;
        }

        public void setGame_logo(String game_logo) {
            this.game_logo = game_logo;
        }

        public void setGame_name(String game_name) {
            this.game_name = game_name;
        }

        public void setShow_name(String show_name) {
            this.show_name = show_name;
        }
    }
}
