/*
 * Holds typed references to the views of the item_red_packet_pick_list layout: six text views and
 * an UnClickableCheckBox under a LinearLayout root. Every inflate and bind route converges on the
 * constructor. mapBindings collects the eight tagged or id'd views into an array in one tree walk,
 * and each is then cast into its field. Because nothing is bound through variables, invalidateAll,
 * hasPendingBindings and executeBindings only move a dirty mask from set to clear. Callers write
 * text and checked state through the public fields themselves.
 */
package app.databinding;

import android.view.View;

import com.gartetec.R;
import com.gartetec.common.view.UnClickableCheckBox;

public class RedPacketPickItemBinding extends android.databinding.ViewDataBinding  {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes =
        null;
    /**
     * Seven ids take slots 1 to 7, and slot 0 is the root, so 8 slots are requested. Each field
     * name follows its id except expiryDate, which is filled from expiry_dt in slot 5.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.price_text, 1);
        sViewsWithIds.put(R.id.red_packet_desc_text, 2);
        sViewsWithIds.put(R.id.usage_limit_text, 3);
        sViewsWithIds.put(R.id.use_condition, 4);
        sViewsWithIds.put(R.id.expiry_dt, 5);
        sViewsWithIds.put(R.id.active_text, 6);
        sViewsWithIds.put(R.id.cbx_selected, 7);
    }
    /**
     * Initialised to all ones, so the binding counts as pending until the first executeBindings
     * clears it.
     */
    private long mDirtyFlags = -1L;
    // views
    public final android.widget.TextView activeText;
    public final UnClickableCheckBox cbxSelected;
    public final android.widget.TextView expiryDate;
    private final android.widget.LinearLayout rootLayout;
    public final android.widget.TextView priceText;
    public final android.widget.TextView redPacketDescText;
    public final android.widget.TextView usageLimitText;
    public final android.widget.TextView useCondition;

    public RedPacketPickItemBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.activeText = (android.widget.TextView) bindings[6];
        // The cast requires the cbx_selected view to be an UnClickableCheckBox or a subclass.
        // Declaring a plain CheckBox in the layout would make this line throw.
        this.cbxSelected = (UnClickableCheckBox) bindings[7];
        this.expiryDate = (android.widget.TextView) bindings[5];
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // Clearing the marker tag on the root means the view cannot pass bind() again. Each row
        // view gets one binding.
        this.rootLayout.setTag(null);
        this.priceText = (android.widget.TextView) bindings[1];
        this.redPacketDescText = (android.widget.TextView) bindings[2];
        this.usageLimitText = (android.widget.TextView) bindings[3];
        this.useCondition = (android.widget.TextView) bindings[4];
        setRootTag(root);
        // Requests a rebind so the binding is treated as pending. hasPendingBindings returns true
        // until the scheduled pass clears the mask.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
     * No variable ids exist for this layout, so every call reports false and nothing is stored.
     */
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = false;
            return variableSet;
    }


    /**
     * Nothing was registered for observation (the super call passed 0), so no field change can
     * trigger a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }



    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    public static RedPacketPickItemBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static RedPacketPickItemBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout into or against root and returns it as this binding
        // type. Its tag check leads to the constructor here.
        return android.databinding.DataBindingUtil.<RedPacketPickItemBinding>inflate(inflater, com.gartetec.R.layout.item_red_packet_pick_list, root, attachToRoot, bindingComponent);
    }
    public static RedPacketPickItemBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static RedPacketPickItemBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates detached from any parent and then runs the same tag check that a direct bind
        // call uses.
        return bind(inflater.inflate(com.gartetec.R.layout.item_red_packet_pick_list, null, false), bindingComponent);
    }
    public static RedPacketPickItemBinding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static RedPacketPickItemBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // Only the item_red_packet_pick_list marker passes. Any other tag, or none, throws a
        // RuntimeException that shows the tag found.
        if (!"layout/item_red_packet_pick_list_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new RedPacketPickItemBinding(bindingComponent, view);
    }
}
