/*
 * The hosting activity implements this, and the keyword fragments cast their context to it for
 * request inputs and chosen items.
 */
package com.gartetec.hotel.keyword;

import com.gartetec.ui.statefullayout.StatefulLayout;

/**
 * 获取酒店所需数据
 */
public interface KeyWordHost {

    String getCityId();

    String getSectionId();

    int getQueryPage();

    String getEventId();

    StatefulLayout getStatefulLayout();

    int getRequestCode();

    void onListItemChosen(KeyWordItem item);
}
