/*
 * Binds a hot scenery item layout and exposes six views as public fields: an icon, name and price,
 * plus a scenery image, price and title. No variables are declared, so callers write to these
 * fields directly. The static factories lead to the constructor, which maps six ids to slots 1 to
 * 6 around the root in slot 0. The constructor then marks the binding dirty, and invalidateAll,
 * hasPendingBindings and executeBindings share that flag under the binding's lock.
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
 * Binds R.layout.layout_city_hot_scenery_item. It declares no variables and only exposes view references.
 */
public class CityHotSceneryItemBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot 0 is the root; the ids take slots 1 to 3, so mapBindings is given a length of 4.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.icon_view, 1);
        sViewsWithIds.put(R.id.name_text, 2);
        sViewsWithIds.put(R.id.price_text, 3);
        // Three more ids take slots 4 to 6, so the constructor passes mapBindings a length of 7 to
        // hold slots 0 through 6.
        sViewsWithIds.put(R.id.scenery_image, 4);
        sViewsWithIds.put(R.id.scenery_price, 5);
        sViewsWithIds.put(R.id.scenery_title, 6);
    }
    // views
    public final ImageView iconView;
    public final TextView nameText;
    public final TextView priceText;
    public final android.widget.ImageView sceneryImage;
    public final android.widget.TextView sceneryPrice;
    public final android.widget.TextView sceneryTitle;
    private final LinearLayout rootLayout;

    private long mDirtyFlags = -1;

    public CityHotSceneryItemBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Seven slots hold the root in 0, the icon, name and price in 1 to 3, and the three
        // scenery views in 4 to 6.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.iconView = (ImageView) bindings[1];
        this.nameText = (TextView) bindings[2];
        this.priceText = (TextView) bindings[3];
        this.rootLayout = (LinearLayout) bindings[0];
        // The root's tag is cleared between field reads; the bindings array is already complete,
        // so this order changes nothing.
        this.rootLayout.setTag(null);
        // The fully qualified types name the same android.widget classes as the imports, so these
        // casts work like the ones above.
        this.sceneryImage = (android.widget.ImageView) bindings[4];
        this.sceneryPrice = (android.widget.TextView) bindings[5];
        this.sceneryTitle = (android.widget.TextView) bindings[6];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Only bit 0 is ever set; any nonzero value reads as a pending rebind.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // The read takes the lock that guards every write to mDirtyFlags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // With no variables in the layout, every id is refused.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so changes are ignored.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // The rebind has no expressions to run, so it only clears the flag.
            mDirtyFlags = 0;
        }
    }

    public static CityHotSceneryItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static CityHotSceneryItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        // The cast throws ClassCastException if DataBindingUtil yields another binding class.
        return (CityHotSceneryItemBinding) android.databinding.DataBindingUtil.inflate(inflater, R.layout.layout_city_hot_scenery_item, root, attachToRoot, bindingComponent);
    }
    public static CityHotSceneryItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static CityHotSceneryItemBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // With no parent, the root gets no layout params from a container before bind checks its
        // tag.
        return bind(inflater.inflate(R.layout.layout_city_hot_scenery_item, null, false), bindingComponent);
    }
    public static CityHotSceneryItemBinding bind(View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * Only a view tagged for this layout is accepted. Any other tag, null included, throws
     * RuntimeException.
     */
    public static CityHotSceneryItemBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // A null view throws NullPointerException from getTag before this check.
        if (!"layout/layout_city_hot_scenery_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new CityHotSceneryItemBinding(bindingComponent, view);
    }
}
