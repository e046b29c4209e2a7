/*
 * Gives screen code direct field access to the views of the bus order detail layout. The views are
 * looked up once, when the binding is built. The static inflate and bind methods either inflate
 * the layout or check a view already inflated from it, then pass the root to the constructor. The
 * constructor asks the base class to walk the view tree and fill a 71-slot array using the id
 * table from the static block, then casts each slot into its field. No variables or observable
 * fields are bound. The dirty flags therefore only record that a rebind was requested, and
 * executeBindings clears them without touching any view.
 */
package app.databinding;

import android.databinding.DataBindingUtil;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.gartetec.R;
import com.gartetec.bus.orderdetail.BusBackRecommendView;
import com.gartetec.bus.orderdetail.BusOccupyProgressView;
import com.gartetec.bus.orderdetail.BusOrderDetailOperationView;
import com.gartetec.bus.orderdetail.BusOrderDetailPostInvoiceView;
import com.gartetec.bus.orderdetail.BusOrderDetailStationView;
import com.gartetec.bus.orderdetail.BusOrderHotelRecommendView;
import com.gartetec.bus.orderdetail.BusOrderRefundView;
import com.gartetec.bus.orderdetail.BusTicketInfoView;
import com.gartetec.bus.orderdetail.ComplexKeyValueInfoView;
import com.gartetec.common.countdown.CountDownView;
import com.gartetec.common.sendticket.OrderDetailSendInfoView;
import com.gartetec.hybrid.ui.WebLinkTextView;
import com.gartetec.ui.statefullayout.StatefulLayout;

public class BusOrderDetailActivityBinding extends android.databinding.ViewDataBinding {

