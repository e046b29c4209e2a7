/*
 * Binds the coupon detail screen: a private scroll view root containing a coupon view and a
 * description text. inflate either goes through DataBindingUtil with an optional parent or
 * inflates the bare layout and passes it to bind. bind verifies the root tag before calling the
 * constructor. The constructor fills three slots through mapBindings and then requests a rebind
 * that has nothing to write.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.gartetec.R;
import com.gartetec.common.coupon.CouponView;

public class CouponDetailBinding extends android.databinding.ViewDataBinding {

    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.couponView, 1);
        // tv_desp goes to slot 2 and is exposed as descriptionText.
        sViewsWithIds.put(R.id.tv_desp, 2);
    }
    // views
    public final CouponView couponView;
    public final TextView descriptionText;

    public CouponDetailBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Slot 0 is the scroll view root, slot 1 the coupon view and slot 2 the description text.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.couponView = (CouponView) bindings[1];
        this.scrollView = (ScrollView) bindings[0];
        // The root loses its layout tag here, so only the first bind on it passes the tag check.
        this.scrollView.setTag(null);
        this.descriptionText = (TextView) bindings[2];
        setRootTag(root);
        invalidateAll();
    }
    /**
     * Set to all ones before the constructor body runs, then replaced with 1 by invalidateAll.
     */
    private long dirtyFlags = -1;
    private final ScrollView scrollView;

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 0x1L;
        }
        // Asks the base class to schedule executeBindings, and the flag set above keeps
        // hasPendingBindings true in the meantime.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            // The reset happens inside the lock, so a concurrent invalidateAll is not lost and its
            // bit stays set for the following pass.
            this.dirtyFlags = 0;
        }
    }
    public static CouponDetailBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static CouponDetailBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return (CouponDetailBinding)android.databinding.DataBindingUtil.inflate(inflater, R.layout.activity_coupon_detail, root, attachToRoot, bindingComponent);
    }
    public static CouponDetailBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static CouponDetailBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // This path skips DataBindingUtil and relies on bind for the tag check.
        return bind(inflater.inflate(R.layout.activity_coupon_detail, null, false), bindingComponent);
    }
    public static CouponDetailBinding bind(View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static CouponDetailBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        if (!"layout/activity_coupon_detail_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new CouponDetailBinding(bindingComponent, view);
    }
}
