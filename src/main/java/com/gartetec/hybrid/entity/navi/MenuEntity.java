/*
 * Wraps one NaviEntity.MenuConfig so menu settings can travel apart from the rest.
 */
package com.gartetec.hybrid.entity.navi;

public class MenuEntity {
    public NaviEntity.MenuConfig menuConfig;
}
