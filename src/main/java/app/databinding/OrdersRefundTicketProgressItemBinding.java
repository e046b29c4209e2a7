/*
 * Gives typed access to one refund progress row: three public TextViews (rateTxt, refundTitle,
 * progressDescText) and a plain View progressLine inside a private LinearLayout root. Whether it
 * is created by inflate or by bind on an already tagged view, the row reaches the constructor,
 * where mapBindings fills a five-slot array that is cast field by field. invalidateAll,
 * hasPendingBindings and executeBindings share mDirtyFlags under the instance lock. No variables
 * exist, so a rebind just clears it.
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
 * Binds R.layout.layout_orders_refund_ticket_progress_item. It declares no variables and only exposes view references.
 */
public class OrdersRefundTicketProgressItemBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot 0 is the root; the ids take slots 1 to 4, so mapBindings is given a length of 5.
        sViewsWithIds = new SparseIntArray();
        // Each id's slot number is the index the constructor reads, so changing one here means
        // changing the matching cast.
        sViewsWithIds.put(R.id.rate_txt, 1);
        sViewsWithIds.put(R.id.refund_title, 2);
        sViewsWithIds.put(R.id.progress_line, 3);
        sViewsWithIds.put(R.id.progressDescText, 4);
    }
    // views
    public final TextView progressDescText;
    /**
     * Typed only as View, so any view class under progress_line is accepted.
     */
    public final View progressLine;
    public final TextView rateTxt;
    public final TextView refundTitle;
    private final LinearLayout rootLayout;

    /**
     * Initialised to -1, so the row is pending before invalidateAll sets 0x1.
     */
    private long mDirtyFlags = -1;

    public OrdersRefundTicketProgressItemBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        // These casts throw ClassCastException when a view under these ids has another type; an id
        // missing from the layout leaves its field null.
        this.rateTxt = (TextView) bindings[1];
        this.refundTitle = (TextView) bindings[2];
        this.progressLine = (View) bindings[3];
        this.progressDescText = (TextView) bindings[4];
        this.rootLayout = (LinearLayout) bindings[0];
        // Removing the layout tag makes a repeat bind on this view throw.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        // Requests a pass that will call executeBindings and clear the flag.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Returns true right after construction and after each invalidateAll, and false once
            // executeBindings has run.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // There are no variables, so this always returns false.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    public static OrdersRefundTicketProgressItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static OrdersRefundTicketProgressItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        // Uses root for layout params; attachToRoot controls whether the row is added to it.
        return (OrdersRefundTicketProgressItemBinding) android.databinding.DataBindingUtil.inflate(inflater, R.layout.layout_orders_refund_ticket_progress_item, root, attachToRoot, bindingComponent);
    }
    public static OrdersRefundTicketProgressItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static OrdersRefundTicketProgressItemBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // The view is inflated with no parent, so the root gets no parent layout params, and is
        // then validated by bind.
        return bind(inflater.inflate(R.layout.layout_orders_refund_ticket_progress_item, null, false), bindingComponent);
    }
    public static OrdersRefundTicketProgressItemBinding bind(View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * Only a view tagged for this layout is accepted. Any other tag, null included, throws
     * RuntimeException.
     */
    public static OrdersRefundTicketProgressItemBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        if (!"layout/layout_orders_refund_ticket_progress_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new OrdersRefundTicketProgressItemBinding(bindingComponent, view);
    }
}
