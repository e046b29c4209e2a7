/*
 * Gives typed access to the view_expenses_detail layout: a private root LinearLayout, an inner
 * LinearLayout with id price_info_layout and the total_price_text TextView. The factories lead to
 * the constructor. The constructor reads the three views out of the slot array from mapBindings,
 * clears the root's binding tag, records this binding on the root and requests a first rebind.
 * That rebind only resets the dirty flag, and this class puts nothing into priceInfoLayout or the
 * total text.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gartetec.R;

public class ExpensesDetailBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // price_info_layout takes slot 1 and total_price_text slot 2, after the root in slot 0.
        sViewsWithIds.put(R.id.price_info_layout, 1);
        sViewsWithIds.put(R.id.total_price_text, 2);
    }
    /**
     * All bits are set at first, and the constructor's invalidateAll call replaces them with 0x1.
     */
    private long mDirtyFlags = -1L;
    /**
     * The root is private, so callers reach it through getRoot.
     */
    private final LinearLayout rootLayout;
    public final LinearLayout priceInfoLayout;
    public final TextView totalPriceText;

    public ExpensesDetailBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The array size of 3 covers the root and the two id-mapped views.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        // Removes the binding tag from the root after mapBindings has located it.
        this.rootLayout.setTag(null);
        this.priceInfoLayout = (LinearLayout) bindings[1];
        this.totalPriceText = (TextView) bindings[2];
        setRootTag(root);
        // Placed last so the rebind is requested on a fully built binding.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // A single bit marks that a full rebind is pending.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Reports pending work for as long as that bit is still set.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variables exist in this layout, so any id gives false.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No local fields are observed, so change notifications request no rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are read and cleared atomically, so a flag raised afterwards waits for the
        // next pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    public static ExpensesDetailBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ExpensesDetailBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return (ExpensesDetailBinding)android.databinding.DataBindingUtil.inflate(inflater, R.layout.view_expenses_detail, root, attachToRoot, bindingComponent);
    }
    public static ExpensesDetailBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ExpensesDetailBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates without a parent, so the root's layout params from XML are not applied yet.
        return bind(inflater.inflate(R.layout.view_expenses_detail, null, false), bindingComponent);
    }
    public static ExpensesDetailBinding bind(View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ExpensesDetailBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // A view tagged for another layout, such as layout/view_coupon_0, fails this check, and so
        // does a view with no tag.
        if (!"layout/view_expenses_detail_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ExpensesDetailBinding(bindingComponent, view);
    }

}
