/*
 * Gives typed access to the seven id-bearing views of the fragment_ticket_info layout: the
 * constructor pulls them from the array mapBindings fills, and the factories inflate the layout or
 * validate an existing root through bind(). With no variables or observed fields, rebinding only
 * resets the dirty flags.
 */
package app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gartetec.R;

public class TicketInfoBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    private final LinearLayout rootLayout;
    public final LinearLayout seatNumLayout;
    public final TextView seatNumText;
    public final LinearLayout takeInfoLayout;
    public final LinearLayout ticketEntranceLayout;
    public final TextView ticketEntranceText;
    public final LinearLayout ticketInfoLayout;
    public final TextView tipText;
    /**
     * Starts at -1 so the binding counts as pending even before invalidateAll(); only
     * executeBindings() sets it to 0.
     */
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        // Seven ids take slots 1 to 7, and slot 0 is the root, giving the count of 8 passed to
        // mapBindings.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.takeInfoLayout, 1);
        sViewsWithIds.put(R.id.ticketEntranceLayout, 2);
        // The id is snake_case while the field is ticketEntranceText; the constructor links them
        // only through slot 3, not by name.
        sViewsWithIds.put(R.id.ticket_entrance_text, 3);
        sViewsWithIds.put(R.id.seatNumLayout, 4);
        sViewsWithIds.put(R.id.seatNumText, 5);
        sViewsWithIds.put(R.id.ticketInfoLayout, 6);
        sViewsWithIds.put(R.id.tipText, 7);
    }

    public TicketInfoBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // R.id.tipText is slot 7, so tipText is bindings[7]; if the layout lacks that view, the
        // field stays null.
        final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        // Removes the layout marker once it has been matched, so calling bind() on this root again
        // throws.
        this.rootLayout.setTag(null);
        this.seatNumLayout = (LinearLayout) bindings[4];
        this.seatNumText = (TextView) bindings[5];
        this.takeInfoLayout = (LinearLayout) bindings[1];
        this.ticketEntranceLayout = (LinearLayout) bindings[2];
        this.ticketEntranceText = (TextView) bindings[3];
        this.ticketInfoLayout = (LinearLayout) bindings[6];
        this.tipText = (TextView) bindings[7];
        // Attaches this binding to the root for later lookup through DataBindingUtil.getBinding().
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Sets the dirty flag under the lock, so hasPendingBindings() returns true until executeBindings() runs.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Every variable id is refused because the layout declares none.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed (0 in the super call), so there is never a change to react to.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Clearing the flags is the whole pass; there are no expressions whose results would be
        // written to views.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
    }

    public static TicketInfoBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static TicketInfoBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot,
            DataBindingComponent bindingComponent) {
        return (TicketInfoBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_ticket_info, root, attachToRoot,
                bindingComponent);
    }

    public static TicketInfoBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static TicketInfoBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflated with a null parent and not attached; the result must still pass bind()'s tag
        // check.
        return bind(inflater.inflate(R.layout.fragment_ticket_info, null, false), bindingComponent);
    }

    public static TicketInfoBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static TicketInfoBinding bind(View view, DataBindingComponent bindingComponent) {
        // Any other tag, including null, leads to the RuntimeException below; a null view throws
        // NullPointerException first.
        if ("layout/fragment_ticket_info_0".equals(view.getTag())) {
            return new TicketInfoBinding(bindingComponent, view);
        }
        throw new RuntimeException(
                new StringBuilder().append("view tag isn't correct on view:").append(view.getTag()).toString());
    }
}
