/*
 * Declares the request sent under action getcommonproblemlist, with no ReqBody. ResBody returns
 * two lists: common problems as title and redirectUrl pairs, and question sorts with an id, name,
 * image and projectType.
 */
package com.gartetec.webservice.helphandler;

import android.support.annotation.NonNull;

import com.gartetec.webservice.CommonHandler;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 帮助中心首页接口
 */
public class GetCommonProblemList extends CommonHandler {
    @Override
    @NonNull
    public String getActionName() {
        return "getcommonproblemlist";
    }

    public static class ResBody {
        @NonNull
        public List<Item> commonProblemList = new ArrayList<>();
        @NonNull
        public List<TypeItem> questionSortList = new ArrayList<>();
    }

    public static class TypeItem implements Serializable {
        public String sortId;
        public String sortName;
        public String sortImg;
        public int projectType; // 所属项目
    }

    public static class Item implements Serializable {
        @NonNull
        public String title = "";
        public String redirectUrl;
    }
}
