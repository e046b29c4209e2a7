/*
 * Carries order and display data from a payment flow to the payment success screen, and is
 * Serializable so it can travel as an Intent extra and be saved in the instance-state Bundle.
 * getTrackCode picks an event code from projectType, and isParamsValid decides whether the success
 * screen is started at all.
 */
package com.gartetec.common.payment;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import app.util.FormValidator;
import app.util.ParamsValidator;

import com.gartetec.bus.BusProject;
import com.gartetec.hotel.HotelProject;
import com.gartetec.hybrid.project.carpooling.CarPoolingProject;
import com.gartetec.hybrid.project.customcar.CustomCarProject;
import com.gartetec.hybrid.project.shuttlebus.ShuttleBusProject;
import com.gartetec.hybrid.project.vipcenter.VipCenterProject;
import com.gartetec.ui.utils.KeyValue;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PayParams implements ParamsValidator, Serializable {

    /**
     * 项目类型
     */
    public int projectType;
    /**
     * 订单Id，用于打开订单详情
     */
    public String orderId;
    /**
     * 订单流水号
     */
    public String orderSerialId;
    /**
     * 订单说明
     */
    @Nullable
    public String remark;

    /**
     * 支付成功页显示的标题
     */
    public String title;
    /**
     * 支付成功页显示的副标题
     */
    public String subTitle;
    /**
     * 支付成功页为追加显示Tag
     */
    @NonNull
    public List<KeyValue<String>> extraItems = new ArrayList<>();
    /**
     * 保存额外的信息
     */
    @NonNull
    public Map<String, String> extraMap = new HashMap<>();
    /**
     * 行程日期
     */
    public Date travelDate;
    /**
     * 是否返回支付页面
     */
    public boolean autoReturn;
    /**
     * 支付金额（用车订单的实际总费用）
     */
    public String price;
    /**
     * 是否校验订单（用车订单不校验）
     */
    public boolean checkFlag;
    /**
     * 默认的跟踪编码
     */
    public String defaultTrackCode;

    /**
     * 是否使用优惠券
     */
    public boolean useCoupon = false;

    // 按项目类型返回跟踪编码
    public String getTrackCode() {
        // Each known projectType maps to a fixed code and the first matching branch wins, so
        // projectType equal to HotelProject.PROJECT_TYPE yields "cbd_187". Any other value falls
        // back to defaultTrackCode, which stays null unless a caller sets it.
        if (BusProject.PROJECT_TYPE_BUS == projectType) {
            return "cbd_008";
        } else if (ShuttleBusProject.PROJECT_TYPE == projectType) {
            return "cbd_036";
        } else if (CustomCarProject.PROJECT_TYPE == projectType) {
            return "cbd_057";
        } else if (7 == projectType) {
            return "cbd_067";
        } else if (VipCenterProject.PROJECT_TYPE == projectType) {
            return "cbd_100";
        } else if (CarPoolingProject.PROJECT_TYPE == projectType) {
            return "cbd_154";
        } else if (HotelProject.PROJECT_TYPE == projectType) {
            return "cbd_187";
        } else {
            return defaultTrackCode;
        }
    }

    @Override
    public boolean isParamsValid() {
        // Valid only when both FormValidator calls return false.
        // PaySuccessActivity.startActivityForResult checks this and skips the launch otherwise.
        return !FormValidator.checkNonNegative(projectType, "projectType")
                && !FormValidator.checkNotEmpty(orderSerialId, "orderSerialId");
    }
}
