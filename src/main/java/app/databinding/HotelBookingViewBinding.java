/*
 * Wraps an inflated view_hotel_booking tree, exposing its TextView and keeping the root
 * LinearLayout private. Construction, reached through inflate or bind, maps the views once, stores
 * them in final fields and calls invalidateAll. Later rebinds only clear mDirtyFlags because the
 * layout binds no data.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gartetec.R;

/**
 * Binds R.layout.view_hotel_booking. It declares no variables and exposes the booking entrance.
 */
public class HotelBookingViewBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The root takes slot 0 and booking_entrance slot 1, which is why the constructor asks
        // mapBindings for 2 slots.
        sViewsWithIds.put(R.id.booking_entrance, 1);
    }
    // views
    public final TextView bookingEntrance;
    private final LinearLayout mboundView0;

    /**
     * Shared by invalidateAll, hasPendingBindings and executeBindings, each of which touches it
     * only inside synchronized(this). -1 means dirty before the first invalidateAll.
     */
    private long mDirtyFlags = -1;

    public HotelBookingViewBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        // A ClassCastException here means the booking_entrance view in the layout is not a
        // TextView.
        this.bookingEntrance = (TextView) bindings[1];
        this.mboundView0 = (LinearLayout) bindings[0];
        // After this the root no longer holds the string tag that bind requires, so the view
        // cannot be bound a second time through bind.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any nonzero value counts, so the initial -1 and the 1 set by invalidateAll both
            // report pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so a change is never treated as needing a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    public static HotelBookingViewBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static HotelBookingViewBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        // The cast relies on DataBindingUtil producing a binding of this class for this layout.
        return (HotelBookingViewBinding) android.databinding.DataBindingUtil.inflate(inflater, R.layout.view_hotel_booking, root, attachToRoot, bindingComponent);
    }
    public static HotelBookingViewBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static HotelBookingViewBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.view_hotel_booking, null, false), bindingComponent);
    }
    public static HotelBookingViewBinding bind(View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * Only a view tagged for this layout is accepted. Any other tag, null included, throws
     * RuntimeException.
     */
    public static HotelBookingViewBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        if (!"layout/view_hotel_booking_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new HotelBookingViewBinding(bindingComponent, view);
    }
}
