/*
 * Binds one hot resource item layout, exposing its icon, label, name, state, discount, price and
 * reference price views as public fields under a root LinearLayout. The binding declares no
 * variables, so every value shown is set on these fields by the caller. The static factories reach
 * the constructor, which maps nine ids to slots 1 to 9 with the root in slot 0. The constructor
 * then flags the binding dirty, and the flag is shared by invalidateAll, hasPendingBindings and
 * executeBindings under one lock.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gartetec.R;

/**
 * Binds R.layout.layout_city_hot_resource_item. It declares no variables and only exposes view references.
 */
public class CityHotResourceItemBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot 0 is the root; the ids take slots 1 to 9, so mapBindings is given a length of 10.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.icon_view, 1);
        sViewsWithIds.put(R.id.label_text, 2);
        sViewsWithIds.put(R.id.name_text, 3);
        sViewsWithIds.put(R.id.state_text, 4);
        sViewsWithIds.put(R.id.discount_level_text, 5);
        sViewsWithIds.put(R.id.price_text, 6);
        // The reference price container is mapped as well, in slot 7, next to its title and price
        // text views in slots 8 and 9.
        sViewsWithIds.put(R.id.reference_price_layout, 7);
        sViewsWithIds.put(R.id.reference_price_title_text, 8);
        sViewsWithIds.put(R.id.reference_price_text, 9);
    }
    // views
    public final TextView discountLevelText;
    public final ImageView iconView;
    public final TextView labelText;
    public final TextView nameText;
    public final TextView priceText;
    public final LinearLayout referencePriceLayout;
    public final TextView referencePriceText;
    public final TextView referencePriceTitleText;
    public final TextView stateText;
    private final LinearLayout rootLayout;

    private long mDirtyFlags = -1;

    public CityHotResourceItemBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // A length of 10 is the highest slot, 9, plus one. An id added to the table needs this
        // number raised to match.
        final Object[] bindings = mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds);
        this.iconView = (ImageView) bindings[1];
        this.labelText = (TextView) bindings[2];
        this.nameText = (TextView) bindings[3];
        this.stateText = (TextView) bindings[4];
        this.discountLevelText = (TextView) bindings[5];
        this.priceText = (TextView) bindings[6];
        // This cast needs the view with R.id.reference_price_layout to be a LinearLayout;
        // otherwise construction throws ClassCastException.
        this.referencePriceLayout = (LinearLayout) bindings[7];
        this.referencePriceTitleText = (TextView) bindings[8];
        this.referencePriceText = (TextView) bindings[9];
        this.rootLayout = (LinearLayout) bindings[0];
        // Drops the layout marker tag from the root once mapping is done.
        this.rootLayout.setTag(null);
        // Ties the root to this binding for later lookup through DataBindingUtil.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Only bit 0 is used; setting it makes hasPendingBindings return true until
            // executeBindings runs.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Reads the flag under the same lock that invalidateAll and executeBindings use for
            // their writes.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Every variable id is refused, as the layout declares none.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable objects are tracked, so this never asks for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Resetting the flag completes the rebind, since no expressions are evaluated.
            mDirtyFlags = 0;
        }
    }

    public static CityHotResourceItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static CityHotResourceItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        // If DataBindingUtil returns another binding class for this layout id, the cast throws
        // ClassCastException.
        return (CityHotResourceItemBinding) android.databinding.DataBindingUtil.inflate(inflater, R.layout.layout_city_hot_resource_item, root, attachToRoot, bindingComponent);
    }
    public static CityHotResourceItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static CityHotResourceItemBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent and no attach, then lets bind check the root tag.
        return bind(inflater.inflate(R.layout.layout_city_hot_resource_item, null, false), bindingComponent);
    }
    public static CityHotResourceItemBinding bind(View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * Only a view tagged for this layout is accepted. Any other tag, null included, throws
     * RuntimeException.
     */
    public static CityHotResourceItemBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // A null view throws NullPointerException at getTag before the comparison.
        if (!"layout/layout_city_hot_resource_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new CityHotResourceItemBinding(bindingComponent, view);
    }
}
