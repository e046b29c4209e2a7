/*
 * Binds the item_extra_cost layout to three public TextView fields so callers can set their text
 * directly. The constructor fills a 4-slot array through mapBindings using the static id table and
 * then copies the slots into the fields. Unlike the other bindings in this package, it writes the
 * layout marker back onto the root, so the view still passes bind's tag check afterwards. The
 * dirty-flag methods only track whether a rebind is pending, because nothing is bound to data.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gartetec.R;

public class ItemExtraCostBinding extends android.databinding.ViewDataBinding {
    public final TextView carPoolingPriceText;
    public final TextView carPriceText;
    public final TextView colorText;
    private final LinearLayout rootView;

    public ItemExtraCostBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Slot 0 is the root LinearLayout and slots 1 to 3 follow sViewsWithIds; for example,
        // car_price_text maps to 3, so views[3] becomes carPriceText.
        final Object[] views = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.carPoolingPriceText = (TextView) views[2];
        this.carPriceText = (TextView) views[3];
        this.colorText = (TextView) views[1];
        this.rootView = (LinearLayout) views[0];
        // The root keeps the marker "layout/item_extra_cost_0" instead of having it cleared, so a
        // later bind(view) on this same view passes the check and builds a second binding object.
        this.rootView.setTag("layout/item_extra_cost_0");
        setRootTag(root);
        invalidateAll();
    }

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * The slot numbers 1 to 3 must stay below the count 4 given to mapBindings in the constructor.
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
            // Resetting to 0x1 makes hasPendingBindings true until executeBindings runs after
            // requestRebind.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    private long mDirtyFlags = -1L;

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The superclass was given zero local fields, so no observable is ever watched and every
        // change report returns false.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Only the reset matters: after this, hasPendingBindings returns false.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    public static ItemExtraCostBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static ItemExtraCostBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        // This overload lets DataBindingUtil inflate R.layout.item_extra_cost under the given
        // parent and return the binding it creates, cast to this type.
        return (ItemExtraCostBinding) android.databinding.DataBindingUtil.inflate(inflater, R.layout.item_extra_cost, root, attachToRoot, bindingComponent);
    }

    public static ItemExtraCostBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static ItemExtraCostBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.item_extra_cost, null, false), bindingComponent);
    }

    public static ItemExtraCostBinding bind(View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static ItemExtraCostBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // A null tag or any other layout's marker fails the equals test and raises the
        // RuntimeException, which names the tag it found.
        if (!"layout/item_extra_cost_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemExtraCostBinding(bindingComponent, view);
    }
}
