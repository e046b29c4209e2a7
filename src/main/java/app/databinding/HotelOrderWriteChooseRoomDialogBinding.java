/*
 * Exposes the root, two text views and a RecyclerView of one inflated layout as fields filled in
 * one mapBindings pass. Callers either inflate the layout through the factories or wrap an
 * existing root with bind, which insists on the layout's root tag. The layout declares no
 * variables, so binding work is limited to a dirty flag, guarded by this object's monitor, that
 * invalidateAll sets and executeBindings clears.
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

public class HotelOrderWriteChooseRoomDialogBinding extends android.databinding.ViewDataBinding {

    private static final IncludedLayouts sIncludes = null;
    /**
     * Three ids with slots 1 to 3; slot 0 belongs to the root. These numbers are the indexes the
     * constructor reads.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.cancel_text, 1);
        sViewsWithIds.put(R.id.ok_text, 2);
        sViewsWithIds.put(R.id.recyclerView, 3);
    }

    public final TextView cancelText;
    /**
     * Kept private; the root is available through the base class's getRoot().
     */
    private final LinearLayout rootLayout;
    public final TextView okText;
    public final RecyclerView recyclerView;
    /**
     * Starts as -1 and is set to 1 by the constructor's invalidateAll.
     */
    private long mDirtyFlags = -1L;

    public HotelOrderWriteChooseRoomDialogBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // 4 slots are the root plus the three ids.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.cancelText = (TextView) bindings[1];
        this.rootLayout = (LinearLayout) bindings[0];
        // Removes the root tag checked by bind, so passing this root to bind a second time throws.
        this.rootLayout.setTag(null);
        this.okText = (TextView) bindings[2];
        this.recyclerView = (RecyclerView) bindings[3];
        setRootTag(root);
        // Leaves the new binding marked pending until the first rebind executes.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        // Asked for after the flag is written, so the rebind sees the pending state.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Reports pending while any bit is set.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variables are declared, so this refuses every id.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields exist, so no change is ever accepted.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // Reads and zeros the flags under one lock; this reset is the whole of the rebind.
            mDirtyFlags = 0;
        }
    }

    public static HotelOrderWriteChooseRoomDialogBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static HotelOrderWriteChooseRoomDialogBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        // The cast depends on DataBindingUtil mapping this layout id to this binding class.
        return (HotelOrderWriteChooseRoomDialogBinding) android.databinding.DataBindingUtil.inflate(inflater, R.layout.view_hotel_order_write_choose_room_dialog, root, attachToRoot, bindingComponent);
    }

    public static HotelOrderWriteChooseRoomDialogBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static HotelOrderWriteChooseRoomDialogBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates detached with a null parent, then goes through bind so the tag is still
        // verified.
        return bind(inflater.inflate(R.layout.view_hotel_order_write_choose_room_dialog, null, false), bindingComponent);
    }

    public static HotelOrderWriteChooseRoomDialogBinding bind(View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static HotelOrderWriteChooseRoomDialogBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // Rejects any view that is not this layout's tagged root, reporting the tag it found.
        if (!"layout/view_hotel_order_write_choose_room_dialog_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new HotelOrderWriteChooseRoomDialogBinding(bindingComponent, view);
    }
}
