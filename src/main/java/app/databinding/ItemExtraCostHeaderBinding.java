/*
 * Binds the item_extra_cost_header layout to three public TextView fields that use the same ids as
 * the item_extra_cost row, so a header and its rows can be filled the same way. The constructor
 * maps a 4-slot view array from the static id table and clears the root's layout marker. After
 * that, the root can no longer pass this class's bind check. No data is bound, and the dirty flag
 * only records whether executeBindings still has to run.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gartetec.R;

public class ItemExtraCostHeaderBinding extends android.databinding.ViewDataBinding {
    public final TextView carPoolingPriceText;
    public final TextView carPriceText;
    public final TextView colorText;
    private final LinearLayout rootView;

    public ItemExtraCostHeaderBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The slot count 4 is the root plus the three ids in sViewsWithIds: color_text is 1,
        // car_pooling_price_text is 2 and car_price_text is 3, so views[2] becomes
        // carPoolingPriceText.
        final Object[] views = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.carPoolingPriceText = (TextView) views[2];
        this.carPriceText = (TextView) views[3];
        this.colorText = (TextView) views[1];
        this.rootView = (LinearLayout) views[0];
        // Clearing the tag means a second call to this class's bind on the same view throws,
        // because "layout/item_extra_cost_header_0".equals(null) is false.
        this.rootView.setTag(null);
        // The binding is recorded on the root before invalidateAll, so the first rebind is
        // scheduled against a fully linked binding.
        setRootTag(root);
        invalidateAll();
    }

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Adding an id here without raising the count in the constructor would map a slot past the end
     * of the array.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.color_text, 1);
        sViewsWithIds.put(R.id.car_pooling_price_text, 2);
        sViewsWithIds.put(R.id.car_price_text, 3);
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    /**
     * Non-zero means a rebind is still owed; it is written only under the lock on this object.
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
        // No variable ids exist for this layout, so any id is rejected.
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
            dirtyFlags = mDirtyFlags;
            // The lock makes reading and clearing one step, so a concurrent invalidateAll cannot
            // set its bit between the read and the reset and then be lost.
            mDirtyFlags = 0;
        }
    }

    public static ItemExtraCostHeaderBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static ItemExtraCostHeaderBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return (ItemExtraCostHeaderBinding) android.databinding.DataBindingUtil.inflate(inflater, R.layout.item_extra_cost_header, root, attachToRoot, bindingComponent);
    }

    public static ItemExtraCostHeaderBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static ItemExtraCostHeaderBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflating without a parent drops the root's XML layout parameters, and bind then checks
        // that the new root carries this layout's marker.
        return bind(inflater.inflate(R.layout.item_extra_cost_header, null, false), bindingComponent);
    }

    public static ItemExtraCostHeaderBinding bind(View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static ItemExtraCostHeaderBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // Views from another layout, or views whose tag was already cleared by an earlier binding,
        // fail here with the tag shown in the message.
        if (!"layout/item_extra_cost_header_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemExtraCostHeaderBinding(bindingComponent, view);
    }
}
