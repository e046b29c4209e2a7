/*
 * Names the "getdictionaryvalue" action for a CommonHandler. It sends one code and receives a list
 * of SwitchItem code and value pairs.
 */
package com.gartetec.webservice.commonhandler;

import android.support.annotation.NonNull;

import com.gartetec.webservice.CommonHandler;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 获取开关缓存
 */
public class GetDictionaryValue extends CommonHandler {
    @NonNull
    @Override
    public String getActionName() {
        return "getdictionaryvalue";
    }

    public static class ReqBody {
        // m--每月填充数据（固定值）
        // h--酒店城市ID缓存（固定值）
        public String code;
    }

    public static class ResBody {
        @NonNull
        public List<SwitchItem> dictionaryList = new ArrayList<>();
    }

    public static class SwitchItem implements Serializable {
        public String code; //编码，已固定
        public String value; //值
    }
}
