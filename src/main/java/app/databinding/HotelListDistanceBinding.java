/*
 * Binds the hotel distance filter layout, a LinearLayout root with a location text and a
 * RecyclerView, to public fields. inflate builds the layout or bind wraps an existing root after
 * checking its tag. The constructor then maps three views with the data binding library. No
 * variables are declared, so the binding's own state is a dirty flag raised by invalidateAll and
 * cleared by executeBindings, with no view updated.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gartetec.R;

public class HotelListDistanceBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        // The id R.id.location goes to slot 1, which the constructor assigns to locationText; the
        // list takes slot 2.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.location, 1);
        sViewsWithIds.put(R.id.recyclerView, 2);
    }
    public final TextView locationText;
    /**
     * Every bit is set at first, so the binding is pending before the constructor marks it with
     * invalidateAll.
     */
    private long mDirtyFlags = -1L;
    private final LinearLayout rootLayout;
    public final android.support.v7.widget.RecyclerView recyclerView;

    public HotelListDistanceBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Three slots: the root plus the two ids above. Changing a slot number here requires the
        // matching os index below.
        final Object[] os = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.locationText = (TextView) os[1];
        this.rootLayout = (LinearLayout) os[0];
        // Removes the layout marker once it has served the mapping.
        this.rootLayout.setTag(null);
        this.recyclerView = (android.support.v7.widget.RecyclerView) os[2];
        // Ties this binding to the root view for later lookup.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Sets the single dirty bit inside the lock, then asks for a rebind.
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // The flag is read under the lock; any nonzero value means a rebind is still due.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variable ids exist, so none is accepted.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields, so this never reports a change.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Clears the flag in the same locked section that reads it; no view changes
            // afterwards.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    public static HotelListDistanceBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static HotelListDistanceBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates under the given parent and attaches only when attachToRoot is true.
        return android.databinding.DataBindingUtil.<HotelListDistanceBinding>inflate(inflater, R.layout.view_hotel_list_distance, root, attachToRoot, bindingComponent);
    }

    public static HotelListDistanceBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static HotelListDistanceBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Builds the layout without a parent, then validates it in bind.
        return bind(inflater.inflate(R.layout.view_hotel_list_distance, null, false), bindingComponent);
    }

    public static HotelListDistanceBinding bind(View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static HotelListDistanceBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // Only the root of view_hotel_list_distance passes; another layout's root, or a view with
        // a null tag, throws.
        if (!"layout/view_hotel_list_distance_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new HotelListDistanceBinding(bindingComponent, view);
    }
}
