/*
 * Binds the sixteen-slot view tree of fragment_train_order_detail_normal, covering the countdown,
 * ticket, passenger and other train order detail views, to typed fields. The slot table and
 * mapBindings drive the constructor's casts, and setRootTag() plus invalidateAll() finish setup.
 * The inflate variants either delegate to DataBindingUtil.inflate or inflate unattached and go
 * through bind(), which accepts only this layout's tagged root. Since nothing is bound from
 * variables or observables, executeBindings() just resets the flags that hasPendingBindings()
 * reports.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gartetec.R;
import com.gartetec.common.countdown.CountDownView;
import com.gartetec.common.sendticket.OrderDetailSendInfoView;
import com.gartetec.train.orderdetail.TrainOrderDetailOtherView;
import com.gartetec.train.orderdetail.TrainSeatTipsView;
import com.gartetec.train.widget.TrainGrabInfoView;
import com.gartetec.train.widget.TrainInformationView;
import com.gartetec.train.widget.TrainOccupyProgressView;

public class TrainOrderDetailNormalBinding extends ViewDataBinding {

    public final CountDownView countDown;
    public final LinearLayout llHotel;
    public final LinearLayout llPassenger;
    /**
     * Holds slot 0, the root of the inflated tree.
     */
    private final LinearLayout rootLayout;
    public final OrderDetailSendInfoView orderDetailSendInfoView;
    public final RelativeLayout rlTicket;
    public final TextView studentTips;
    public final TrainOrderDetailOtherView trainDetailOtherView;
    public final TrainOccupyProgressView trainProgressView;
    public final TrainSeatTipsView trainSeatTipsView;
    public final TextView tvBalanceTips;
    public final TextView tvCheckNo;
    public final TextView tvTicketNo;
    public final TextView viewOrderTips;
    public final TrainGrabInfoView viewTrainGrabInfo;
    public final TrainInformationView viewTrainInfo;
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    /**
     * -1 is nonzero, so hasPendingBindings() is true from construction until the first
     * executeBindings().
     */
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        // Fifteen ids use slots 1 to 15; with the root in slot 0 that makes the 16 passed to
        // mapBindings, and an added id would need slot 16 and a count of 17.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.countDown, 1);
        sViewsWithIds.put(R.id.tv_balance_tips, 2);
        sViewsWithIds.put(R.id.train_seat_tips_view, 3);
        sViewsWithIds.put(R.id.train_progress_view, 4);
        sViewsWithIds.put(R.id.rl_ticket, 5);
        sViewsWithIds.put(R.id.tv_ticket_no, 6);
        sViewsWithIds.put(R.id.tv_check_no, 7);
        sViewsWithIds.put(R.id.view_train_info, 8);
        sViewsWithIds.put(R.id.view_train_grab_info, 9);
        sViewsWithIds.put(R.id.ll_passenger, 10);
        sViewsWithIds.put(R.id.order_detail_send_info_view, 11);
        sViewsWithIds.put(R.id.train_detail_other_view, 12);
        sViewsWithIds.put(R.id.student_tips, 13);
        sViewsWithIds.put(R.id.ll_hotel, 14);
        sViewsWithIds.put(R.id.view_order_tips, 15);
    }

    public TrainOrderDetailNormalBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // R.id.view_order_tips is registered as 15, so viewOrderTips receives bindings[15]; ids
        // not in the table, if any exist in the layout, get no field.
        final Object[] bindings = mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds);
        this.countDown = (CountDownView) bindings[1];
        this.llHotel = (LinearLayout) bindings[14];
        this.llPassenger = (LinearLayout) bindings[10];
        this.rootLayout = (LinearLayout) bindings[0];
        // After this, the root no longer carries the layout marker, so bind() on the same view
        // throws.
        this.rootLayout.setTag(null);
        this.orderDetailSendInfoView = (OrderDetailSendInfoView) bindings[11];
        this.rlTicket = (RelativeLayout) bindings[5];
        this.studentTips = (TextView) bindings[13];
        this.trainDetailOtherView = (TrainOrderDetailOtherView) bindings[12];
        this.trainProgressView = (TrainOccupyProgressView) bindings[4];
        this.trainSeatTipsView = (TrainSeatTipsView) bindings[3];
        this.tvBalanceTips = (TextView) bindings[2];
        this.tvCheckNo = (TextView) bindings[7];
        this.tvTicketNo = (TextView) bindings[6];
        this.viewOrderTips = (TextView) bindings[15];
        this.viewTrainGrabInfo = (TrainGrabInfoView) bindings[9];
        this.viewTrainInfo = (TrainInformationView) bindings[8];
        // Stores this binding on the root view so DataBindingUtil.getBinding() can return it.
        setRootTag(root);
        // Comes after every assignment, so any rebind it schedules sees fully set fields.
        invalidateAll();
    }

    /**
     * Sets the flag to 1 under the lock, so hasPendingBindings() reports true until executeBindings() clears it.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        // Asks the base class to schedule a pass that ends in executeBindings(), outside the lock.
        requestRebind();
    }

    /**
     * Read under the same lock as invalidateAll() and executeBindings(), so it never sees a half-finished update.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The layout declares no variables, so any id is refused and the value dropped.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Zero observed fields were registered, so no property change is ever handled here.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Once the flags are zeroed, hasPendingBindings() turns false; no view is written.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
    }

    public static TrainOrderDetailNormalBinding inflate(LayoutInflater inflater, ViewGroup root,
            boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static TrainOrderDetailNormalBinding inflate(LayoutInflater inflater, ViewGroup root,
            boolean attachToRoot, DataBindingComponent bindingComponent) {
        // The cast holds only while this layout id maps to this binding class inside
        // DataBindingUtil.
        return (TrainOrderDetailNormalBinding) DataBindingUtil.inflate(inflater,
                R.layout.fragment_train_order_detail_normal, root, attachToRoot, bindingComponent);
    }

    public static TrainOrderDetailNormalBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static TrainOrderDetailNormalBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // With a null parent the root's layout_ attributes are not applied; bind() then validates
        // the tag.
        return bind(inflater.inflate(R.layout.fragment_train_order_detail_normal, null, false),
                bindingComponent);
    }

    public static TrainOrderDetailNormalBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static TrainOrderDetailNormalBinding bind(View view, DataBindingComponent bindingComponent) {
        // Accepts only the marker of this layout. A null tag, as on a root bound before, or
        // another layout's tag, leads to the exception.
        if ("layout/fragment_train_order_detail_normal_0".equals(view.getTag())) {
            return new TrainOrderDetailNormalBinding(bindingComponent, view);
        }
        // Reports the tag that was actually found, to show which view was passed in.
        throw new RuntimeException(
                new StringBuilder().append("view tag isn't correct on view:").append(view.getTag())
                        .toString());
    }
}
