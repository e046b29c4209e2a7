/*
 * Wraps the hotel order detail layout and exposes its ten views as typed fields. The views are a
 * StatefulLayout root holding a swipe-refresh container, a scroll view, and the countdown,
 * address, room, customer, invoice, refund-status and order-control views. Instances come from the
 * inflate overloads or from bind, which insists on the layout's root tag before the constructor
 * runs. The constructor pulls the views from the slot array that mapBindings fills, then attaches
 * itself to the root and marks itself dirty. executeBindings only clears the dirty flags, so after
 * construction the screen code drives every view directly through these fields.
 */
package app.databinding;

import android.support.v4.widget.SwipeRefreshLayout;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import com.gartetec.R;
import com.gartetec.common.countdown.CountDownView;
import com.gartetec.hotel.orderdetail.AddressInfoView;
import com.gartetec.hotel.orderdetail.CustomerInfoView;
import com.gartetec.hotel.orderdetail.HotelOrderDetailInvoiceView;
import com.gartetec.hotel.orderdetail.OrderControlView;
import com.gartetec.hotel.orderdetail.ReturnTicketStatusView;
import com.gartetec.hotel.orderdetail.RoomInfoView;
import com.gartetec.ui.statefullayout.StatefulLayout;

public class HotelOrderDetailBinding extends android.databinding.ViewDataBinding {
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Registers ids 1 to 9 in this order; the fields below read the same numbers, so
        // addressInfoView comes from slot 4 and orderControlView from slot 9.
        sViewsWithIds.put(R.id.swipeRefreshLayout, 1);
        sViewsWithIds.put(R.id.scrollView, 2);
        sViewsWithIds.put(R.id.countdownView, 3);
        sViewsWithIds.put(R.id.addressView, 4);
        sViewsWithIds.put(R.id.roomInfoView, 5);
        sViewsWithIds.put(R.id.customerInfoView, 6);
        sViewsWithIds.put(R.id.invoiceView, 7);
        sViewsWithIds.put(R.id.refundStatusView, 8);
        sViewsWithIds.put(R.id.orderControlView, 9);
    }
    // views
    public final AddressInfoView addressInfoView;
    public final CountDownView countDownView;
    public final CustomerInfoView customerInfoView;
    public final HotelOrderDetailInvoiceView invoiceView;
    public final OrderControlView orderControlView;
    public final ReturnTicketStatusView refundStatusView;
    public final RoomInfoView roomInfoView;
    public final ScrollView scrollView;
    public final StatefulLayout statefulLayout;
    public final SwipeRefreshLayout swipeRefreshLayout;
    private long mDirtyFlags = -1L;

    public HotelOrderDetailBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Ten slots: the root at index 0 plus the nine ids mapped above; a different count would
        // not match the indices read below.
        final Object[] bindings = mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds);
        this.addressInfoView = (AddressInfoView) bindings[4];
        this.countDownView = (CountDownView) bindings[3];
        this.customerInfoView = (CustomerInfoView) bindings[6];
        this.invoiceView = (HotelOrderDetailInvoiceView) bindings[7];
        this.orderControlView = (OrderControlView) bindings[9];
        this.refundStatusView = (ReturnTicketStatusView) bindings[8];
        this.roomInfoView = (RoomInfoView) bindings[5];
        this.scrollView = (ScrollView) bindings[2];
        // Slot 0 is always the root view passed in, here a StatefulLayout.
        this.statefulLayout = (StatefulLayout) bindings[0];
        // Clearing the root's layout tag means a later direct bind call on this same view throws
        // instead of producing a second binding.
        this.statefulLayout.setTag(null);
        this.swipeRefreshLayout = (SwipeRefreshLayout) bindings[1];
        // Attaches this binding to the root view so DataBindingUtil can find it from that view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Sets one bit under the instance lock; requestRebind then schedules executeBindings,
            // which resets it to 0.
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
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false for every field change, so no observable change here triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // Clears the pending flag inside the same lock used by invalidateAll; nothing is
            // written to the views afterwards.
            mDirtyFlags = 0;
        }
    }
    public static HotelOrderDetailBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * The cast assumes DataBindingUtil returns this binding type for
     * activity_hotel_order_detail_view.
     */
    public static HotelOrderDetailBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return (HotelOrderDetailBinding)android.databinding.DataBindingUtil
            .inflate(inflater, R.layout.activity_hotel_order_detail_view, root, attachToRoot, bindingComponent);
    }
    public static HotelOrderDetailBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static HotelOrderDetailBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.activity_hotel_order_detail_view, null, false), bindingComponent);
    }
    public static HotelOrderDetailBinding bind(View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static HotelOrderDetailBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // Any tag but this exact string, including null, throws a RuntimeException that names the
        // tag it found.
        if (!"layout/activity_hotel_order_detail_view_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new HotelOrderDetailBinding(bindingComponent, view);
    }
}
