/*
 * Binds the views of the view_bus_order_detail_ticket_info layout to typed public fields, so
 * callers reach them without looking them up by id. Every inflate and bind overload ends in the
 * constructor. The constructor has mapBindings fill a five-slot array from the root and the id
 * table, then casts each slot into its field. One dirty flag, guarded by this object's lock, is
 * set by invalidateAll and cleared by executeBindings. The layout declares no variables, so a
 * rebind writes nothing to the views.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.gartetec.R;

public class BusOrderDetailTicketInfoBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Gives each view id its slot in the array that mapBindings returns; slot 0 is reserved for
     * the root, so the ids here start at 1.
     */
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.ticket_info_tab_layout, 1);
        sViewsWithIds.put(R.id.first_text, 2);
        sViewsWithIds.put(R.id.second_text, 3);
        sViewsWithIds.put(R.id.ticket_info_container_layout, 4);
    }
    // views
    public final android.widget.CheckBox firstText;
    private final android.widget.LinearLayout rootLayout;
    public final android.widget.CheckBox secondText;
    public final com.gartetec.bus.orderdetail.ContainerLayout containerLayout;
    public final android.widget.LinearLayout tabLayout;
    // runtime fields
    private long mDirtyFlags = -1;

    public BusOrderDetailTicketInfoBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Five slots: the root at 0 plus the four ids in the table. For example R.id.first_text
        // maps to 2, so the CheckBox with that id lands in bindings[2] and becomes firstText. If
        // the view carrying an id has another type, its cast below throws ClassCastException.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.firstText = (android.widget.CheckBox) bindings[2];
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // Clears the "layout/..._0" tag that bind() checks, so passing this same root to bind() a
        // second time throws.
        this.rootLayout.setTag(null);
        this.secondText = (android.widget.CheckBox) bindings[3];
        this.containerLayout = (com.gartetec.bus.orderdetail.ContainerLayout) bindings[4];
        this.tabLayout = (android.widget.LinearLayout) bindings[1];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int localFieldId, Object variable) {
        // This layout declares no variables, so every id is refused; false tells the caller
        // nothing was set.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
        // No observable fields are watched (the super call passes 0 slots), so a field change
        // never triggers a rebind.
        return false;
    }

    // dirty checker
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }

        return false;
    }

    // dirtyMarker
    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1;
        }
        // Called only after the lock is released, so the rebind is scheduled without holding this
        // object's monitor.
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // Takes and clears the flags under the same lock as invalidateAll, so an invalidate
            // made meanwhile is either cleared here or stays set for the next pass.
            mDirtyFlags = 0;
        }
    }

    //inflate
    public static BusOrderDetailTicketInfoBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static BusOrderDetailTicketInfoBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return (BusOrderDetailTicketInfoBinding) android.databinding.DataBindingUtil
                .inflate(inflater, R.layout.view_bus_order_detail_ticket_info, root, attachToRoot, bindingComponent);
    }

    public static BusOrderDetailTicketInfoBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static BusOrderDetailTicketInfoBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, so the root gets no layout params from a
        // parent; bind() then checks the root's tag.
        return bind(inflater.inflate(R.layout.view_bus_order_detail_ticket_info, null, false), bindingComponent);
    }

    public static BusOrderDetailTicketInfoBinding bind(View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static BusOrderDetailTicketInfoBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        if (!"layout/view_bus_order_detail_ticket_info_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new BusOrderDetailTicketInfoBinding(bindingComponent, view);
    }
}
