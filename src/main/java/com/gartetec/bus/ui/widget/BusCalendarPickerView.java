/*
 * Adds a server lookup of how many days are on sale to the calendar picker. setCity puts a
 * departure city code into a sale-day request owned by this view and starts it. parseDayCount
 * turns the server's day-count string into a number of days. setCallBack stores the listener held
 * in callBack.
 */
package com.gartetec.bus.ui.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.gartetec.projectcommon.calendar.CalendarPickerView;
import com.gartetec.webservice.busqueryhandler.GetBusSaleDay;

/**
 * 日历pickerView 提供后台网络请求可卖日期
 */

public class BusCalendarPickerView extends CalendarPickerView {


    PickerCallBack callBack;

    public BusCalendarPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 从服务器返回的字符串解析出可售天数。 如果字符串为空或无法解析，则默认为七天；
     * 解析出的天数大于一天时减去一天。
     *
     * @param dayCountStr 返回的字符串
     * @return 可售天数
     */
    public static int parseDayCount(String dayCountStr) {
        // Worked cases: "10" gives 9 and "1" stays 1, because only values above 1 are reduced. "0"
        // and negative numbers stay as parsed. Null, "" and "abc" give 7, since the parse failure
        // is swallowed.
        int result = 7;
        if (!TextUtils.isEmpty(dayCountStr)) {
            try {
                result = Integer.parseInt(dayCountStr);
                if (result > 1) {
                    result = result - 1;
                }
            } catch (Exception ignored) {
            }
        }
        return result;
    }

    public void setCallBack(PickerCallBack callBack) {
        this.callBack = callBack;
    }

    public void setCity(String fromCityCode) {
        GetBusSaleDay.ReqBody body = new GetBusSaleDay.ReqBody();
        body.departure = fromCityCode;
        BusSaleDayRequest request =
                new BusSaleDayRequest(this, getContext(), new GetBusSaleDay(), body);
        request.startRequest();
    }
}
