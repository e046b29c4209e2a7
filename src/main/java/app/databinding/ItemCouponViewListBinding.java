/*
 * Gives typed, ready-made references to the views of the item_coupon_view_list layout so callers
 * can reach them without repeated lookups. The static sViewsWithIds table tells mapBindings which
 * array slot each id-bearing view lands in, and the constructor copies those slots into the public
 * fields. Callers get an instance from the inflate overloads or from bind, which first checks the
 * root view's tag. No variables are bound, so a rebind only clears the dirty flag.
 */
package app.databinding;

import android.support.v7.widget.CardView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gartetec.R;
import com.gartetec.common.view.DashLineView;

public class ItemCouponViewListBinding extends android.databinding.ViewDataBinding {
    public final TextView codeText;
    public final ImageView disabledIcon;
    public final DashLineView dividerLine;
    public final TextView expiryDt;
    public final ImageView icon;
    public final LinearLayout lltImg;
    private final CardView rootView;
    public final TextView moduleName;

    public ItemCouponViewListBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // mapBindings walks the tree under root and fills 8 slots: slot 0 is the root and slots 1
        // to 7 come from sViewsWithIds. For example, R.id.code maps to 5, so views[5] becomes
        // codeText. Each cast depends on the id naming a view of that type in the layout, and a
        // mismatch throws ClassCastException here.
        final Object[] views = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.codeText = (TextView) views[5];
        this.disabledIcon = (ImageView) views[7];
        this.dividerLine = (DashLineView) views[3];
        this.expiryDt = (TextView) views[6];
        this.icon = (ImageView) views[2];
        this.lltImg = (LinearLayout) views[1];
        this.rootView = (CardView) views[0];
        // Clearing the root tag removes the layout marker that bind looks for, so calling this
        // class's bind a second time on the same view fails its tag check.
        this.rootView.setTag(null);
        this.moduleName = (TextView) views[4];
        // The binding is recorded on the root view before invalidateAll schedules the first
        // rebind.
        setRootTag(root);
        invalidateAll();
    }

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * The values 1 to 7 must stay below the count 8 passed to mapBindings, so adding a view with
     * an id means raising that count as well.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.llt_img, 1);
        sViewsWithIds.put(R.id.icon, 2);
        sViewsWithIds.put(R.id.dividerLine, 3);
        sViewsWithIds.put(R.id.module_name, 4);
        sViewsWithIds.put(R.id.code, 5);
        sViewsWithIds.put(R.id.expiry_dt, 6);
        sViewsWithIds.put(R.id.disabled_icon, 7);
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // The single bit 0x1 marks the whole binding stale, and requestRebind then arranges
            // for executeBindings to run and clear it.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    /**
     * Any non-zero value means a rebind is pending; it starts at -1 and the constructor's
     * invalidateAll replaces that with 0x1.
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
        // No variables are bound here, so every variableId is refused with false.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // The flags are read and reset under the same lock as invalidateAll and
            // hasPendingBindings, so hasPendingBindings reports false until the next
            // invalidateAll.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    public static ItemCouponViewListBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static ItemCouponViewListBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return (ItemCouponViewListBinding) android.databinding.DataBindingUtil.inflate(inflater, R.layout.item_coupon_view_list, root, attachToRoot, bindingComponent);
    }

    public static ItemCouponViewListBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static ItemCouponViewListBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // With a null parent and attach false, LayoutInflater does not apply the root's XML layout
        // parameters, and the new view then goes through bind's tag check.
        return bind(inflater.inflate(R.layout.item_coupon_view_list, null, false), bindingComponent);
    }

    public static ItemCouponViewListBinding bind(View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static ItemCouponViewListBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // Comparing from the literal side makes a null tag fail the check rather than throw
        // NullPointerException, so any foreign or already-bound view ends in the RuntimeException.
        if (!"layout/item_coupon_view_list_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemCouponViewListBinding(bindingComponent, view);
    }
}
