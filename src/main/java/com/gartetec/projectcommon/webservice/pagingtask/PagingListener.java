/*
 * Contract between a paged request and its host: the host supplies the page index to fetch, takes
 * the load mode, and reacts to load failures and request errors.
 */
package com.gartetec.projectcommon.webservice.pagingtask;

import com.gartetec.projectcommon.webservice.threadtask.ErrorContent;

public interface PagingListener {

    /**
     * 获取分页需要请求的pageIndex
     */
    int getPageIndex();

    /**
     * 请求出错回调
     */
    void onError(ErrorContent error);

    /**
     * 加载方式改变
     */
    void onLoadChanged(boolean autoLoadMore);

    /**
     * 加载失败
     */
    void onLoadFailed();
}
