/*
 * Carries the settings for opening a passenger editor. It is Serializable so
 * StudentEditFragment.addPassenger can put it into fragment arguments. createFragment picks the
 * editor fragment, with isComplete taking precedence over projectModel.
 */
package com.gartetec.common.passenger.edit;

import android.support.annotation.NonNull;

import app.util.ParamsValidator;

import com.gartetec.webservice.linkerhandler.Linker;

import java.io.Serializable;

/**
 * 编辑乘车人的参数
 */
public class PassengerEditParams implements ParamsValidator, Serializable {

    /**
     * 来源
     */
    public int sourceType = 0;

    /**
     * 编辑的乘车人需要被修改的信息:
     *
     * <ul>
     * <li>create模式：传空</li>
     * <li>edit模式：传乘车人</li>
     * </ul>
     */
    public Linker linker;

    /**
     * 项目模式: 1 普通, 2 学生, 3 酒店
     */
    public int projectModel = 1;

    /**
     * 是否为新增乘车人:
     *
     * <ul>
     * <li>true：新建</li>
     * <li>false：编辑</li>
     * </ul>
     */
    public boolean isNew;

    /**
     * 能否修改乘车人信息:
     * true：不能修改，界面为不可编辑状态
     * false：可以修改
     */
    public boolean isReadOnly;

    /**
     * 乘车人类型[用于个性化处理]
     */
    public int passengerType = 0;

    /**
     * 强制新建
     */
    public boolean isForced = false;

    /**
     * 完整信息页面
     * true:  使用完整信息编辑页面
     * false: 根据 {@link PassengerEditParams#projectModel} 字段而区分
     */
    public boolean isComplete;

    /**
     * True only for passengerType 1 or 2.
     */
    public boolean isSpecialType() {
        return (passengerType == 1
                || passengerType == 2);
    }

    /**
     * Accepts every combination of fields.
     */
    @Override
    public boolean isParamsValid() {
        return true;
    }

    @NonNull
    BasePassengerFragment createFragment() {
        BasePassengerFragment fragment;
        if (isComplete) {
            fragment = CompletePassengerEditFragment.newInstance(this);
        } else {
            // Reached only when isComplete is false. Example: projectModel 2 with isComplete true
            // still yields CompletePassengerEditFragment.
            if (projectModel == 1) {
                fragment = PassengerEditFragment.newInstance(this);
            } else if (projectModel == 2) {
                fragment = StudentEditFragment.addPassenger(this);
            } else if (projectModel == 3) {
                fragment = HotelPassengerEditFragment.addPassenger(this);
            } else {
                // Any projectModel other than 1, 2 or 3 fails here at runtime.
                throw new RuntimeException("Current projectModel is not support !!!");
            }
        }
        return fragment;
    }
}
