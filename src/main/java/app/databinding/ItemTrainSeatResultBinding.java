/*
 * Binds the item_train_seat_result layout. The constructor resolves six identified views and the
 * root LinearLayout into public fields. The overloads taking a parent go through DataBindingUtil,
 * while the parentless ones inflate the layout and pass it to bind, which checks the root's layout
 * tag first. The layout has no expressions, so the dirty flags only record whether a rebind is
 * pending, and executeBindings just resets them.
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

public class ItemTrainSeatResultBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts includes = null;


    /**
     * Gives ids 1 to 6 their slots in the array from mapBindings. Slot 0 is the root, so the
     * constructor asks for 7 slots.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.seat_name, 1);
        sViewsWithIds.put(R.id.seat_price, 2);
        sViewsWithIds.put(R.id.checkbox, 3);
        sViewsWithIds.put(R.id.check_box, 4);
        sViewsWithIds.put(R.id.item_layout, 5);
        sViewsWithIds.put(R.id.price_text, 6);
    }
    // views
    public final CheckBox checkbox;
    public final LinearLayout seatLayout;
    public final TextView seatName;
    public final TextView seatPrice;
    /**
     * checkBox (slot 4, id check_box) and checkbox (slot 3, id checkbox) are two separate views
     * with different ids.
     */
    public final android.widget.CheckBox checkBox;
    public final android.widget.LinearLayout itemLayout;
    public final android.widget.TextView priceText;
    /**
     * Holds all bits set until the constructor's invalidateAll lowers it to 0x1. Zero means no
     * rebind is pending.
     */
    private long mDirtyFlags = -1L;

    public ItemTrainSeatResultBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 7, includes, sViewsWithIds);
        this.checkbox = (CheckBox) bindings[3];
        // The root doubles as the public seatLayout field. Its layout marker tag is cleared right
        // away, so bind cannot be run a second time on this view.
        this.seatLayout = (LinearLayout) bindings[0];
        this.seatLayout.setTag(null);
        this.seatName = (TextView) bindings[1];
        this.seatPrice = (TextView) bindings[2];
        this.checkBox = (android.widget.CheckBox) bindings[4];
        this.itemLayout = (android.widget.LinearLayout) bindings[5];
        this.priceText = (android.widget.TextView) bindings[6];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Returns true from construction, or from any invalidateAll, until executeBindings has
            // run and reset the flags.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // This layout has no variables, so every id is refused with false.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The constructor registers 0 observable fields, so nothing can mark the binding dirty
        // from here.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // no bound expressions; only the dirty flags are cleared
        synchronized (this) {
            // Resets the flags under the lock that invalidateAll and hasPendingBindings also take,
            // so they see either the old flags or zero.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    public static ItemTrainSeatResultBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static ItemTrainSeatResultBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<ItemTrainSeatResultBinding>inflate(inflater, R.layout.item_train_seat_result, root, attachToRoot, bindingComponent);
    }

    public static ItemTrainSeatResultBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static ItemTrainSeatResultBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.item_train_seat_result, null, false), bindingComponent);
    }

    public static ItemTrainSeatResultBinding bind(View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static ItemTrainSeatResultBinding bind(View view, DataBindingComponent bindingComponent) {
        // Throws a RuntimeException naming the tag it found when the view was inflated from
        // another layout, or when an earlier bind already cleared its tag.
        if (!"layout/item_train_seat_result_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemTrainSeatResultBinding(bindingComponent, view);
    }
}
