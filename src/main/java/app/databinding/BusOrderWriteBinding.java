/*
 * Binds the activity_bus_order_write layout to typed fields, so callers reach the bus order form's
 * views directly. The static block gives each view id a slot number. The constructor has
 * mapBindings fill a 24-slot array from the inflated tree and casts each slot into its field, then
 * invalidateAll() requests a first pass. Every factory ends either in DataBindingUtil.inflate or
 * in bind(View, DataBindingComponent), which checks the root tag before building. The layout
 * declares no variables and observes no fields, so executeBindings() only clears the dirty flags.
 */
package app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import com.gartetec.R;
import com.gartetec.bus.orderwrite.BusOrderEditRefundTipsView;
import com.gartetec.bus.orderwrite.BusOrderWritePostInvoiceView;
import com.gartetec.bus.orderwrite.BusSendTicketHomeView;
import com.gartetec.bus.orderwrite.BusTicketTakePersonView;
import com.gartetec.bus.orderwrite.DoubleSpeedView;
import com.gartetec.bus.orderwrite.PassengersSelectionView;
import com.gartetec.bus.widget.BusOrderStationInformation;
import com.gartetec.common.cashcoupon.CashCouponListView;
import com.gartetec.common.onepricefree.OnePriceFreeView;
import com.gartetec.common.redpacket.pick.RedPacketSelectionView;
import com.gartetec.common.servicepackage.ServicePackageSelectionView;
import com.gartetec.main.login.CleanableEditText;
import com.gartetec.common.view.DashLineView;

public class BusOrderWriteBinding extends ViewDataBinding {

