/*
 * Wraps the view_head_info layout in a typed holder for its title bar, two clickable image
 * buttons, header photo, name and points texts, and entrance button. No data variables or observed
 * fields are declared. The constructor fills every field from one mapBindings pass, then requests
 * a rebind. That rebind only clears the dirty flags, so all content is set by the code that holds
 * these view references.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gartetec.R;
import com.gartetec.common.view.ClickableImageView;

public class ViewHeadInfoBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Eight ids take slots 1 to 8 in the order they are put here; for example head_photo takes
     * slot 5.
     */
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

    static {
        sViewsWithIds.put(R.id.title_bar, 1);
        sViewsWithIds.put(R.id.scan_button, 2);
        sViewsWithIds.put(R.id.msg_box_button, 3);
        sViewsWithIds.put(R.id.head_layout, 4);
        sViewsWithIds.put(R.id.head_photo, 5);
        sViewsWithIds.put(R.id.user_name_text, 6);
        sViewsWithIds.put(R.id.vip_points_text, 7);
        sViewsWithIds.put(R.id.vip_entrance_button, 8);
    }

    // views
    public final LinearLayout headLayout;
    public final ImageView headPhoto;
    private final LinearLayout rootLayout;
    public final ClickableImageView msgBoxButton;
    public final ClickableImageView scanButton;
    public final LinearLayout titleBar;
    public final TextView userNameText;
    public final Button vipEntranceButton;
    public final TextView vipPointsText;

    /**
     * Every bit is set at first, so the binding counts as pending until executeBindings zeroes it.
     */
    private long mDirtyFlags = -1;

    public ViewHeadInfoBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // The trailing 0 is the number of observable local fields, which is why onFieldChange has
        // no cases.
        super(bindingComponent, root, 0);
        // Size 9 is the root plus eight id'd views; bindings[5] is the view with id head_photo and
        // becomes headPhoto.
        final Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.headLayout = (LinearLayout) bindings[4];
        this.headPhoto = (ImageView) bindings[5];
        this.rootLayout = (LinearLayout) bindings[0];
        // The root was located by mapBindings at slot 0, and its layout tag is cleared now that it
        // has been read.
        this.rootLayout.setTag(null);
        // Slots 3 and 2 must hold ClickableImageView instances, or the casts throw
        // ClassCastException.
        this.msgBoxButton = (ClickableImageView) bindings[3];
        this.scanButton = (ClickableImageView) bindings[2];
        this.titleBar = (LinearLayout) bindings[1];
        this.userNameText = (TextView) bindings[6];
        this.vipEntranceButton = (Button) bindings[8];
        this.vipPointsText = (TextView) bindings[7];
        // Attaches this binding to the root view so the data-binding library can look it up from
        // that view.
        setRootTag(root);
        invalidateAll();
    }


    /**
     * Sets the single dirty bit and then asks the library to schedule executeBindings.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1;
        }
        requestRebind();

    }

    /**
     * True after construction or invalidateAll, and false once executeBindings has run.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    /**
     * No variable ids exist for this layout, so every call returns false.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        switch (variableId) {
            default:
                return false;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            default:
                return false;
        }
    }

    /**
     * Swaps the flags to 0 inside the lock; the local copy has no bits to act on.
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
     * Uses the process-wide default binding component.
     */
    public static ViewHeadInfoBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ViewHeadInfoBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return (ViewHeadInfoBinding)android.databinding.DataBindingUtil.inflate(inflater, R.layout.view_head_info, root, attachToRoot, bindingComponent);
    }
    public static ViewHeadInfoBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ViewHeadInfoBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates unparented, then hands the view to bind for the tag check.
        return bind(inflater.inflate(R.layout.view_head_info, null, false), bindingComponent);
    }
    public static ViewHeadInfoBinding bind(View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ViewHeadInfoBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // The tag must match this layout's tag string exactly; otherwise a RuntimeException
        // reports the actual tag.
        if (!"layout/view_head_info_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ViewHeadInfoBinding(bindingComponent, view);
    }
}
