/*
 * Binds the send-ticket-home section of a bus order detail to twenty-three typed fields covering
 * posting status, receiver, express, postage and money views. One mapBindings pass fills a
 * twenty-four-slot array. The constructor casts each slot to LinearLayout, TextView, CheckBox or
 * WebLinkTextView, clears the root's layout tag, attaches itself to the root and asks for a
 * rebind. Static inflate and bind methods are the only ways in, and bind checks the layout tag
 * before constructing. The dirty-flag word under the instance lock is the only state the methods
 * share, and a rebind merely clears it.
 */
package app.databinding;

import android.databinding.DataBindingComponent;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gartetec.R;
import com.gartetec.hybrid.ui.WebLinkTextView;

public class BusOrderDetailSendInfoBinding extends android.databinding.ViewDataBinding {

    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Slots 1 to 23 follow the layout order, with money_layout and post_info_hint_layout last
        // at 22 and 23; slot 0 is the root.
        sViewsWithIds.put(R.id.send_ticket_home_layout, 1);
        sViewsWithIds.put(R.id.send_ticket_home_text, 2);
        sViewsWithIds.put(R.id.post_status_text, 3);
        sViewsWithIds.put(R.id.post_detail_text, 4);
        sViewsWithIds.put(R.id.post_info_checkBox, 5);
        sViewsWithIds.put(R.id.post_info_layout, 6);
        sViewsWithIds.put(R.id.textView, 7);
        sViewsWithIds.put(R.id.receiver_name_text, 8);
        sViewsWithIds.put(R.id.receiver_phone_text, 9);
        sViewsWithIds.put(R.id.receiver_address_text, 10);
        sViewsWithIds.put(R.id.express_info_layout, 11);
        sViewsWithIds.put(R.id.express_name_title_text, 12);
        sViewsWithIds.put(R.id.express_name_text, 13);
        sViewsWithIds.put(R.id.express_number_title_text, 14);
        sViewsWithIds.put(R.id.express_number_text, 15);
        sViewsWithIds.put(R.id.postage_layout, 16);
        sViewsWithIds.put(R.id.post_money_title_text, 17);
        sViewsWithIds.put(R.id.post_money_text, 18);
        sViewsWithIds.put(R.id.proxy_money_title_text, 19);
        sViewsWithIds.put(R.id.proxy_money_text, 20);
        sViewsWithIds.put(R.id.send_ticket_home_tip_text, 21);
        sViewsWithIds.put(R.id.money_layout, 22);
        sViewsWithIds.put(R.id.post_info_hint_layout, 23);
    }
    /**
     * -1L marks every bit dirty, so the binding reports pending work even before invalidateAll
     * sets the word to 1.
     */
    private long mDirtyFlags = -1L;
    // views
    public final LinearLayout expressInfoLayout;
    public final TextView expressNameText;
    public final TextView expressNameTitleText;
    public final TextView expressNumberText;
    public final TextView expressNumberTitleText;
    private final LinearLayout mRootLayout;
    public final TextView postDetailText;
    public final CheckBox postInfoCheckBox;
    public final LinearLayout postInfoLayout;
    public final TextView postMoneyText;
    public final TextView postMoneyTitleText;
    public final TextView postStatusText;
    public final LinearLayout postageLayout;
    public final TextView proxyMoneyText;
    public final TextView proxyMoneyTitleText;
    public final TextView receiverAddressText;
    public final TextView receiverNameText;
    public final TextView receiverPhoneText;
    public final LinearLayout sendTicketHomeLayout;
    /**
     * Typed as WebLinkTextView, so the view with this id must be of that class for the slot 2 cast
     * to succeed.
     */
    public final WebLinkTextView sendTicketHomeText;
    public final TextView sendTicketHomeTipText;
    public final TextView textView;

    /**
     * Filled from slots 22 and 23; the order of assignments in the constructor does not matter
     * because each field reads its own fixed index.
     */
    public final android.widget.LinearLayout moneyLayout;
    public final android.widget.LinearLayout postInfoHintLayout;
    public BusOrderDetailSendInfoBinding(DataBindingComponent bindingComp, View view) {
        super(bindingComp, view, 0);
        // Twenty-four slots: the root at 0 plus twenty-three ids; an id placed in a slot above 23
        // would need a larger count here.
        final Object[] bindings = mapBindings(bindingComp, view, 24, sIncludes, sViewsWithIds);
        this.expressInfoLayout = (LinearLayout) bindings[11];
        this.expressNameText = (TextView) bindings[13];
        this.expressNameTitleText = (TextView) bindings[12];
        this.expressNumberText = (TextView) bindings[15];
        this.expressNumberTitleText = (TextView) bindings[14];
        this.mRootLayout = (LinearLayout) bindings[0];
        // Dropping the layout tag from the root means the same view cannot pass bind's check
        // twice.
        this.mRootLayout.setTag(null);
        this.postDetailText = (TextView) bindings[4];
        this.postInfoCheckBox = (CheckBox) bindings[5];
        this.postInfoLayout = (LinearLayout) bindings[6];
        this.postMoneyText = (TextView) bindings[18];
        this.postMoneyTitleText = (TextView) bindings[17];
        this.postStatusText = (TextView) bindings[3];
        this.postageLayout = (LinearLayout) bindings[16];
        this.proxyMoneyText = (TextView) bindings[20];
        this.proxyMoneyTitleText = (TextView) bindings[19];
        this.receiverAddressText = (TextView) bindings[10];
        this.receiverNameText = (TextView) bindings[8];
        this.receiverPhoneText = (TextView) bindings[9];
        this.sendTicketHomeLayout = (LinearLayout) bindings[1];
        this.sendTicketHomeText = (WebLinkTextView) bindings[2];
        this.sendTicketHomeTipText = (TextView) bindings[21];
        this.textView = (TextView) bindings[7];
        this.moneyLayout = (android.widget.LinearLayout) bindings[22];
        this.postInfoHintLayout = (android.widget.LinearLayout) bindings[23];
        // Stores this binding on the root view so it can be looked up from that view later.
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A single bit is enough because every check tests the word against zero.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reads under the same lock that invalidateAll and executeBindings write under.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object obj) {
        return false;
    }
    @Override
    protected boolean onFieldChange(int _localFieldId, Object object, int fieldId) {
        // Zero observed fields were declared to the superclass, so there is nothing to react to
        // and false is returned.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Only swaps the flags to zero under the lock; the views keep whatever the layout set.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    public static BusOrderDetailSendInfoBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static BusOrderDetailSendInfoBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComp) {
        return (BusOrderDetailSendInfoBinding)android.databinding.DataBindingUtil.inflate(inflater, R.layout.view_bus_order_detail_send_info, root, attachToRoot, bindingComp);
    }
    public static BusOrderDetailSendInfoBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static BusOrderDetailSendInfoBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComp) {
        // Inflating without a parent and then calling bind gives the same tag check as bind(View).
        return bind(inflater.inflate(R.layout.view_bus_order_detail_send_info, null, false), bindingComp);
    }
    public static BusOrderDetailSendInfoBinding bind(View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static BusOrderDetailSendInfoBinding bind(View view, DataBindingComponent bindingComp) {
        // The expected tag is the layout path with suffix _0; any other value, null included,
        // throws with the tag that was found.
        if (!"layout/view_bus_order_detail_send_info_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new BusOrderDetailSendInfoBinding(bindingComp, view);
    }
}
