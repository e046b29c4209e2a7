/*
 * Holds typed references to the fifteen views of the item_search_result_custom_chartered layout
 * under its LinearLayout root. These include nested layouts, departure and destination text, price
 * text, and a no-result description area. Every static inflate and bind path reaches the
 * constructor. mapBindings fills a 16-slot array in one pass, and each slot is cast into its
 * public field. Nothing is bound through variables, so the rebind methods only flip a dirty mask
 * between pending and clear. Callers toggle and fill the sections through the fields directly.
 */
package app.databinding;

import android.view.View;

import com.gartetec.R;

public class SearchResultCustomCharteredBinding extends android.databinding.ViewDataBinding  {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes =
        null;
    /**
     * Ids take slots 1 to 15, and the root is slot 0. Field names do not always mirror ids:
     * orgPriceText comes from Org_price_text in slot 10, and noResultDescLayout from
     * no_result_desc_Layout in slot 14.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.recommendLayout, 1);
        sViewsWithIds.put(R.id.custom_chartered_layout, 2);
        sViewsWithIds.put(R.id.discount_tap_text, 3);
        sViewsWithIds.put(R.id.custom_chartered_view, 4);
        sViewsWithIds.put(R.id.station_info_layout, 5);
        sViewsWithIds.put(R.id.departure_text, 6);
        sViewsWithIds.put(R.id.station_connection_view, 7);
        sViewsWithIds.put(R.id.destination_text, 8);
        sViewsWithIds.put(R.id.custom_chartered_text, 9);
        sViewsWithIds.put(R.id.Org_price_text, 10);
        sViewsWithIds.put(R.id.price_text, 11);
        sViewsWithIds.put(R.id.car_type_text, 12);
        sViewsWithIds.put(R.id.tip_text, 13);
        sViewsWithIds.put(R.id.no_result_desc_Layout, 14);
        sViewsWithIds.put(R.id.desc_text, 15);
    }
    /**
     * -1L sets every bit, so the binding is pending from the start until executeBindings resets
     * it.
     */
    private long mDirtyFlags = -1L;
    // views
    public final android.widget.TextView orgPriceText;
    public final android.widget.TextView carTypeText;
    public final android.widget.RelativeLayout customCharteredLayout;
    public final android.widget.TextView customCharteredText;
    public final android.widget.ImageView customCharteredView;
    public final android.widget.TextView departureText;
    public final android.widget.TextView descText;
    public final android.widget.TextView destinationText;
    public final android.widget.TextView discountTapText;
    private final android.widget.LinearLayout rootLayout;
    public final android.widget.RelativeLayout noResultDescLayout;
    public final android.widget.TextView priceText;
    public final android.widget.LinearLayout recommendLayout;
    public final android.widget.ImageView stationConnectionView;
    public final android.widget.LinearLayout stationInfoLayout;
    public final android.widget.TextView tipText;

    public SearchResultCustomCharteredBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Sixteen slots means one for the root plus one per entry in sViewsWithIds. Adding an id
        // to the map without raising this count leaves no slot for it.
        final Object[] bindings = mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds);
        this.orgPriceText = (android.widget.TextView) bindings[10];
        this.carTypeText = (android.widget.TextView) bindings[12];
        // customCharteredLayout and noResultDescLayout are cast to RelativeLayout, while
        // recommendLayout and stationInfoLayout are cast to LinearLayout. Each cast fails if the
        // layout declares a different container type for that id.
        this.customCharteredLayout = (android.widget.RelativeLayout) bindings[2];
        this.customCharteredText = (android.widget.TextView) bindings[9];
        // customCharteredView and stationConnectionView are ImageViews, not TextViews, so text
        // cannot be set on them through these fields.
        this.customCharteredView = (android.widget.ImageView) bindings[4];
        this.departureText = (android.widget.TextView) bindings[6];
        this.descText = (android.widget.TextView) bindings[15];
        this.destinationText = (android.widget.TextView) bindings[8];
        this.discountTapText = (android.widget.TextView) bindings[3];
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // After this, the root no longer carries the marker string, and bind() on the same view
        // would throw.
        this.rootLayout.setTag(null);
        this.noResultDescLayout = (android.widget.RelativeLayout) bindings[14];
        this.priceText = (android.widget.TextView) bindings[11];
        this.recommendLayout = (android.widget.LinearLayout) bindings[1];
        this.stationConnectionView = (android.widget.ImageView) bindings[7];
        this.stationInfoLayout = (android.widget.LinearLayout) bindings[5];
        this.tipText = (android.widget.TextView) bindings[13];
        setRootTag(root);
        // Runs after every field is set. It marks the binding dirty and queues a rebind through
        // requestRebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any non-zero mask counts as pending. It is cleared only by executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * The layout has no variables, so every call returns false without storing anything.
     */
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = false;
            return variableSet;
    }


    /**
     * Always false: no observable fields were registered, because the super call passed 0.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }



    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    public static SearchResultCustomCharteredBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static SearchResultCustomCharteredBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        // Uses DataBindingUtil, which inflates against root and, when attachToRoot is true, adds
        // the view to root before returning the binding.
        return android.databinding.DataBindingUtil.<SearchResultCustomCharteredBinding>inflate(inflater, com.gartetec.R.layout.item_search_result_custom_chartered, root, attachToRoot, bindingComponent);
    }
    public static SearchResultCustomCharteredBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static SearchResultCustomCharteredBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with a null parent, so the root's layout parameters are not resolved against
        // any container at this point.
        return bind(inflater.inflate(com.gartetec.R.layout.item_search_result_custom_chartered, null, false), bindingComponent);
    }
    public static SearchResultCustomCharteredBinding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static SearchResultCustomCharteredBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // Only the item_search_result_custom_chartered marker tag passes. Any other tag, including
        // null, throws with the tag in the message.
        if (!"layout/item_search_result_custom_chartered_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new SearchResultCustomCharteredBinding(bindingComponent, view);
    }
}
