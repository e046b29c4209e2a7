/*
 * Binds the ticket-code block of a bus order detail, a number row and a password row, to typed
 * fields with a public root. One mapBindings pass over five slots feeds the casts in the
 * constructor, which then clears the root's layout tag and requests a rebind. bind checks that tag
 * before any construction. The dirty flags under the instance lock are the only state that
 * changes, and a rebind only clears them.
 */
package app.databinding;

import android.databinding.DataBindingComponent;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gartetec.R;

public class BusOrderDetailTicketCodeBinding extends android.databinding.ViewDataBinding {

    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Four ids at slots 1 to 4, after the root at 0.
        sViewsWithIds.put(R.id.num_layout, 1);
        sViewsWithIds.put(R.id.num_text, 2);
        sViewsWithIds.put(R.id.password_layout, 3);
        sViewsWithIds.put(R.id.password_text, 4);
    }
    private long mDirtyFlags = -1L;
    // views
    public final LinearLayout numLayout;
    public final TextView numText;
    public final LinearLayout passwordLayout;
    public final TextView passwordText;
    /**
     * Public, so callers can reach the root directly; it comes from slot 0.
     */
    public final LinearLayout rootLayout;

    public BusOrderDetailTicketCodeBinding(DataBindingComponent bindingComp, View view) {
        super(bindingComp, view, 0);
        // Five slots: the root plus num_layout, num_text, password_layout and password_text.
        final Object[] bindings = mapBindings(bindingComp, view, 5, sIncludes, sViewsWithIds);
        this.numLayout = (LinearLayout) bindings[1];
        this.numText = (TextView) bindings[2];
        this.passwordLayout = (LinearLayout) bindings[3];
        this.passwordText = (TextView) bindings[4];
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the marker tag so this view cannot be bound again through bind.
        this.rootLayout.setTag(null);
        setRootTag(view);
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
            // True from construction until executeBindings zeroes the word.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object obj) {
        // Every id is refused, since the layout defines no variables.
        return false;
    }
    @Override
    protected boolean onFieldChange(int _localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Swaps the flags to 0 under the lock; views are left untouched.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    public static BusOrderDetailTicketCodeBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static BusOrderDetailTicketCodeBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComp) {
        return (BusOrderDetailTicketCodeBinding)android.databinding.DataBindingUtil.inflate(inflater, R.layout.view_bus_order_detail_ticket_code, root, attachToRoot, bindingComp);
    }
    public static BusOrderDetailTicketCodeBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static BusOrderDetailTicketCodeBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComp) {
        // Inflates without a parent, then runs the result through bind.
        return bind(inflater.inflate(R.layout.view_bus_order_detail_ticket_code, null, false), bindingComp);
    }
    public static BusOrderDetailTicketCodeBinding bind(View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static BusOrderDetailTicketCodeBinding bind(View view, DataBindingComponent bindingComp) {
        // A missing or different tag throws before any binding object is made.
        if (!"layout/view_bus_order_detail_ticket_code_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new BusOrderDetailTicketCodeBinding(bindingComp, view);
    }
}
