/*
 * Declares the image-list request sent under action getimagelist. ReqBody may name a resourceId, a
 * productId, or both. ResBody returns image categories, each with its own list of ImageBean
 * entries carrying a url, sort, labels and default flags.
 */
package com.gartetec.webservice.hotelhandler;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.gartetec.webservice.HotelHandler;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

//获得指定图片列表
public class GetImageList extends HotelHandler {
    @Override
    @NonNull
    public String getActionName() {
        return "getimagelist";
    }

    public static class ResBody {
        @NonNull
        public List<CategoryBean> categoryList = new ArrayList<>();
    }

    public static class CategoryBean implements Serializable {
        public String categoryId;
        public String categoryName;
        @NonNull
        public List<ImageBean> resourceImage = new ArrayList<>();
    }

    public static class ReqBody {
        @Nullable
        public String resourceId;
        @Nullable
        public String productId;
    }

    public static class ImageBean implements Serializable {
        public String sort;
        public String imageUrl;
        public String remark;
        public String imageLabel; // 描述,房间描述在这里
        public String isDefault;
        public String imageName;
        public String proId; // 这个值和productId其实是一样的。不过这里可能为空。
        public String isProDefault; // 是否默认房型。如果等于“1”那么这是一个封面
        /**
         * Defaults to true on each new ImageBean; it is the only boolean here, since the other
         * flags, such as isProDefault, are strings.
         */
        public boolean isShowDownload = true;
    }
}
