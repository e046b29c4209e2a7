/*
 * Binds the post-invoice section of a bus order detail to fourteen typed fields plus a private
 * root; the section covers posting options, receiver details and express tracking. The constructor
 * takes the slot array from one mapBindings pass, casts each slot to LinearLayout, TextView or
 * CheckBox, removes the root's layout tag and requests a rebind. Callers enter through inflate,
 * which either uses DataBindingUtil or inflates and calls bind, and bind rejects views that lack
 * this layout's tag. After construction the only state is the dirty flags, which executeBindings
 * only clears.
 */
package app.databinding;

import android.databinding.DataBindingComponent;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gartetec.R;

public class BusOrderDetailPostInvoiceBinding extends android.databinding.ViewDataBinding {

    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Ids take slots 1 to 14 in layout order; slot 0 is the root, and each number here must
        // equal the index cast in the constructor.
        sViewsWithIds.put(R.id.postLayout, 1);
        sViewsWithIds.put(R.id.sendTicketHomeText, 2);
        sViewsWithIds.put(R.id.postDescText, 3);
        sViewsWithIds.put(R.id.postStatusText, 4);
        sViewsWithIds.put(R.id.postInfoCheckbox, 5);
        sViewsWithIds.put(R.id.postInfoLayout, 6);
        sViewsWithIds.put(R.id.receiverNameText, 7);
        sViewsWithIds.put(R.id.receiverPhoneText, 8);
        sViewsWithIds.put(R.id.receiverAddressText, 9);
        sViewsWithIds.put(R.id.expressInfoLayout, 10);
        sViewsWithIds.put(R.id.expressNameTitleText, 11);
        sViewsWithIds.put(R.id.expressNameText, 12);
        sViewsWithIds.put(R.id.expressNumberTitleText, 13);
        sViewsWithIds.put(R.id.expressNumberText, 14);
    }
    /**
     * All bits are set at first, so hasPendingBindings is true from construction until a rebind
     * runs.
     */
    private long mDirtyFlags = -1L;
    // views
    public final LinearLayout expressInfoLayout;
    public final TextView expressNameText;
    public final TextView expressNameTitleText;
    public final TextView expressNumberText;
    public final TextView expressNumberTitleText;
    private final LinearLayout mRootLayout;
    public final TextView postDescText;
    public final CheckBox postInfoCheckbox;
    public final LinearLayout postInfoLayout;
    public final LinearLayout postLayout;
    public final TextView postStatusText;
    public final TextView receiverAddressText;
    public final TextView receiverNameText;
    public final TextView receiverPhoneText;
    public final TextView sendTicketHomeText;

    public BusOrderDetailPostInvoiceBinding(DataBindingComponent bindingComp, View view) {
        super(bindingComp, view, 0);
        // Fifteen slots: fourteen registered ids plus the root at 0.
        final Object[] bindings = mapBindings(bindingComp, view, 15, sIncludes, sViewsWithIds);
        this.expressInfoLayout = (LinearLayout) bindings[10];
        this.expressNameText = (TextView) bindings[12];
        this.expressNameTitleText = (TextView) bindings[11];
        this.expressNumberText = (TextView) bindings[14];
        this.expressNumberTitleText = (TextView) bindings[13];
        this.mRootLayout = (LinearLayout) bindings[0];
        this.mRootLayout.setTag(null);
        this.postDescText = (TextView) bindings[3];
        // postInfoCheckbox is the only CheckBox here; the view with that id must be one, or this
        // cast fails.
        this.postInfoCheckbox = (CheckBox) bindings[5];
        this.postInfoLayout = (LinearLayout) bindings[6];
        this.postLayout = (LinearLayout) bindings[1];
        this.postStatusText = (TextView) bindings[4];
        this.receiverAddressText = (TextView) bindings[9];
        this.receiverNameText = (TextView) bindings[7];
        this.receiverPhoneText = (TextView) bindings[8];
        this.sendTicketHomeText = (TextView) bindings[2];
        setRootTag(view);
        // Marks the binding dirty so the first rebind pass runs and clears the flags.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object obj) {
        // The layout has no variables, so every variable id is refused with false.
        return false;
    }
    @Override
    protected boolean onFieldChange(int _localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Reads and clears the flags in one locked step; no view is updated afterwards.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    public static BusOrderDetailPostInvoiceBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static BusOrderDetailPostInvoiceBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComp) {
        return (BusOrderDetailPostInvoiceBinding)android.databinding.DataBindingUtil.inflate(inflater, R.layout.view_bus_order_detail_post_invoice, root, attachToRoot, bindingComp);
    }
    public static BusOrderDetailPostInvoiceBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static BusOrderDetailPostInvoiceBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComp) {
        // Passing null as parent and false for attach returns the inflated root itself, which bind
        // then checks.
        return bind(inflater.inflate(R.layout.view_bus_order_detail_post_invoice, null, false), bindingComp);
    }
    public static BusOrderDetailPostInvoiceBinding bind(View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static BusOrderDetailPostInvoiceBinding bind(View view, DataBindingComponent bindingComp) {
        // Throws RuntimeException for any other tag, including a missing tag such as one left by
        // an earlier bind on this view.
        if (!"layout/view_bus_order_detail_post_invoice_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new BusOrderDetailPostInvoiceBinding(bindingComp, view);
    }
}
