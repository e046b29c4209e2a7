package com.gartetec.hotel.citylist;

import com.gartetec.common.indexedlist.IndexedListHost;
import com.gartetec.webservice.hotelhandler.GetAutoCompletion;

/**
 * 查询监听
 */
public interface CitySelectionListener extends IndexedListHost {

    /**
     * 搜索结果被选中
     *
     * @param item 选中的搜索项
     */
    void onSearchItemSelected(GetAutoCompletion.AutoCompletionList item);
}
