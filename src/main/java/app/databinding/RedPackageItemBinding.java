/*
 * Wraps an inflated list item view and hands out typed references to four text views found by id.
 * Each inflate overload ends in the constructor, either through DataBindingUtil.inflate or through
 * bind after its tag check. The constructor maps the views by slot, moves the root's tag over to
 * this binding and asks for one rebind. The only mutable state is mDirtyFlags: invalidateAll sets
 * it, executeBindings clears it and hasPendingBindings reads it, each under the instance lock, so
 * a rebind changes no view and only clears the flag.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gartetec.R;

/**
 * Binds R.layout.item_hotel_list_red_package. It declares no variables and only exposes view references.
 */
public class RedPackageItemBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot 0 is the root; the ids take slots 1 to 4, so mapBindings is given a length of 5.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.coupon_amount, 1);
        sViewsWithIds.put(R.id.coupon_name, 2);
        sViewsWithIds.put(R.id.limit_desc, 3);
        sViewsWithIds.put(R.id.end_date, 4);
    }
    // views
    public final TextView couponAmount;
    public final TextView couponName;
    public final TextView endDate;
    public final TextView limitDesc;
    private final LinearLayout rootLayout;

    /**
     * -1 has every bit set, so hasPendingBindings already reports true before the constructor
     * reaches invalidateAll.
     */
    private long mDirtyFlags = -1;

    public RedPackageItemBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // The 0 declares no observable local fields, which matches onFieldChange never reporting a
        // change.
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        // Casts follow slot numbers, not field order: slot 3 is limitDesc and slot 4 is endDate,
        // so swapping those ids in the static block would swap these two views.
        this.couponAmount = (TextView) bindings[1];
        this.couponName = (TextView) bindings[2];
        this.limitDesc = (TextView) bindings[3];
        this.endDate = (TextView) bindings[4];
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the layout tag that bind checks, so calling bind again on this same root view
        // throws.
        this.rootLayout.setTag(null);
        // Records this binding on the root view once every slot has been read.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces the initial -1 with the single bit this binding tracks, before the rebind
            // is requested.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any nonzero value counts, so both the initial -1 and 0x1 mean a rebind is still
            // pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variable id is accepted; the value is never stored.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Only clears the flag, since with no variables there is nothing to write into the
            // views; after this, hasPendingBindings returns false.
            mDirtyFlags = 0;
        }
    }

    public static RedPackageItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static RedPackageItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return (RedPackageItemBinding) android.databinding.DataBindingUtil.inflate(inflater, R.layout.item_hotel_list_red_package, root, attachToRoot, bindingComponent);
    }
    public static RedPackageItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static RedPackageItemBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // The view is inflated with no parent, so LayoutInflater drops the layout params of the
        // XML root and the view is attached nowhere.
        return bind(inflater.inflate(R.layout.item_hotel_list_red_package, null, false), bindingComponent);
    }
    public static RedPackageItemBinding bind(View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * Only a view tagged for this layout is accepted. Any other tag, null included, throws
     * RuntimeException.
     */
    public static RedPackageItemBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        if (!"layout/item_hotel_list_red_package_0".equals(view.getTag())) {
            // The tag is appended as text, so a null tag shows as "null" in the message.
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new RedPackageItemBinding(bindingComponent, view);
    }
}
