/*
 * Wraps the city featured-product item layout, whose only view reference is its root LinearLayout,
 * held privately. The inflate and bind overloads all reach the constructor. The constructor calls
 * mapBindings with no id table, clears the root's layout tag, records the binding on the root and
 * marks it dirty. The dirty flag, read and written under the instance lock, is the only state:
 * invalidateAll sets it and requests a rebind, executeBindings zeroes it, and hasPendingBindings
 * tests it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.gartetec.R;

/**
 * Binds R.layout.view_city_featured_product_item. It declares no variables and only exposes view references.
 */
public class ViewCityFeaturedProductItemBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // With no id table, mapBindings records only tagged views. Here that is the root in slot
        // 0, which is why the array length passed below is 1.
        sViewsWithIds = null;
    }
    // views
    private final LinearLayout rootLayout;

    /**
     * Begins with every bit set, and the constructor's invalidateAll lowers it to 1.
     */
    private long mDirtyFlags = -1;

    public ViewCityFeaturedProductItemBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        // Removing the layout tag makes a repeated bind on this root fail the tag comparison.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        // Schedules executeBindings, which resets the flag that was just set.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The super call registered 0 observable fields, so there are none whose changes could
        // need handling.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    public static ViewCityFeaturedProductItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ViewCityFeaturedProductItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        // The layout id decides, through the library's mapper, which binding is built, and the
        // result is cast to this class.
        return (ViewCityFeaturedProductItemBinding) android.databinding.DataBindingUtil.inflate(inflater, R.layout.view_city_featured_product_item, root, attachToRoot, bindingComponent);
    }
    public static ViewCityFeaturedProductItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ViewCityFeaturedProductItemBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // A null parent means the view stays detached and its root layout parameters from the XML
        // are ignored.
        return bind(inflater.inflate(R.layout.view_city_featured_product_item, null, false), bindingComponent);
    }
    public static ViewCityFeaturedProductItemBinding bind(View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * Only a view tagged for this layout is accepted. Any other tag, null included, throws
     * RuntimeException.
     */
    public static ViewCityFeaturedProductItemBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // Any tag other than this layout's string, including null, makes bind throw
        // RuntimeException.
        if (!"layout/view_city_featured_product_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ViewCityFeaturedProductItemBinding(bindingComponent, view);
    }
}
