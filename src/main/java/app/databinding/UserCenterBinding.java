/*
 * Binds the user center layout: a StatefulLayout root and rows for photo, nickname, real name,
 * gender, birthday and resident info, each with a text or image and an arrow. The constructor
 * fills a 21-slot array from the id table and casts each slot into a field. No variables are
 * bound, so invalidateAll, hasPendingBindings and executeBindings only set, test and clear the
 * dirty flags.
 */
package app.databinding;

import android.databinding.DataBindingUtil;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gartetec.R;
import com.gartetec.ui.statefullayout.StatefulLayout;

public class UserCenterBinding extends android.databinding.ViewDataBinding {

    /**
     * Assigned in the static block below rather than at declaration; the value is still null, so
     * no included layouts are bound.
     */
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Twenty ids in slots 1 to 20, listed in layout order row by row; slot 0 is the
        // StatefulLayout root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.anchor_view, 1);
        sViewsWithIds.put(R.id.user_photo_layout, 2);
        sViewsWithIds.put(R.id.head_photo, 3);
        sViewsWithIds.put(R.id.img_photo_arrow, 4);
        sViewsWithIds.put(R.id.user_nickname_layout, 5);
        sViewsWithIds.put(R.id.alias_name_text, 6);
        sViewsWithIds.put(R.id.account_nickname_arrow, 7);
        sViewsWithIds.put(R.id.user_real_name_layout, 8);
        sViewsWithIds.put(R.id.full_name_text, 9);
        sViewsWithIds.put(R.id.account_real_name_arrow, 10);
        sViewsWithIds.put(R.id.user_gender_layout, 11);
        sViewsWithIds.put(R.id.gender_text, 12);
        sViewsWithIds.put(R.id.account_gender_arrow, 13);
        sViewsWithIds.put(R.id.user_birthday_layout, 14);
        sViewsWithIds.put(R.id.birthday_text, 15);
        sViewsWithIds.put(R.id.account_birthday_arrow, 16);
        sViewsWithIds.put(R.id.user_resident_layout, 17);
        sViewsWithIds.put(R.id.resident_title_text, 18);
        sViewsWithIds.put(R.id.resident_text, 19);
        // resident_title_text and resident_text are separate slots, 18 and 19, feeding
        // residentTitleText and residentText.
        sViewsWithIds.put(R.id.account_resident_arrow, 20);
    }

    public final ImageView accountBirthdayArrow;
    public final ImageView accountGenderArrow;
    public final ImageView accountNicknameArrow;
    public final ImageView accountRealNameArrow;
    public final ImageView accountResidentArrow;
    public final TextView aliasNameText;
    public final View anchorView;
    public final TextView birthdayText;
    public final TextView fullNameText;
    public final TextView genderText;
    public final ImageView headPhoto;
    public final ImageView imgPhotoArrow;
    public final TextView residentText;
    public final TextView residentTitleText;
    /**
     * No initializer, so the field is 0 until the constructor sets it.
     */
    private long mDirtyFlags;
    public final StatefulLayout statefulLayout;
    public final RelativeLayout userBirthdayLayout;
    public final RelativeLayout userGenderLayout;
    public final RelativeLayout userNicknameLayout;
    public final RelativeLayout userPhotoLayout;
    public final RelativeLayout userRealNameLayout;
    public final RelativeLayout userResidentLayout;

    public UserCenterBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Setting -1 marks every bit dirty; invalidateAll at the end of the constructor overwrites
        // it with 1.
        this.mDirtyFlags = -1;
        // 21 slots: the root plus the 20 listed ids. A listed id absent from the inflated layout
        // leaves its field null.
        Object[] bindings = mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds);
        this.accountBirthdayArrow = (ImageView) bindings[16];
        this.accountGenderArrow = (ImageView) bindings[13];
        this.accountNicknameArrow = (ImageView) bindings[7];
        this.accountRealNameArrow = (ImageView) bindings[10];
        this.accountResidentArrow = (ImageView) bindings[20];
        this.aliasNameText = (TextView) bindings[6];
        this.anchorView = (View) bindings[1];
        this.birthdayText = (TextView) bindings[15];
        this.fullNameText = (TextView) bindings[9];
        this.genderText = (TextView) bindings[12];
        this.headPhoto = (ImageView) bindings[3];
        this.imgPhotoArrow = (ImageView) bindings[4];
        this.residentText = (TextView) bindings[19];
        this.residentTitleText = (TextView) bindings[18];
        this.statefulLayout = (StatefulLayout) bindings[0];
        // Clears the tag that bind checked, so a second bind on this root throws.
        this.statefulLayout.setTag(null);
        this.userBirthdayLayout = (RelativeLayout) bindings[14];
        this.userGenderLayout = (RelativeLayout) bindings[11];
        this.userNicknameLayout = (RelativeLayout) bindings[5];
        this.userPhotoLayout = (RelativeLayout) bindings[2];
        this.userRealNameLayout = (RelativeLayout) bindings[8];
        this.userResidentLayout = (RelativeLayout) bindings[17];
        setRootTag(root);
        // Schedules the first rebind pass, leaving hasPendingBindings true until it runs.
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    public static UserCenterBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static UserCenterBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return (UserCenterBinding) DataBindingUtil.inflate(inflater, R.layout.activity_user_center, root, attachToRoot, bindingComponent);
    }

    public static UserCenterBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates without a parent, which drops the root's layout_ attributes, and then applies the
     * tag check in bind.
     */
    public static UserCenterBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.activity_user_center, null, false), bindingComponent);
    }

    public static UserCenterBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Throws RuntimeException unless the view's tag equals the root tag of activity_user_center; a
     * view with no tag yields null and also throws.
     */
    public static UserCenterBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        if (!"layout/activity_user_center_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new UserCenterBinding(bindingComponent, view);
    }
}
