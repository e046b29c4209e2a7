/*
 * Wraps the hotel invoice-request layout and gives the screen typed access to its views. These are
 * the title and postal-address layouts, the title, taxpayer number, phone and address texts, and
 * the submit button; the LinearLayout root stays private. Callers obtain it from inflate or bind,
 * both of which end in the constructor after the root's layout tag has been checked. The
 * constructor fills each field from the slot array that mapBindings returns, then tags the root
 * with this binding and marks it dirty. executeBindings later clears the flag without writing to
 * any view.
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

public class HotelRequestInvoiceBinding extends android.databinding.ViewDataBinding {
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Ids fill slots 1 to 9 in put order; the constructor reads the same numbers out of order,
        // e.g. postTelText from slot 7.
        sViewsWithIds.put(R.id.invoiceTitleLayout, 1);
        sViewsWithIds.put(R.id.invoiceTitleText, 2);
        sViewsWithIds.put(R.id.taxpayerNumberText, 3);
        sViewsWithIds.put(R.id.invoicePostAddressLayout, 4);
        sViewsWithIds.put(R.id.textView7, 5);
        sViewsWithIds.put(R.id.mailAddressInfoLayout, 6);
        sViewsWithIds.put(R.id.postTelText, 7);
        sViewsWithIds.put(R.id.post_address_text, 8);
        sViewsWithIds.put(R.id.submit_button, 9);
    }
    // views
    public final LinearLayout invoicePostAddressLayout;
    public final LinearLayout invoiceTitleLayout;
    public final TextView invoiceTitleText;
    public final LinearLayout mailAddressInfoLayout;
    private final LinearLayout rootLayout;
    public final TextView postAddressText;
    public final TextView postTelText;
    public final Button submitButton;
    public final TextView taxpayerNumberText;
    /**
     * Backed by R.id.textView7 in slot 5.
     */
    public final TextView sectionLabel;
    private long mDirtyFlags = -1L;

    public HotelRequestInvoiceBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Ten slots: the root at 0 plus the nine ids registered above.
        final Object[] bindings = mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds);
        this.invoicePostAddressLayout = (LinearLayout) bindings[4];
        this.invoiceTitleLayout = (LinearLayout) bindings[1];
        this.invoiceTitleText = (TextView) bindings[2];
        this.mailAddressInfoLayout = (LinearLayout) bindings[6];
        // Slot 0 is the root view itself, so rootLayout and root are the same object.
        this.rootLayout = (LinearLayout) bindings[0];
        // With the layout tag cleared, a second direct bind on this root throws rather than
        // wrapping it again.
        this.rootLayout.setTag(null);
        this.postAddressText = (TextView) bindings[8];
        this.postTelText = (TextView) bindings[7];
        this.submitButton = (Button) bindings[9];
        this.taxpayerNumberText = (TextView) bindings[3];
        this.sectionLabel = (TextView) bindings[5];
        // Attaches this binding to the root view so DataBindingUtil can return it for that view
        // later.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces the flags with one bit under the lock, and requestRebind schedules the pass
            // that clears it.
            mDirtyFlags = 0x1L;
        }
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
        boolean variableSet = false;
        // Returns false for every variableId; this binding accepts no variables.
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
            // Clears the flags in the same locked block that reads them, so hasPendingBindings
            // turns false once this runs.
            mDirtyFlags = 0;
        }
    }
    public static HotelRequestInvoiceBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static HotelRequestInvoiceBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        // The cast relies on DataBindingUtil mapping activity_hotel_request_invoice to this class.
        return (HotelRequestInvoiceBinding)android.databinding.DataBindingUtil
            .inflate(inflater, R.layout.activity_hotel_request_invoice, root, attachToRoot, bindingComponent);
    }
    public static HotelRequestInvoiceBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static HotelRequestInvoiceBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.activity_hotel_request_invoice, null, false), bindingComponent);
    }
    public static HotelRequestInvoiceBinding bind(View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static HotelRequestInvoiceBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // A null tag or any other layout's tag throws, with the tag found printed in the message.
        if (!"layout/activity_hotel_request_invoice_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new HotelRequestInvoiceBinding(bindingComponent, view);
    }
}
