/*
 * Gives typed access to the two close controls, an ImageView and a Button, of the dialog that
 * explains invoice types. Factories inflate the layout, or accept an inflated view, and produce
 * the binding through DataBindingUtil or through bind and the constructor. The constructor maps
 * the two ids plus the LinearLayout root into a three-slot array and marks the binding dirty. No
 * binding variables exist, so callers attach any click handling themselves through the two public
 * fields.
 */
package app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * 添加发票信息，发票类型说明弹框对应的Binding
 */
public class InvoiceEditDescBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * closeBtn goes to slot 1 and closeButton to slot 2. These are two separate views of different
     * types, and the casts below depend on that order.
     */
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.gartetec.R.id.close_btn, 1);
        sViewsWithIds.put(com.gartetec.R.id.close_button, 2);
    }

    // views
    public final android.widget.ImageView closeBtn;
    public final android.widget.Button closeButton;
    private final android.widget.LinearLayout root;
    private long dirtyFlags = -1L;

    public InvoiceEditDescBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Three slots: the root at 0 and the two close controls at 1 and 2.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.closeBtn = (android.widget.ImageView) bindings[1];
        this.root = (android.widget.LinearLayout) bindings[0];
        // The root's layout marker tag is cleared once mapping is done.
        this.root.setTag(null);
        this.closeButton = (android.widget.Button) bindings[2];
        setRootTag(root);
        // Marks the binding dirty (0x1L) and schedules a rebind pass.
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
            // Returns true while the flag is non-zero, that is from construction until
            // executeBindings resets it.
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
            // Zeroes the flag under the lock. With no variables, nothing else happens in this
            // pass.
            this.dirtyFlags = 0;
        }
    }

    public static InvoiceEditDescBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static InvoiceEditDescBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot,
                                                 DataBindingComponent bindingComponent) {
        return ((InvoiceEditDescBinding) (DataBindingUtil.<ViewDataBinding> inflate(inflater,
                com.gartetec.R.layout.layout_invoice_edit_desc, root, attachToRoot, bindingComponent)));
    }

    public static InvoiceEditDescBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static InvoiceEditDescBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates without a parent, so the view stays detached, and then checks its tag in bind.
        return bind(inflater.inflate(com.gartetec.R.layout.layout_invoice_edit_desc, null, false), bindingComponent);
    }

    public static InvoiceEditDescBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static InvoiceEditDescBinding bind(View view, DataBindingComponent bindingComponent) {
        if (!"layout/layout_invoice_edit_desc_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new InvoiceEditDescBinding(bindingComponent, view);
    }
}
