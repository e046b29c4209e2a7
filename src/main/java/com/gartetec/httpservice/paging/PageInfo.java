/*
 * Plain holder for a page's index and size and the total page and item counts.
 */
package com.gartetec.httpservice.paging;

/**
 * 分页信息
 */
public class PageInfo {
    public int pageIndex;
    public int pageSize;
    public int pageCount;
    public int totalCount;
}
