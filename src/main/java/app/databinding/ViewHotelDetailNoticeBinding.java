/*
 * Wraps the view_hotel_detail_notice layout in a typed holder for three text views, a title and
 * two descriptions, with no variables or observed fields. inflate and bind both end in the
 * constructor. The constructor maps the views once and schedules a rebind, which only clears the
 * dirty flags. The texts are filled by the code that holds the binding.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gartetec.R;

public class ViewHotelDetailNoticeBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * tv_policy_title, tv_policy_desc and tv_pet_desc take slots 1, 2 and 3.
     */
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

    static {
        sViewsWithIds.put(R.id.tv_policy_title, 1);
        sViewsWithIds.put(R.id.tv_policy_desc, 2);
        sViewsWithIds.put(R.id.tv_pet_desc, 3);
    }

    // views
    private final LinearLayout rootLayout;
    /**
     * Filled from slot 3; the fields are declared in a different order from their slots.
     */
    public final TextView tvPetDesc;
    public final TextView tvPolicyDesc;
    public final TextView tvPolicyTitle;

    /**
     * -1 makes hasPendingBindings true until executeBindings runs.
     */
    private long mDirtyFlags = -1;

    public ViewHotelDetailNoticeBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Size 4 is the root plus three id'd views.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the layout tag on the root, which must be a LinearLayout.
        this.rootLayout.setTag(null);
        this.tvPetDesc = (TextView) bindings[3];
        this.tvPolicyDesc = (TextView) bindings[2];
        this.tvPolicyTitle = (TextView) bindings[1];
        setRootTag(root);
        // Leaves one rebind pending after construction.
        invalidateAll();
    }


    /**
     * Sets bit 1 and schedules a rebind.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1;
        }
        requestRebind();

    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    /**
     * The layout has no variables, so every id gets false.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        switch (variableId) {
            default:
                return false;
        }
    }

    /**
     * Zero observed fields were registered, so this always returns false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            default:
                return false;
        }
    }

    /**
     * Resets the flags under the lock; nothing is written to the text views.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

    }
    /**
     * Uses the default binding component for the process.
     */
    public static ViewHotelDetailNoticeBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ViewHotelDetailNoticeBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return (ViewHotelDetailNoticeBinding)android.databinding.DataBindingUtil.inflate(inflater, R.layout.view_hotel_detail_notice, root, attachToRoot, bindingComponent);
    }
    public static ViewHotelDetailNoticeBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ViewHotelDetailNoticeBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflated without a parent and then checked by bind.
        return bind(inflater.inflate(R.layout.view_hotel_detail_notice, null, false), bindingComponent);
    }
    public static ViewHotelDetailNoticeBinding bind(View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ViewHotelDetailNoticeBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // A view from another layout, or one whose tag has already been cleared, fails this check
        // and throws.
        if (!"layout/view_hotel_detail_notice_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ViewHotelDetailNoticeBinding(bindingComponent, view);
    }
}
