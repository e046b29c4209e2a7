/*
 * Binds the hotel info and facilities layout to typed fields for its name, facility list, summary,
 * address, contact, and map-link views. Callers obtain an instance through inflate or bind. bind
 * first confirms the root view's tag, and the constructor then maps nine views in one pass and
 * casts each array slot to its field. The class keeps no data of its own: a dirty flag raised by
 * invalidateAll and lowered by executeBindings is all it tracks, and no view text is set here.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gartetec.R;

/**
 * 酒店信息和设施
 */
public class HotelFacilitiesDetailBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        // Slot numbers run from 1 to 8 because mapBindings places the tagged root at index 0.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.hotelNameText, 1);
        sViewsWithIds.put(R.id.facilitiesListLayout, 2);
        sViewsWithIds.put(R.id.hotelSummaryLayout, 3);
        sViewsWithIds.put(R.id.contactHotelText, 4);
        sViewsWithIds.put(R.id.hotelSummaryText, 5);
        sViewsWithIds.put(R.id.hotelAddressLayout, 6);
        sViewsWithIds.put(R.id.showHotelMapText, 7);
        sViewsWithIds.put(R.id.hotelAddressText, 8);
    }

    public final TextView contactHotelText;
    public final LinearLayout facilitiesListLayout;
    public final LinearLayout hotelAddressLayout;
    public final TextView hotelAddressText;
    public final TextView hotelNameText;
    public final LinearLayout hotelSummaryLayout;
    public final TextView hotelSummaryText;
    /**
     * -1 marks everything dirty from the start; the constructor's invalidateAll narrows it to 1.
     */
    private long mDirtyFlags = -1;
    private final LinearLayout rootLayout;
    public final TextView showHotelMapText;

    public HotelFacilitiesDetailBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Nine is the root plus eight ids. An index below that does not match its slot in
        // sViewsWithIds would cast the wrong view, e.g. os[5] is the summary text because
        // hotelSummaryText was put at 5.
        final Object[] os = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.contactHotelText = (TextView) os[4];
        this.facilitiesListLayout = (LinearLayout) os[2];
        this.hotelAddressLayout = (LinearLayout) os[6];
        this.hotelAddressText = (TextView) os[8];
        this.hotelNameText = (TextView) os[1];
        this.hotelSummaryLayout = (LinearLayout) os[3];
        this.hotelSummaryText = (TextView) os[5];
        this.rootLayout = (LinearLayout) os[0];
        // Clears the layout marker so it does not stay on the root.
        this.rootLayout.setTag(null);
        this.showHotelMapText = (TextView) os[7];
        // Saves this binding on the root for later lookup through the library.
        setRootTag(root);
        // Called last so a rebind is requested only after all final fields are set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Sets the single dirty bit inside the lock and then requests a rebind.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Pending from construction until executeBindings sets the flag to 0.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variables are declared for this layout, so every id is refused.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false for every field id; there are no observed objects.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Reads and resets the flag under the lock shared with invalidateAll; no view is
            // touched.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    public static HotelFacilitiesDetailBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static HotelFacilitiesDetailBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        // Lets DataBindingUtil inflate under the parent and attach when asked.
        return android.databinding.DataBindingUtil.<HotelFacilitiesDetailBinding>inflate(inflater, R.layout.view_hotel_facilities_detail, root, attachToRoot, bindingComponent);
    }

    public static HotelFacilitiesDetailBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static HotelFacilitiesDetailBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // A parentless inflate that still passes through the tag check in bind.
        return bind(inflater.inflate(R.layout.view_hotel_facilities_detail, null, false), bindingComponent);
    }

    public static HotelFacilitiesDetailBinding bind(View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static HotelFacilitiesDetailBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // A view inflated from any other layout, or one with a null tag, ends in a
        // RuntimeException that names the tag it found.
        if (!"layout/view_hotel_facilities_detail_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new HotelFacilitiesDetailBinding(bindingComponent, view);
    }
}
