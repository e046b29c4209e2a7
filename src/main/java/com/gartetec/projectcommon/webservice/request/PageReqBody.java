package com.gartetec.projectcommon.webservice.request;

/**
 * 分页请求body基类
 */
public abstract class PageReqBody {

    /** 默认的页面大小 */
    public static final transient int DEFAULT_PAGE_SIZE = 20;
    /** 当前页码 */
    public int pageIndex = 1;
    /** 页面大小  */
    public int pageSize = DEFAULT_PAGE_SIZE;

}
