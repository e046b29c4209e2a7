/*
 * Exposes the rows and controls of the activity_setting layout, the personal info, modify password
 * and modify phone rows with their images, texts and arrows, and a logout button, as final fields
 * under a private LinearLayout root. The constructor takes ten views from mapBindings by id,
 * clears the root's layout tag and marks the binding dirty. No variables are bound, so mDirtyFlags
 * is the only state, set by invalidateAll and cleared by executeBindings under the instance lock.
 */
package app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gartetec.R;

public class SettingBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Ten ids map to slots 1 to 10; the personal info layout is slot 1 and the logout button slot
     * 10.
     */
    private static final SparseIntArray sViewsWithIds;

    public final Button btnLogout;
    public final ImageView ivArrow;
    private final LinearLayout rootView;
    public final ImageView modifyPasswordImage;
    public final RelativeLayout modifyPasswordLayout;
    public final ImageView modifyPhoneImage;
    public final RelativeLayout modifyPhoneLayout;
    public final TextView modifyPhoneText;
    public final ImageView personalInfoArrow;
    public final ImageView personalInfoImage;
    public final RelativeLayout personalInfoLayout;

    /**
     * Begins with all bits set so the binding counts as dirty until the first executeBindings.
     */
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.personal_info_layout, 1);
        sViewsWithIds.put(R.id.personal_info_image, 2);
        sViewsWithIds.put(R.id.personal_info_arrow, 3);
        sViewsWithIds.put(R.id.modify_password_layout, 4);
        sViewsWithIds.put(R.id.modify_password_image, 5);
        sViewsWithIds.put(R.id.modify_phone_layout, 6);
        sViewsWithIds.put(R.id.modify_phone_image, 7);
        sViewsWithIds.put(R.id.modify_phone_text, 8);
        sViewsWithIds.put(R.id.iv_arrow, 9);
        sViewsWithIds.put(R.id.btn_logout, 10);
    }

    public SettingBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Eleven slots: slot 0 for the root and ten for the mapped ids, so bindings[10] for the
        // logout button is the last valid index.
        Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds);
        this.btnLogout = (Button) bindings[10];
        this.ivArrow = (ImageView) bindings[9];
        this.rootView = (LinearLayout) bindings[0];
        // Removes the layout tag from the root; from then on bind on this view throws instead of
        // building a second binding.
        this.rootView.setTag(null);
        this.modifyPasswordImage = (ImageView) bindings[5];
        this.modifyPasswordLayout = (RelativeLayout) bindings[4];
        this.modifyPhoneImage = (ImageView) bindings[7];
        this.modifyPhoneLayout = (RelativeLayout) bindings[6];
        this.modifyPhoneText = (TextView) bindings[8];
        // Several ImageView fields come from adjacent slots, so a wrong index still casts cleanly
        // and only shows as the wrong view at runtime.
        this.personalInfoArrow = (ImageView) bindings[3];
        this.personalInfoImage = (ImageView) bindings[2];
        this.personalInfoLayout = (RelativeLayout) bindings[1];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any nonzero value, from the initial all ones or from invalidateAll, means a pass is
            // still pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            default:
                return false;
        }
    }

    @Override
    public boolean setVariable(int localFieldId, Object object) {
        // This layout has no variables, so each id is refused.
        switch (localFieldId) {
            default:
                return false;
        }
    }

    @Override
    protected void executeBindings() {
        // no variables to bind; only the dirty flags are cleared
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    public static SettingBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static SettingBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.inflate(inflater, R.layout.activity_setting, root, attachToRoot,
                bindingComponent);
    }

    public static SettingBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static SettingBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent and attachToRoot false, then runs the tag check in bind.
        return bind(inflater.inflate(R.layout.activity_setting, null, false), bindingComponent);
    }

    public static SettingBinding bind(View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static SettingBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only the exact layout tag with _0 is accepted; the exception message shows what the view
        // carried instead.
        if (!"layout/activity_setting_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new SettingBinding(bindingComponent, view);
    }
}
