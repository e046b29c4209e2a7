/*
 * Callback contract between the address search screens and their host, which receives results and
 * supplies the selected city, request parameters and query text.
 */
package com.gartetec.hybrid.ui.addresssearch;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.gartetec.hybrid.entity.locate.AddressSearchEntity.AddressData;
import com.gartetec.hybrid.entity.locate.AddressSearchEntity.ReqParams;

public interface AddressSearchListener {
    /**
     * 选择一条地址
     */
    void onAddressSelected(final AddressData addressIntent);

    /**
     * 搜索历史记录被清除
     */
    void onAddressHistoryCleared();

    /**
     * Called when the user agrees, in the not-supported dialog, to choose another city.
     */
    void onRequestSelectCity();

    /**
     * 返回当前选择城市
     */
    @NonNull
    String getSelectedCity();


    /**
     * 返回获取当前的搜索参数
     */
    @Nullable
    ReqParams getReqParams();

    /**
     * 返回当前查询文字
     */
    @NonNull
    String getQueryText();
}
