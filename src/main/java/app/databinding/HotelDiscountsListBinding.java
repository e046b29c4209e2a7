/*
 * Binds the six text views of the item_hotel_discounts_list layout to typed fields, with a
 * LinearLayout at the root. The static table tells mapBindings which slot each id lands in, and
 * the constructor casts the slots into fields. It then clears the root tag, attaches the binding
 * to the root and schedules a first rebind. The static inflate and bind methods are the entry
 * points, and bind requires the root tag that names this layout.
 */
package app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gartetec.R;

public class HotelDiscountsListBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Six entries, so the array passed to mapBindings has seven slots, counting the root at 0.
     */
    private static final SparseIntArray sViewsWithIds;
    final public TextView availableDateText;
    public final TextView campaignsText;
    public final TextView discountsDescText;
    public final TextView discountsTypeText;
    private final LinearLayout rootLayout;
    public final TextView nameText;
    public final TextView priceText;
    // runtime
    private long mDirtyFlags = -1L;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.priceText, 1);
        sViewsWithIds.put(R.id.discountsTypeText, 2);
        sViewsWithIds.put(R.id.nameText, 3);
        sViewsWithIds.put(R.id.discountsDescText, 4);
        sViewsWithIds.put(R.id.availableDateText, 5);
        sViewsWithIds.put(R.id.campaignsText, 6);
    }

    public HotelDiscountsListBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // For example, R.id.priceText maps to slot 1, so bindings[1] becomes priceText, and
        // R.id.campaignsText maps to slot 6.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.availableDateText = (TextView) bindings[5];
        this.campaignsText = (TextView) bindings[6];
        this.discountsDescText = (TextView) bindings[4];
        this.discountsTypeText = (TextView) bindings[2];
        this.rootLayout = (LinearLayout) bindings[0];
        // The marker tag is not needed after mapping; clearing it means bind cannot be applied to
        // this root again without throwing.
        this.rootLayout.setTag(null);
        this.nameText = (TextView) bindings[3];
        this.priceText = (TextView) bindings[1];
        // Ties the binding to its root view for later lookups through DataBindingUtil.
        setRootTag(root);
        // Leaves a rebind pending until the scheduled executeBindings clears it.
        invalidateAll();
    }

    public static HotelDiscountsListBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static HotelDiscountsListBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // DataBindingUtil decides which binding class item_hotel_discounts_list yields, and this
        // cast assumes it is this one.
        return (HotelDiscountsListBinding) DataBindingUtil.inflate(inflater, R.layout.item_hotel_discounts_list, root, attachToRoot, bindingComponent);
    }

    public static HotelDiscountsListBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static HotelDiscountsListBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // No parent is passed, so the root's layout params take effect only once the caller adds
        // it to a ViewGroup.
        return bind(inflater.inflate(R.layout.item_hotel_discounts_list, null, false), bindingComponent);
    }

    public static HotelDiscountsListBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static HotelDiscountsListBinding bind(View view, DataBindingComponent bindingComponent) {
        // A tag mismatch, including a null tag, throws before any view is cast.
        if (!"layout/item_hotel_discounts_list_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new HotelDiscountsListBinding(bindingComponent, view);
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces the whole value with the single dirty bit.
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Stays true until executeBindings runs after construction or after an invalidateAll.
            return mDirtyFlags != 0L;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Refuses every variable id, since the binding stores none.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With zero observed fields there is never a change to report.
        return false;
    }

    @Override
    protected void executeBindings() {
        // the layout has no variables, so only the dirty flags are cleared
        long dirtyFlags;
        synchronized (this) {
            // Clears the pending state atomically with respect to invalidateAll.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
    }
}
