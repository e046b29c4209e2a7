/*
 * Fetches one red packet's detail for RedPacketDetailActivity; on success it puts the body into
 * the activity's mRedPacket field, which DateSelectListener reads when the user books, and then
 * fills the screen with it.
 */
package com.gartetec.common.redpacket.list;

import android.support.annotation.NonNull;

import app.http.HttpResult;
import app.http.HttpTask;

import com.gartetec.httpservice.ViewHost;
import com.gartetec.webservice.redpackethandler.GetRedPackageDetail;

/**
 * 红包详情请求，成功后把红包信息显示在详情页上
 */
class RedPacketDetailRequest extends HttpTask<GetRedPackageDetail.RedPackageDetailData> {

    private final RedPacketDetailActivity activity;

    RedPacketDetailRequest(RedPacketDetailActivity activity, ViewHost viewHost,
                           GetRedPackageDetail.ReqBody reqBody) {
        super(viewHost, reqBody);
        this.activity = activity;
    }

    @Override
    protected void onSuccess(@NonNull HttpResult<GetRedPackageDetail.RedPackageDetailData> result) {
        // Runs the base class's success handling before the screen is touched.
        super.onSuccess(result);
        GetRedPackageDetail.RedPackageDetailData redPacket = result.getResponse().getBody();
        // Stored before binding, so the booking button works on the same packet that is shown.
        activity.mRedPacket = redPacket;
        activity.bindValues(redPacket);
    }
}
