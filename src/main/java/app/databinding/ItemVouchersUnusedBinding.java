/*
 * Binds the item_vouchers_unused layout: a RelativeLayout root holding a name TextView and a
 * RadioButton, reached through the public vouName and radioBtn fields. The parentless inflate
 * overloads and bind reach the constructor after bind's tag check, while the overloads taking a
 * parent go through DataBindingUtil. The constructor maps a three-slot view array and then marks
 * the binding dirty. With no bound expressions, executeBindings only resets the dirty flag.
 */
package app.databinding;

import android.databinding.DataBindingComponent;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gartetec.R;

public class ItemVouchersUnusedBinding extends android.databinding.ViewDataBinding {

    private static final IncludedLayouts includes = null;

    /**
     * Two ids take slots 1 and 2. Slot 0 is the root, which gives the array length of 3 passed to
     * mapBindings.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.vou_name, 1);
        sViewsWithIds.put(R.id.radio_btn, 2);
    }
    // views
    public final RadioButton radioBtn;
    private final RelativeLayout root;
    public final TextView vouName;
    /**
     * Starts with all bits set, so the binding is pending until the constructor's invalidateAll
     * narrows it to 0x1 and executeBindings clears it.
     */
    private long mDirtyFlags = -1L;

    public ItemVouchersUnusedBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 3, includes, sViewsWithIds);
        this.root = (RelativeLayout) bindings[0];
        // Clears the marker tag that bind checks, so calling bind again on the same view would
        // throw.
        this.root.setTag(null);
        this.radioBtn = (RadioButton) bindings[2];
        this.vouName = (TextView) bindings[1];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigning 0x1 outright is enough, because 0x1 is the only flag in use.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // A nonzero value means invalidateAll has run since the last executeBindings.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Every variable id is rejected, since this binding declares none.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // no bound expressions; only the dirty flags are cleared
        synchronized (this) {
            // Shares the lock with invalidateAll, so a racing invalidate is either cleared here or
            // lands afterwards and stays pending.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    public static ItemVouchersUnusedBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static ItemVouchersUnusedBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<ItemVouchersUnusedBinding>inflate(inflater, R.layout.item_vouchers_unused, root, attachToRoot, bindingComponent);
    }

    public static ItemVouchersUnusedBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static ItemVouchersUnusedBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.item_vouchers_unused, null, false), bindingComponent);
    }

    public static ItemVouchersUnusedBinding bind(View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static ItemVouchersUnusedBinding bind(View view, DataBindingComponent bindingComponent) {
        // For example, a view whose tag is null throws "view tag isn't correct on view:null".
        if (!"layout/item_vouchers_unused_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemVouchersUnusedBinding(bindingComponent, view);
    }
}
