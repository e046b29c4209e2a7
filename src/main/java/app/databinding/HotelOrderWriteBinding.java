/*
 * Wraps the hotel order-entry layout and exposes its fourteen views as typed fields. These are the
 * StatefulLayout root, a scroll view with info, passenger, time, red-packet, voucher and invoice
 * sections, a notice text, and a bottom bar with the price total and pay button. An instance comes
 * from the inflate overloads or from bind; both reach the constructor only after the root view
 * carries the expected layout tag. The constructor reads each view from the slot array filled by
 * mapBindings, tags the root with this binding, and marks it dirty. The dirty-flag word, locked on
 * the instance, is the only state this class changes.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.gartetec.R;
import com.gartetec.common.redpacket.pick.RedPacketSelectionView;
import com.gartetec.hotel.orderwrite.HotelOrderWriteChooseTimeView;
import com.gartetec.hotel.orderwrite.HotelOrderWriteInfoView;
import com.gartetec.hotel.orderwrite.HotelOrderWriteInvoiceView;
import com.gartetec.hotel.orderwrite.HotelOrderWritePassengerView;
import com.gartetec.hotel.vouchers.VouchersSelectionView;
import com.gartetec.ui.statefullayout.StatefulLayout;

public class HotelOrderWriteBinding extends android.databinding.ViewDataBinding {
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Ids go to slots 1 to 13 in put order, and the fields read those numbers; for example
        // payButton is slot 13 and scrollView is slot 1.
        sViewsWithIds.put(R.id.scroll_view, 1);
        sViewsWithIds.put(R.id.hotel_order_write_info_view, 2);
        sViewsWithIds.put(R.id.hotel_order_write_passenger_view, 3);
        sViewsWithIds.put(R.id.hotel_order_write_choose_time_view, 4);
        sViewsWithIds.put(R.id.red_packet_view, 5);
        sViewsWithIds.put(R.id.vouchers_selection_view, 6);
        sViewsWithIds.put(R.id.invoiceView, 7);
        sViewsWithIds.put(R.id.tv_notice_tips, 8);
        sViewsWithIds.put(R.id.edit_bottom_layout, 9);
        sViewsWithIds.put(R.id.price_total_layout, 10);
        sViewsWithIds.put(R.id.price_total_text, 11);
        sViewsWithIds.put(R.id.price_total_arrow_image, 12);
        sViewsWithIds.put(R.id.pay_btn, 13);
    }
    // views
    public final LinearLayout editBottomLayout;
    public final HotelOrderWriteChooseTimeView chooseTimeView;
    public final HotelOrderWriteInfoView infoView;
    public final HotelOrderWritePassengerView passengerView;
    public final HotelOrderWriteInvoiceView invoiceView;
    public final Button payButton;
    public final ImageView priceTotalArrowImage;
    public final LinearLayout priceTotalLayout;
    public final TextView priceTotalText;
    public final RedPacketSelectionView redPacketView;
    public final ScrollView scrollView;
    public final StatefulLayout statefulLayout;
    public final TextView tvNoticeTips;
    public final VouchersSelectionView vouchersSelectionView;
    private long mDirtyFlags = -1L;

    public HotelOrderWriteBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Fourteen slots: the root at index 0 plus the thirteen ids above; adding a view id needs
        // a matching count and index.
        final Object[] bindings = mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds);
        this.editBottomLayout = (LinearLayout) bindings[9];
        this.chooseTimeView = (HotelOrderWriteChooseTimeView) bindings[4];
        this.infoView = (HotelOrderWriteInfoView) bindings[2];
        this.passengerView = (HotelOrderWritePassengerView) bindings[3];
        this.invoiceView = (HotelOrderWriteInvoiceView) bindings[7];
        this.payButton = (Button) bindings[13];
        this.priceTotalArrowImage = (ImageView) bindings[12];
        this.priceTotalLayout = (LinearLayout) bindings[10];
        this.priceTotalText = (TextView) bindings[11];
        this.redPacketView = (RedPacketSelectionView) bindings[5];
        this.scrollView = (ScrollView) bindings[1];
        // Slot 0 holds the root view passed to the constructor.
        this.statefulLayout = (StatefulLayout) bindings[0];
        // With the layout tag cleared, calling bind again on this root throws instead of building
        // a second binding over the same views.
        this.statefulLayout.setTag(null);
        this.tvNoticeTips = (TextView) bindings[8];
        this.vouchersSelectionView = (VouchersSelectionView) bindings[6];
        // Attaches this binding to the root view so DataBindingUtil can find it from there.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Sets one flag bit under the lock, and requestRebind then schedules executeBindings
            // to clear it.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True from construction until executeBindings has run once, and again after each
            // invalidateAll.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = false;
        // Returns false for every id, since this binding takes no variables.
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // Clears the flags under the same lock as invalidateAll; no view is written, so the
            // screen code fills all views itself.
            mDirtyFlags = 0;
        }
    }
    public static HotelOrderWriteBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static HotelOrderWriteBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return (HotelOrderWriteBinding)android.databinding.DataBindingUtil
            .inflate(inflater, R.layout.activity_hotel_order_write, root, attachToRoot, bindingComponent);
    }
    public static HotelOrderWriteBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static HotelOrderWriteBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, then calls bind so the layout tag is
        // checked before the constructor runs.
        return bind(inflater.inflate(R.layout.activity_hotel_order_write, null, false), bindingComponent);
    }
    public static HotelOrderWriteBinding bind(View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static HotelOrderWriteBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // A missing or different root tag throws, and the message shows the tag found.
        if (!"layout/activity_hotel_order_write_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new HotelOrderWriteBinding(bindingComponent, view);
    }
}
