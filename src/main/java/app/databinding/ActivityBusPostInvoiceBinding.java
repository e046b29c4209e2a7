/*
 * Binds the invoice-posting screen layout to typed view references, so callers reach its twelve
 * identified views without lookups. A static id-to-slot table drives mapBindings, which fills an
 * array whose slot 0 is the root and whose slots 1–12 hold the identified views; the constructor
 * then casts each slot into a field. The layout has no variables or observed fields, so a rebind
 * only clears a dirty flag. Instances come from the inflate and bind factories, and bind rejects
 * any view whose tag does not name this layout.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gartetec.R;
import com.gartetec.common.view.UnClickableCheckBox;

public class ActivityBusPostInvoiceBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the bindings array. Slot 0 is left for the root, so these
     * 12 entries plus the root give the array size of 13 passed to mapBindings.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.notNeedLayout, 1);
        sViewsWithIds.put(R.id.notNeedCheckbox, 2);
        sViewsWithIds.put(R.id.needLayout, 3);
        sViewsWithIds.put(R.id.needCheckbox, 4);
        sViewsWithIds.put(R.id.postAddressLayout, 5);
        sViewsWithIds.put(R.id.addresseeInfoLayout, 6);
        sViewsWithIds.put(R.id.nameText, 7);
        sViewsWithIds.put(R.id.phoneText, 8);
        sViewsWithIds.put(R.id.addressText, 9);
        sViewsWithIds.put(R.id.addAddressTips, 10);
        sViewsWithIds.put(R.id.invoicePriceLayout, 11);
        sViewsWithIds.put(R.id.invoicePrice, 12);
    }
    // views
    public final TextView addAddressTips;
    public final TextView addressText;
    public final RelativeLayout addresseeInfoLayout;
    public final TextView invoicePrice;
    public final LinearLayout invoicePriceLayout;
    private final LinearLayout rootLayout;
    public final TextView nameText;
    public final UnClickableCheckBox needCheckbox;
    public final LinearLayout needLayout;
    public final UnClickableCheckBox notNeedCheckbox;
    public final LinearLayout notNeedLayout;
    public final TextView phoneText;
    public final LinearLayout postAddressLayout;

    public ActivityBusPostInvoiceBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // The 0 tells the base class that this binding observes no fields, which is why
        // onFieldChange never has anything to handle.
        super(bindingComponent, root, 0);
        // mapBindings walks the view tree and puts each view whose id appears in sViewsWithIds
        // into its slot. For example, R.id.invoicePrice lands in slot 12 and is read back below as
        // a TextView. If the layout holds a view of a different class at that id, its cast throws
        // ClassCastException during construction.
        final Object[] bindings = mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds);
        this.addAddressTips = (TextView) bindings[10];
        this.addressText = (TextView) bindings[9];
        this.addresseeInfoLayout = (RelativeLayout) bindings[6];
        this.invoicePrice = (TextView) bindings[12];
        this.invoicePriceLayout = (LinearLayout) bindings[11];
        this.rootLayout = (LinearLayout) bindings[0];
        // The root's layout tag is cleared before setRootTag attaches this binding, so the root no
        // longer carries the string that bind() checks. Calling bind() again on the same view
        // therefore throws.
        this.rootLayout.setTag(null);
        this.nameText = (TextView) bindings[7];
        this.needCheckbox = (UnClickableCheckBox) bindings[4];
        this.needLayout = (LinearLayout) bindings[3];
        this.notNeedCheckbox = (UnClickableCheckBox) bindings[2];
        this.notNeedLayout = (LinearLayout) bindings[1];
        this.phoneText = (TextView) bindings[8];
        this.postAddressLayout = (LinearLayout) bindings[5];
        setRootTag(root);
        // Marks everything dirty and requests a rebind, so executeBindings runs at least once for
        // a fresh binding.
        invalidateAll();
    }
    /**
     * Nonzero means a rebind is pending. This initializer runs after super() but before the
     * constructor body, so the -1 is replaced by 1 when the constructor calls invalidateAll.
     */
    private long mDirtyFlags = -1L;

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variables are accepted, so every id is refused with false.
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A single dirty bit is enough, because there are no variables to track
                // separately.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reads under the same lock that invalidateAll and executeBindings use, so a flag written
        // on another thread is seen here.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and zeroing the flags in one locked step means an invalidateAll that races
            // with this pass is either consumed now or left set for the next pass. With no
            // variables, there is nothing further to apply.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    public static ActivityBusPostInvoiceBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ActivityBusPostInvoiceBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return (ActivityBusPostInvoiceBinding)android.databinding.DataBindingUtil.inflate(inflater, R.layout.activity_bus_post_invoice, root, attachToRoot, bindingComponent);
    }
    public static ActivityBusPostInvoiceBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ActivityBusPostInvoiceBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates without a parent, so no parent layout params are applied. The result then goes
        // through bind, so the tag check still runs.
        return bind(inflater.inflate(R.layout.activity_bus_post_invoice, null, false), bindingComponent);
    }
    public static ActivityBusPostInvoiceBinding bind(View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ActivityBusPostInvoiceBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // Putting the constant on the left keeps a null tag from throwing NullPointerException. A
        // null tag simply fails the check, and the message then reads "null".
        if (!"layout/activity_bus_post_invoice_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityBusPostInvoiceBinding(bindingComponent, view);
    }
}
