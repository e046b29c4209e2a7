/*
 * Holds typed references to every view of the train order-writing screen, found in one pass when
 * the binding is built. The static table gives each view id a slot in the array that mapBindings
 * fills from the inflated hierarchy, and the constructor casts each slot into a field. The inflate
 * overloads either hand the work to DataBindingUtil.inflate or inflate the layout themselves and
 * pass it to bind, which checks the root tag before constructing. The layout declares no
 * variables, so setVariable refuses every id and executeBindings only clears the pending flag.
 * mDirtyFlags is the one piece of shared state, read and written under the instance lock.
 */
package app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.gartetec.R;

/**
 * Each view with an id in the table becomes a public final field; the root relative layout in slot
 * 0 stays private.
 */
public class FragmentTrainOrderWriteOnlineBinding extends android.databinding.ViewDataBinding  {

    /**
     * Null because the layout has no included sub-layouts with bindings of their own, so
     * mapBindings gets no include data.
     */
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Keys are view ids and values are slot indexes in the bindings array. For example,
     * R.id.bt_train_order_edit_pay maps to 20, and the constructor reads bindings[20] into
     * payButton. Slot 0 is not in the table because it holds the tagged root.
     */
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // Slots 1 to 24 run without gaps, which is why mapBindings is asked for 25 slots. A new id
        // would take slot 25, and that count would have to grow with it.
        sViewsWithIds.put(R.id.custom_scrollView, 1);
        sViewsWithIds.put(R.id.navi_back, 2);
        sViewsWithIds.put(R.id.book_notice, 3);
        sViewsWithIds.put(R.id.view_train_info, 4);
        sViewsWithIds.put(R.id.stateful_layout, 5);
        sViewsWithIds.put(R.id.recyclerView, 6);
        sViewsWithIds.put(R.id.train_tips, 7);
        sViewsWithIds.put(R.id.view_passenger, 8);
        sViewsWithIds.put(R.id.tv_child_ticket_tips, 9);
        sViewsWithIds.put(R.id.view_train_order_edit_phone, 10);
        sViewsWithIds.put(R.id.ed_phone_content, 11);
        sViewsWithIds.put(R.id.iv_phone_number, 12);
        sViewsWithIds.put(R.id.order_seat_view, 13);
        sViewsWithIds.put(R.id.order_seat_high_view, 14);
        sViewsWithIds.put(R.id.send_ticket_home_view, 15);
        sViewsWithIds.put(R.id.ll_red_wallet, 16);
        sViewsWithIds.put(R.id.insurance_view, 17);
        sViewsWithIds.put(R.id.tv_ticket_buy_tips, 18);
        sViewsWithIds.put(R.id.ll_train_order_edit_pay, 19);
        sViewsWithIds.put(R.id.bt_train_order_edit_pay, 20);
        sViewsWithIds.put(R.id.rl_actionBar, 21);
        sViewsWithIds.put(R.id.navi_back_two, 22);
        sViewsWithIds.put(R.id.title, 23);
        sViewsWithIds.put(R.id.book_notice_two, 24);
    }
    // views
    public final android.widget.TextView bookNotice;
    public final android.widget.TextView bookNoticeTwo;
    public final android.widget.Button payButton;
    public final com.gartetec.train.widget.CustomScrollView customScrollView;
    public final com.gartetec.train.widget.TrainOrderSeatView seatView;
    public final com.gartetec.train.widget.TrainOrderHighSeatView highSeatView;
    public final android.widget.EditText phoneContentEdit;
    public final com.gartetec.common.servicepackage.ServicePackageSelectionView insuranceView;
    public final android.widget.LinearLayout phoneEditLayout;
    public final android.widget.ImageView phoneNumberIcon;
    public final com.gartetec.common.redpacket.pick.RedPacketSelectionView redPacketSelectionView;
    public final android.widget.RelativeLayout actionBarLayout;
    public final android.widget.ImageView backButton;
    public final android.widget.ImageView backTwoButton;
    public final android.widget.LinearLayout payLayout;
    private final android.widget.RelativeLayout mRootLayout;
    public final android.support.v7.widget.RecyclerView recyclerView;
    public final com.gartetec.train.orderwriter.SendTicketHomeView sendTicketHomeView;
    public final com.gartetec.ui.statefullayout.StatefulLayout statefulLayout;
    public final android.widget.TextView titleText;
    public final android.widget.TextView trainTipsText;
    public final android.widget.TextView childTicketTipsText;
    public final android.widget.TextView ticketBuyTipsText;
    public final com.gartetec.train.trainpassenger.TrainPassengersSelectionView passengersView;
    public final com.gartetec.train.widget.TrainInformationView trainInfoView;

    public FragmentTrainOrderWriteOnlineBinding(DataBindingComponent bindingComponent, View root) {
        // The 0 is the number of observable fields this binding watches, which matches
        // onFieldChange having nothing to react to.
        super(bindingComponent, root, 0);
        // Walks the hierarchy under root once and fills the 25-slot array from the id table, so
        // none of the fields below needs its own findViewById lookup.
        final Object[] bindings = mapBindings(bindingComponent, root, 25, sIncludes, sViewsWithIds);
        // Field names do not follow the ids: book_notice sits in slot 3 and lands here. Each cast
        // throws ClassCastException if the layout puts a different view type under that id.
        this.bookNotice = (android.widget.TextView) bindings[3];
        this.bookNoticeTwo = (android.widget.TextView) bindings[24];
        this.payButton = (android.widget.Button) bindings[20];
        this.customScrollView = (com.gartetec.train.widget.CustomScrollView) bindings[1];
        this.seatView = (com.gartetec.train.widget.TrainOrderSeatView) bindings[13];
        this.highSeatView = (com.gartetec.train.widget.TrainOrderHighSeatView) bindings[14];
        this.phoneContentEdit = (android.widget.EditText) bindings[11];
        this.insuranceView = (com.gartetec.common.servicepackage.ServicePackageSelectionView) bindings[17];
        this.phoneEditLayout = (android.widget.LinearLayout) bindings[10];
        this.phoneNumberIcon = (android.widget.ImageView) bindings[12];
        this.redPacketSelectionView = (com.gartetec.common.redpacket.pick.RedPacketSelectionView) bindings[16];
        this.actionBarLayout = (android.widget.RelativeLayout) bindings[21];
        this.backButton = (android.widget.ImageView) bindings[2];
        this.backTwoButton = (android.widget.ImageView) bindings[22];
        this.payLayout = (android.widget.LinearLayout) bindings[19];
        // Slot 0 is the view that carries the layout tag and is not looked up by id. Its tag is
        // cleared here, so passing this view to bind again fails the tag check.
        this.mRootLayout = (android.widget.RelativeLayout) bindings[0];
        this.mRootLayout.setTag(null);
        this.recyclerView = (android.support.v7.widget.RecyclerView) bindings[6];
        this.sendTicketHomeView = (com.gartetec.train.orderwriter.SendTicketHomeView) bindings[15];
        this.statefulLayout = (com.gartetec.ui.statefullayout.StatefulLayout) bindings[5];
        this.titleText = (android.widget.TextView) bindings[23];
        this.trainTipsText = (android.widget.TextView) bindings[7];
        this.childTicketTipsText = (android.widget.TextView) bindings[9];
        this.ticketBuyTipsText = (android.widget.TextView) bindings[18];
        this.passengersView = (com.gartetec.train.trainpassenger.TrainPassengersSelectionView) bindings[8];
        this.trainInfoView = (com.gartetec.train.widget.TrainInformationView) bindings[4];
        // Records this binding on the root view so the data-binding library can find it again from
        // that view.
        setRootTag(root);
        // Marks the binding dirty and schedules a rebind. Because there are no variables, that
        // rebind only clears the flag.
        invalidateAll();
    }
    /**
     * Pending-work flags. The initial -1 makes hasPendingBindings true even before invalidateAll
     * sets the value to 1, and executeBindings resets it to 0. Access is guarded by this.
     */
    private long mDirtyFlags = -1;

    @Override
    public boolean hasPendingBindings() {
        // Reads under the same lock that invalidateAll and executeBindings write under, so the
        // answer reflects the latest write from any thread.
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1;
        }
        // Called after the lock is released, so scheduling the rebind never holds this object's
        // monitor.
        requestRebind();
    }


    /**
     * No observable fields are registered, so no change is ever reported and no rebind is
     * triggered this way.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
        return false;
    }

    /**
     * The layout declares no variables, so false is returned for every variableId and every value,
     * including null.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Reads and zeroes the flags in one locked step. An invalidateAll that races with this
        // batch sets them again and causes another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // batch finished
    }

    /**
     * Uses the process-wide default binding component, which is null if none was set.
     */
    public static FragmentTrainOrderWriteOnlineBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    /**
     * DataBindingUtil inflates the layout into root, attaching it only when attachToRoot is true,
     * and the binding it returns is cast to this type.
     */
    public static FragmentTrainOrderWriteOnlineBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (FragmentTrainOrderWriteOnlineBinding)DataBindingUtil.inflate(inflater, R.layout.fragment_train_order_write_online, root, attachToRoot, bindingComponent);
    }
    public static FragmentTrainOrderWriteOnlineBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates with no parent, so the root element's layout_ attributes are not turned into layout
     * params. The bare view is then checked and wrapped by bind.
     */
    public static FragmentTrainOrderWriteOnlineBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.fragment_train_order_write_online, null, false), bindingComponent);
    }
    public static FragmentTrainOrderWriteOnlineBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static FragmentTrainOrderWriteOnlineBinding bind(View view, DataBindingComponent bindingComponent) {
        // Accepts only a view whose tag equals this exact string. Any other view, an untagged one
        // (the message then shows null), or a slot-0 view already bound by the constructor throws
        // RuntimeException. A null view throws NullPointerException at getTag.
        if (!"layout/fragment_train_order_write_online_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentTrainOrderWriteOnlineBinding(bindingComponent, view);
    }
}
