/*
 * Binds one cash-coupon row: a title, a description block, the coupon price, a deductible price, a
 * description text and a checkbox inside a frame root. The id table gives slots 1 to 6,
 * mapBindings fills a 7-slot array, and the constructor casts each slot into a field. The binding
 * is reached through the inflate overloads or through bind, which checks the root tag first. No
 * variables are bound, so checkbox state and texts are set by whoever holds the binding, and the
 * dirty flag is the only state kept.
 */
package app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.gartetec.R;

public class ItemCashCouponBinding extends android.databinding.ViewDataBinding  {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slots: couponTitleText 1, couponDescLayout 2, couponPriceText 3, deductiblePriceText 4,
     * descText 5, checkbox 6. The root frame layout fills slot 0, so the array needs 7 entries.
     */
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.couponTitleText, 1);
        sViewsWithIds.put(R.id.couponDescLayout, 2);
        sViewsWithIds.put(R.id.couponPriceText, 3);
        sViewsWithIds.put(R.id.deductiblePriceText, 4);
        sViewsWithIds.put(R.id.descText, 5);
        sViewsWithIds.put(R.id.checkbox, 6);
    }
    // views
    public final android.widget.TextView couponPriceText;
    private final android.widget.FrameLayout rootLayout;
    /**
     * Holds the description area as a container, so its children can be shown or hidden together.
     */
    public final android.widget.LinearLayout couponDescLayout;
    public final android.widget.TextView couponTitleText;
    public final android.widget.TextView deductiblePriceText;
    /**
     * Read from slot 6, the view with id checkbox; the field name differs only in case.
     */
    public final android.widget.CheckBox checkBox;
    public final android.widget.TextView descText;

    public ItemCashCouponBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // A single walk of the coupon row fills all seven slots.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.couponPriceText = (android.widget.TextView) bindings[3];
        this.rootLayout = (android.widget.FrameLayout) bindings[0];
        // The frame root's layout tag is cleared, so bind rejects this view from now on.
        this.rootLayout.setTag(null);
        this.couponDescLayout = (android.widget.LinearLayout) bindings[2];
        this.couponTitleText = (android.widget.TextView) bindings[1];
        this.deductiblePriceText = (android.widget.TextView) bindings[4];
        // Throws ClassCastException if the view under R.id.checkbox is not a CheckBox.
        this.checkBox = (android.widget.CheckBox) bindings[6];
        this.descText = (android.widget.TextView) bindings[5];
        setRootTag(root);
        // Leaves the binding marked dirty with a rebind requested; that rebind only clears the
        // flag.
        invalidateAll();
    }
    /**
     * -1 at construction, 1 after invalidateAll and 0 after a batch; hasPendingBindings is true
     * whenever it is nonzero.
     */
    private long mDirtyFlags = -1;

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1;
        }
        requestRebind();
    }


    @Override
    protected boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
        // Nothing is observed, so no rebind is requested from here.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Every variable id is refused because the coupon layout has none.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Clears the flags under the lock that invalidateAll also takes, so an update racing
            // with this batch sets them again.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // batch finished
    }

    public static ItemCashCouponBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static ItemCashCouponBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // Hands inflation to DataBindingUtil, attaching to root only when attachToRoot is true,
        // and casts the returned binding.
        return (ItemCashCouponBinding)DataBindingUtil.inflate(inflater, R.layout.item_cash_coupon, root, attachToRoot, bindingComponent);
    }
    public static ItemCashCouponBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static ItemCashCouponBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflated without a parent, so the row's layout_ attributes are not applied as layout
        // params before bind.
        return bind(inflater.inflate(R.layout.item_cash_coupon, null, false), bindingComponent);
    }
    public static ItemCashCouponBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ItemCashCouponBinding bind(View view, DataBindingComponent bindingComponent) {
        // The tag must equal this string exactly. An untagged view, a foreign view or an already
        // bound root throws RuntimeException, and a null view throws NullPointerException at
        // getTag.
        if (!"layout/item_cash_coupon_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemCashCouponBinding(bindingComponent, view);
    }
}
