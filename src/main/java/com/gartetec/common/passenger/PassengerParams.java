/*
 * Carries the configuration for passenger list screens: selection limits, passenger and project
 * types, and display options. It checks its own limits, builds the warning strings shown when the
 * adult or child limit is exceeded, answers questions about the current mode, and chooses the list
 * adapter from projectModel. Because it is Serializable, the whole object can be put into an
 * intent or bundle.
 */
package com.gartetec.common.passenger;

import android.content.Context;
import android.support.annotation.NonNull;

import app.util.FormValidator;
import app.util.ParamsValidator;

import com.gartetec.R;
import com.gartetec.common.passenger.pick.HotelPassengerAdapter;
import com.gartetec.common.passenger.pick.StudentPassengerAdapter;
import com.gartetec.train.TrainProject;

import java.io.Serializable;

/**
 * 乘车人列表参数
 */
public class PassengerParams implements ParamsValidator, Serializable {

    public static final String PARAMS_KEY = "passengerParams";
    /** 可以选择的最多的乘车人数 */
    public int maxSelectCount;
    /** 选择的最少的乘车人数 */
    public int minSelectCount;
    public boolean hideChildTip;
    /** 乘车人总数限制，成人+儿童 */
    public int totalLimit = 0;
    /** 儿童个数限制 */
    public int childLimit = 0;
    public int bookingMode;
    public boolean allowChild;
    /** 乘车人类型 */
    public int passengerType = 0;
    /** 底部的提示文字 */
    public String warningText;
    /** 决定乘车人列表使用的适配器 */
    public int projectModel = 1;
    public int sceneType = 0;
    /** 成人儿童是否限制总数 */
    public boolean adultLimitEnabled = true;
    /** 是否多选模式 */
    public boolean multiSelect = false;
    /** 是否单独模式 */
    public boolean singleSelect = false;
    /** 是否需要补全乘车人信息（编辑页使用完整信息页面） */
    public boolean isComplete;
    /** 项目类型，火车票是7 */
    public int projectType;
    /** 是否支持多种证件类型 */
    public boolean isMultiCertType;
    /** 身份类型（学生为1） */
    public int identityType;
    /** 埋点事件id */
    public String eventId;
    public int selectType;

    @Override
    public boolean isParamsValid() {
        // The params are invalid as soon as FormValidator.checkNonNegative reports on totalLimit.
        // childLimit gets the same check only when adultLimitEnabled is true, so with it off any
        // childLimit passes.
        if (FormValidator.checkNonNegative(totalLimit, "totalLimit")) {
            return false;
        }
        if (adultLimitEnabled) {
            return !FormValidator.checkNonNegative(childLimit, "childLimit");
        }
        return true;
    }

    /**
     * 是否为单项目模式
     */
    public boolean isSingleMode() {
        return bookingMode == PassengerModeConstants.MODE_ZERO
                || bookingMode == PassengerModeConstants.MODE_ONE;
    }

    /**
     * 成人票超标的提示文字
     */
    @NonNull
    public String getAdultLimitWarning(@NonNull Context context) {
        // With the adult limit on, the adult cap is totalLimit minus childLimit; for example, 9
        // and 2 put 7 into the warning. With it off, the warning quotes totalLimit as the overall
        // size cap.
        if (adultLimitEnabled) {
            return context.getString(R.string.passenger_exceed_adult_limit_warning, totalLimit - childLimit);
        }
        return context.getString(R.string.passenger_size_limit_warning, totalLimit);
    }

    /**
     * 儿童票超标的提示文字
     */
    @NonNull
    public String getChildLimitWarning(@NonNull Context context) {
        return context.getString(R.string.passenger_exceed_child_limit_warning, childLimit);
    }

    /**
     * 是否为火车票
     */
    public boolean isTrain() {
        return projectType == TrainProject.projectType;
    }

    /**
     * 是否限制儿童个数
     */
    public boolean isChildLimited() {
        // A childLimit of zero or less means no child limit applies; 0 is the field's default.
        return childLimit > 0;
    }

    /**
     * 乘车人类型是否为儿童或学生
     */
    public boolean isStudentMode() {
        return passengerType == PassengerTypeConstants.TYPE_CHILD
                || passengerType == PassengerTypeConstants.TYPE_STUDENT;
    }

    @NonNull
    public CommonPassengerAdapter createAdapter() {
        CommonPassengerAdapter adapter;
        // projectModel 1, 2 and 3 select the general, student and hotel adapters, and each call
        // creates a new one. Any other value, including FLAG_NONE and FLAG_ZERO, throws
        // RuntimeException, so callers must set a supported model; the field defaults to 1.
        if (projectModel == PassengerFlagConstants.FLAG_ONE) {
            adapter = new PassengerListAdapter();
        } else if (projectModel == PassengerFlagConstants.FLAG_TWO) {
            adapter = new StudentPassengerAdapter();
        } else if (projectModel == PassengerFlagConstants.FLAG_THREE) {
            adapter = new HotelPassengerAdapter();
        } else {
            throw new RuntimeException("Current projectModel is not support !!!");
        }
        return adapter;
    }

}
