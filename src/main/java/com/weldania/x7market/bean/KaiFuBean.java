/*
 * Groups KFDetailBean entries into named sections inside kf_list through two levels of non-static
 * inner classes, with public fields only and no accessors.
 */
package com.weldania.x7market.bean;

import java.util.List;

public class KaiFuBean {

    /**
     * A String here, unlike the int errorno in GameInfoBean and SearchResultBean.
     */
    public String errorno;
    public String errormsg;
    public List<KFBean> kf_list;

    public class KFBean{
        public String section_name;
        public List<KFDetailBean> section_list;

        public class KFDetailBean{
            public String show_name;
            public String game_logo;
            public String package_name;
            public String one_game_info;
            public String gamesize;
            public String return_rate;
            public String gamediscount;
            public String discount_type;
            public String game_name;
            public String guid;
        }
    }




}
