/*
 * Wraps the view_hotel_detail_header layout in a typed holder for sixteen views that sit under a
 * LinearLayout root: picture area, comment area, address area and summary area. No data variables
 * or observed fields are declared. The constructor takes all sixteen from one mapBindings pass and
 * then schedules a rebind, which only resets the dirty flags. All content and visibility are
 * therefore set by the code holding these fields.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gartetec.R;

public class ViewHotelDetailHeaderBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Sixteen ids take slots 1 to 16 in the order listed, from hotelDetailPicView at 1 to
     * tv_hotel_summary at 16.
     */
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

    static {
        sViewsWithIds.put(R.id.hotelDetailPicView, 1);
        sViewsWithIds.put(R.id.hotel_detail_pic_image, 2);
        sViewsWithIds.put(R.id.hotel_detail_pic_name, 3);
        sViewsWithIds.put(R.id.hotel_detail_pic_type, 4);
        sViewsWithIds.put(R.id.hotel_detail_pic_total_count, 5);
        sViewsWithIds.put(R.id.cmtLayout, 6);
        sViewsWithIds.put(R.id.cmtScoreText, 7);
        sViewsWithIds.put(R.id.cmtLabelLayout, 8);
        sViewsWithIds.put(R.id.cmtNumText, 9);
        sViewsWithIds.put(R.id.hotelDetailAddressView, 10);
        sViewsWithIds.put(R.id.tv_hotel_detail_address, 11);
        sViewsWithIds.put(R.id.tv_hotel_detail_distance, 12);
        sViewsWithIds.put(R.id.hotel_detail_map_tv, 13);
        sViewsWithIds.put(R.id.hotelDetailSummaryView, 14);
        sViewsWithIds.put(R.id.hotel_facility_layout, 15);
        sViewsWithIds.put(R.id.tv_hotel_summary, 16);
    }

    // views
    public final LinearLayout cmtLabelLayout;
    /**
     * Holds the view with id cmtLayout (slot 6); cmtScoreText, cmtLabelLayout and cmtNumText
     * follow at slots 7, 8 and 9.
     */
    public final LinearLayout cmtLayout;
    public final TextView cmtNumText;
    public final TextView cmtScoreText;
    public final LinearLayout hotelDetailAddressView;
    /**
     * Filled from id hotel_detail_map_tv at slot 13; the field and id names differ.
     */
    public final TextView hotelDetailMapText;
    public final ImageView hotelDetailPicImage;
    public final TextView hotelDetailPicName;
    public final TextView hotelDetailPicTotalCount;
    public final TextView hotelDetailPicType;
    /**
     * The view with id hotelDetailPicView at slot 1 must be a FrameLayout; the image, name, type
     * and count views take slots 2 to 5.
     */
    public final FrameLayout hotelDetailPicView;
    public final LinearLayout hotelDetailSummaryView;
    /**
     * Slot 15 must be a LinearLayout, since it is cast as one.
     */
    public final LinearLayout hotelFacilityLayout;
    private final LinearLayout rootLayout;
    public final TextView tvHotelDetailAddress;
    public final TextView tvHotelDetailDistance;
    public final TextView tvHotelSummary;

    /**
     * -1 sets every bit, so the binding is pending from construction.
     */
    private long mDirtyFlags = -1;

    public ViewHotelDetailHeaderBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // 0 observable local fields, so onFieldChange never has a field to handle.
        super(bindingComponent, root, 0);
        // Size 17 is the root at slot 0 plus sixteen id'd views.
        final Object[] bindings = mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds);
        this.cmtLabelLayout = (LinearLayout) bindings[8];
        this.cmtLayout = (LinearLayout) bindings[6];
        this.cmtNumText = (TextView) bindings[9];
        this.cmtScoreText = (TextView) bindings[7];
        this.hotelDetailAddressView = (LinearLayout) bindings[10];
        this.hotelDetailMapText = (TextView) bindings[13];
        this.hotelDetailPicImage = (ImageView) bindings[2];
        this.hotelDetailPicName = (TextView) bindings[3];
        this.hotelDetailPicTotalCount = (TextView) bindings[5];
        this.hotelDetailPicType = (TextView) bindings[4];
        this.hotelDetailPicView = (FrameLayout) bindings[1];
        this.hotelDetailSummaryView = (LinearLayout) bindings[14];
        this.hotelFacilityLayout = (LinearLayout) bindings[15];
        this.rootLayout = (LinearLayout) bindings[0];
        // The root is cast to LinearLayout, and its layout tag is dropped after mapping.
        this.rootLayout.setTag(null);
        this.tvHotelDetailAddress = (TextView) bindings[11];
        this.tvHotelDetailDistance = (TextView) bindings[12];
        this.tvHotelSummary = (TextView) bindings[16];
        // Stores this binding on the root so the library can find it from the view.
        setRootTag(root);
        // Ends construction with a pending rebind.
        invalidateAll();
    }


    /**
     * Sets bit 1 and asks for executeBindings to be scheduled.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1;
        }
        requestRebind();

    }

    /**
     * The lock keeps this read consistent with the reset in executeBindings.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    /**
     * No variables exist, so every id is refused with false.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        switch (variableId) {
            default:
                return false;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            default:
                return false;
        }
    }

    /**
     * Clears the flags atomically; no expressions are bound, so no view changes.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

    }
    public static ViewHotelDetailHeaderBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ViewHotelDetailHeaderBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        // Casts the generic binding returned for this layout resource.
        return (ViewHotelDetailHeaderBinding)android.databinding.DataBindingUtil.inflate(inflater, R.layout.view_hotel_detail_header, root, attachToRoot, bindingComponent);
    }
    public static ViewHotelDetailHeaderBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ViewHotelDetailHeaderBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // With no parent, the view is inflated detached and then checked by bind.
        return bind(inflater.inflate(R.layout.view_hotel_detail_header, null, false), bindingComponent);
    }
    public static ViewHotelDetailHeaderBinding bind(View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ViewHotelDetailHeaderBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // Only a view whose tag matches this layout's tag string gets a binding; otherwise a
        // RuntimeException shows the actual tag.
        if (!"layout/view_hotel_detail_header_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ViewHotelDetailHeaderBinding(bindingComponent, view);
    }
}
