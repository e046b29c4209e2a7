/*
 * Exposes the three sections of the common info screen as typed fields: the passenger, mail
 * address and invoice title layouts. The constructor maps the tagged root at slot 0 and the three
 * IDs at slots 1 to 3, keeps the root private, and requests an initial rebind. The layout has no
 * variables or observed fields, so the rebind cycle merely toggles one dirty bit.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.gartetec.R;

public class CommonInfoBinding extends android.databinding.ViewDataBinding {

    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Slot order follows the screen's sections: commonPassengerLayout is 1,
        // commonMailAddressLayout is 2 and commonInvoiceTitle is 3.
        sViewsWithIds.put(R.id.commonPassengerLayout, 1);
        sViewsWithIds.put(R.id.commonMailAddressLayout, 2);
        sViewsWithIds.put(R.id.commonInvoiceTitle, 3);
    }
    // views
    public final LinearLayout invoiceTitleLayout;
    public final LinearLayout mailAddressLayout;
    public final LinearLayout passengerLayout;

    public CommonInfoBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Four slots are needed: three IDs plus the root.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.invoiceTitleLayout = (LinearLayout) bindings[3];
        this.mailAddressLayout = (LinearLayout) bindings[2];
        this.passengerLayout = (LinearLayout) bindings[1];
        // The root field is declared below the constructor, and Java allows a final field to be
        // assigned here regardless of declaration order.
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Marks the single dirty bit and schedules executeBindings, which clears the bit without
        // touching any view.
        invalidateAll();
    }
    private long dirtyFlags = -1;
    private final LinearLayout rootLayout;

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction until executeBindings runs, since both the initializer and
            // invalidateAll leave a non-zero value.
            return dirtyFlags != 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observables are registered, so this answers that nothing changed.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }
    public static CommonInfoBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static CommonInfoBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return (CommonInfoBinding)android.databinding.DataBindingUtil.inflate(inflater, R.layout.activity_common_info, root, attachToRoot, bindingComponent);
    }
    public static CommonInfoBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static CommonInfoBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.activity_common_info, null, false), bindingComponent);
    }
    public static CommonInfoBinding bind(View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static CommonInfoBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // Any view whose tag differs raises a RuntimeException naming the tag found, and that
        // includes a root already bound here, which has no tag left.
        if (!"layout/activity_common_info_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new CommonInfoBinding(bindingComponent, view);
    }
}
