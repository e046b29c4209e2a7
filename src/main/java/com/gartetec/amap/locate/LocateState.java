package com.gartetec.amap.locate;

/**
 * LocateView.updateState does nothing for UNINITIALIZED.
 */
public enum LocateState {

    /** 未初始化状态 */
    UNINITIALIZED,
    /** 定位中状态 */
    ONGOING,
    /** 定位成功 */
    SUCCESS,
    /** 定位失败 */
    FAILED
}
