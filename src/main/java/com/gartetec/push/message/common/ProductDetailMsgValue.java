/*
 * Target of getValues in the product handler, which forwards pid as "params".
 */
package com.gartetec.push.message.common;

/**
 * 包含产品id
 */
public class ProductDetailMsgValue {
    public String pid;
}
