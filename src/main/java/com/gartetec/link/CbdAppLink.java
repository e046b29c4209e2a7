/*
 * Base for the link targets below: gives every subclass the same notification icons, a needLogin
 * of false unless overridden, and shared key names for reading the inherited values map.
 */
package com.gartetec.link;

import push.PushMessage;

import com.gartetec.R;

public class CbdAppLink extends PushMessage {

    /**
     * Key names looked up in values by subclasses, for example orderId and orderSerialId in the
     * bus order detail link.
     */
    protected static final String EXTRA_ORDER_ID = "orderId";

    protected static final String EXTRA_DEPART_CITY = "departCity";
    protected static final String EXTRA_DEST_CITY = "destCity";
    protected static final String EXTRA_SEARCH_DATE = "searchDate";

    protected static final String EXTRA_DEPART_STATION = "departStation";
    protected static final String EXTRA_DEST_STATION = "destStation";

    protected static final String EXTRA_ORDER_SERIAL_ID = "orderSerialId";

    @Override
    public int getSmallIcon() {
        return R.drawable.ic_nofication_small;
    }

    @Override
    public int getLargeIcon() {
        return R.drawable.ic_launcher;
    }

    @Override
    public boolean needLogin() {
        return false;
    }

}
