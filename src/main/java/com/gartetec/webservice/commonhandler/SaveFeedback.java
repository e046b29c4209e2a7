/*
 * Names the "savefeedback" action for a CommonHandler. It defines only a ReqBody of member id,
 * project type, mobile number, subject and content.
 */
package com.gartetec.webservice.commonhandler;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.gartetec.webservice.CommonHandler;

/**
 * 保存用户反馈
 */
public class SaveFeedback extends CommonHandler {
    @NonNull
    @Override
    public String getActionName() {
        return "savefeedback";
    }

    public static class ReqBody {
        @Nullable
        public String memberId="";
        /**
         * An int, so an unset value is 0, the default project in the comment's list.
         */
        public int projectType; //项目ID 0:默认，16:机票，4:酒店，99:DIY，88:海外酒店
        public String mobileNo="";
        public String subject="";
        public String content="";
    }
}
