/*
 * Holds typed references to the fourteen views of the view_hotel_order_write_invoice layout, so
 * callers reach them as final fields after a single tree walk. The static id table tells
 * mapBindings which array slot each view fills, with slot 0 kept for the root LinearLayout. The
 * layout declares no variables and no observed fields, so the dirty-flag methods only track
 * whether the one scheduled rebind has run. Every inflate overload ends in bind or
 * DataBindingUtil.inflate, and bind rejects any view whose tag does not name this layout.
 */
package app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gartetec.R;

public class HotelOrderWriteInvoiceBinding extends ViewDataBinding {

    /**
     * No included layouts, so mapBindings gets null here and walks only this layout's own views.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view resource id to its slot in the bindings array; the slots run 1 to 14 and slot
     * 0 is the root, which is why 15 is passed to mapBindings.
     */
    private static final SparseIntArray sViewIds = new SparseIntArray();

    static {
        sViewIds.put(R.id.invoiceTitleLayout, 1);
        sViewIds.put(R.id.invoiceTitle, 2);
        sViewIds.put(R.id.notCheckTips, 3);
        sViewIds.put(R.id.checkBox, 4);
        sViewIds.put(R.id.invoiceTextLayout, 5);
        sViewIds.put(R.id.invoiceText, 6);
        sViewIds.put(R.id.taxpayerNumberText, 7);
        sViewIds.put(R.id.line, 8);
        sViewIds.put(R.id.mailAddressLayout, 9);
        sViewIds.put(R.id.mailAddressChooseLayout, 10);
        sViewIds.put(R.id.choosePostAddressText, 11);
        sViewIds.put(R.id.mailAddressInfoLayout, 12);
        sViewIds.put(R.id.mailPhone, 13);
        sViewIds.put(R.id.mailAddress, 14);
    }

    // views
    public final CheckBox checkBox;
    public final TextView choosePostAddressText;
    public final TextView invoiceText;
    public final LinearLayout invoiceTextLayout;
    public final TextView invoiceTitle;
    public final LinearLayout invoiceTitleLayout;
    public final View line;
    public final TextView mailAddress;
    public final RelativeLayout mailAddressChooseLayout;
    public final LinearLayout mailAddressInfoLayout;
    public final LinearLayout mailAddressLayout;
    public final TextView mailPhone;
    public final TextView notCheckTips;
    public final TextView taxpayerNumberText;
    private final LinearLayout rootLayout;
    /**
     * Starts with every bit set, so a binding is pending from creation; invalidateAll in the
     * constructor narrows it to 0x1, and executeBindings clears it to 0.
     */
    private long mDirtyFlags = -1L;

    public HotelOrderWriteInvoiceBinding(DataBindingComponent bindingComponent, View root) {
        // The 0 tells the base class there are no observable fields to watch, which matches
        // onFieldChange always returning false.
        super(bindingComponent, root, 0);
        // Fills each slot from sViewIds during one pass over root. Every cast below must match the
        // view type in the layout, or construction fails with a ClassCastException; for example,
        // slot 4 comes from R.id.checkBox and must be a CheckBox.
        final Object[] bindings = mapBindings(bindingComponent, root, 15, sIncludes, sViewIds);
        this.checkBox = (CheckBox) bindings[4];
        this.choosePostAddressText = (TextView) bindings[11];
        this.invoiceText = (TextView) bindings[6];
        this.invoiceTextLayout = (LinearLayout) bindings[5];
        this.invoiceTitle = (TextView) bindings[2];
        this.invoiceTitleLayout = (LinearLayout) bindings[1];
        this.line = (View) bindings[8];
        this.mailAddress = (TextView) bindings[14];
        this.mailAddressChooseLayout = (RelativeLayout) bindings[10];
        this.mailAddressInfoLayout = (LinearLayout) bindings[12];
        this.mailAddressLayout = (LinearLayout) bindings[9];
        this.mailPhone = (TextView) bindings[13];
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the layout marker tag from the root once mapping no longer needs it.
        this.rootLayout.setTag(null);
        this.notCheckTips = (TextView) bindings[3];
        this.taxpayerNumberText = (TextView) bindings[7];
        // Stores this binding on the root view so DataBindingUtil can hand the same instance back
        // later.
        setRootTag(root);
        // Marks the binding dirty and schedules the first executeBindings pass.
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        // The lock keeps this write from racing the read-and-clear in executeBindings.
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        // Schedules executeBindings rather than running it now; hasPendingBindings stays true
        // until that pass runs.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = false;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    public static HotelOrderWriteInvoiceBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates the layout into root, attached only if attachToRoot is true, and lets
     * DataBindingUtil build the binding; the cast holds because the layout id selects this class.
     */
    public static HotelOrderWriteInvoiceBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (HotelOrderWriteInvoiceBinding)DataBindingUtil.inflate(inflater, R.layout.view_hotel_order_write_invoice, root, attachToRoot, bindingComponent);
    }
    public static HotelOrderWriteInvoiceBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static HotelOrderWriteInvoiceBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent, so no parent layout params are applied, then goes through bind
        // for the tag check.
        return bind(inflater.inflate(R.layout.view_hotel_order_write_invoice, null, false), bindingComponent);
    }
    public static HotelOrderWriteInvoiceBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Only a root carrying this layout's marker tag is accepted; any other tag, null included,
     * throws a RuntimeException that names the tag found, as with a view inflated from a different
     * layout.
     */
    public static HotelOrderWriteInvoiceBinding bind(View view, DataBindingComponent bindingComponent) {
        if (!"layout/view_hotel_order_write_invoice_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new HotelOrderWriteInvoiceBinding(bindingComponent, view);
    }
}
