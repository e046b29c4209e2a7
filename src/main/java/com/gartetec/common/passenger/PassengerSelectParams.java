/*
 * Extends the passenger list parameters with the selection screen's title, preselected passengers
 * and certificate display options. An instance is built from an existing PassengerParams and
 * validated on top of the parent's limit checks.
 */
package com.gartetec.common.passenger;

import android.support.annotation.NonNull;

import app.util.FormValidator;
import app.util.ParamsValidator;

import com.gartetec.webservice.linkerhandler.Linker;

import java.util.ArrayList;

/**
 * 乘车人选择参数
 */
public class PassengerSelectParams extends PassengerParams implements ParamsValidator {

    /** 标题 */
    public String title;
    /** 默认联系人列表 */
    @NonNull
    public ArrayList<Linker> linkers = new ArrayList<>();
    /** 是否展示证件支持tooltips */
    public boolean showCertSupportTip;
    /** 证件支持说明 */
    public String certSupportTip;
    public boolean enabled = true;
    /** 是否需要核验身份 */
    public boolean needCheckIdentity;
    /** 是否提供上门服务 */
    public boolean needDoorServer;
    /** 是否只保留可选证件类型的乘客 */
    public boolean certFilterEnabled;
    /** 新增乘客 */
    public boolean isNew;

    /**
     * Copies the shared limits, mode, type and project fields from passengerParams; fields not
     * assigned here, such as minSelectCount, keep this class's own defaults instead of taking the
     * source values.
     */
    public PassengerSelectParams(@NonNull PassengerParams passengerParams) {
        // 同步公共的参数
        maxSelectCount = passengerParams.maxSelectCount;
        totalLimit = passengerParams.totalLimit;
        childLimit = passengerParams.childLimit;
        bookingMode = passengerParams.bookingMode;
        allowChild = passengerParams.allowChild;
        passengerType = passengerParams.passengerType;
        warningText = passengerParams.warningText;
        projectModel = passengerParams.projectModel;
        sceneType = passengerParams.sceneType;
        projectType = passengerParams.projectType;
        isMultiCertType = passengerParams.isMultiCertType;
        eventId = passengerParams.eventId;
    }

    @Override
    public boolean isParamsValid() {
        final boolean superValid = super.isParamsValid();
        // Valid only if the parent's limit checks pass and FormValidator.checkNotEmpty reports on
        // neither title nor certSupportTip; && stops at the first failure, so the later checks are
        // not run.
        return superValid
                && !FormValidator.checkNotEmpty(title, "title")
                && !FormValidator.checkNotEmpty(certSupportTip, "certSupportTip");
    }
}
