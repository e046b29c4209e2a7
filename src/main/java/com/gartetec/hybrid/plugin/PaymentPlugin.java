/*
 * Bridges payment and red-packet selection between JavaScript and native screens. payment maps the
 * JSON order fields onto PayParams and opens the pay counter without replying to JavaScript.
 * checkRedPacket creates the RedPacketSelectionView that chooseRedPacket, resetTotalPrice and
 * onActivityResult all depend on, so it must be called first, and each call replaces the previous
 * view. Red-packet answers reach JavaScript through callback2js under a stored call id. The
 * initialize listener answers checkRedPacket or resetTotalPrice, and onActivityResult answers the
 * latest chooseRedPacket once the picker returns.
 */
package com.gartetec.hybrid.plugin;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.webkit.JavascriptInterface;

import app.servicetype.JsonUtils;
import app.util.FormValidator;
import app.util.UiUtils;

import date.DateUtils;

import com.gartetec.common.payment.PayCounterActivity;
import com.gartetec.common.payment.PayParams;
import com.gartetec.common.redpacket.pick.RedPacketSelectionView;
import com.gartetec.hybrid.entity.base.AsyncEntity;
import com.gartetec.hybrid.entity.payment.CheckRedPacketEntity;
import com.gartetec.hybrid.entity.payment.ChooseRedPacket;
import com.gartetec.hybrid.entity.payment.PaymentEntity;
import com.gartetec.hybrid.entity.payment.ResetRedPacketTotalPriceEntity;
import com.gartetec.hybrid.ui.WebViewActivity;
import com.gartetec.webservice.redpackethandler.GetRedPackageList;

/**
 * 支付相关
 */
public class PaymentPlugin extends BasePlugin {

    /**
     * Request code handed to initRedPacket. onActivityResult treats a result as a picker result
     * only when it carries this code.
     */
    private static final int REQUEST_PICK_RED_PACKET = 100;

    /**
     * Holds the latest chooseRedPacket request so onActivityResult can reply under its call id. It
     * is overwritten on every call, even one whose parse yields null.
     */
    @Nullable
    private AsyncEntity<ChooseRedPacket.ReqParams> mChooseRedPacketEntity;

    /** 用来处理所有红包相关的业务逻辑代码 */
    private RedPacketSelectionView mRedPacketSelectionView;

    public PaymentPlugin(WebViewActivity webViewActivity) {
        super(webViewActivity);
    }

    /**
     * 支付
     */
    @JavascriptInterface
    public void payment(String jsonParams) {
        AsyncEntity<PaymentEntity.ReqParams> entity = getAsyncParams(PaymentEntity.ReqParams.class, jsonParams);
        if (entity != null) {
            PaymentEntity.ReqParams params = entity.getParams();

            PayParams payParams = new PayParams();
            // expiryDt is parsed into travelDate, destination is stored as remark, and
            // backToOrderList becomes the autoReturn flag.
            payParams.travelDate = DateUtils.parseDate(params.expiryDt);
            payParams.orderId = params.orderId;
            payParams.extraItems = params.orderInfos;
            payParams.orderSerialId = params.orderSerialId;
            payParams.projectType = params.projectType;
            payParams.autoReturn = JsonUtils.isTrueString(params.backToOrderList);
            payParams.extraMap = params.extraInfo;
            payParams.remark = params.destination;
            // No callback2js follows, so the async call id is not answered here.
            PayCounterActivity.startActivity(mActivity, payParams);
        }
    }

