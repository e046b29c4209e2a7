/*
 * Exposes the view_coupon layout's views as typed fields: a CardView root, a head LinearLayout and
 * the price, title, description and code TextViews. The factories all reach the constructor, where
 * mapBindings fills a six-slot array by the ids in sViewsWithIds and each field is read from its
 * slot. Only the root's binding tag is cleared, and setRootTag then stores this binding on the
 * root. The dirty-flag methods record and clear a single pending-rebind bit, and no view content
 * is set here.
 */
package app.databinding;

import android.support.v7.widget.CardView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gartetec.R;

public class CouponBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slot numbers follow this table, not the field order. priceText is 1, head_layout 2,
        // titleText 3, descText 4 and codeText 5, while slot 0 is the CardView root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.priceText, 1);
        sViewsWithIds.put(R.id.head_layout, 2);
        sViewsWithIds.put(R.id.titleText, 3);
        sViewsWithIds.put(R.id.descText, 4);
        sViewsWithIds.put(R.id.codeText, 5);
    }
    private long mDirtyFlags = -1L;
    public final TextView codeText;
    public final TextView descText;
    public final LinearLayout headLayout;
    /**
     * The field is private, so callers reach the card through getRoot rather than through a field.
     */
    private final CardView rootCardView;
    public final TextView priceText;
    public final TextView titleText;

    public CouponBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // Passes zero observable local fields, which matches onFieldChange always returning false.
        super(bindingComponent, root, 0);
        // The array size of 6 covers the root plus the five id-mapped views.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        // codeText sits in slot 5 because codeText was put last in sViewsWithIds.
        this.codeText = (TextView) bindings[5];
        this.descText = (TextView) bindings[4];
        this.headLayout = (LinearLayout) bindings[2];
        this.rootCardView = (CardView) bindings[0];
        this.rootCardView.setTag(null);
        this.priceText = (TextView) bindings[1];
        this.titleText = (TextView) bindings[3];
        setRootTag(root);
        // Requests the first rebind only after all fields and the root tag are set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Collapses any earlier flags into the one full-rebind bit.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // A nonzero value means a rebind is still owed.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The layout declares no variables, so every id is refused.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reads and resets the flags in one locked step; a flag set later stays for the next pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    public static CouponBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static CouponBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return (CouponBinding)android.databinding.DataBindingUtil.inflate(inflater, R.layout.view_coupon, root, attachToRoot, bindingComponent);
    }
    public static CouponBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static CouponBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // With a null parent, the CardView's XML layout params are not applied until it is added
        // to a parent.
        return bind(inflater.inflate(R.layout.view_coupon, null, false), bindingComponent);
    }
    public static CouponBinding bind(View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static CouponBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // Rejects views from other layouts and untagged views; a null tag fails the equals check.
        if (!"layout/view_coupon_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new CouponBinding(bindingComponent, view);
    }

}
