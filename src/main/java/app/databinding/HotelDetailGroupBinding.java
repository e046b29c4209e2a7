/*
 * Exposes the views of the item_hotel_detail_group_view layout, whose root is a FrameLayout, as
 * typed public fields, including a RoundedImageView. mapBindings fills a 20-slot array from the
 * static id table. The constructor casts the slots into fields and clears the root tag, and
 * setRootTag plus invalidateAll register the binding and schedule its first pass. The static
 * inflate overloads lead either to DataBindingUtil or to bind, which rejects views whose tag does
 * not name this layout. No variables or observables are wired up, so rebinding comes down to
 * clearing the dirty flag.
 */
package app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gartetec.R;
import com.gartetec.hotel.widget.RoundedImageView;

public class HotelDetailGroupBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slots 1 to 19 come from this table. For example, R.id.groupRoomImage maps to 5, so
     * bindings[5] is the view cast to RoundedImageView in the constructor.
     */
    private static final SparseIntArray sViewsWithIds;
    final public LinearLayout groupAreaLayout;
    public final ImageView groupIndicatorIcon;
    public final LinearLayout groupInfoLayout;
    public final RelativeLayout groupPriceLayout;
    public final TextView groupRoomArea;
    public final TextView groupRoomBedType;
    /**
     * Cast from slot 5, so the view under R.id.groupRoomImage must be a RoundedImageView or null,
     * or the constructor throws ClassCastException.
     */
    public final RoundedImageView groupRoomImage;
    final public TextView groupRoomName;
    public final TextView groupRoomPrice;
    public final LinearLayout groupTagLayout;
    public final RelativeLayout priceLayout;
    public final TextView roomCountText;
    public final ImageView sellOutIcon;
    public final android.widget.ImageView arrowImage;
    public final android.widget.TextView bedTypeText;
    public final android.widget.TextView priceText;
    public final android.widget.ImageView productImage;
    public final android.widget.TextView productNameText;
    public final android.widget.TextView roomSizeText;
    private final FrameLayout rootLayout;
    // runtime
    private long mDirtyFlags = -1L;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.priceLayout, 1);
        sViewsWithIds.put(R.id.groupPriceLayout, 2);
        sViewsWithIds.put(R.id.groupRoomPrice, 3);
        sViewsWithIds.put(R.id.groupIndicatorIcon, 4);
        sViewsWithIds.put(R.id.groupRoomImage, 5);
        sViewsWithIds.put(R.id.roomCountText, 6);
        sViewsWithIds.put(R.id.groupInfoLayout, 7);
        sViewsWithIds.put(R.id.groupRoomName, 8);
        sViewsWithIds.put(R.id.groupAreaLayout, 9);
        sViewsWithIds.put(R.id.groupRoomArea, 10);
        sViewsWithIds.put(R.id.groupRoomBedType, 11);
        sViewsWithIds.put(R.id.groupTagLayout, 12);
        sViewsWithIds.put(R.id.sellOutIcon, 13);
        sViewsWithIds.put(R.id.arrow_image, 14);
        sViewsWithIds.put(R.id.bed_type_text, 15);
        sViewsWithIds.put(R.id.price_text, 16);
        sViewsWithIds.put(R.id.product_image, 17);
        sViewsWithIds.put(R.id.product_name_text, 18);
        sViewsWithIds.put(R.id.room_size_text, 19);
    }

    public HotelDetailGroupBinding(DataBindingComponent bindingComponent, View root) {
        // No observable local fields are tracked, hence the 0.
        super(bindingComponent, root, 0);
        // Twenty slots: the root at 0, then 19 ids running from R.id.priceLayout at 1 to
        // R.id.room_size_text at 19.
        final Object[] bindings = mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds);
        this.groupAreaLayout = (LinearLayout) bindings[9];
        this.groupIndicatorIcon = (ImageView) bindings[4];
        this.groupInfoLayout = (LinearLayout) bindings[7];
        this.groupPriceLayout = (RelativeLayout) bindings[2];
        this.groupRoomArea = (TextView) bindings[10];
        this.groupRoomBedType = (TextView) bindings[11];
        this.groupRoomImage = (RoundedImageView) bindings[5];
        this.groupRoomName = (TextView) bindings[8];
        this.groupRoomPrice = (TextView) bindings[3];
        this.groupTagLayout = (LinearLayout) bindings[12];
        // The root is cast to FrameLayout, so a root of another view class would throw here.
        this.rootLayout = (FrameLayout) bindings[0];
        // Clears the marker tag that mapBindings used to recognise the root; a repeat bind on this
        // view then fails its tag check.
        this.rootLayout.setTag(null);
        this.priceLayout = (RelativeLayout) bindings[1];
        this.roomCountText = (TextView) bindings[6];
        this.sellOutIcon = (ImageView) bindings[13];
        this.arrowImage = (android.widget.ImageView) bindings[14];
        this.bedTypeText = (android.widget.TextView) bindings[15];
        this.priceText = (android.widget.TextView) bindings[16];
        this.productImage = (android.widget.ImageView) bindings[17];
        this.productNameText = (android.widget.TextView) bindings[18];
        this.roomSizeText = (android.widget.TextView) bindings[19];
        // Records this binding on the root so DataBindingUtil can find it from the view.
        setRootTag(root);
        // Forces an initial pending state and schedules the rebind that clears it.
        invalidateAll();
    }

    public static HotelDetailGroupBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Passes the default component that DataBindingUtil holds.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static HotelDetailGroupBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // The cast depends on DataBindingUtil resolving item_hotel_detail_group_view to this
        // class.
        return (HotelDetailGroupBinding) DataBindingUtil.inflate(inflater, R.layout.item_hotel_detail_group_view, root, attachToRoot, bindingComponent);
    }

    public static HotelDetailGroupBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static HotelDetailGroupBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflated detached, so the caller decides where to attach the root; bind checks the tag
        // before the constructor runs.
        return bind(inflater.inflate(R.layout.item_hotel_detail_group_view, null, false), bindingComponent);
    }

    public static HotelDetailGroupBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static HotelDetailGroupBinding bind(View view, DataBindingComponent bindingComponent) {
        // The check fails on a null tag as well as on a tag from another layout, and the exception
        // reports the tag found.
        if (!"layout/item_hotel_detail_group_view_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new HotelDetailGroupBinding(bindingComponent, view);
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // One dirty bit is enough because there are no variables to track separately.
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Read under the lock, so the answer reflects the latest invalidateAll or
            // executeBindings.
            return mDirtyFlags != 0L;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variable id is recognised, so the call is always refused.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so this never asks for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        // the layout has no variables, so only the dirty flags are cleared
        long dirtyFlags;
        synchronized (this) {
            // The read and reset happen together under the lock, so an invalidateAll from another
            // thread is not lost.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
    }
}
