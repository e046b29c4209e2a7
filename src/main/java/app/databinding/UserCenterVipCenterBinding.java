/*
 * Wraps an inflated view whose private LinearLayout root holds an ImageView, a TextView and a
 * RedDotView found by id, which it exposes as typed fields. Each inflate overload ends in the
 * constructor, either via DataBindingUtil.inflate or via bind after the root's layout tag is
 * checked. The constructor fills a four-slot array, casts each slot, moves the root's tag over to
 * this binding and asks for a rebind. The one mutable field, mDirtyFlags, is set by invalidateAll,
 * cleared by executeBindings and read by hasPendingBindings, all under the instance lock.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gartetec.R;
import com.gartetec.push.RedDotView;

/**
 * Binds R.layout.layout_user_center_vip_center. It declares no variables and only exposes view references.
 */
public class UserCenterVipCenterBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot 0 is the root; the ids take slots 1 to 3, so mapBindings is given a length of 4.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.vip_center_image, 1);
        sViewsWithIds.put(R.id.activity_text, 2);
        sViewsWithIds.put(R.id.red_dot, 3);
    }
    // views
    public final TextView activityText;
    public final RedDotView redDot;
    public final ImageView vipCenterImage;
    /**
     * Private, so the root is reached through getRoot rather than a typed field.
     */
    private final LinearLayout rootLayout;

    /**
     * -1 has all bits set, so a rebind reads as pending from creation.
     */
    private long mDirtyFlags = -1;

    public UserCenterVipCenterBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // Zero observable local fields are declared, matching onFieldChange never reporting a
        // change.
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        // Casts follow the slots from the static block: 1 is the image, 2 the text and 3 the red
        // dot, so reordering those entries changes which view each field gets.
        this.vipCenterImage = (ImageView) bindings[1];
        this.activityText = (TextView) bindings[2];
        this.redDot = (RedDotView) bindings[3];
        this.rootLayout = (LinearLayout) bindings[0];
        // Clearing the layout tag makes a second bind on this root view throw.
        this.rootLayout.setTag(null);
        // Records this binding on the root view once every slot has been read.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces the initial -1 with the one bit tracked, then the rebind is requested.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                // Any nonzero value, the initial -1 included, means pending.
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns false for every id, since the layout has no variables.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Clearing the flag is all a rebind does; the image, text and red dot are not written
            // here.
            mDirtyFlags = 0;
        }
    }

    public static UserCenterVipCenterBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static UserCenterVipCenterBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return (UserCenterVipCenterBinding) android.databinding.DataBindingUtil.inflate(inflater, R.layout.layout_user_center_vip_center, root, attachToRoot, bindingComponent);
    }
    public static UserCenterVipCenterBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static UserCenterVipCenterBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // A null parent makes LayoutInflater ignore the root's XML layout params; bind then checks
        // the tag.
        return bind(inflater.inflate(R.layout.layout_user_center_vip_center, null, false), bindingComponent);
    }
    public static UserCenterVipCenterBinding bind(View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * Only a view tagged for this layout is accepted. Any other tag, null included, throws
     * RuntimeException.
     */
    public static UserCenterVipCenterBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        if (!"layout/layout_user_center_vip_center_0".equals(view.getTag())) {
            // A null tag is printed as "null" in the message.
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new UserCenterVipCenterBinding(bindingComponent, view);
    }
}
