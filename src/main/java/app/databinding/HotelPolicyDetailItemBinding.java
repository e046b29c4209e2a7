/*
 * Gives callers the key and value TextViews of an inflated item_hotel_policy_detail row, keeping
 * the LinearLayout root private. Each inflate or bind path ends in the constructor. It maps views
 * by id, clears the root's string tag, records the binding on the root and requests a rebind.
 * executeBindings then has no work beyond resetting mDirtyFlags.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.gartetec.R;

/**
 * Binds R.layout.item_hotel_policy_detail. It declares no variables and only exposes view references.
 */
public class HotelPolicyDetailItemBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // key_text goes to slot 1 and value_text to slot 2, leaving slot 0 for the root, which
        // gives the length 3 below.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.key_text, 1);
        sViewsWithIds.put(R.id.value_text, 2);
    }
    // views
    private final LinearLayout rootLayout;

    /**
     * Nonzero means a rebind is pending. It begins as -1, becomes 1 in invalidateAll and returns
     * to 0 in executeBindings.
     */
    private long mDirtyFlags = -1;
    public final android.widget.TextView keyText;
    public final android.widget.TextView valueText;

    public HotelPolicyDetailItemBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        // bind accepts only the string tag, so once the tag is cleared here the same view cannot
        // go through bind again.
        this.rootLayout.setTag(null);
        this.keyText = (android.widget.TextView) bindings[1];
        this.valueText = (android.widget.TextView) bindings[2];
        // Attaches this binding to the root view so the data binding library can find it from the
        // view later.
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
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Every variable id is rejected because this layout has none.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // The lock on this instance keeps the reset from interleaving with invalidateAll on
            // another thread.
            mDirtyFlags = 0;
        }
    }

    public static HotelPolicyDetailItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static HotelPolicyDetailItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return (HotelPolicyDetailItemBinding) android.databinding.DataBindingUtil.inflate(inflater, R.layout.item_hotel_policy_detail, root, attachToRoot, bindingComponent);
    }
    public static HotelPolicyDetailItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static HotelPolicyDetailItemBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Parentless inflation gives the root no parent-based layout parameters; bind then
        // validates the tag.
        return bind(inflater.inflate(R.layout.item_hotel_policy_detail, null, false), bindingComponent);
    }
    public static HotelPolicyDetailItemBinding bind(View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * Only a view tagged for this layout is accepted. Any other tag, null included, throws
     * RuntimeException.
     */
    public static HotelPolicyDetailItemBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        if (!"layout/item_hotel_policy_detail_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new HotelPolicyDetailItemBinding(bindingComponent, view);
    }
}