    /**
     * No included layouts are bound, so mapBindings receives null here and every listed id is
     * looked up as a plain view in the tree.
     */
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the array that mapBindings returns. The constructor reads
     * each field from the slot number given here, so changing a number on one side means changing
     * it on the other.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Slots start at 1 because slot 0 holds the layout root, which the constructor casts to
        // StatefulLayout.
        sViewsWithIds.put(R.id.swipeRefreshLayout, 1);
        sViewsWithIds.put(R.id.scrollView, 2);
        sViewsWithIds.put(R.id.countDown, 3);
        sViewsWithIds.put(R.id.occupyProgressView, 4);
        sViewsWithIds.put(R.id.speedTipLayout, 5);
        sViewsWithIds.put(R.id.accelerateView, 6);
        sViewsWithIds.put(R.id.speedContentText, 7);
        sViewsWithIds.put(R.id.stationInfoView, 8);
        sViewsWithIds.put(R.id.inTheTicketLayout, 9);
        sViewsWithIds.put(R.id.inTheTicketView, 10);
        sViewsWithIds.put(R.id.refreshOrderBtn, 11);
        sViewsWithIds.put(R.id.checkInLayout, 12);
        sViewsWithIds.put(R.id.ticketEntranceLayout, 13);
        sViewsWithIds.put(R.id.ticketEntranceText, 14);
        sViewsWithIds.put(R.id.seatNumLayout, 15);
        sViewsWithIds.put(R.id.seatNumText, 16);
        sViewsWithIds.put(R.id.ticketInfoView, 17);
        sViewsWithIds.put(R.id.hotelRecommendView, 18);
        sViewsWithIds.put(R.id.refundView, 19);
        sViewsWithIds.put(R.id.checkOrderInfoLayout, 20);
        sViewsWithIds.put(R.id.passengerCountText, 21);
        sViewsWithIds.put(R.id.passengerInfoCheckBox, 22);
        sViewsWithIds.put(R.id.orderAndPassengerInfoLayout, 23);
        sViewsWithIds.put(R.id.takeTicketPersonView, 24);
        sViewsWithIds.put(R.id.passengerInfoView, 25);
        sViewsWithIds.put(R.id.freeChildTicketRequestNumText, 26);
        sViewsWithIds.put(R.id.orderNumberText, 27);
        sViewsWithIds.put(R.id.orderPriceText, 28);
        sViewsWithIds.put(R.id.orderPriceDescView, 29);
        sViewsWithIds.put(R.id.sendTicketHomeView, 30);
        sViewsWithIds.put(R.id.postInvoiceView, 31);
        sViewsWithIds.put(R.id.oneFreeLayout, 32);
        sViewsWithIds.put(R.id.oneFreeText, 33);
        sViewsWithIds.put(R.id.oneFreeAmountText, 34);
        sViewsWithIds.put(R.id.orderTipsText, 35);
        sViewsWithIds.put(R.id.bottomBarLayout, 36);
        sViewsWithIds.put(R.id.flowingOperationView, 37);
        sViewsWithIds.put(R.id.backRecommendView, 38);
        // The underscore-named ids get their own slots, 39 to 70, and their own fields, separate
        // from the camel-case ids above. For example, R.id.refresh_button lands in slot 60 and in
        // refreshButton, while R.id.refreshOrderBtn is slot 11 and refreshOrderBtn.
        sViewsWithIds.put(R.id.boarding_note_view, 39);
        sViewsWithIds.put(R.id.book_notice_view, 40);
        sViewsWithIds.put(R.id.contact_info_view, 41);
        sViewsWithIds.put(R.id.free_child_text, 42);
        sViewsWithIds.put(R.id.free_ticket_layout, 43);
        sViewsWithIds.put(R.id.free_ticket_rule_view, 44);
        sViewsWithIds.put(R.id.free_ticket_text, 45);
        sViewsWithIds.put(R.id.get_ticket_view, 46);
        sViewsWithIds.put(R.id.in_ticket_image, 47);
        sViewsWithIds.put(R.id.in_ticket_layout, 48);
        sViewsWithIds.put(R.id.invoice_view, 49);
        sViewsWithIds.put(R.id.operation_view, 50);
        sViewsWithIds.put(R.id.order_info_view, 51);
        sViewsWithIds.put(R.id.passenger_check_box, 52);
        sViewsWithIds.put(R.id.passenger_content_layout, 53);
        sViewsWithIds.put(R.id.passenger_header_layout, 54);
        sViewsWithIds.put(R.id.passenger_list_view, 55);
        sViewsWithIds.put(R.id.pay_count_down_view, 56);
        sViewsWithIds.put(R.id.price_detail_button, 57);
        sViewsWithIds.put(R.id.progress_msg_layout, 58);
        sViewsWithIds.put(R.id.progress_msg_text, 59);
        sViewsWithIds.put(R.id.refresh_button, 60);
        sViewsWithIds.put(R.id.seat_number_layout, 61);
        sViewsWithIds.put(R.id.seat_number_text, 62);
        sViewsWithIds.put(R.id.send_info_view, 63);
        sViewsWithIds.put(R.id.smile_image, 64);
        sViewsWithIds.put(R.id.ticket_check_layout, 65);
        sViewsWithIds.put(R.id.ticket_check_seat_layout, 66);
        sViewsWithIds.put(R.id.ticket_check_text, 67);
        sViewsWithIds.put(R.id.ticket_progress_view, 68);
        sViewsWithIds.put(R.id.total_price_text, 69);
        sViewsWithIds.put(R.id.voucher_view, 70);
    }
    // views
    public final ImageView accelerateView;
    public final BusBackRecommendView backRecommendView;
    public final LinearLayout bottomBarLayout;
    public final LinearLayout checkInLayout;
    public final LinearLayout checkOrderInfoLayout;
    public final CountDownView countDown;
    public final BusOrderDetailOperationView flowingOperationView;
    public final TextView freeChildTicketRequestNumText;
    public final BusOrderHotelRecommendView hotelRecommendView;
    public final LinearLayout inTheTicketLayout;
    public final ImageView inTheTicketView;
    public final BusOccupyProgressView occupyProgressView;
    public final TextView oneFreeAmountText;
    public final LinearLayout oneFreeLayout;
    public final WebLinkTextView oneFreeText;
    public final LinearLayout orderAndPassengerInfoLayout;
    public final TextView orderNumberText;
    public final ImageView orderPriceDescView;
    public final TextView orderPriceText;
    public final WebLinkTextView orderTipsText;
    public final TextView passengerCountText;
    public final CheckBox passengerInfoCheckBox;
    public final ComplexKeyValueInfoView passengerInfoView;
    public final BusOrderDetailPostInvoiceView postInvoiceView;
    public final Button refreshOrderBtn;
    public final BusOrderRefundView refundView;
    public final ScrollView scrollView;
    public final LinearLayout seatNumLayout;
    public final TextView seatNumText;
    public final OrderDetailSendInfoView sendTicketHomeView;
    public final TextView speedContentText;
    public final LinearLayout speedTipLayout;
    /**
     * Layout root, taken from slot 0 rather than from the id table.
     */
    public final StatefulLayout statefulLayout;
    public final BusOrderDetailStationView stationInfoView;
    public final SwipeRefreshLayout swipeRefreshLayout;
    public final ComplexKeyValueInfoView takeTicketPersonView;
    public final LinearLayout ticketEntranceLayout;
    public final TextView ticketEntranceText;
    public final BusTicketInfoView ticketInfoView;
    /**
     * The fields from here on come from slots 39 to 70. Several are typed only as View or WebView,
     * so a caller needing a more specific view type has to cast.
     */
    public final android.view.View boardingNoteView;
    public final android.webkit.WebView bookNoticeView;
    public final com.gartetec.bus.orderdetail.ComplexKeyValueInfoView contactInfoView;
    public final android.widget.TextView freeChildText;
    public final android.widget.LinearLayout freeTicketLayout;
    public final android.webkit.WebView freeTicketRuleView;
    public final android.widget.TextView freeTicketText;
    public final android.view.View getTicketView;
    public final android.widget.ImageView inTicketImage;
    public final android.widget.LinearLayout inTicketLayout;
    public final android.view.View invoiceView;
    public final com.gartetec.bus.orderdetail.BusOrderDetailOperationView operationView;
    public final android.view.View orderInfoView;
    public final android.widget.CheckBox passengerCheckBox;
    public final android.widget.LinearLayout passengerContentLayout;
    public final android.widget.LinearLayout passengerHeaderLayout;
    public final com.gartetec.bus.orderdetail.ComplexKeyValueInfoView passengerListView;
    public final com.gartetec.common.countdown.CountDownView payCountDownView;
    public final android.widget.Button priceDetailButton;
    public final android.widget.LinearLayout progressMsgLayout;
    public final android.widget.TextView progressMsgText;
    public final android.widget.Button refreshButton;
    public final android.widget.LinearLayout seatNumberLayout;
    public final android.widget.TextView seatNumberText;
    public final com.gartetec.common.sendticket.OrderDetailSendInfoView sendInfoView;
    public final android.widget.ImageView smileImage;
    public final android.widget.LinearLayout ticketCheckLayout;
    public final android.widget.LinearLayout ticketCheckSeatLayout;
    public final android.widget.TextView ticketCheckText;
    public final com.gartetec.bus.orderdetail.BusOccupyProgressView ticketProgressView;
    public final android.widget.TextView totalPriceText;
    public final android.view.View voucherView;
    /**
     * Bit field of pending rebinds. The value -1 sets every bit, but the constructor's call to
     * invalidateAll replaces it with 1 before the binding is returned.
     */
    private long mDirtyFlags = -1L;

    /**
     * Builds the binding around a root that is already inflated. The 0 passed to the base class is
     * the count of observed local fields, which matches onFieldChange never tracking any.
     */
    public BusOrderDetailActivityBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // mapBindings walks the tree under root and stores each view whose id is in sViewsWithIds
        // at its slot, plus the root, found by its tag, at slot 0. The array length is 71, so the
        // highest usable slot is 70. An id absent from the inflated layout leaves its slot null,
        // and the matching field stays null.
        final Object[] bindings = mapBindings(bindingComponent, root, 71, sIncludes, sViewsWithIds);
        // Each cast assumes the view with that id has this type. If a layout change swaps a view's
        // class, construction fails with ClassCastException.
        this.accelerateView = (ImageView) bindings[6];
        this.backRecommendView = (BusBackRecommendView) bindings[38];
        this.bottomBarLayout = (LinearLayout) bindings[36];
        this.checkInLayout = (LinearLayout) bindings[12];
        this.checkOrderInfoLayout = (LinearLayout) bindings[20];
        this.countDown = (CountDownView) bindings[3];
        this.flowingOperationView = (BusOrderDetailOperationView) bindings[37];
        this.freeChildTicketRequestNumText = (TextView) bindings[26];
        this.hotelRecommendView = (BusOrderHotelRecommendView) bindings[18];
        this.inTheTicketLayout = (LinearLayout) bindings[9];
        this.inTheTicketView = (ImageView) bindings[10];
        this.occupyProgressView = (BusOccupyProgressView) bindings[4];
        this.oneFreeAmountText = (TextView) bindings[34];
        this.oneFreeLayout = (LinearLayout) bindings[32];
        this.oneFreeText = (WebLinkTextView) bindings[33];
        this.orderAndPassengerInfoLayout = (LinearLayout) bindings[23];
        this.orderNumberText = (TextView) bindings[27];
        this.orderPriceDescView = (ImageView) bindings[29];
        this.orderPriceText = (TextView) bindings[28];
        this.orderTipsText = (WebLinkTextView) bindings[35];
        this.passengerCountText = (TextView) bindings[21];
        this.passengerInfoCheckBox = (CheckBox) bindings[22];
        this.passengerInfoView = (ComplexKeyValueInfoView) bindings[25];
        this.postInvoiceView = (BusOrderDetailPostInvoiceView) bindings[31];
        this.refreshOrderBtn = (Button) bindings[11];
        this.refundView = (BusOrderRefundView) bindings[19];
        this.scrollView = (ScrollView) bindings[2];
        this.seatNumLayout = (LinearLayout) bindings[15];
        this.seatNumText = (TextView) bindings[16];
        this.sendTicketHomeView = (OrderDetailSendInfoView) bindings[30];
        this.speedContentText = (TextView) bindings[7];
        this.speedTipLayout = (LinearLayout) bindings[5];
        this.statefulLayout = (StatefulLayout) bindings[0];
        // Clears the plain tag that bind checked; setRootTag below then attaches this binding to
        // the root. After that the root no longer carries the expected tag string, so a second
        // bind on the same view throws.
        this.statefulLayout.setTag(null);
        this.stationInfoView = (BusOrderDetailStationView) bindings[8];
        this.swipeRefreshLayout = (SwipeRefreshLayout) bindings[1];
        this.takeTicketPersonView = (ComplexKeyValueInfoView) bindings[24];
        this.ticketEntranceLayout = (LinearLayout) bindings[13];
        this.ticketEntranceText = (TextView) bindings[14];
        this.ticketInfoView = (BusTicketInfoView) bindings[17];
        this.boardingNoteView = (android.view.View) bindings[39];
        this.bookNoticeView = (android.webkit.WebView) bindings[40];
        this.contactInfoView = (com.gartetec.bus.orderdetail.ComplexKeyValueInfoView) bindings[41];
        this.freeChildText = (android.widget.TextView) bindings[42];
        this.freeTicketLayout = (android.widget.LinearLayout) bindings[43];
        this.freeTicketRuleView = (android.webkit.WebView) bindings[44];
        this.freeTicketText = (android.widget.TextView) bindings[45];
        this.getTicketView = (android.view.View) bindings[46];
        this.inTicketImage = (android.widget.ImageView) bindings[47];
        this.inTicketLayout = (android.widget.LinearLayout) bindings[48];
        this.invoiceView = (android.view.View) bindings[49];
        this.operationView = (com.gartetec.bus.orderdetail.BusOrderDetailOperationView) bindings[50];
        this.orderInfoView = (android.view.View) bindings[51];
        this.passengerCheckBox = (android.widget.CheckBox) bindings[52];
        this.passengerContentLayout = (android.widget.LinearLayout) bindings[53];
        this.passengerHeaderLayout = (android.widget.LinearLayout) bindings[54];
        this.passengerListView = (com.gartetec.bus.orderdetail.ComplexKeyValueInfoView) bindings[55];
        this.payCountDownView = (com.gartetec.common.countdown.CountDownView) bindings[56];
        this.priceDetailButton = (android.widget.Button) bindings[57];
        this.progressMsgLayout = (android.widget.LinearLayout) bindings[58];
        this.progressMsgText = (android.widget.TextView) bindings[59];
        this.refreshButton = (android.widget.Button) bindings[60];
        this.seatNumberLayout = (android.widget.LinearLayout) bindings[61];
        this.seatNumberText = (android.widget.TextView) bindings[62];
        this.sendInfoView = (com.gartetec.common.sendticket.OrderDetailSendInfoView) bindings[63];
        this.smileImage = (android.widget.ImageView) bindings[64];
        this.ticketCheckLayout = (android.widget.LinearLayout) bindings[65];
        this.ticketCheckSeatLayout = (android.widget.LinearLayout) bindings[66];
        this.ticketCheckText = (android.widget.TextView) bindings[67];
        this.ticketProgressView = (com.gartetec.bus.orderdetail.BusOccupyProgressView) bindings[68];
        this.totalPriceText = (android.widget.TextView) bindings[69];
        this.voucherView = (android.view.View) bindings[70];
        // Attaches this binding to the root view so the library can find it again from that view.
        setRootTag(root);
        // Marks the binding dirty and schedules the first rebind pass.
        invalidateAll();
    }
    /**
     * Sets the single dirty bit under the lock before asking the base class to schedule
     * executeBindings, so the pass that later runs sees the flag already set.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }
    /**
     * Returns true from construction until executeBindings clears the flags. Reading under the
     * same lock as the writers makes a write from another thread visible here.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    /**
     * The layout declares no variables, so every id is refused with false and the value is
     * dropped.
     */
    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = false;
            return variableSet;
    }

    /**
     * Never reports a change, since no observable field is registered.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    /**
     * Copies and clears the flags under the lock, so hasPendingBindings turns false. No view is
     * updated because the layout has no binding expressions.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // batch finished
    }

    /**
     * Inflates into the given parent through DataBindingUtil with the default component. The
     * parent supplies layout params for the root even when attachToRoot is false.
     */
    public static BusOrderDetailActivityBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    /**
     * DataBindingUtil chooses the binding class from the layout id and builds it, so this cast
     * holds only while activity_bus_order_detail maps to this class.
     */
    public static BusOrderDetailActivityBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return (BusOrderDetailActivityBinding)DataBindingUtil.inflate(inflater, R.layout.activity_bus_order_detail, root, attachToRoot, bindingComponent);
    }
    /**
     * Parentless variant that uses the default component.
     */
    public static BusOrderDetailActivityBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates with no parent and without attaching, so the root's layout_ attributes from the XML
     * are discarded. The view then goes through bind for the tag check.
     */
    public static BusOrderDetailActivityBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.activity_bus_order_detail, null, false), bindingComponent);
    }
    /**
     * Binds a view already inflated from this layout, using the default component.
     */
    public static BusOrderDetailActivityBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    /**
     * The view must be this layout's root, whose tag is exactly the string below. A view with no
     * tag yields null, which fails equals and throws with "null" in the message. A null view
     * throws NullPointerException at getTag.
     */
    public static BusOrderDetailActivityBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        if (!"layout/activity_bus_order_detail_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new BusOrderDetailActivityBinding(bindingComponent, view);
    }
    
}
