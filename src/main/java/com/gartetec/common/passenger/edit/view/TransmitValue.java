package com.gartetec.common.passenger.edit.view;

/**
 * 可以传值的View实现这个接口
 */
public interface TransmitValue<T> {
    /**
     * 返回Value
     */
    T getValue();
}
