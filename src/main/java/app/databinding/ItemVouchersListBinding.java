/*
 * Binds the item_vouchers_list layout. Its eleven identified views become public fields: the price
 * row, the rules text lines, the validity period, a radio button and a plain View at coupon_tag.
 * The root LinearLayout is kept private. The parentless factories check the root's layout tag in
 * bind; the constructor then has mapBindings fill a 12-slot array and casts each slot into its
 * field. No expressions are bound, so the dirty flags only record that a rebind was requested,
 * executeBindings resets them, and whoever holds the binding populates the views.
 */
package app.databinding;

import android.databinding.DataBindingComponent;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.gartetec.R;

public class ItemVouchersListBinding extends android.databinding.ViewDataBinding {

    private static final IncludedLayouts includes = null;

    /**
     * Assigns slots 1 to 11 to the layout's ids. Slot 0 is reserved for the root, so mapBindings
     * needs 12 slots.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.ll_price_info, 1);
        sViewsWithIds.put(R.id.rmb_symbol, 2);
        sViewsWithIds.put(R.id.price, 3);
        sViewsWithIds.put(R.id.type, 4);
        sViewsWithIds.put(R.id.title, 5);
        sViewsWithIds.put(R.id.iv_mark, 6);
        sViewsWithIds.put(R.id.rules_one, 7);
        sViewsWithIds.put(R.id.rules_two, 8);
        sViewsWithIds.put(R.id.valid_period, 9);
        sViewsWithIds.put(R.id.radio_btn, 10);
        sViewsWithIds.put(R.id.coupon_tag, 11);
    }
    // views
    public final ImageView iconMark;
    public final LinearLayout llPriceInfo;
    private final LinearLayout root;
    public final TextView price;
    public final RadioButton radioBtn;
    public final TextView rmbSymbol;
    public final TextView rulesOne;
    public final TextView rulesTwo;
    public final TextView title;
    public final TextView type;
    public final TextView validPeriod;
    /**
     * Typed as a plain View, so the cast succeeds whatever view class the layout places at
     * coupon_tag.
     */
    public final android.view.View couponTag;
    /**
     * The value -1L sets every bit, so the binding counts as pending until executeBindings first
     * clears it.
     */
    private long mDirtyFlags = -1L;

    public ItemVouchersListBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 12, includes, sViewsWithIds);
        // The field is named iconMark but reads slot 6, which holds the iv_mark id.
        this.iconMark = (ImageView) bindings[6];
        this.llPriceInfo = (LinearLayout) bindings[1];
        this.root = (LinearLayout) bindings[0];
        // Drops the layout marker tag that bind requires, so a second bind on this root would
        // throw. setRootTag then attaches this binding to the view.
        this.root.setTag(null);
        this.price = (TextView) bindings[3];
        this.radioBtn = (RadioButton) bindings[10];
        this.rmbSymbol = (TextView) bindings[2];
        this.rulesOne = (TextView) bindings[7];
        this.rulesTwo = (TextView) bindings[8];
        this.title = (TextView) bindings[5];
        this.type = (TextView) bindings[4];
        this.validPeriod = (TextView) bindings[9];
        this.couponTag = (android.view.View) bindings[11];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x1 is the only flag this binding uses, so any nonzero value means a rebind is
            // pending.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Returns true after construction or invalidateAll, and false once executeBindings has
            // reset the flags.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variables are declared for this layout, so every id returns false.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, because the constructor passes 0 fields to super.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // no bound expressions; only the dirty flags are cleared
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // Resets the flags under the lock shared with invalidateAll, so the two never
            // interleave.
            mDirtyFlags = 0;
        }
    }

    public static ItemVouchersListBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static ItemVouchersListBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout into the parent, attaching it only when attachToRoot
        // is true, and returns this binding type.
        return android.databinding.DataBindingUtil.<ItemVouchersListBinding>inflate(inflater, R.layout.item_vouchers_list, root, attachToRoot, bindingComponent);
    }

    public static ItemVouchersListBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static ItemVouchersListBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, so bind verifies the root tag before the
        // binding is built.
        return bind(inflater.inflate(R.layout.item_vouchers_list, null, false), bindingComponent);
    }

    public static ItemVouchersListBinding bind(View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static ItemVouchersListBinding bind(View view, DataBindingComponent bindingComponent) {
        // A null tag, or a tag from any other layout, throws with the tag it found in the message.
        if (!"layout/item_vouchers_list_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemVouchersListBinding(bindingComponent, view);
    }
}
