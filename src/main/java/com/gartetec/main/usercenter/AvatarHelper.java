/*
 * Holds six built-in avatars, each a mark id from 0 to 5 paired with a drawable, and resolves the
 * drawable for the current user from the mark id stored in AppPreferences. When no entry matches
 * the stored mark id, it picks a default from the stored gender and saves that mark id, so the
 * next lookup finds a match.
 */
package com.gartetec.main.usercenter;

import android.content.Context;
import android.support.annotation.NonNull;

import com.gartetec.R;
import com.gartetec.common.AppPreferences;
import com.gartetec.ui.freerecyclerview.BaseItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择头像辅助类
 */

public class AvatarHelper {
    /** 可以选择的头像数量 */
    public static final int AVATAR_COUNT = 6;

    /**
     * Filled in mark-id order, so an item's position equals its markId; getAvatars returns this
     * same list.
     */
    private final List<AvatarItem> avatars = new ArrayList<>();

    public AvatarHelper() {
        avatars.add(new AvatarItem(0, R.drawable.ic_busman_avatar));
        avatars.add(new AvatarItem(1, R.drawable.ic_cargirl_avatar));
        avatars.add(new AvatarItem(2, R.drawable.ic_carboy_avatar));
        avatars.add(new AvatarItem(3, R.drawable.ic_teeth_avatar));
        avatars.add(new AvatarItem(4, R.drawable.ic_man_photo));
        avatars.add(new AvatarItem(5, R.drawable.ic_woman_photo));
    }

    /**
     * 获取所有头像
     */
    @NonNull
    public List<AvatarItem> getAvatars() {
        return avatars;
    }

    /**
     * 获取头像资源Id
     */
    public int getAvatarResId(@NonNull Context context) {
        int userAvatar = AppPreferences.getUserAvatarMarkId(context);
        for (int i = 0; i < avatars.size(); i++) {
            AvatarItem item = avatars.get(i);
            if (item.markId == userAvatar) {
                return item.resId;
            }
        }
        int resId;
        // Only the gender string "0" gives the woman photo (mark 5); any other value, null
        // included, gives the man photo (mark 4).
        if ("0".equals(AppPreferences.getUserGender(context))) { // 女头像
            AppPreferences.setUserAvatarMarkId(context, 5);
            resId = R.drawable.ic_woman_photo;
        } else { // 男头像
            AppPreferences.setUserAvatarMarkId(context, 4);
            resId = R.drawable.ic_man_photo;
        }
        return resId;
    }

    public static class AvatarItem extends BaseItem {
        public int markId;
        public int resId;

        public AvatarItem(int markId, int resId) {
            this.markId = markId;
            this.resId = resId;
        }
    }
}
