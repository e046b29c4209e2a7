/*
 * Holds the views of the view_bus_order_refund layout in typed fields, built in the constructor
 * from a nine-slot array that mapBindings fills. The static inflate overloads either go through
 * DataBindingUtil, which can attach to a parent, or inflate with no parent and call bind(). bind()
 * rejects any view whose tag does not name this layout. The flag guarded by mDirtyFlags only
 * tracks whether a rebind is pending, since no variables or observables are bound.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.gartetec.R;

public class BusOrderRefundBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Each entry assigns a view id to its slot number; all eight ids get distinct slots 1–8,
     * leaving 0 for the root.
     */
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.refundDescText, 1);
        sViewsWithIds.put(R.id.refundStatusLayout, 2);
        sViewsWithIds.put(R.id.refundStateView, 3);
        sViewsWithIds.put(R.id.refundStatusText, 4);
        sViewsWithIds.put(R.id.refundLimitTimeText, 5);
        sViewsWithIds.put(R.id.refundStateText, 6);
        sViewsWithIds.put(R.id.refundTicketBtn, 7);
        sViewsWithIds.put(R.id.refundProgressBtn, 8);
    }
    // views
    private final android.widget.LinearLayout rootLayout;
    public final android.widget.TextView refundDescText;
    public final android.widget.TextView refundLimitTimeText;
    public final android.widget.Button refundProgressBtn;
    public final com.gartetec.hybrid.ui.WebLinkTextView refundStateText;
    public final android.widget.ImageView refundStateView;
    public final android.widget.LinearLayout refundStatusLayout;
    public final android.widget.TextView refundStatusText;
    public final android.widget.Button refundTicketBtn;
    // runtime fields
    private long mDirtyFlags = -1;

    public BusOrderRefundBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Nine slots: root plus eight ids. Example: R.id.refundStateText is entry 6, so
        // bindings[6] is cast to WebLinkTextView as refundStateText; the layout must place a
        // WebLinkTextView (or subclass) under that id or the cast throws.
        final Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // Removes the layout tag from the root, which is why bind() cannot be repeated on a view
        // already bound here.
        this.rootLayout.setTag(null);
        this.refundDescText = (android.widget.TextView) bindings[1];
        this.refundLimitTimeText = (android.widget.TextView) bindings[5];
        this.refundProgressBtn = (android.widget.Button) bindings[8];
        this.refundStateText = (com.gartetec.hybrid.ui.WebLinkTextView) bindings[6];
        this.refundStateView = (android.widget.ImageView) bindings[3];
        this.refundStatusLayout = (android.widget.LinearLayout) bindings[2];
        this.refundStatusText = (android.widget.TextView) bindings[4];
        this.refundTicketBtn = (android.widget.Button) bindings[7];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int localFieldId, Object variable) {
        // With no declared variables, any variable id is unknown here, and false reports that it
        // was not applied.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
        // Nothing is observed, so changes to observable fields never mark this binding dirty.
        return false;
    }

    // dirty checker
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Only this binding's own flag is checked, since sIncludes is null and no included
            // layouts carry bindings of their own.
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
        // Asks the base class to schedule executeBindings; the flag is already set, so
        // hasPendingBindings is true until that pass runs.
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    //inflate
    public static BusOrderRefundBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    /**
     * Passing attachToRoot true adds the inflated view to root; with false, root only supplies
     * layout params.
     */
    public static BusOrderRefundBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return (BusOrderRefundBinding) android.databinding.DataBindingUtil
                .inflate(inflater, R.layout.view_bus_order_refund, root, attachToRoot, bindingComponent);
    }

    public static BusOrderRefundBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static BusOrderRefundBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.view_bus_order_refund, null, false), bindingComponent);
    }

    public static BusOrderRefundBinding bind(View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static BusOrderRefundBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // A view from any other layout, or one whose tag was already cleared by a constructor
        // here, fails this check and the message shows the tag it found, such as null.
        if (!"layout/view_bus_order_refund_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new BusOrderRefundBinding(bindingComponent, view);
    }
}