    public final TextView addChildText;
    public final CashCouponListView cashCouponListView;
    public final DashLineView dashLineView;
    public final DoubleSpeedView doubleSpeedView;
    public final LinearLayout editBottomLayout;
    public final ImageView getPhoneImage;
    public final ServicePackageSelectionView insuranceView;
    /**
     * The root view itself lands in slot 0 of the bindings array and is not exposed as a public
     * field.
     */
    private final LinearLayout rootLayout;
    public final OnePriceFreeView onePriceFreeView;
    public final PassengersSelectionView passengerSelectionView;
    public final Button payBtn;
    public final CleanableEditText phoneContentText;
    public final LinearLayout phoneLayout;
    public final BusOrderWritePostInvoiceView postInvoiceView;
    public final ImageView priceTotalArrowImage;
    public final LinearLayout priceTotalLayout;
    public final TextView priceTotalText;
    public final RedPacketSelectionView redPacketView;
    public final BusOrderEditRefundTipsView refundTipsView;
    public final BusSendTicketHomeView sendTicketHomeView;
    public final TextView serviceFeeTipText;
    public final Space spaceView;
    public final BusOrderStationInformation stationInfoView;
    public final BusTicketTakePersonView ticketTakePersonView;
    /**
     * Null because no included layouts are bound, so mapBindings gets no include table.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps each view id to its slot in the array mapBindings fills; a view whose id is not listed
     * is not captured into any field.
     */
    private static final SparseIntArray sViewsWithIds;
    /**
     * Every bit is set from the start, so hasPendingBindings() reports pending work even before the constructor
     * calls invalidateAll().
     */
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        // Slots run from 1 to 23 and slot 0 is kept for the root, which is why the constructor
        // asks mapBindings for 24 slots. A new entry needs the next number and a count one larger.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.stationInfoView, 1);
        sViewsWithIds.put(R.id.dashLineView, 2);
        sViewsWithIds.put(R.id.refundTipsView, 3);
        sViewsWithIds.put(R.id.passengerSelectionView, 4);
        sViewsWithIds.put(R.id.addChildText, 5);
        sViewsWithIds.put(R.id.ticketTakePersonView, 6);
        sViewsWithIds.put(R.id.phoneLayout, 7);
        sViewsWithIds.put(R.id.phoneContentText, 8);
        sViewsWithIds.put(R.id.getPhoneImage, 9);
        sViewsWithIds.put(R.id.sendTicketHomeView, 10);
        sViewsWithIds.put(R.id.doubleSpeedView, 11);
        sViewsWithIds.put(R.id.spaceView, 12);
        sViewsWithIds.put(R.id.onePriceFreeView, 13);
        sViewsWithIds.put(R.id.cashCouponListView, 14);
        sViewsWithIds.put(R.id.redPacketView, 15);
        sViewsWithIds.put(R.id.insuranceView, 16);
        sViewsWithIds.put(R.id.postInvoiceView, 17);
        sViewsWithIds.put(R.id.serviceFeeTipText, 18);
        sViewsWithIds.put(R.id.editBottomLayout, 19);
        sViewsWithIds.put(R.id.priceTotalLayout, 20);
        sViewsWithIds.put(R.id.priceTotalText, 21);
        sViewsWithIds.put(R.id.priceTotalArrowImage, 22);
        sViewsWithIds.put(R.id.payBtn, 23);
    }

    /**
     * R.id.payBtn is registered as 23, so mapBindings stores that Button at bindings[23] and
     * payBtn receives it. A view absent from the tree leaves its slot and field null, and a view
     * of another class fails its cast with ClassCastException.
     */
    public BusOrderWriteBinding(DataBindingComponent bindingComponent, View view) {
        // The 0 means no local fields are observed, which is why onFieldChange() has nothing to
        // route.
        super(bindingComponent, view, 0);
        final Object[] bindings = mapBindings(bindingComponent, view, 24, sIncludes, sViewsWithIds);
        this.addChildText = (TextView) bindings[5];
        this.cashCouponListView = (CashCouponListView) bindings[14];
        this.dashLineView = (DashLineView) bindings[2];
        this.doubleSpeedView = (DoubleSpeedView) bindings[11];
        this.editBottomLayout = (LinearLayout) bindings[19];
        this.getPhoneImage = (ImageView) bindings[9];
        this.insuranceView = (ServicePackageSelectionView) bindings[16];
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the tag that bind() matched on. A second bind() on this same root therefore finds
        // no marker and throws.
        this.rootLayout.setTag(null);
        this.onePriceFreeView = (OnePriceFreeView) bindings[13];
        this.passengerSelectionView = (PassengersSelectionView) bindings[4];
        this.payBtn = (Button) bindings[23];
        this.phoneContentText = (CleanableEditText) bindings[8];
        this.phoneLayout = (LinearLayout) bindings[7];
        this.postInvoiceView = (BusOrderWritePostInvoiceView) bindings[17];
        this.priceTotalArrowImage = (ImageView) bindings[22];
        this.priceTotalLayout = (LinearLayout) bindings[20];
        this.priceTotalText = (TextView) bindings[21];
        this.redPacketView = (RedPacketSelectionView) bindings[15];
        this.refundTipsView = (BusOrderEditRefundTipsView) bindings[3];
        this.sendTicketHomeView = (BusSendTicketHomeView) bindings[10];
        this.serviceFeeTipText = (TextView) bindings[18];
        this.spaceView = (Space) bindings[12];
        this.stationInfoView = (BusOrderStationInformation) bindings[1];
        this.ticketTakePersonView = (BusTicketTakePersonView) bindings[6];
        // Stores this binding on the root view, where DataBindingUtil.getBinding() can find it
        // later.
        setRootTag(view);
        invalidateAll();
    }

    /**
     * Marks the binding dirty under the lock, and hasPendingBindings() then returns true until executeBindings() clears the
     * flags.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        // Called after the lock is released, so scheduling the rebind does not hold this binding's
        // monitor.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Both the initial -1 and the 1 from invalidateAll() count as pending; only
            // executeBindings() returns the flags to 0.
            return this.mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variable is declared, so every variableId is refused and the value is ignored.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The constructor registers zero observed fields, so false reports that no change caused
        // an invalidation.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
    }

    public static BusOrderWriteBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static BusOrderWriteBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot,
            DataBindingComponent bindingComponent) {
        // DataBindingUtil picks the binding class from the layout id; the cast relies on
        // activity_bus_order_write producing this class.
        return (BusOrderWriteBinding) DataBindingUtil.inflate(inflater, R.layout.activity_bus_order_write, root,
                attachToRoot, bindingComponent);
    }

    public static BusOrderWriteBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static BusOrderWriteBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, so the root's layout_ attributes have no
        // parent to apply to; bind() then checks the tag.
        return bind(inflater.inflate(R.layout.activity_bus_order_write, null, false), bindingComponent);
    }

    public static BusOrderWriteBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static BusOrderWriteBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only a root tagged with exactly this layout marker is accepted. A view from another
        // layout, or a root whose tag the constructor already cleared, falls through to the
        // exception, and a null view fails at getTag() with NullPointerException.
        if ("layout/activity_bus_order_write_0".equals(view.getTag())) {
            return new BusOrderWriteBinding(bindingComponent, view);
        }
        // The message reports the tag actually found, which is null for a root that was already
        // bound.
        throw new RuntimeException(
                new StringBuilder().append("view tag isn't correct on view:").append(view.getTag()).toString());
    }
}
