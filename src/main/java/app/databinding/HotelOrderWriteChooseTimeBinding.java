/*
 * Wraps the root, a RecyclerView and one text view of an inflated layout in typed fields, read
 * from the array that mapBindings fills in one pass. A root arrives either from the inflate
 * factories or from bind, which requires the layout's root tag before constructing. With no
 * variables declared, the only state is a lock-guarded dirty flag, raised by invalidateAll and
 * cleared by executeBindings.
 */
package app.databinding;

import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gartetec.R;

public class HotelOrderWriteChooseTimeBinding extends android.databinding.ViewDataBinding {

    private static final IncludedLayouts sIncludes = null;
    /**
     * Two ids in slots 1 and 2; slot 0 is the root, and the constructor casts by these same
     * numbers.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.recyclerView, 1);
        sViewsWithIds.put(R.id.tv_notice, 2);
    }

    public final RecyclerView recyclerView;
    private final LinearLayout rootLayout;
    public final TextView tvNotice;
    /**
     * Holds -1 until the constructor's invalidateAll sets it to 1.
     */
    private long mDirtyFlags = -1L;

    public HotelOrderWriteChooseTimeBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // 3 slots are the root plus two ids.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        // After this, the root no longer carries the tag bind looks for, so binding it again
        // throws with "null" in the message.
        this.rootLayout.setTag(null);
        this.recyclerView = (RecyclerView) bindings[1];
        this.tvNotice = (TextView) bindings[2];
        setRootTag(root);
        // Makes the binding pending from the start.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        // Requested only after the flag has been written.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any nonzero value means a rebind has not yet run.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Always false, because the layout declares no variables.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so no change is reported.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // Zeros the flags atomically; no view is written during the rebind.
            mDirtyFlags = 0;
        }
    }

    public static HotelOrderWriteChooseTimeBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static HotelOrderWriteChooseTimeBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        // Valid only because DataBindingUtil resolves this layout id to this class.
        return (HotelOrderWriteChooseTimeBinding) android.databinding.DataBindingUtil.inflate(inflater, R.layout.view_hotel_order_write_choose_time, root, attachToRoot, bindingComponent);
    }

    public static HotelOrderWriteChooseTimeBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static HotelOrderWriteChooseTimeBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates without a parent or attachment, then validates through bind.
        return bind(inflater.inflate(R.layout.view_hotel_order_write_choose_time, null, false), bindingComponent);
    }

    public static HotelOrderWriteChooseTimeBinding bind(View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static HotelOrderWriteChooseTimeBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // Throws unless the view is the tagged root of this layout, for instance when handed one
        // of its children.
        if (!"layout/view_hotel_order_write_choose_time_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new HotelOrderWriteChooseTimeBinding(bindingComponent, view);
    }
}
