/*
 * Binds the root and ten id-bearing views of one inflated layout to typed fields, including a root
 * of the project type MaxHeightRelativeLayout. Instances come from inflate, which creates the
 * views, or from bind, which first checks the root's layout tag. The constructor then reads every
 * view out of a single mapBindings array by the slot numbers in the static table. No variables
 * exist, so the class tracks only a dirty flag under its own lock: invalidateAll raises it and
 * executeBindings clears it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gartetec.R;
import com.gartetec.ui.maxheight.MaxHeightRelativeLayout;

public class HotelOrderPriceDetailBinding extends android.databinding.ViewDataBinding {

    private static final IncludedLayouts sIncludes = null;
    /**
     * Slots 1 to 10, with 0 reserved for the root. Each number must equal the index its field is
     * cast from.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.titleText, 1);
        sViewsWithIds.put(R.id.room_price_layout, 2);
        sViewsWithIds.put(R.id.tv_price, 3);
        sViewsWithIds.put(R.id.price_detail_layout, 4);
        sViewsWithIds.put(R.id.red_packet_layout, 5);
        sViewsWithIds.put(R.id.tv_red_price, 6);
        sViewsWithIds.put(R.id.voucherLayout, 7);
        sViewsWithIds.put(R.id.voucherPrice, 8);
        sViewsWithIds.put(R.id.totalPriceLayout, 9);
        sViewsWithIds.put(R.id.total_price_text, 10);
    }

    public final LinearLayout priceDetailLayout;
    public final LinearLayout redPacketLayout;
    /**
     * Typed as the project's MaxHeightRelativeLayout. The root of the inflated layout must be that
     * class, or the cast in the constructor fails.
     */
    public final MaxHeightRelativeLayout rootLayout;
    public final RelativeLayout roomPriceLayout;
    public final TextView titleText;
    public final LinearLayout totalPriceLayout;
    public final TextView totalPriceText;
    public final TextView tvPrice;
    public final TextView tvRedPrice;
    public final LinearLayout voucherLayout;
    public final TextView voucherPrice;
    /**
     * All bits set before the constructor runs; afterwards it holds 1 while a rebind is due and 0
     * once it has run.
     */
    private long mDirtyFlags = -1L;

    public HotelOrderPriceDetailBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // 11 slots are the root plus ten ids.
        final Object[] bindings = mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds);
        this.rootLayout = (MaxHeightRelativeLayout) bindings[0];
        // Once this tag is removed, bind cannot accept the same root again; it would throw
        // reporting a null tag.
        this.rootLayout.setTag(null);
        this.priceDetailLayout = (LinearLayout) bindings[4];
        this.redPacketLayout = (LinearLayout) bindings[5];
        // Each cast must match the view class the layout declares for that id; a mismatch fails
        // here with ClassCastException.
        this.roomPriceLayout = (RelativeLayout) bindings[2];
        this.titleText = (TextView) bindings[1];
        this.totalPriceLayout = (LinearLayout) bindings[9];
        this.totalPriceText = (TextView) bindings[10];
        this.tvPrice = (TextView) bindings[3];
        this.tvRedPrice = (TextView) bindings[6];
        this.voucherLayout = (LinearLayout) bindings[7];
        this.voucherPrice = (TextView) bindings[8];
        setRootTag(root);
        // Requests the first rebind, so hasPendingBindings returns true until it has run.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        // The flag is set first and the rebind requested afterwards, outside the lock.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Nonzero means a rebind is still due.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The layout has no variables, so every id is rejected.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so this never reports a change.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // Taking and zeroing the flags together means a concurrent invalidateAll either is
            // consumed here or leaves the flag set for the next pass.
            mDirtyFlags = 0;
        }
    }

    public static HotelOrderPriceDetailBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static HotelOrderPriceDetailBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        // DataBindingUtil looks up the binding class by layout id, which is what makes this cast
        // valid.
        return (HotelOrderPriceDetailBinding) android.databinding.DataBindingUtil.inflate(inflater, R.layout.view_hotel_order_price_detail, root, attachToRoot, bindingComponent);
    }

    public static HotelOrderPriceDetailBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static HotelOrderPriceDetailBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates without a parent, so LayoutInflater ignores the root's layout parameters, then
        // validates through bind.
        return bind(inflater.inflate(R.layout.view_hotel_order_price_detail, null, false), bindingComponent);
    }

    public static HotelOrderPriceDetailBinding bind(View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static HotelOrderPriceDetailBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // Only the tagged root of this layout passes. An untagged view makes getTag() return null,
        // which fails the comparison and throws.
        if (!"layout/view_hotel_order_price_detail_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new HotelOrderPriceDetailBinding(bindingComponent, view);
    }
}
