/*
 * Base for paged request bodies, starting at page 1 with 20 items per page.
 */
package com.gartetec.httpservice.request;

public abstract class PageReqBody {
    public int pageIndex = 1;
    public int pageSize = DEFAULT_PAGE_SIZE;
    public static final transient int DEFAULT_PAGE_SIZE = 20;
}