    /**
     * 检查是否有红包
     */
    @JavascriptInterface
    public void checkRedPacket(String jsonParams) {
        final AsyncEntity<CheckRedPacketEntity.ReqParams> entity = getAsyncParams(CheckRedPacketEntity.ReqParams.class,
                jsonParams);
        if (entity != null) {
            CheckRedPacketEntity.ReqParams params = entity.getParams();
            // A true return from checkNonNegative aborts before any view is created.
            if (FormValidator.checkNonNegative(params.projectType, "projectType")) {
                return;
            }
            // A new view replaces any earlier one, dropping its selection and listener.
            mRedPacketSelectionView = new RedPacketSelectionView(mActivity);
            mRedPacketSelectionView.setListener(new RedPacketSelectionView.InitializeListener() {
                @Override
                public void onInitializeResult(boolean hasRedPacket, GetRedPackageList.RedPacketData redPacketData) {
                    AsyncEntity<CheckRedPacketEntity.ResParams> resEntity
                            = new AsyncEntity<>(entity.getCallId());
                    CheckRedPacketEntity.ResParams resParams = new CheckRedPacketEntity.ResParams();
                    resParams.defaultRedPacket = redPacketData;
                    // haveRedPackets is 1 or 0 from the boolean, and the default packet data is
                    // passed through unchanged.
                    resParams.haveRedPackets = hasRedPacket ? 1 : 0;
                    resEntity.setParams(resParams);
                    callback2js(resEntity);
                }
            });
            // Starts initialization; the outcome arrives later through the listener set above, not
            // as a return value.
            mRedPacketSelectionView.initRedPacket(REQUEST_PICK_RED_PACKET, params.projectType, params.totalPrice,
                    params.unitPrice, params.city, params.resourceLimit, "");
        }
    }

    /**
     * 跳转到红包选择界面
     */
    @JavascriptInterface
    public void chooseRedPacket(String jsonParams) {
        // Stored before the view check, so even a call that only shows the toast replaces the
        // pending request.
        mChooseRedPacketEntity = getAsyncParams(ChooseRedPacket.ReqParams.class, jsonParams);
        if (mChooseRedPacketEntity != null) {
            ChooseRedPacket.ReqParams params = mChooseRedPacketEntity.getParams();
            if (mRedPacketSelectionView == null) {
                UiUtils.showToast(mActivity, "please call PaymentPlugin.checkRedPacket() to init red packet.");
                return;
            }
            // Preselects the packet that JavaScript reports as chosen before the picker opens.
            mRedPacketSelectionView.setSelectedRedPackage(params.chosenRedPacket);
            mRedPacketSelectionView.launchPicker();
        }
    }

    /**
     * 修改总价
     */
    @JavascriptInterface
    public void resetTotalPrice(String jsonParams) {
        final AsyncEntity<ResetRedPacketTotalPriceEntity.ReqParams> entity
                = getAsyncParams(ResetRedPacketTotalPriceEntity.ReqParams.class, jsonParams);
        // 需先调用 checkRedPacket 初始化红包
        if (entity != null && mRedPacketSelectionView != null) {
            ResetRedPacketTotalPriceEntity.ReqParams params = entity.getParams();
            // Swapping the listener sends later initialize results to this call's id, so
            // checkRedPacket's caller no longer receives them.
            mRedPacketSelectionView.setListener(new RedPacketSelectionView.InitializeListener() {
                @Override
                public void onInitializeResult(boolean hasRedPacket, GetRedPackageList.RedPacketData redPacketData) {
                    AsyncEntity<CheckRedPacketEntity.ResParams> resEntity
                            = new AsyncEntity<>(entity.getCallId());
                    CheckRedPacketEntity.ResParams resParams = new CheckRedPacketEntity.ResParams();
                    resParams.defaultRedPacket = redPacketData;
                    resParams.haveRedPackets = hasRedPacket ? 1 : 0;
                    resEntity.setParams(resParams);
                    callback2js(resEntity);
                }
            });
            mRedPacketSelectionView.setOrderAmount(params.totalPrice);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results with another request code, a non-OK result, or no view are ignored, which leaves
        // the pending chooseRedPacket unanswered.
        if (requestCode == REQUEST_PICK_RED_PACKET
                && resultCode == Activity.RESULT_OK
                && mRedPacketSelectionView != null) {
            // The view consumes the picker data first, so getSelectedRedPacket below reflects the
            // new choice.
            mRedPacketSelectionView.onPickerResult(data);

            AsyncEntity<ChooseRedPacket.ResParams> resEntity
                    = new AsyncEntity<>(mChooseRedPacketEntity.getCallId());
            ChooseRedPacket.ResParams resParams = new ChooseRedPacket.ResParams();
            resParams.chosenRedPacket = mRedPacketSelectionView.getSelectedRedPacket();
            resEntity.setParams(resParams);
            callback2js(resEntity);
        }
    }
}
