/*
 * Holds typed references to the views of one inflated layout, so callers can reach them without
 * looking them up by id. A root view reaches the constructor in one of two ways: the static
 * factories inflate the layout, or bind accepts an existing root after checking its layout tag.
 * The constructor walks the tree once through mapBindings and reads each view from the array slot
 * that the static block assigns to its id. The layout declares no variables, so the only state is
 * a dirty flag. invalidateAll sets it, hasPendingBindings reads it and executeBindings clears it,
 * each under this object's monitor.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gartetec.R;

public class HotelOrderDetailInvoiceBinding extends android.databinding.ViewDataBinding {

    private static final IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the array that mapBindings returns. Slot 0 is the root, so
     * the ids use 1 to 10, and the constructor must read these same numbers.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.no_invoice_info_layout, 1);
        sViewsWithIds.put(R.id.order_hotel_detail_invoice, 2);
        sViewsWithIds.put(R.id.invoiceText, 3);
        sViewsWithIds.put(R.id.invoiceButton, 4);
        sViewsWithIds.put(R.id.invoice_info_layout, 5);
        sViewsWithIds.put(R.id.invoiceTitleText, 6);
        sViewsWithIds.put(R.id.taxpayerNumberLayout, 7);
        sViewsWithIds.put(R.id.taxpayerNumberText, 8);
        sViewsWithIds.put(R.id.invoicePeopleText, 9);
        sViewsWithIds.put(R.id.invoiceAddressText, 10);
    }

    public final TextView invoiceAddressText;
    public final Button invoiceButton;
    public final LinearLayout invoiceInfoLayout;
    public final TextView invoicePeopleText;
    public final TextView invoiceText;
    public final TextView invoiceTitleText;
    public final LinearLayout noInvoiceInfoLayout;
    public final LinearLayout orderHotelDetailInvoice;
    private final LinearLayout rootLayout;
    public final LinearLayout taxpayerNumberLayout;
    public final TextView taxpayerNumberText;
    /**
     * Starts with every bit set. The constructor's invalidateAll replaces it with 1, and
     * executeBindings sets it back to 0.
     */
    private long mDirtyFlags = -1L;

    public HotelOrderDetailInvoiceBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // 11 slots are the root plus the ten registered ids.
        final Object[] bindings = mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds);
        this.invoiceAddressText = (TextView) bindings[10];
        this.invoiceButton = (Button) bindings[4];
        this.invoiceInfoLayout = (LinearLayout) bindings[5];
        this.invoicePeopleText = (TextView) bindings[9];
        this.invoiceText = (TextView) bindings[3];
        this.invoiceTitleText = (TextView) bindings[6];
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the layout tag that bind tested. A second bind(view) on this same root therefore
        // fails the check and throws "view tag isn't correct on view:null".
        this.rootLayout.setTag(null);
        this.noInvoiceInfoLayout = (LinearLayout) bindings[1];
        this.orderHotelDetailInvoice = (LinearLayout) bindings[2];
        this.taxpayerNumberLayout = (LinearLayout) bindings[7];
        this.taxpayerNumberText = (TextView) bindings[8];
        setRootTag(root);
        // Marks the binding dirty and requests a rebind right away, so hasPendingBindings is true
        // until executeBindings has run.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        // The flag is written before the request, so a rebind that runs at once already sees it.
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
        // No variable ids exist for this layout, so every id is rejected and nothing is stored.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing observable is registered (the constructor passed 0 to super), so no change is
        // ever handled.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Copies and clears the flags in one locked step. With no expressions to apply, this
            // reset is all a rebind does.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    public static HotelOrderDetailInvoiceBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static HotelOrderDetailInvoiceBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        // DataBindingUtil picks the binding class from the layout id, so the cast holds only for
        // this layout resource.
        return (HotelOrderDetailInvoiceBinding) android.databinding.DataBindingUtil.inflate(inflater, R.layout.view_hotel_order_detail_invoice, root, attachToRoot, bindingComponent);
    }

    public static HotelOrderDetailInvoiceBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static HotelOrderDetailInvoiceBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, so LayoutInflater does not apply the
        // root's layout parameters. The new root then goes through bind for the tag check.
        return bind(inflater.inflate(R.layout.view_hotel_order_detail_invoice, null, false), bindingComponent);
    }

    public static HotelOrderDetailInvoiceBinding bind(View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static HotelOrderDetailInvoiceBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // A child view, a view from another layout, or an untagged view (getTag() returning null)
        // fails this string comparison and throws.
        if (!"layout/view_hotel_order_detail_invoice_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new HotelOrderDetailInvoiceBinding(bindingComponent, view);
    }

}
