/*
 * Binds the order-seat layout's views to typed fields: a text row, a CountNumberView, and a
 * CheckBox inside a RelativeLayout. The static table assigns ids to slots 1 to 7, and the
 * constructor reads those slots into fields after mapBindings fills them. With no variables or
 * observable fields, a rebind pass only resets the dirty flag. The static inflate and bind
 * overloads are the ways to create it, and each one ends at the constructor.
 */
package app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gartetec.R;
import com.gartetec.common.widget.CountNumberView;

public class ViewTrainOrderSeatBinding extends ViewDataBinding {

    private static final IncludedLayouts sIncludes = null;

    /**
     * Gives each view id a slot from 1 to 7; slot 0 belongs to the root.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.tv_order, 1);
        sViewsWithIds.put(R.id.tv_at_least, 2);
        sViewsWithIds.put(R.id.view_count_number, 3);
        sViewsWithIds.put(R.id.tv_order_type, 4);
        sViewsWithIds.put(R.id.rl_checkbox, 5);
        sViewsWithIds.put(R.id.selected_box, 6);
        sViewsWithIds.put(R.id.tv_order_tips, 7);
    }
    // views
    private final LinearLayout rootLayout;
    /**
     * Each public field is assigned once, in the constructor, from the slot its id is given in the
     * table; for example, rlCheckbox reads slot 5.
     */
    public final RelativeLayout rlCheckbox;
    public final CheckBox selectedBox;
    public final TextView tvAtLeast;
    public final TextView tvOrder;
    public final TextView tvOrderTips;
    public final TextView tvOrderType;
    public final CountNumberView viewCountNumber;

    /**
     * -1L, with all bits set, until invalidateAll in the constructor sets it to 1.
     */
    private long mDirtyFlags = -1L;

    public ViewTrainOrderSeatBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Array size is 7 + 1 = 8, covering slots 0 to 7.
        final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        // Drops the layout tag once the views are mapped, so bind no longer accepts this root.
        this.rootLayout.setTag(null);
        this.rlCheckbox = (RelativeLayout) bindings[5];
        // The cast fails at construction if the view in slot 6 is not a CheckBox.
        this.selectedBox = (CheckBox) bindings[6];
        this.tvAtLeast = (TextView) bindings[2];
        this.tvOrder = (TextView) bindings[1];
        this.tvOrderTips = (TextView) bindings[7];
        this.tvOrderType = (TextView) bindings[4];
        this.viewCountNumber = (CountNumberView) bindings[3];
        // Keeps this binding on the root view for later lookup from the view.
        setRootTag(root);
        // rebind dirty flags
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Sets the single dirty bit; any nonzero value counts as pending.
            mDirtyFlags = 1;
        }
        requestRebind();
    }

    /**
     * True from construction and after each invalidateAll, until executeBindings runs.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns false for every id because there are no layout variables.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = false;
        return variableSet;
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Resets the flag under the lock and does nothing else.
     */
    @Override
    protected void executeBindings() {
        synchronized (this) {
                mDirtyFlags = 0;
        }
    }
    public static ViewTrainOrderSeatBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Creates the binding through DataBindingUtil, which must return this class for this layout id
     * for the cast to succeed.
     */
    public static ViewTrainOrderSeatBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (ViewTrainOrderSeatBinding) DataBindingUtil.inflate(inflater, R.layout.view_train_order_seat, root, attachToRoot, bindingComponent);
    }
    public static ViewTrainOrderSeatBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    /**
     * No parent is given, so the root's layout_ attributes are not applied; bind still checks the
     * tag.
     */
    public static ViewTrainOrderSeatBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.view_train_order_seat, null, false), bindingComponent);
    }
    public static ViewTrainOrderSeatBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Rejects any view whose tag is not this layout's tag, including null, with a
     * RuntimeException.
     */
    public static ViewTrainOrderSeatBinding bind(View view, DataBindingComponent bindingComponent) {
        if (!"layout/view_train_order_seat_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ViewTrainOrderSeatBinding(bindingComponent, view);
    }

}
