/*
 * Holds typed references to the name text, detail text and navigation icon of one row in the
 * address search list, under a RelativeLayout root. Every factory ends either in DataBindingUtil,
 * when a parent is given, or in the constructor after bind confirms the layout tag. The
 * constructor fills a four-slot array from the id map, clears the root's marker tag and marks the
 * binding dirty. Since no variables are declared, the later rebind pass only resets that flag.
 */
package app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * 地址搜索页面，列表每项对应的Binding
 */
public class HybridAddressSearchItemBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slots 1, 2 and 3 go to the name text, detail text and navigation icon. Slot 0 stays for the
     * root.
     */
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.gartetec.R.id.address_name, 1);
        sViewsWithIds.put(com.gartetec.R.id.address_detail, 2);
        sViewsWithIds.put(com.gartetec.R.id.icon_navigation, 3);
    }

    // views
    public final android.widget.TextView addressDetail;
    public final android.widget.TextView addressName;
    public final android.widget.ImageView iconNavigation;
    private final android.widget.RelativeLayout root;
    private long dirtyFlags = -1L;

    public HybridAddressSearchItemBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Four slots: the root plus three mapped ids. The casts below read slots 2, 1, 3 and 0.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.addressDetail = (android.widget.TextView) bindings[2];
        this.addressName = (android.widget.TextView) bindings[1];
        this.iconNavigation = (android.widget.ImageView) bindings[3];
        this.root = (android.widget.RelativeLayout) bindings[0];
        // Removes the layout marker tag that bind checked, once the root is mapped.
        this.root.setTag(null);
        setRootTag(root);
        // Leaves the flag at 0x1L and schedules a rebind, so hasPendingBindings is true until
        // executeBindings runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Read under the lock shared with invalidateAll and executeBindings, so the 64-bit
            // value is never seen half written.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        switch (variableId) {
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }

    public static HybridAddressSearchItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static HybridAddressSearchItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot,
                                                         DataBindingComponent bindingComponent) {
        return ((HybridAddressSearchItemBinding) (DataBindingUtil.<ViewDataBinding> inflate(inflater,
                com.gartetec.R.layout.layout_hybrid_address_search_item, root, attachToRoot, bindingComponent)));
    }

    public static HybridAddressSearchItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static HybridAddressSearchItemBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // The view is inflated detached, with no parent and attachToRoot false, and then checked
        // by bind.
        return bind(inflater.inflate(com.gartetec.R.layout.layout_hybrid_address_search_item, null, false), bindingComponent);
    }

    public static HybridAddressSearchItemBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static HybridAddressSearchItemBinding bind(View view, DataBindingComponent bindingComponent) {
        // A missing or different tag throws a RuntimeException naming the tag it found.
        if (!"layout/layout_hybrid_address_search_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new HybridAddressSearchItemBinding(bindingComponent, view);
    }
}
