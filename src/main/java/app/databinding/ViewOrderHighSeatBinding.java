/*
 * Binds an order-and-seat row layout, giving typed access to an order row, order and seat texts, a
 * checkbox row with its CheckBox, and a tips text. Every static factory ends in the constructor.
 * The constructor fills a 7-slot array through mapBindings and casts the slots into fields; the
 * root stays private. The class binds no data, so its lifecycle is a dirty flag set by
 * invalidateAll and cleared by executeBindings, both under the instance lock.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gartetec.R;

public class ViewOrderHighSeatBinding extends android.databinding.ViewDataBinding {

    private static final IncludedLayouts sIncludes = null;
    /**
     * Fixed map from view id to array slot, shared by all instances. The constructor's indexes
     * depend on these numbers.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    // view id -> index in the mapped bindings array
    static {
        sViewsWithIds.put(R.id.rl_order, 1);
        sViewsWithIds.put(R.id.tv_order, 2);
        sViewsWithIds.put(R.id.tv_seat, 3);
        sViewsWithIds.put(R.id.rl_checkbox, 4);
        sViewsWithIds.put(R.id.selected_box, 5);
        sViewsWithIds.put(R.id.tv_order_tips, 6);
    }

    /**
     * Kept private; only the child views are exposed.
     */
    private final LinearLayout rootLayout;
    public final RelativeLayout rlCheckbox;
    public final RelativeLayout rlOrder;
    public final CheckBox selectedBox;
    public final TextView tvOrder;
    public final TextView tvOrderTips;
    public final TextView tvSeat;
    /**
     * Set to -1, all bits on, so the binding counts as pending from the moment it exists.
     */
    private long mDirtyFlags = -1;

    public ViewOrderHighSeatBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);

        // Seven slots: the root at 0 and the six table ids. For example, the selected-box id maps
        // to 5, and bindings[5] is cast to CheckBox.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the layout tag on the root after mapping.
        this.rootLayout.setTag(null);
        // Each cast must match the class the layout uses for that id, or construction throws a
        // ClassCastException.
        this.rlCheckbox = (RelativeLayout) bindings[4];
        this.rlOrder = (RelativeLayout) bindings[1];
        this.selectedBox = (CheckBox) bindings[5];
        this.tvOrder = (TextView) bindings[2];
        this.tvOrderTips = (TextView) bindings[6];
        this.tvSeat = (TextView) bindings[3];

        // Associates this binding with the root view so it can be found from that view.
        setRootTag(root);

        invalidateAll();
    }

    /**
     * Sets the flag inside the lock, then requests a rebind outside it.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    /**
     * Stays true until executeBindings has zeroed the flag.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    /**
     * No variables exist, so every id gets false.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {

        return false;
    }

    /**
     * Returns false because no observable object is ever registered.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    /**
     * Clears the flags within the lock so a racing invalidateAll is either absorbed or recorded
     * afresh.
     */
    @Override
    protected void executeBindings() {
        // nothing is bound; only the dirty flags are cleared
        long mDirtyFlags = 0;
        synchronized (this) {
            mDirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
    }
    /**
     * Supplies the default component and delegates.
     */
    public static ViewOrderHighSeatBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflation and binding creation are left to DataBindingUtil, whose result is cast to this
     * class.
     */
    public static ViewOrderHighSeatBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return (ViewOrderHighSeatBinding)android.databinding.DataBindingUtil.inflate(inflater, R.layout.view_order_high_seat, root, attachToRoot, bindingComponent);
    }
    public static ViewOrderHighSeatBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates with no parent, then passes the root through the tag check in bind.
     */
    public static ViewOrderHighSeatBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.view_order_high_seat, null, false), bindingComponent);
    }
    public static ViewOrderHighSeatBinding bind(View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * Throws a RuntimeException with the tag it found when the view was not inflated from this
     * layout's marker-tagged root.
     */
    public static ViewOrderHighSeatBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        if (!"layout/view_order_high_seat_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ViewOrderHighSeatBinding(bindingComponent, view);
    }
}
