/*
 * Exposes the twenty-eight id-bearing views of fragment_train_order_write_base, including scroll
 * container, passenger, phone, coupon, insurance and pay views, as typed fields under a
 * RelativeLayout root. The constructor casts a 29-slot array from mapBindings into the fields
 * using the static id table, then tags the root with the binding and requests a rebind. Factories
 * either delegate to DataBindingUtil.inflate or inflate unattached and pass through bind(), which
 * rejects any root without this layout's marker. No variables or observables exist, so the rebind
 * pass only resets the flags.
 */
package app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gartetec.R;
import com.gartetec.common.cashcoupon.CashCouponListView;
import com.gartetec.common.onepricefree.OnePriceFreeView;
import com.gartetec.common.redpacket.pick.RedPacketSelectionView;
import com.gartetec.common.servicepackage.ServicePackageSelectionView;
import com.gartetec.train.orderwriter.SendTicketHomeView;
import com.gartetec.train.trainpassenger.TrainPassengersSelectionView;
import com.gartetec.train.widget.CustomScrollView;
import com.gartetec.train.widget.TrainInformationView;
import com.gartetec.train.widget.TrainLoginEntranceViewForOrderWrite;
import com.gartetec.ui.statefullayout.StatefulLayout;

public class TrainOrderWriteBaseBinding extends ViewDataBinding {

