/*
 * Binds one order list row: a CardView root holding a module type icon and name, three flag
 * images, order state, station, product and price texts, a departure info layout, a flow layout, a
 * dashed line and five action buttons. Every child is located by id and kept in a public final
 * field, so callers fill content and attach listeners on the views directly. No variables or
 * expressions exist. The flag field only records whether a pass has run since construction or
 * since the last invalidateAll.
 */
package app.databinding;

import android.support.v7.widget.CardView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gartetec.R;
import com.gartetec.common.view.DashLineView;
import com.gartetec.ui.FlowLayout;

public class ItemOrdersListBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Seventeen ids mapped to slots 1 through 17; slot 0 is the root, found through its layout
     * tag.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.module_type, 1);
        sViewsWithIds.put(R.id.module_name, 2);
        sViewsWithIds.put(R.id.flag_grab_ticket, 3);
        sViewsWithIds.put(R.id.flag_change_ticket, 4);
        sViewsWithIds.put(R.id.flag_12306, 5);
        sViewsWithIds.put(R.id.order_state, 6);
        sViewsWithIds.put(R.id.station_info, 7);
        sViewsWithIds.put(R.id.product_name, 8);
        sViewsWithIds.put(R.id.price, 9);
        sViewsWithIds.put(R.id.departure_infos, 10);
        sViewsWithIds.put(R.id.auto_layout, 11);
        sViewsWithIds.put(R.id.line_view, 12);
        sViewsWithIds.put(R.id.cancel_order, 13);
        sViewsWithIds.put(R.id.delete_order, 14);
        sViewsWithIds.put(R.id.online_service, 15);
        sViewsWithIds.put(R.id.evaluate, 16);
        sViewsWithIds.put(R.id.pay_order, 17);
    }
    // views
    public final FlowLayout autoLayout;
    public final Button cancelOrder;
    public final Button deleteOrder;
    public final LinearLayout departureInfos;
    public final Button evaluate;
    public final ImageView flag12306;
    public final ImageView flagChangeTicket;
    public final ImageView flagGrabTicket;
    public final TextView moduleName;
    public final ImageView moduleType;
    public final Button onlineService;
    public final TextView orderState;
    public final Button payOrder;
    public final TextView price;
    public final TextView productName;
    public final DashLineView lineView;
    private final CardView rootView;
    public final TextView stationInfo;

    /**
     * Starts with every bit set, so the binding reports pending changes until executeBindings() runs.
     */
    private long mDirtyFlags = -1;

    public ItemOrdersListBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // Zero local field observers, since no observables are bound.
        super(bindingComponent, root, 0);
        // Length 18 is the root plus the 17 id-mapped views. The assignments below must use the
        // slots from the static table; for example, cancel_order is slot 13 and pay_order is slot
        // 17.
        final Object[] bindings = mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds);
        this.autoLayout = (FlowLayout) bindings[11];
        this.cancelOrder = (Button) bindings[13];
        this.deleteOrder = (Button) bindings[14];
        this.departureInfos = (LinearLayout) bindings[10];
        this.evaluate = (Button) bindings[16];
        this.flag12306 = (ImageView) bindings[5];
        this.flagChangeTicket = (ImageView) bindings[4];
        this.flagGrabTicket = (ImageView) bindings[3];
        this.lineView = (DashLineView) bindings[12];
        this.rootView = (CardView) bindings[0];
        // Only the root carries a layout tag, cleared here once mapped; setRootTag then ties the
        // root view to this binding.
        this.rootView.setTag(null);
        this.moduleName = (TextView) bindings[2];
        this.moduleType = (ImageView) bindings[1];
        this.onlineService = (Button) bindings[15];
        this.orderState = (TextView) bindings[6];
        this.payOrder = (Button) bindings[17];
        this.price = (TextView) bindings[9];
        this.productName = (TextView) bindings[8];
        this.stationInfo = (TextView) bindings[7];
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Replaces any flags with the single full-rebind bit, then calls requestRebind().
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1;
        }
        requestRebind();
    }

    /**
     * Stays true from construction until executeBindings() clears the flags.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        switch (variableId) {
            default:
                return false;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object _localFieldObj_, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Flags are taken and zeroed under the lock. With no expressions the captured value is not
        // used, and the pass only ends the pending state.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    /**
     * Inflates through DataBindingUtil with the given parent and attach choice, using the default
     * binding component.
     */
    public static ItemOrdersListBinding inflate(LayoutInflater
            inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ItemOrdersListBinding inflate(LayoutInflater
            inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return (ItemOrdersListBinding)android.databinding.DataBindingUtil
        .inflate(inflater, R.layout.item_orders_list, root, attachToRoot, bindingComponent);
}
    public static ItemOrdersListBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ItemOrdersListBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Parentless inflate routed through bind(), which checks the layout tag.
        return bind(inflater.inflate(R.layout.item_orders_list, null, false), bindingComponent);
    }
    public static ItemOrdersListBinding bind(View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ItemOrdersListBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // A missing or different tag, null included, throws a RuntimeException that names the tag
        // found.
        if (!"layout/item_orders_list_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemOrdersListBinding(bindingComponent, view);
    }
}
