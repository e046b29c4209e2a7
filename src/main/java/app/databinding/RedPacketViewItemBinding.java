/*
 * Gives typed access to the eleven views of the item_red_packet_view_list layout, whose root is a
 * CardView. The static factories either inflate that layout or take an existing view. bind
 * confirms the root carries this layout's marker tag before constructing, and the constructor
 * assigns each field from the slot that mapBindings fills. With no variables or observable fields,
 * the rebind cycle only sets and clears a dirty mask. Showing a red packet's price, limits, dates
 * and state icons is left to callers, who use the public fields.
 */
package app.databinding;

import android.view.View;

import com.gartetec.R;
import com.gartetec.common.view.DashLineView;

public class RedPacketViewItemBinding extends android.databinding.ViewDataBinding  {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes =
        null;
    /**
     * Eleven ids map to slots 1 to 11, and slot 0 is the CardView root, so the constructor asks
     * for 12 slots. expiryDate comes from expiry_dt in slot 7, and usageLimit from usage_limit in
     * slot 4.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.price, 1);
        sViewsWithIds.put(R.id.content_layout, 2);
        sViewsWithIds.put(R.id.model_name, 3);
        sViewsWithIds.put(R.id.usage_limit, 4);
        sViewsWithIds.put(R.id.use_condition, 5);
        sViewsWithIds.put(R.id.tips_icon, 6);
        sViewsWithIds.put(R.id.expiry_dt, 7);
        sViewsWithIds.put(R.id.active_text, 8);
        sViewsWithIds.put(R.id.disabled_icon, 9);
        sViewsWithIds.put(R.id.dividerLine, 10);
        sViewsWithIds.put(R.id.use_text, 11);
    }
    /**
     * Every bit set at start, so a new binding reports pending work until its first rebind pass.
     */
    private long mDirtyFlags = -1L;
    // views
    public final android.widget.TextView activeText;
    public final android.widget.RelativeLayout contentLayout;
    public final android.widget.ImageView disabledIcon;
    /**
     * The dividerLine id has to resolve to a DashLineView, because the constructor casts slot 10
     * to that type.
     */
    public final DashLineView dividerLine;
    public final android.widget.TextView expiryDate;
    private final android.support.v7.widget.CardView rootLayout;
    public final android.widget.TextView modelName;
    public final android.widget.TextView price;
    public final android.widget.ImageView tipsIcon;
    public final android.widget.TextView usageLimit;
    public final android.widget.TextView useCondition;
    public final android.widget.TextView useText;

    public RedPacketViewItemBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // One walk of the tree collects the root and all eleven id'd views into a 12-slot array.
        // An id absent from the layout leaves its slot null, and the matching field then stays
        // null.
        final Object[] bindings = mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds);
        this.activeText = (android.widget.TextView) bindings[8];
        this.contentLayout = (android.widget.RelativeLayout) bindings[2];
        this.disabledIcon = (android.widget.ImageView) bindings[9];
        this.dividerLine = (DashLineView) bindings[10];
        this.expiryDate = (android.widget.TextView) bindings[7];
        // Slot 0 is the root itself. The cast requires the layout's top element to be the support
        // CardView, and setTag on the next line would fail on null.
        this.rootLayout = (android.support.v7.widget.CardView) bindings[0];
        // Dropping the root's marker tag stops a second bind() on this same view from passing the
        // tag check.
        this.rootLayout.setTag(null);
        this.modelName = (android.widget.TextView) bindings[3];
        this.price = (android.widget.TextView) bindings[1];
        this.tipsIcon = (android.widget.ImageView) bindings[6];
        this.usageLimit = (android.widget.TextView) bindings[4];
        this.useCondition = (android.widget.TextView) bindings[5];
        this.useText = (android.widget.TextView) bindings[11];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // One bit is enough because no variables exist. Any non-zero mask just means a
                // rebind is pending.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * There are no layout variables here, so every variableId is refused with false.
     */
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = false;
            return variableSet;
    }


    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }



    @Override
    protected void executeBindings() {
        // Takes the pending mask and clears it under the lock. Nothing is pushed into the views,
        // so after this pass hasPendingBindings returns false.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    public static RedPacketViewItemBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static RedPacketViewItemBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<RedPacketViewItemBinding>inflate(inflater, com.gartetec.R.layout.item_red_packet_view_list, root, attachToRoot, bindingComponent);
    }
    public static RedPacketViewItemBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static RedPacketViewItemBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates without a parent or attachment and routes the result through bind, so the same
        // marker-tag check applies.
        return bind(inflater.inflate(com.gartetec.R.layout.item_red_packet_view_list, null, false), bindingComponent);
    }
    public static RedPacketViewItemBinding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static RedPacketViewItemBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // Only a root whose tag equals the item_red_packet_view_list marker is accepted. A missing
        // or foreign tag throws, and the message carries the tag found.
        if (!"layout/item_red_packet_view_list_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new RedPacketViewItemBinding(bindingComponent, view);
    }
}
