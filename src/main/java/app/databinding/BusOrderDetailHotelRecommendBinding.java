/*
 * Binds the hotel recommendation block of a bus order detail to typed fields for its title image,
 * station row and texts. Construction runs mapBindings once over seven slots, casts each slot to
 * its widget class, clears the root's layout tag and requests a rebind. The static inflate and
 * bind methods are the entry points, and bind checks the tag first. Dirty flags held under the
 * instance lock are the only shared state.
 */
package app.databinding;

import android.databinding.DataBindingComponent;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gartetec.R;

public class BusOrderDetailHotelRecommendBinding extends android.databinding.ViewDataBinding {

    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // The titleView id is registered at slot 1, and the constructor reads that slot as the
        // ImageView titleImage, so the view with that id must be an ImageView or the cast throws
        // ClassCastException.
        sViewsWithIds.put(R.id.titleView, 1);
        sViewsWithIds.put(R.id.stationLayout, 2);
        sViewsWithIds.put(R.id.stationText, 3);
        sViewsWithIds.put(R.id.hotelTitleText, 4);
        sViewsWithIds.put(R.id.descText, 5);
        // title_text takes the last slot, 6, which is read back into titleText.
        sViewsWithIds.put(R.id.title_text, 6);
    }
    private long mDirtyFlags = -1L;
    // views
    public final TextView descText;
    public final TextView hotelTitleText;
    private final LinearLayout mRootLayout;
    public final LinearLayout stationLayout;
    public final TextView stationText;
    public final ImageView titleImage;

    public final android.widget.TextView titleText;
    public BusOrderDetailHotelRecommendBinding(DataBindingComponent bindingComp, View view) {
        super(bindingComp, view, 0);
        // Seven slots: the root at 0 and six ids at 1 to 6.
        final Object[] bindings = mapBindings(bindingComp, view, 7, sIncludes, sViewsWithIds);
        this.descText = (TextView) bindings[5];
        this.hotelTitleText = (TextView) bindings[4];
        this.mRootLayout = (LinearLayout) bindings[0];
        // Clearing the root tag means bind cannot succeed twice on the same inflated view.
        this.mRootLayout.setTag(null);
        this.stationLayout = (LinearLayout) bindings[2];
        this.stationText = (TextView) bindings[3];
        this.titleImage = (ImageView) bindings[1];
        this.titleText = (android.widget.TextView) bindings[6];
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including the all-ones start value.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object obj) {
        return false;
    }
    @Override
    protected boolean onFieldChange(int _localFieldId, Object object, int fieldId) {
        // No observable fields are registered (the super call passes 0), so this reports no
        // change.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Zeroing under the lock means a concurrent invalidateAll either lands first and is
            // cleared here, or lands after and keeps the binding pending.
            mDirtyFlags = 0;
        }
    }
    public static BusOrderDetailHotelRecommendBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static BusOrderDetailHotelRecommendBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComp) {
        return (BusOrderDetailHotelRecommendBinding)android.databinding.DataBindingUtil.inflate(inflater, R.layout.view_bus_order_detail_hotel_recommend, root, attachToRoot, bindingComp);
    }
    public static BusOrderDetailHotelRecommendBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static BusOrderDetailHotelRecommendBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComp) {
        // Inflates with no parent and no attachment, then hands the result to bind for the tag
        // check.
        return bind(inflater.inflate(R.layout.view_bus_order_detail_hotel_recommend, null, false), bindingComp);
    }
    public static BusOrderDetailHotelRecommendBinding bind(View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static BusOrderDetailHotelRecommendBinding bind(View view, DataBindingComponent bindingComp) {
        if (!"layout/view_bus_order_detail_hotel_recommend_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new BusOrderDetailHotelRecommendBinding(bindingComp, view);
    }
}
