/*
 * Gathers a navigation bar's title, back-key callback, share, menu and customer-service settings
 * in one holder. MenuConfig and CustomerServiceConfig are also used on their own by MenuEntity and
 * CustomerServiceEntity.
 */
package com.gartetec.hybrid.entity.navi;

import com.gartetec.R;
import com.gartetec.share.ShareParams;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class NaviEntity {
    interface MenuIcon {
        // 无icon
        int NONE = 0;
        // 蓝色菜单icon
        int PROJECT_ENTRANCE = 1;
        // 带消息提示的蓝色菜单icon
        int PROJECT_ENTRANCE_WITH_DOT = 2;
    }

    public String title;

    public String backKeyCallback;

    public ShareParams shareConfig;

    public MenuConfig menuConfig;

    public CustomerServiceConfig customerServiceConfig;

    public static class MenuConfig implements Serializable{
        /**
         * Static map shared by every MenuConfig that turns an icon code into a drawable resource;
         * MenuIcon.NONE has no entry, so looking it up yields null.
         */
        public static Map<Integer, Integer> TYPE_ICON_MAP = new HashMap<Integer, Integer>() {
            {
                put(MenuIcon.PROJECT_ENTRANCE, R.drawable.menu_hybrid_entrance);
                put(MenuIcon.PROJECT_ENTRANCE_WITH_DOT, R.drawable.menu_hybrid_entrance_with_dot);
            }
        };

        public String text;

        public String callback;

        public String eventId;

        public String eventParams;

        /**
         * Defaults to MenuIcon.NONE, the one code absent from TYPE_ICON_MAP.
         */
        public int icon = MenuIcon.NONE;
    }

    public static class CustomerServiceConfig implements Serializable {
        public String eventParams;

        public String eventId;

        public String webPageUrl;
    }
}
