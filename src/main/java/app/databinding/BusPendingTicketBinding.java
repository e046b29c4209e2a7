/*
 * Exposes the views of the view_bus_pending_ticket layout as typed public fields. The constructor
 * asks mapBindings for a 17-slot array built from the root view and sViewsWithIds, casts each slot
 * into a field and clears the root's layout tag. The factory methods supply the default binding
 * component when none is given and funnel into either DataBindingUtil.inflate or bind(), which
 * guards the constructor with a tag check. State is a single long flag under this object's lock:
 * invalidateAll sets it and requests a rebind, and executeBindings clears it.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.gartetec.R;

public class BusPendingTicketBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slot numbers 1–16 are unique per id; mapBindings uses them as indexes into the array it
     * returns.
     */
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.ticketInfoLayout, 1);
        sViewsWithIds.put(R.id.departureText, 2);
        sViewsWithIds.put(R.id.destinationText, 3);
        sViewsWithIds.put(R.id.dateText, 4);
        sViewsWithIds.put(R.id.timeText, 5);
        sViewsWithIds.put(R.id.scrollView, 6);
        sViewsWithIds.put(R.id.getTicketInfoLayout, 7);
        sViewsWithIds.put(R.id.ticketEntranceLayout, 8);
        sViewsWithIds.put(R.id.ticketEntranceText, 9);
        sViewsWithIds.put(R.id.seatNumLayout, 10);
        sViewsWithIds.put(R.id.seatNumText, 11);
        sViewsWithIds.put(R.id.ticketCodeLayout, 12);
        sViewsWithIds.put(R.id.QRCodeListLayout, 13);
        sViewsWithIds.put(R.id.getTicketNumLayout, 14);
        sViewsWithIds.put(R.id.tipText, 15);
        sViewsWithIds.put(R.id.codeTipText, 16);
    }
    // views
    public final android.widget.LinearLayout qrCodeListLayout;
    public final android.widget.TextView codeTipText;
    public final android.widget.TextView dateText;
    public final android.widget.TextView departureText;
    public final android.widget.TextView destinationText;
    public final android.widget.LinearLayout getTicketInfoLayout;
    public final android.widget.LinearLayout getTicketNumLayout;
    private final android.widget.LinearLayout rootLayout;
    public final android.widget.ScrollView scrollView;
    public final android.widget.LinearLayout seatNumLayout;
    public final android.widget.TextView seatNumText;
    public final android.widget.LinearLayout ticketCodeLayout;
    public final android.widget.LinearLayout ticketEntranceLayout;
    public final android.widget.TextView ticketEntranceText;
    public final android.widget.LinearLayout ticketInfoLayout;
    public final android.widget.TextView timeText;
    public final android.widget.TextView tipText;
    // runtime fields
    private long mDirtyFlags = -1;

    public BusPendingTicketBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // 17 slots, the root at 0 and sixteen ids. R.id.QRCodeListLayout is entry 13, so
        // bindings[13] becomes qrCodeListLayout, a LinearLayout; entry 6, R.id.scrollView, must be
        // a ScrollView for its cast to succeed.
        final Object[] bindings = mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds);
        this.qrCodeListLayout = (android.widget.LinearLayout) bindings[13];
        this.codeTipText = (android.widget.TextView) bindings[16];
        this.dateText = (android.widget.TextView) bindings[4];
        this.departureText = (android.widget.TextView) bindings[2];
        this.destinationText = (android.widget.TextView) bindings[3];
        this.getTicketInfoLayout = (android.widget.LinearLayout) bindings[7];
        this.getTicketNumLayout = (android.widget.LinearLayout) bindings[14];
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // Clears the root's layout tag; bind() checks that tag, so the same root cannot be bound
        // here twice.
        this.rootLayout.setTag(null);
        this.scrollView = (android.widget.ScrollView) bindings[6];
        this.seatNumLayout = (android.widget.LinearLayout) bindings[10];
        this.seatNumText = (android.widget.TextView) bindings[11];
        this.ticketCodeLayout = (android.widget.LinearLayout) bindings[12];
        this.ticketEntranceLayout = (android.widget.LinearLayout) bindings[8];
        this.ticketEntranceText = (android.widget.TextView) bindings[9];
        this.ticketInfoLayout = (android.widget.LinearLayout) bindings[1];
        this.timeText = (android.widget.TextView) bindings[5];
        this.tipText = (android.widget.TextView) bindings[15];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int localFieldId, Object variable) {
        // The layout has no variables, so no id is accepted and the caller learns that from false.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
        // Zero observed fields were registered in the super call, so there is never a field change
        // to react to.
        return false;
    }

    // dirty checker
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any nonzero value, whether the initial -1 or the 1 from invalidateAll, counts as
            // pending.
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
            // Written under the lock so it cannot interleave with executeBindings reading and
            // clearing the same field.
            mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Clears the flag atomically with the read; there is no variable to push to the views,
            // so clearing it is the whole rebind.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    //inflate
    public static BusPendingTicketBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Uses the default binding component, which may be null if none was set globally.
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static BusPendingTicketBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return (BusPendingTicketBinding) android.databinding.DataBindingUtil
                .inflate(inflater, R.layout.view_bus_pending_ticket, root, attachToRoot, bindingComponent);
    }

    public static BusPendingTicketBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static BusPendingTicketBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates detached from any parent, then runs the same tag check as a direct bind() call.
        return bind(inflater.inflate(R.layout.view_bus_pending_ticket, null, false), bindingComponent);
    }

    public static BusPendingTicketBinding bind(View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static BusPendingTicketBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // Guards the constructor: only a root carrying this layout's "_0" tag is accepted,
        // anything else throws RuntimeException.
        if (!"layout/view_bus_pending_ticket_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new BusPendingTicketBinding(bindingComponent, view);
    }
}
