package com.gartetec.fastcar.linedetail;

import com.gartetec.webservice.fastcarhandler.GetLineList;

/**
 * Receives the lines found between two cities, with how many there are: one of
 * FastCarLineActivity's EXTRA_FAST_CAR_LINES_STATUS_EMPTY, _ONLY or _MORE.
 */
public interface LineListCallback {

    void onLinesLoaded(int status, GetLineList.ResBody resBody);
}
