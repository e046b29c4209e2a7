/*
 * Exposes the twenty identified views of the activity_train_order_write layout, and its root
 * FrameLayout, as final fields. The fields are filled in the constructor by casting slots of the
 * array that mapBindings builds from sViewsWithIds. Many slots are cast to project view classes,
 * so the layout must declare those exact types. With no variables declared, invalidateAll,
 * hasPendingBindings and executeBindings only manage one lock-guarded flag word. Instances are
 * made by the inflate overloads or by bind, which requires the layout tag on the root.
 */
package app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.gartetec.R;

public class TrainOrderWriteBinding extends ViewDataBinding {

    private static final IncludedLayouts sIncludes = null;
    /**
     * Initialised at its declaration, which runs before the static block below in textual order,
     * so the block can fill it.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Ids take slots 1 to 20 in the order listed, from accept_no_seat_check_box at 1 to
        // train_tips_text at 20. Slot 0 is reserved for the root, giving the 21 requested in the
        // constructor.
        sViewsWithIds.put(R.id.accept_no_seat_check_box, 1);
        sViewsWithIds.put(R.id.accept_no_seat_layout, 2);
        sViewsWithIds.put(R.id.adult_options_layout, 3);
        sViewsWithIds.put(R.id.back_button, 4);
        sViewsWithIds.put(R.id.book_notice_tip, 5);
        sViewsWithIds.put(R.id.cash_coupon_view, 6);
        sViewsWithIds.put(R.id.child_tips_text, 7);
        sViewsWithIds.put(R.id.insurance_view, 8);
        sViewsWithIds.put(R.id.one_price_free_view, 9);
        sViewsWithIds.put(R.id.passengers_view, 10);
        sViewsWithIds.put(R.id.phone_edit, 11);
        sViewsWithIds.put(R.id.red_packet_view, 12);
        sViewsWithIds.put(R.id.scroll_view, 13);
        sViewsWithIds.put(R.id.seat_layout, 14);
        sViewsWithIds.put(R.id.seat_list, 15);
        sViewsWithIds.put(R.id.send_ticket_view, 16);
        sViewsWithIds.put(R.id.title_bar, 17);
        sViewsWithIds.put(R.id.train_info_view, 18);
        sViewsWithIds.put(R.id.train_login_view, 19);
        sViewsWithIds.put(R.id.train_tips_text, 20);
    }

    /**
     * Bits of pending work, touched only under synchronized(this). The initial -1L marks
     * everything pending.
     */
    private long mDirtyFlags = -1L;
    /**
     * Root view from slot 0. Unlike the other fields it is not listed in sViewsWithIds, and it is
     * public here.
     */
    public final android.widget.FrameLayout container;

