/*
 * Request shapes for updating the page's top bar: the title, tab visibility, back-key script, and
 * optional share, menu and customer-service buttons. The two button configs implement
 * Serializable, so they can be stored as serializable extras on their own.
 */
package com.gartetec.hybrid.entity;

import com.gartetec.projectcommon.share.ShareParams;

import java.io.Serializable;

/**
 * 支持页面顶部栏更新的navi接口
 */
public class NaviEntity {

    // 自定义客服按钮
    public static class CustomerServiceConfig implements Serializable {
        public String webPageUrl; // 客服页面的url地址,与eventId/eventParams不可同时使用
        public String eventId; // 触发原生事件的eventId,与webPageUrl不可同时使用
        public String eventParams; // webPageUrl/eventId能够分别支持自定义的参数内容
    }

    // 右侧按钮配置
    public static class MenuConfig implements Serializable {
        public String eventId; // 触发原生事件的eventId,与webPageUrl不可同时使用
        public String eventParams; // webPageUrl/eventId能够分别支持自定义的参数内容
        public String icon; // 正常状态的icon图片
        /**
         * When an icon is given, the text is ignored.
         */
        public String text; // menu上的文字,如icon存在,则text不起作用
        public String callback; // 该菜单被点击时差值执行的js的标识
    }

    public static class ReqParams {
        public String title; // 页面Title
        /**
         * Defaults to 1, so the tab stays visible unless the page sends 0.
         */
        public int showTab = 1; // 是否显示开往/经过切换tab:0-不显示,1-显示(默认)
        public String backKeyCallback; // 点击手机返回键时差值执行的js的标识
        public ShareParams shareConfig; // 右侧分享按钮的配置
        public MenuConfig menuConfig; // 右侧menu的配置
        public CustomerServiceConfig customerServiceConfig; // 自定义客服按钮的配置
    }

}
