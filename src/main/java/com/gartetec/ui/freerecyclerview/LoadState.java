package com.gartetec.ui.freerecyclerview;

/**
 * 加载状态
 */
public enum LoadState {
    /**
     * 空闲状态
     */
    NONE,
    /**
     * 数据加载中
     */
    LOADING_MORE,
    /**
     * 数据已全部加载完毕
     */
    NO_MORE
}
