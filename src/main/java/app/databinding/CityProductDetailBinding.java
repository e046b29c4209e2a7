/*
 * Holds typed references to the product detail screen's views, filled once in the constructor from
 * the tree passed to bind or produced by inflate. Four slots are mapped: the stateful layout root
 * at 0, then the scroll view, the product pictures view and the web view at 1 to 3. Nothing is
 * bound from data, because setVariable rejects every variable and onFieldChange reports no change.
 * As a result, invalidateAll and executeBindings only set and clear a single dirty bit.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ScrollView;

import com.gartetec.R;

public class CityProductDetailBinding extends android.databinding.ViewDataBinding {

    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Each ID's number is its index in the mapBindings result, so the view_product_ad view
        // lands in slot 2 and is cast to the pictures view type.
        sViewsWithIds.put(R.id.view_scroll, 1);
        sViewsWithIds.put(R.id.view_product_ad, 2);
        sViewsWithIds.put(R.id.webView, 3);
    }
    // views
    public final com.gartetec.ui.statefullayout.StatefulLayout statefulLayout;
    public final com.gartetec.main.citychannel.featuredproduct.ProductPicturesView productPicturesView;
    public final ScrollView scrollView;
    public final WebView webView;

    public CityProductDetailBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // If a slot holds a view of a different type than its field, the cast below throws
        // ClassCastException during construction.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.statefulLayout = (com.gartetec.ui.statefullayout.StatefulLayout) bindings[0];
        // Removes the layout tag from the root now that mapping is finished, so this view cannot
        // be passed to bind again.
        this.statefulLayout.setTag(null);
        this.productPicturesView = (com.gartetec.main.citychannel.featuredproduct.ProductPicturesView) bindings[2];
        this.scrollView = (ScrollView) bindings[1];
        this.webView = (WebView) bindings[3];
        // Registers this binding on the root so the library can return it for that view later.
        setRootTag(root);
        invalidateAll();
    }
    private long dirtyFlags = -1;
    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returning false tells the caller that this layout does not know the variable ID.
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 0x1L;
        }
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
            this.dirtyFlags = 0;
        }
    }
    public static CityProductDetailBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static CityProductDetailBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the detail layout, optionally attaching it to root, and returns
        // the binding built for it.
        return (CityProductDetailBinding)android.databinding.DataBindingUtil.inflate(inflater, R.layout.activity_city_product_detail, root, attachToRoot, bindingComponent);
    }
    public static CityProductDetailBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static CityProductDetailBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // With a null parent, the inflated root gets no layout params until it is added to a
        // container.
        return bind(inflater.inflate(R.layout.activity_city_product_detail, null, false), bindingComponent);
    }
    public static CityProductDetailBinding bind(View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static CityProductDetailBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        if (!"layout/activity_city_product_detail_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new CityProductDetailBinding(bindingComponent, view);
    }
}
