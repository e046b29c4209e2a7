/*
 * Holds typed references to the icon and text views of the item_hotel_detail_facilities_view
 * layout. The inflate and bind methods produce an instance. The constructor lets mapBindings place
 * the root in slot 0 and the two mapped ids in slots 1 and 2, then casts them into fields. The
 * binding carries no variables, so its rebind cycle only clears a pending flag.
 */
package app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gartetec.R;

public class HotelDetailFacilitiesBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Filled once in the static block; its two entries plus the root give the array size of 3
     * passed to mapBindings.
     */
    private static final SparseIntArray sViewsWithIds;
    // Views
    public final ImageView facilitiesIcon;
    public final TextView facilitiesText;
    private final LinearLayout rootLayout;
    // runtime
    private long mDirtyFlags = -1L;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.facilitiesIcon, 1);
        sViewsWithIds.put(R.id.facilitiesText, 2);
    }

    public HotelDetailFacilitiesBinding(DataBindingComponent bindingComponent, View root) {
        // No observable fields are registered, hence the 0.
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.facilitiesIcon = (ImageView) bindings[1];
        this.facilitiesText = (TextView) bindings[2];
        this.rootLayout = (LinearLayout) bindings[0];
        // Drops the marker tag after mapping, so calling bind on this root a second time throws
        // because the tag no longer matches.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Triggers the first rebind pass, which only resets the flag set here.
        invalidateAll();
    }

    public static HotelDetailFacilitiesBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static HotelDetailFacilitiesBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (HotelDetailFacilitiesBinding) DataBindingUtil.inflate(inflater, R.layout.item_hotel_detail_facilities_view, root, attachToRoot, bindingComponent);
    }

    public static HotelDetailFacilitiesBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static HotelDetailFacilitiesBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // The view is inflated without a parent, so layout params declared on its root are not
        // applied until the caller adds it to a container.
        return bind(inflater.inflate(R.layout.item_hotel_detail_facilities_view, null, false), bindingComponent);
    }

    public static HotelDetailFacilitiesBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static HotelDetailFacilitiesBinding bind(View view, DataBindingComponent bindingComponent) {
        // Rejects a view inflated from another layout, whose hierarchy would not match the casts
        // in the constructor.
        if (!"layout/item_hotel_detail_facilities_view_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new HotelDetailFacilitiesBinding(bindingComponent, view);
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Sets the single dirty bit this binding uses.
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // A nonzero value means a rebind is still outstanding.
            return mDirtyFlags != 0L;
        }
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
        // the layout has no variables, so only the dirty flags are cleared
        long dirtyFlags;
        synchronized (this) {
            // Swapped under the lock, so a concurrent invalidateAll lands either before the reset
            // or after it, never between the read and the write.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
    }
}
