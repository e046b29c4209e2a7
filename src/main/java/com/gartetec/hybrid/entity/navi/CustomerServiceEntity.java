/*
 * Wraps a single NaviEntity.CustomerServiceConfig so it can be passed on its own.
 */
package com.gartetec.hybrid.entity.navi;

public class CustomerServiceEntity {
    public NaviEntity.CustomerServiceConfig customerServiceConfig;
}
