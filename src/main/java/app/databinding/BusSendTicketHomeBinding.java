/*
 * Collects the views of the view_bus_send_ticket_home layout into typed public fields for callers.
 * The constructor gets a 14-slot array from mapBindings, casts each slot by the index in
 * sViewsWithIds and clears the root's layout tag. The static factories default the binding
 * component and either inflate through DataBindingUtil or inflate detached and pass the view to
 * bind(), which checks the tag first. A lock-guarded long flag records whether a rebind is
 * pending; invalidateAll sets it and executeBindings clears it, with no view values written since
 * the layout has no variables.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.gartetec.R;

public class BusSendTicketHomeBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Thirteen ids, each with its own slot 1–13; slot 0 is the root.
     */
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.send_ticket_home_title_layout, 1);
        sViewsWithIds.put(R.id.icon, 2);
        sViewsWithIds.put(R.id.send_ticket_home_title, 3);
        sViewsWithIds.put(R.id.send_ticket_home_title_des, 4);
        sViewsWithIds.put(R.id.selected_box, 5);
        sViewsWithIds.put(R.id.send_ticket_home_layout, 6);
        sViewsWithIds.put(R.id.mail_address_info_layout, 7);
        sViewsWithIds.put(R.id.image, 8);
        sViewsWithIds.put(R.id.select_post_address_text, 9);
        sViewsWithIds.put(R.id.receiver_info_layout, 10);
        sViewsWithIds.put(R.id.receiver_name_text, 11);
        sViewsWithIds.put(R.id.receiver_phone_text, 12);
        sViewsWithIds.put(R.id.receiver_address_text, 13);
    }
    // views
    public final android.widget.ImageView icon;
    public final android.widget.ImageView image;
    public final android.widget.LinearLayout mailAddressInfoLayout;
    private final android.widget.LinearLayout rootLayout;
    public final android.widget.TextView receiverAddressText;
    /**
     * Cast to RelativeLayout, as is sendTicketHomeTitleLayout, so those two ids must be
     * RelativeLayouts in the layout.
     */
    public final android.widget.RelativeLayout receiverInfoLayout;
    public final android.widget.TextView receiverNameText;
    public final android.widget.TextView receiverPhoneText;
    public final android.widget.TextView selectPostAddressText;
    public final android.widget.CheckBox selectedBox;
    public final android.widget.LinearLayout sendTicketHomeLayout;
    /**
     * Cast to WebLinkTextView, so the view under R.id.send_ticket_home_title must be of that type.
     */
    public final com.gartetec.hybrid.ui.WebLinkTextView sendTicketHomeTitle;
    public final android.widget.TextView sendTicketHomeTitleDes;
    public final android.widget.RelativeLayout sendTicketHomeTitleLayout;
    // runtime fields
    private long mDirtyFlags = -1;

    public BusSendTicketHomeBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // 14 slots: root plus 13 ids. R.id.selected_box is entry 5, so bindings[5] is cast to
        // CheckBox as selectedBox; R.id.receiver_address_text is entry 13, the highest slot.
        final Object[] bindings = mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds);
        this.icon = (android.widget.ImageView) bindings[2];
        this.image = (android.widget.ImageView) bindings[8];
        this.mailAddressInfoLayout = (android.widget.LinearLayout) bindings[7];
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // Clears the layout tag the bind() check relies on, so this root cannot pass through
        // bind() again.
        this.rootLayout.setTag(null);
        this.receiverAddressText = (android.widget.TextView) bindings[13];
        this.receiverInfoLayout = (android.widget.RelativeLayout) bindings[10];
        this.receiverNameText = (android.widget.TextView) bindings[11];
        this.receiverPhoneText = (android.widget.TextView) bindings[12];
        this.selectPostAddressText = (android.widget.TextView) bindings[9];
        this.selectedBox = (android.widget.CheckBox) bindings[5];
        this.sendTicketHomeLayout = (android.widget.LinearLayout) bindings[6];
        this.sendTicketHomeTitle = (com.gartetec.hybrid.ui.WebLinkTextView) bindings[3];
        this.sendTicketHomeTitleDes = (android.widget.TextView) bindings[4];
        this.sendTicketHomeTitleLayout = (android.widget.RelativeLayout) bindings[1];
        // Records this binding on its root view, then invalidateAll marks it dirty and asks for
        // the first rebind.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int localFieldId, Object variable) {
        // The layout declares no variables, so no variable id is accepted.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
        // No observable fields were registered (0 in the super call), so nothing here triggers a
        // rebind.
        return false;
    }

    // dirty checker
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True for any nonzero flag, including the initial -1.
            if (mDirtyFlags != 0) {
                return true;
            }
        }

        return false;
    }

    // dirtyMarker
    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Set under the lock so it cannot be lost between executeBindings reading and clearing
            // the flag.
            mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // The read and reset happen in one synchronized step; with nothing bound, clearing the
            // flag completes the pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    //inflate
    public static BusSendTicketHomeBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static BusSendTicketHomeBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        // With attachToRoot true the new view is added to root; otherwise root only provides
        // layout params.
        return (BusSendTicketHomeBinding) android.databinding.DataBindingUtil
                .inflate(inflater, R.layout.view_bus_send_ticket_home, root, attachToRoot, bindingComponent);
    }

    public static BusSendTicketHomeBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static BusSendTicketHomeBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.view_bus_send_ticket_home, null, false), bindingComponent);
    }

    public static BusSendTicketHomeBinding bind(View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static BusSendTicketHomeBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // Rejects views tagged for any other layout, and roots whose tag a constructor here
        // already cleared.
        if (!"layout/view_bus_send_ticket_home_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new BusSendTicketHomeBinding(bindingComponent, view);
    }
}