    public final android.widget.CheckBox acceptNoSeatCheckBox;
    public final android.widget.LinearLayout acceptNoSeatLayout;
    public final android.widget.LinearLayout adultOptionsLayout;
    public final android.widget.Button backButton;
    public final android.widget.TextView bookNoticeTip;
    public final com.gartetec.common.cashcoupon.CashCouponListView cashCouponView;
    public final android.widget.TextView childTipsText;
    public final com.gartetec.common.servicepackage.ServicePackageSelectionView insuranceView;
    public final com.gartetec.common.onepricefree.OnePriceFreeView onePriceFreeView;
    public final com.gartetec.train.trainpassenger.TrainPassengersSelectionView passengersView;
    public final android.widget.EditText phoneEdit;
    public final com.gartetec.common.redpacket.pick.RedPacketSelectionView redPacketView;
    public final com.gartetec.train.widget.CustomScrollView scrollView;
    public final android.widget.LinearLayout seatLayout;
    public final android.support.v7.widget.RecyclerView seatList;
    public final com.gartetec.common.sendticket.SendTicketHomeView sendTicketView;
    public final android.view.View titleBar;
    public final com.gartetec.train.widget.TrainInformationView trainInfoView;
    public final com.gartetec.train.widget.TrainLoginEntranceView trainLoginView;
    public final android.widget.TextView trainTipsText;
    public TrainOrderWriteBinding(DataBindingComponent bindingComponent, View root) {
        // No observed local fields: the layout has no variables or included bindings.
        super(bindingComponent, root, 0);
        // Asks for 21 slots, one for the root and one per id above. A wrong count or a type
        // mismatch in the casts below fails while the binding is being built.
        final Object[] bindings = mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds);
        this.container = (android.widget.FrameLayout) bindings[0];
        // Clearing the root's layout tag makes any later bind() on this view fail the tag check.
        this.container.setTag(null);
        this.acceptNoSeatCheckBox = (android.widget.CheckBox) bindings[1];
        this.acceptNoSeatLayout = (android.widget.LinearLayout) bindings[2];
        this.adultOptionsLayout = (android.widget.LinearLayout) bindings[3];
        this.backButton = (android.widget.Button) bindings[4];
        this.bookNoticeTip = (android.widget.TextView) bindings[5];
        this.cashCouponView = (com.gartetec.common.cashcoupon.CashCouponListView) bindings[6];
        this.childTipsText = (android.widget.TextView) bindings[7];
        this.insuranceView = (com.gartetec.common.servicepackage.ServicePackageSelectionView) bindings[8];
        this.onePriceFreeView = (com.gartetec.common.onepricefree.OnePriceFreeView) bindings[9];
        this.passengersView = (com.gartetec.train.trainpassenger.TrainPassengersSelectionView) bindings[10];
        this.phoneEdit = (android.widget.EditText) bindings[11];
        this.redPacketView = (com.gartetec.common.redpacket.pick.RedPacketSelectionView) bindings[12];
        // Slot 13 must hold the project's CustomScrollView, not a plain ScrollView, or this cast
        // throws.
        this.scrollView = (com.gartetec.train.widget.CustomScrollView) bindings[13];
        this.seatLayout = (android.widget.LinearLayout) bindings[14];
        // Slot 15 is cast to the support-library RecyclerView, so the layout must use that class
        // for seat_list.
        this.seatList = (android.support.v7.widget.RecyclerView) bindings[15];
        this.sendTicketView = (com.gartetec.common.sendticket.SendTicketHomeView) bindings[16];
        this.titleBar = (android.view.View) bindings[17];
        this.trainInfoView = (com.gartetec.train.widget.TrainInformationView) bindings[18];
        this.trainLoginView = (com.gartetec.train.widget.TrainLoginEntranceView) bindings[19];
        this.trainTipsText = (android.widget.TextView) bindings[20];
        // Attaches this binding to the root before invalidateAll requests the first pass.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets exactly 0x1, discarding other bits, then asks for a rebind.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Nonzero flags, including the starting -1L, mean a pass is still owed.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variable id is matched, so the method returns false for every input.
        boolean variableSet = false;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so no field change can trigger a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reads and zeroes the flags atomically with respect to invalidateAll. With no expressions
        // to evaluate, clearing them completes the pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    public static TrainOrderWriteBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Supplies DataBindingUtil's default component to the four-argument overload.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static TrainOrderWriteBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // DataBindingUtil maps the layout id to this binding class; the cast relies on that
        // mapping.
        return (TrainOrderWriteBinding)DataBindingUtil.inflate(inflater, R.layout.activity_train_order_write, root, attachToRoot, bindingComponent);
    }
    public static TrainOrderWriteBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static TrainOrderWriteBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Parentless inflation followed by bind(), so the tag check is applied to the fresh root.
        return bind(inflater.inflate(R.layout.activity_train_order_write, null, false), bindingComponent);
    }
    public static TrainOrderWriteBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static TrainOrderWriteBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only an unbound root of this layout carries this tag. Other views, or a root whose tag
        // the constructor already cleared, throw with the found tag in the message.
        if (!"layout/activity_train_order_write_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new TrainOrderWriteBinding(bindingComponent, view);
    }
}
