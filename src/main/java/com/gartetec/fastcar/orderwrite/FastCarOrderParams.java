package com.gartetec.fastcar.orderwrite;

import android.text.TextUtils;

import com.gartetec.webservice.fastcarhandler.CreateOrder;

import java.io.Serializable;

import app.util.ParamsValidator;

/**
 * What the line detail hands to the fast car order write page: the chosen line, shift and points,
 * and the ticket shown on the page (orderInfo).
 */
public class FastCarOrderParams implements ParamsValidator, Serializable {

    /** The line's form (GetLineDetailById.ResBody.lineType); 1 selects the booking refund link. */
    public int type;
    public String lineId;
    public String shiftInfoId;
    public String scheduleInfoId;
    public String startPointId;
    public String endPointId;
    public CreateOrder.TicketsInfo orderInfo;

    @Override
    public boolean isParamsValid() {
        return !TextUtils.isEmpty(lineId) && !TextUtils.isEmpty(shiftInfoId)
                && !TextUtils.isEmpty(startPointId) && !TextUtils.isEmpty(endPointId) && orderInfo != null;
    }
}
