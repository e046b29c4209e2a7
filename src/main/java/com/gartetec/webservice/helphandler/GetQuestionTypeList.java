/*
 * Declares the request sent under action getquestiontypelist. A sortId goes out, and ResBody
 * returns type groups, each a TypeItem with a typeName and its list of Item questions. Both levels
 * extend the freerecyclerview BaseItem.
 */
package com.gartetec.webservice.helphandler;

import android.support.annotation.NonNull;

import com.gartetec.ui.freerecyclerview.BaseItem;
import com.gartetec.webservice.CommonHandler;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 问题类型列表接口
 */
public class GetQuestionTypeList extends CommonHandler {
    @Override
    @NonNull
    public String getActionName() {
        return "getquestiontypelist";
    }

    public static class ReqBody {
        public String sortId;
    }

    public static class ResBody {
        @NonNull
        public List<TypeItem> questionTypeList = new ArrayList<>();
    }

    public static class Item extends BaseItem implements Serializable {
        @NonNull
        public String questionId = "";
        @NonNull
        public String question = "";
    }

    public static class TypeItem extends BaseItem implements Serializable{
        @NonNull
        public String typeName = "";
        @NonNull
        public List<Item> questionList = new ArrayList<>();
    }
}
