/*
 * Names the "getfeedbacktypes" action for a CommonHandler and defines only a ResBody. That ResBody
 * holds a list of FeedType entries pairing an int project id with a string feedback id and name.
 */
package com.gartetec.webservice.commonhandler;

import android.support.annotation.NonNull;

import com.gartetec.webservice.CommonHandler;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 获取反馈类型
 */
public class GetFeedbackTypes extends CommonHandler {
    @NonNull
    @Override
    public String getActionName() {
        return "getfeedbacktypes";
    }

    public static class ResBody {
        /**
         * Initialised empty, so a new ResBody never exposes null here.
         */
        @NonNull
        public List<FeedType> dictionaryItemList = new ArrayList<>();
    }

    public static class FeedType implements Serializable {
        /**
         * An int, so an absent value reads as 0, which the comment lists as the default project.
         */
        public int projectId; //项目ID 0:默认，16:机票，4:酒店，99:DIY，88:海外酒店
        public String feedbackId; //反馈ID 默认为000，其中1：邮轮，2：旅游线路，3：自驾游，List列表中的ID号从4开始
        public String feedbackName; //反馈内容~
    }
}
