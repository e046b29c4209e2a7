/*
 * Names the "getlatestversion" action for a CommonHandler. ReqBody sends a fixed sysType and the
 * current version number. ResBody returns a VersionDetail plus forceUpdate and isLatest flags as
 * strings.
 */
package com.gartetec.webservice.commonhandler;

import android.support.annotation.NonNull;

import com.gartetec.webservice.CommonHandler;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 获取最新版本
 */
public class GetLatestVersion extends CommonHandler {
    @NonNull
    @Override
    public String getActionName() {
        return "getlatestversion";
    }

    public static class ReqBody {
        /**
         * Final and fixed at "1", so every request sends the same system type.
         */
        public final String sysType = "1"; //系统类型
        public String versionNo;//"versionNo": "1.3.3",
    }

    public static class ResBody {
        /**
         * No initializer, so it is null until assigned and must be checked before use.
         */
        public VersionDetail versionDetail;
        /**
         * A String, not a boolean, so callers compare the text "true" or "false".
         */
        public String forceUpdate; //是否强制更新（传true或false字符串，不传默认为true）
        public String isLatest; //当前是否是最新版本
    }

    public static class VersionDetail implements Serializable {
        public String versionNo;
        public String downLoadUrl; //点击更新跳转的地址，可以是市场的地址，也可以是80服务下载APK地址
        @NonNull
        public List<String> versionDesps = new ArrayList<>();
    }
}
