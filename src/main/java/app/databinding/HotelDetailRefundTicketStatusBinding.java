/*
 * Binds the hotel detail refund status layout, a LinearLayout root with a refund button, a
 * progress-or-reason text, and a cancel description block, to public fields. Static inflate
 * overloads create the layout and bind checks its root tag before the constructor maps five views
 * in one library pass. No variables or observables exist, so a dirty flag shared by invalidateAll
 * and executeBindings is the only state, and binding updates no view.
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

public class HotelDetailRefundTicketStatusBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // Gives each child id its slot in the mapped array; slot 0 is left for the root, so these
        // take 1 to 4.
        sViewsWithIds.put(R.id.viewProgressOrReasonBtn, 1);
        sViewsWithIds.put(R.id.applyRefundBtn, 2);
        sViewsWithIds.put(R.id.orderCancelDescLayout, 3);
        sViewsWithIds.put(R.id.cancelDescText, 4);
    }

    public final Button applyRefundBtn;
    public final TextView cancelDescText;
    /**
     * The initial value of -1 sets every bit, so hasPendingBindings is true until the first
     * executeBindings.
     */
    private long mDirtyFlags = -1;
    /**
     * Private because the root is reachable through getRoot; it is kept here only to clear its
     * tag.
     */
    private final LinearLayout rootLayout;
    public final LinearLayout orderCancelDescLayout;
    public final TextView viewProgressOrReasonBtn;

    public HotelDetailRefundTicketStatusBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The count 5 is the root plus four ids; raising the id count without raising it leaves
        // slots out of range.
        final Object[] os = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.applyRefundBtn = (Button) os[2];
        this.cancelDescText = (TextView) os[4];
        this.rootLayout = (LinearLayout) os[0];
        // Drops the layout marker tag once mapping no longer needs it.
        this.rootLayout.setTag(null);
        this.orderCancelDescLayout = (LinearLayout) os[3];
        this.viewProgressOrReasonBtn = (TextView) os[1];
        // Attaches this binding to the root so the library can look it up from the view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Marks the one dirty bit under the instance lock so a concurrent executeBindings cannot
        // interleave, then schedules a rebind.
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // A nonzero flag means a rebind is still due.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The layout has no variables; false tells the caller the id was not accepted.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so there is never a change to report.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Swaps the flag to 0 while holding the lock; no view is updated.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    public static HotelDetailRefundTicketStatusBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static HotelDetailRefundTicketStatusBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        // Passes the parent and attach flag to DataBindingUtil, which does the tag lookup itself.
        return android.databinding.DataBindingUtil.<HotelDetailRefundTicketStatusBinding>inflate(inflater, R.layout.view_hotel_detail_refund_ticket_status, root, attachToRoot, bindingComponent);
    }

    public static HotelDetailRefundTicketStatusBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static HotelDetailRefundTicketStatusBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with a null parent and no attaching, then goes through bind.
        return bind(inflater.inflate(R.layout.view_hotel_detail_refund_ticket_status, null, false), bindingComponent);
    }

    public static HotelDetailRefundTicketStatusBinding bind(View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static HotelDetailRefundTicketStatusBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // Rejects any view not inflated from view_hotel_detail_refund_ticket_status; a null tag
        // also fails, since equals on the literal returns false.
        if (!"layout/view_hotel_detail_refund_ticket_status_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new HotelDetailRefundTicketStatusBinding(bindingComponent, view);
    }
}
