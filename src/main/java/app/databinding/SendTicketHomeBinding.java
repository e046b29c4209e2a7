/*
 * Holds typed references to the views of the view_send_ticket_home layout, so callers reach them
 * as fields instead of looking them up by id. The static inflate() and bind() methods produce an
 * instance: bind() checks the root's layout tag, then the constructor collects every id listed in
 * sViewsWithIds into one array and casts each slot into its field. The layout has no variables or
 * observed fields. The rebind cycle therefore tracks a single dirty bit: invalidateAll() sets it,
 * hasPendingBindings() reports it and executeBindings() clears it, all under the instance lock.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gartetec.R;
import com.gartetec.hybrid.ui.WebLinkTextView;

public class SendTicketHomeBinding extends android.databinding.ViewDataBinding {

    /**
     * No included sub-layouts, so mapBindings has no include slots to fill.
     */
    private static final IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the array mapBindings returns. Slot 0 is taken by the root,
     * so the ids here use slots 1 to 33 and the constructor asks for 34 slots.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.titleLayout, 1);
        sViewsWithIds.put(R.id.icon, 2);
        sViewsWithIds.put(R.id.sendTicketHomeTitle, 3);
        sViewsWithIds.put(R.id.sendTicketHomeTitleDes, 4);
        sViewsWithIds.put(R.id.selectedBox, 5);
        sViewsWithIds.put(R.id.sendTicketHomeLayout, 6);
        sViewsWithIds.put(R.id.mailAddressInfoLayout, 7);
        sViewsWithIds.put(R.id.image, 8);
        sViewsWithIds.put(R.id.selectPostAddressText, 9);
        sViewsWithIds.put(R.id.receiverInfoLayout, 10);
        sViewsWithIds.put(R.id.receiverNameText, 11);
        sViewsWithIds.put(R.id.receiverPhoneText, 12);
        sViewsWithIds.put(R.id.receiverAddressText, 13);
        sViewsWithIds.put(R.id.postageLayout, 14);
        sViewsWithIds.put(R.id.post_money, 15);
        sViewsWithIds.put(R.id.proxyMoney, 16);
        sViewsWithIds.put(R.id.tv_arrived_content, 17);
        sViewsWithIds.put(R.id.add_address_hint_view, 18);
        sViewsWithIds.put(R.id.add_mail_address_view, 19);
        sViewsWithIds.put(R.id.address_view, 20);
        sViewsWithIds.put(R.id.addressee_view, 21);
        sViewsWithIds.put(R.id.delivery_layout, 22);
        sViewsWithIds.put(R.id.mail_address_layout, 23);
        sViewsWithIds.put(R.id.mobile_view, 24);
        sViewsWithIds.put(R.id.notice_view, 25);
        sViewsWithIds.put(R.id.post_fee_amount_view, 26);
        sViewsWithIds.put(R.id.post_fee_label_view, 27);
        sViewsWithIds.put(R.id.post_fee_layout, 28);
        sViewsWithIds.put(R.id.select_check_box, 29);
        sViewsWithIds.put(R.id.select_layout, 30);
        sViewsWithIds.put(R.id.tips_content_view, 31);
        sViewsWithIds.put(R.id.tips_title_view, 32);
        sViewsWithIds.put(R.id.title_view, 33);
    }
    /**
     * Each field is a cast of its bindings slot. If a view under that id has a different class,
     * the constructor throws ClassCastException.
     */
    public final ImageView icon;
    public final ImageView image;
    public final LinearLayout mailAddressInfoLayout;
    private final LinearLayout rootLayout;
    public final TextView postMoney;
    public final LinearLayout postageLayout;
    public final TextView proxyMoney;
    public final TextView receiverAddressText;
    public final RelativeLayout receiverInfoLayout;
    public final TextView receiverNameText;
    public final TextView receiverPhoneText;
    public final TextView selectPostAddressText;
    public final CheckBox selectedBox;
    public final LinearLayout sendTicketHomeLayout;
    public final WebLinkTextView sendTicketHomeTitle;
    public final TextView sendTicketHomeTitleDes;
    public final RelativeLayout titleLayout;
    public final TextView tvArrivedContent;

    /**
     * Slots 18 to 33 use the same scheme as the fields above. Their types are written fully
     * qualified but name the same classes.
     */
    public final android.view.View addAddressHintView;
    public final android.view.View addMailAddressView;
    public final android.widget.TextView addressView;
    public final android.widget.TextView addresseeView;
    public final android.widget.LinearLayout deliveryLayout;
    public final android.widget.LinearLayout mailAddressLayout;
    public final android.widget.TextView mobileView;
    public final com.gartetec.hybrid.ui.WebLinkTextView noticeView;
    public final android.widget.TextView postFeeAmountView;
    public final android.widget.TextView postFeeLabelView;
    public final android.widget.LinearLayout postFeeLayout;
    public final android.widget.CheckBox selectCheckBox;
    public final android.widget.LinearLayout selectLayout;
    public final android.view.View tipsContentView;
    public final android.view.View tipsTitleView;
    public final android.widget.TextView titleView;
    /**
     * Wraps an already inflated root and is reached through bind() or DataBindingUtil.inflate().
     * The 0 passed to super is the number of observed local fields, which fits onFieldChange()
     * never reporting a change.
     */
    public SendTicketHomeBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Walks the tree under root once and fills 34 slots from sViewsWithIds. For example, the
        // view with id R.id.post_money lands in slot 15 and becomes postMoney.
        final Object[] bindings = mapBindings(bindingComponent, root, 34, sIncludes, sViewsWithIds);
        this.icon = (ImageView) bindings[2];
        this.image = (ImageView) bindings[8];
        this.mailAddressInfoLayout = (LinearLayout) bindings[7];
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the root's plain tag, which held the layout marker that bind() checks. A second
        // bind() on the same view then sees a null tag and throws.
        this.rootLayout.setTag(null);
        this.postMoney = (TextView) bindings[15];
        this.postageLayout = (LinearLayout) bindings[14];
        this.proxyMoney = (TextView) bindings[16];
        this.receiverAddressText = (TextView) bindings[13];
        this.receiverInfoLayout = (RelativeLayout) bindings[10];
        this.receiverNameText = (TextView) bindings[11];
        this.receiverPhoneText = (TextView) bindings[12];
        this.selectPostAddressText = (TextView) bindings[9];
        this.selectedBox = (CheckBox) bindings[5];
        this.sendTicketHomeLayout = (LinearLayout) bindings[6];
        this.sendTicketHomeTitle = (WebLinkTextView) bindings[3];
        this.sendTicketHomeTitleDes = (TextView) bindings[4];
        this.titleLayout = (RelativeLayout) bindings[1];
        this.tvArrivedContent = (TextView) bindings[17];
        this.addAddressHintView = (android.view.View) bindings[18];
        this.addMailAddressView = (android.view.View) bindings[19];
        this.addressView = (android.widget.TextView) bindings[20];
        this.addresseeView = (android.widget.TextView) bindings[21];
        this.deliveryLayout = (android.widget.LinearLayout) bindings[22];
        this.mailAddressLayout = (android.widget.LinearLayout) bindings[23];
        this.mobileView = (android.widget.TextView) bindings[24];
        this.noticeView = (com.gartetec.hybrid.ui.WebLinkTextView) bindings[25];
        this.postFeeAmountView = (android.widget.TextView) bindings[26];
        this.postFeeLabelView = (android.widget.TextView) bindings[27];
        this.postFeeLayout = (android.widget.LinearLayout) bindings[28];
        this.selectCheckBox = (android.widget.CheckBox) bindings[29];
        this.selectLayout = (android.widget.LinearLayout) bindings[30];
        this.tipsContentView = (android.view.View) bindings[31];
        this.tipsTitleView = (android.view.View) bindings[32];
        this.titleView = (android.widget.TextView) bindings[33];
        // Attaches this binding to the root view, so the data binding library can find it from
        // that view later.
        setRootTag(root);
        // Sets the single dirty bit and schedules the first executeBindings() pass.
        invalidateAll();
    }
    /**
     * Every bit is set at first, so hasPendingBindings() is true until invalidateAll() runs. This initializer runs right after
     * super returns, so the constructor's invalidateAll() replaces it with 1.
     */
    private long mDirtyFlags = -1L;
    /**
     * The layout declares no variables, so every id is refused with false and nothing is stored.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        switch (variableId) {
            default:
                return false;
        }
    }
    /**
     * Bit 0 stands for every binding at once. Plain assignment is enough because no other bit is
     * set after construction. requestRebind() runs after the lock is released.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    /**
     * True from construction until executeBindings() clears the flags, and true again after each
     * invalidateAll().
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
                return mDirtyFlags != 0;
        }
    }

    /**
     * No observables are registered, so there is never a field change to report.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Reads and clears the flags in one locked step. A concurrent invalidateAll() lands either before the
     * clear or after it, and is then seen on the next call.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    /**
     * Uses the default component. attachToRoot decides whether the new views are added to root or
     * root only supplies layout parameters.
     */
    public static SendTicketHomeBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * DataBindingUtil.inflate creates the binding class registered for view_send_ticket_home, and
     * the cast relies on that layout mapping to this class.
     */
    public static SendTicketHomeBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return (SendTicketHomeBinding)android.databinding.DataBindingUtil.inflate(inflater, com.gartetec.R.layout.view_send_ticket_home, root, attachToRoot, bindingComponent);
    }
    /**
     * Inflates with no parent, using DataBindingUtil.getDefaultComponent().
     */
    public static SendTicketHomeBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * With a null parent, the root gets no layout parameters from a container. The result goes
     * through bind(), so the tag check applies.
     */
    public static SendTicketHomeBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(com.gartetec.R.layout.view_send_ticket_home, null, false), bindingComponent);
    }
    /**
     * Delegates with the component from DataBindingUtil.getDefaultComponent().
     */
    public static SendTicketHomeBinding bind(View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static SendTicketHomeBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // Only a root tagged exactly "layout/view_send_ticket_home_0" is accepted. Any other tag,
        // including null, throws RuntimeException with the tag in the message, e.g. "view tag
        // isn't correct on view:null".
        if (!"layout/view_send_ticket_home_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new SendTicketHomeBinding(bindingComponent, view);
    }
}