    public final CheckBox acceptCheckout;
    public final TextView bookNotice;
    public final TextView bookNoticeTwo;
    public final Button btTrainOrderEditPay;
    public final CashCouponListView cashListView;
    public final CustomScrollView customScrollView;
    public final EditText edPhoneContent;
    public final ServicePackageSelectionView insuranceView;
    public final ImageView ivPhoneNumber;
    /**
     * Despite the ll prefix, slot 20 is cast to RedPacketSelectionView, so the view at
     * R.id.ll_red_wallet must be that class.
     */
    public final RedPacketSelectionView llRedWallet;
    public final LinearLayout llTrainOrderEditPay;
    /**
     * Slot 0; this layout's root is a RelativeLayout, so the cast fails if the layout root changes
     * type.
     */
    private final RelativeLayout rootLayout;
    public final ImageView naviBack;
    public final ImageView naviBackTwo;
    public final OnePriceFreeView onePriceFreeView;
    public final RecyclerView recyclerView;
    public final RelativeLayout rlAcceptSeat;
    public final RelativeLayout rlActionBar;
    public final SendTicketHomeView sendTicketHomeView;
    public final StatefulLayout statefulLayout;
    public final TextView title;
    public final TextView trainTips;
    public final TextView tvAcceptNoSeat;
    public final TextView tvChildTicketTips;
    public final TextView tvTicketBuyTips;
    public final TrainPassengersSelectionView viewPassenger;
    public final TrainInformationView viewTrainInfo;
    public final TrainLoginEntranceViewForOrderWrite viewTrainLogin;
    public final LinearLayout viewTrainOrderEditPhone;
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    /**
     * All bits are set at first, so hasPendingBindings() is already true before invalidateAll() runs.
     */
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        // Twenty-eight ids fill slots 1 to 28 and slot 0 is the root, which is why the constructor
        // passes 29.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.custom_scrollView, 1);
        // navi_back (slot 2) and navi_back_two (slot 26) are separate views with separate fields.
        sViewsWithIds.put(R.id.navi_back, 2);
        sViewsWithIds.put(R.id.book_notice, 3);
        sViewsWithIds.put(R.id.view_train_info, 4);
        sViewsWithIds.put(R.id.stateful_layout, 5);
        sViewsWithIds.put(R.id.recyclerView, 6);
        sViewsWithIds.put(R.id.train_tips, 7);
        sViewsWithIds.put(R.id.view_train_login, 8);
        sViewsWithIds.put(R.id.view_passenger, 9);
        sViewsWithIds.put(R.id.tv_child_ticket_tips, 10);
        sViewsWithIds.put(R.id.view_train_order_edit_phone, 11);
        sViewsWithIds.put(R.id.ed_phone_content, 12);
        sViewsWithIds.put(R.id.iv_phone_number, 13);
        sViewsWithIds.put(R.id.rl_accept_seat, 14);
        sViewsWithIds.put(R.id.accept_checkout, 15);
        sViewsWithIds.put(R.id.tv_accept_no_seat, 16);
        sViewsWithIds.put(R.id.send_ticket_home_view, 17);
        sViewsWithIds.put(R.id.one_price_free_view, 18);
        sViewsWithIds.put(R.id.cash_list_view, 19);
        sViewsWithIds.put(R.id.ll_red_wallet, 20);
        sViewsWithIds.put(R.id.insurance_view, 21);
        sViewsWithIds.put(R.id.tv_ticket_buy_tips, 22);
        sViewsWithIds.put(R.id.ll_train_order_edit_pay, 23);
        sViewsWithIds.put(R.id.bt_train_order_edit_pay, 24);
        sViewsWithIds.put(R.id.rl_actionBar, 25);
        sViewsWithIds.put(R.id.navi_back_two, 26);
        sViewsWithIds.put(R.id.title, 27);
        // Slot 28 is the highest, so the bindings array has exactly 29 entries.
        sViewsWithIds.put(R.id.book_notice_two, 28);
    }

    public TrainOrderWriteBaseBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // R.id.bt_train_order_edit_pay is 24, so btTrainOrderEditPay is bindings[24]; a view
        // missing from the tree leaves its field null, and a view of the wrong class throws
        // ClassCastException.
        final Object[] bindings = mapBindings(bindingComponent, root, 29, sIncludes, sViewsWithIds);
        this.acceptCheckout = (CheckBox) bindings[15];
        this.bookNotice = (TextView) bindings[3];
        this.bookNoticeTwo = (TextView) bindings[28];
        this.btTrainOrderEditPay = (Button) bindings[24];
        this.cashListView = (CashCouponListView) bindings[19];
        this.customScrollView = (CustomScrollView) bindings[1];
        this.edPhoneContent = (EditText) bindings[12];
        this.insuranceView = (ServicePackageSelectionView) bindings[21];
        this.ivPhoneNumber = (ImageView) bindings[13];
        this.llRedWallet = (RedPacketSelectionView) bindings[20];
        this.llTrainOrderEditPay = (LinearLayout) bindings[23];
        this.rootLayout = (RelativeLayout) bindings[0];
        // Drops the layout marker once matched, so a later bind() on this root fails the tag
        // check.
        this.rootLayout.setTag(null);
        this.naviBack = (ImageView) bindings[2];
        this.naviBackTwo = (ImageView) bindings[26];
        this.onePriceFreeView = (OnePriceFreeView) bindings[18];
        this.recyclerView = (RecyclerView) bindings[6];
        this.rlAcceptSeat = (RelativeLayout) bindings[14];
        this.rlActionBar = (RelativeLayout) bindings[25];
        this.sendTicketHomeView = (SendTicketHomeView) bindings[17];
        this.statefulLayout = (StatefulLayout) bindings[5];
        this.title = (TextView) bindings[27];
        this.trainTips = (TextView) bindings[7];
        this.tvAcceptNoSeat = (TextView) bindings[16];
        this.tvChildTicketTips = (TextView) bindings[10];
        this.tvTicketBuyTips = (TextView) bindings[22];
        this.viewPassenger = (TrainPassengersSelectionView) bindings[9];
        this.viewTrainInfo = (TrainInformationView) bindings[4];
        this.viewTrainLogin = (TrainLoginEntranceViewForOrderWrite) bindings[8];
        this.viewTrainOrderEditPhone = (LinearLayout) bindings[11];
        // Puts this binding on the root so DataBindingUtil.getBinding() can find it.
        setRootTag(root);
        // Placed after all assignments so the first pass sees every field set.
        invalidateAll();
    }

    /**
     * Sets the dirty flag under the lock, leaving hasPendingBindings() true until executeBindings() runs.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        // Runs after the lock is released and schedules the pass that reaches executeBindings().
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True for the initial -1 and for the 1 set by invalidateAll(); false only once
            // executeBindings() has run.
            return this.mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Refuses every id, since no variable is declared for this layout.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The super call registered 0 observed fields, so no change notification is ever accepted.
        return false;
    }

    /**
     * Reads and zeroes the flags inside one lock, so a concurrent invalidateAll() lands either before the read
     * or after the reset.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
    }

    public static TrainOrderWriteBaseBinding inflate(LayoutInflater inflater, ViewGroup root,
            boolean attachToRoot) {
        // Supplies DataBindingUtil's default component to the four-argument overload.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static TrainOrderWriteBaseBinding inflate(LayoutInflater inflater, ViewGroup root,
            boolean attachToRoot, DataBindingComponent bindingComponent) {
        // DataBindingUtil chooses the binding class from the layout id; the cast assumes it yields
        // this class.
        return (TrainOrderWriteBaseBinding) DataBindingUtil.inflate(inflater,
                R.layout.fragment_train_order_write_base, root, attachToRoot, bindingComponent);
    }

    public static TrainOrderWriteBaseBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static TrainOrderWriteBaseBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflated with no parent and not attached, so the root's layout_ attributes go unused;
        // bind() then checks the tag.
        return bind(inflater.inflate(R.layout.fragment_train_order_write_base, null, false),
                bindingComponent);
    }

    public static TrainOrderWriteBaseBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static TrainOrderWriteBaseBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only this layout's marker tag passes; a root this class already bound has a null tag and
        // is rejected, and a null view throws NullPointerException.
        if ("layout/fragment_train_order_write_base_0".equals(view.getTag())) {
            return new TrainOrderWriteBaseBinding(bindingComponent, view);
        }
        // The message includes the tag actually found, such as null or another layout's marker.
        throw new RuntimeException(
                new StringBuilder().append("view tag isn't correct on view:").append(view.getTag())
                        .toString());
    }
}
