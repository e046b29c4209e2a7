/*
 * Binds the item_hotel_coupon layout inside a CardView to ten public child views: price and text
 * fields, two container layouts, a DashLineView divider and a disabled icon. The constructor fills
 * an 11-slot array through mapBindings using the static id table, casts each slot to its field and
 * clears the root's marker tag. Callers get instances from the inflate overloads or from bind,
 * which checks that marker first. No data is bound, so the dirty flag only signals that
 * executeBindings has yet to run.
 */
package app.databinding;

import android.support.v7.widget.CardView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gartetec.R;
import com.gartetec.common.view.DashLineView;

public class ItemHotelCouponBinding extends android.databinding.ViewDataBinding {
    public final RelativeLayout contentLayout;
    public final ImageView disabledIcon;
    public final DashLineView dividerLine;
    public final TextView expiryDt;
    private final CardView rootView;
    public final TextView modelName;
    public final TextView price;
    public final LinearLayout topLayout;
    public final TextView usageLimit;
    public final TextView useCondition;
    public final TextView useText;

    public ItemHotelCouponBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Eleven slots: the CardView root at 0 and ten ids at 1 to 10. Slots follow sViewsWithIds,
        // not field order; for example, price is 1 and use_text is 10, so views[10] becomes
        // useText.
        final Object[] views = mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds);
        this.contentLayout = (RelativeLayout) views[2];
        this.disabledIcon = (ImageView) views[8];
        this.dividerLine = (DashLineView) views[9];
        this.expiryDt = (TextView) views[7];
        this.rootView = (CardView) views[0];
        // Once the marker is cleared, a repeat call to this class's bind on the same root fails
        // its check.
        this.rootView.setTag(null);
        this.modelName = (TextView) views[4];
        this.price = (TextView) views[1];
        this.topLayout = (LinearLayout) views[3];
        this.usageLimit = (TextView) views[5];
        this.useCondition = (TextView) views[6];
        this.useText = (TextView) views[10];
        // The binding is stored on the root, then invalidateAll marks it stale and schedules a
        // rebind.
        setRootTag(root);
        invalidateAll();
    }

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * The numbers run from price at 1 to use_text at 10. Adding an id means raising the
     * constructor's count of 11 and adding the matching cast.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.price, 1);
        sViewsWithIds.put(R.id.content_layout, 2);
        sViewsWithIds.put(R.id.top_layout, 3);
        sViewsWithIds.put(R.id.model_name, 4);
        sViewsWithIds.put(R.id.usage_limit, 5);
        sViewsWithIds.put(R.id.use_condition, 6);
        sViewsWithIds.put(R.id.expiry_dt, 7);
        sViewsWithIds.put(R.id.disabled_icon, 8);
        sViewsWithIds.put(R.id.dividerLine, 9);
        sViewsWithIds.put(R.id.use_text, 10);
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // One bit stands for the whole layout; hasPendingBindings stays true until it is
            // cleared.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    /**
     * It starts at -1 so the binding is pending from creation; it is accessed only under the lock
     * on this object.
     */
    private long mDirtyFlags = -1L;

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The layout has no binding variables, so every id returns false.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No local fields were registered, so change notifications never lead to a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // Reading and resetting in one locked step keeps a concurrent invalidateAll from being
            // lost.
            mDirtyFlags = 0;
        }
    }

    public static ItemHotelCouponBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static ItemHotelCouponBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates R.layout.item_hotel_coupon under the given parent, and its
        // binding is cast to this type.
        return (ItemHotelCouponBinding) android.databinding.DataBindingUtil.inflate(inflater, R.layout.item_hotel_coupon, root, attachToRoot, bindingComponent);
    }

    public static ItemHotelCouponBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static ItemHotelCouponBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // A null parent with attach false leaves the CardView's XML layout parameters unapplied,
        // and bind then checks the new root's tag.
        return bind(inflater.inflate(R.layout.item_hotel_coupon, null, false), bindingComponent);
    }

    public static ItemHotelCouponBinding bind(View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static ItemHotelCouponBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // A root that is null-tagged, already bound or from another layout throws the
        // RuntimeException before the constructor runs.
        if (!"layout/item_hotel_coupon_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemHotelCouponBinding(bindingComponent, view);
    }
}
