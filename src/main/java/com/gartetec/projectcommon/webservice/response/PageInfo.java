package com.gartetec.projectcommon.webservice.response;

/**
 * 分页通用信息
 */
public class PageInfo {
    /**
     * 总记录数
     */
    public int totalCount;
    /**
     * 总页数
     */
    public int totalPage;
    /**
     * 当前页码
     */
    public int pageIndex;
    /**
     * 页面大小
     */
    public int pageSize;

}
