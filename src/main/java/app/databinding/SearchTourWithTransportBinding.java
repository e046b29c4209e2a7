/*
 * Gives typed access to the views of the item_search_tour_with_transport layout: a recommend block
 * with a tour product image and three texts, plus a no-result block with a description text. The
 * factories inflate through DataBindingUtil or inflate directly and hand the root to bind, which
 * rejects any view that does not carry this layout's root tag. Construction maps all eight views
 * at once, attaches the binding to the root and marks it dirty. With no variables declared,
 * executeBindings only resets that mark.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gartetec.R;

public class SearchTourWithTransportBinding extends android.databinding.ViewDataBinding {

    private static final IncludedLayouts INCLUDES = null;
    /**
     * Seven ids take slots 1 to 7 of the mapped array; slot 0 is the root, located by its layout
     * tag rather than by an id.
     */
    private static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();

    static {
        VIEWS_WITH_IDS.put(R.id.recommendLayout, 1);
        VIEWS_WITH_IDS.put(R.id.tour_product_view, 2);
        VIEWS_WITH_IDS.put(R.id.tour_product_text, 3);
        VIEWS_WITH_IDS.put(R.id.tour_product_desc_text, 4);
        VIEWS_WITH_IDS.put(R.id.tour_product_price_text, 5);
        VIEWS_WITH_IDS.put(R.id.no_result_desc_Layout, 6);
        VIEWS_WITH_IDS.put(R.id.desc_text, 7);
    }

    public final TextView descText;
    private final LinearLayout rootLayout;
    public final RelativeLayout noResultDescLayout;
    public final RelativeLayout recommendLayout;
    public final TextView tourProductDescText;
    public final TextView tourProductPriceText;
    public final TextView tourProductText;
    public final ImageView tourProductView;
    /**
     * All bits set at creation means pending; access is synchronized because invalidateAll and
     * executeBindings both touch it.
     */
    private long mDirtyFlags = -1L;

    public SearchTourWithTransportBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Eight slots are the seven ids plus the root. Each cast below assumes a widget type; for
        // example, the view with id no_result_desc_Layout must be a RelativeLayout or construction
        // fails with ClassCastException.
        final Object[] bindings = mapBindings(bindingComponent, root, 8, INCLUDES, VIEWS_WITH_IDS);
        this.descText = (TextView) bindings[7];
        this.rootLayout = (LinearLayout) bindings[0];
        // Removing the layout tag from the root means that passing this same view to bind again
        // throws instead of creating a duplicate binding.
        this.rootLayout.setTag(null);
        this.noResultDescLayout = (RelativeLayout) bindings[6];
        this.recommendLayout = (RelativeLayout) bindings[1];
        this.tourProductDescText = (TextView) bindings[4];
        this.tourProductPriceText = (TextView) bindings[5];
        this.tourProductText = (TextView) bindings[3];
        this.tourProductView = (ImageView) bindings[2];
        // Attaching the binding to the root under the data binding key lets
        // DataBindingUtil.getBinding return it for that view.
        setRootTag(root);
        // Forces one initial pass; hasPendingBindings stays true until it runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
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
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    public static SearchTourWithTransportBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static SearchTourWithTransportBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        // The returned binding belongs to the inflated layout, not to root, even when attachToRoot
        // adds it to root.
        return (SearchTourWithTransportBinding) android.databinding.DataBindingUtil.inflate(inflater, R.layout.item_search_tour_with_transport, root, attachToRoot, bindingComponent);
    }

    public static SearchTourWithTransportBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static SearchTourWithTransportBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // No parent is supplied, so the root's layout_ attributes are not applied here; bind then
        // verifies the tag.
        return bind(inflater.inflate(R.layout.item_search_tour_with_transport, null, false), bindingComponent);
    }

    public static SearchTourWithTransportBinding bind(View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static SearchTourWithTransportBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // Only views tagged layout/item_search_tour_with_transport_0 pass. Any other tag,
        // including null or a tag cleared by an earlier binding of this view, throws a
        // RuntimeException naming the tag.
        if (!"layout/item_search_tour_with_transport_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new SearchTourWithTransportBinding(bindingComponent, view);
    }
}
