/*
 * Wraps the hotel list screen layout under a LinearLayout root. It exposes the search action bar,
 * two filter views, a StatefulLayout holding a SwipeRefreshLayout with the list, and two icons as
 * typed fields. The constructor fills nine slots through mapBindings and casts each one; the
 * inflate and bind factories both lead into it. No variables or observables exist, so the rebind
 * methods only clear the flag set at construction.
 */
package app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.gartetec.R;
import com.gartetec.hotel.list.HotelSearchActionBarView;
import com.gartetec.hotel.list.filter.HotelListFilterSecView;
import com.gartetec.hotel.widget.ExpandTabFilterView;
import com.gartetec.ui.freerecyclerview.FreeRecyclerView;
import com.gartetec.ui.statefullayout.StatefulLayout;

public class ActivityHotelListBinding extends ViewDataBinding {
    
    /**
     * Null: there are no included sub-layouts.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Ids written with underscores still map to camel-case fields. For example,
     * R.id.search_action_bar_view takes slot 1, and bindings[1] becomes searchActionBarView.
     */
    private static final SparseIntArray sViewsWithIds;
    /**
     * All bits set at first, so hasPendingBindings is true until the first pass.
     */
    private long mDirtyFlags = -1L;

    public final ImageView backTopIcon;
    public final ExpandTabFilterView expandTabFilterView;
    public final HotelListFilterSecView filterSecView;
    private final LinearLayout rootLayout;
    public final FreeRecyclerView recyclerView;
    public final HotelSearchActionBarView searchActionBarView;
    public final ImageView seenIcon;
    /**
     * Unlike the search layout, this StatefulLayout sits in slot 4 as an inner view, not as the
     * root.
     */
    public final StatefulLayout statefulLayout;
    public final SwipeRefreshLayout swipeRefreshLayout;
    
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.search_action_bar_view, 1);
        sViewsWithIds.put(R.id.expand_tab_filter_view, 2);
        sViewsWithIds.put(R.id.filterSecView, 3);
        sViewsWithIds.put(R.id.stateful_layout, 4);
        sViewsWithIds.put(R.id.swipeRefreshLayout, 5);
        sViewsWithIds.put(R.id.recyclerView, 6);
        sViewsWithIds.put(R.id.backTopIcon, 7);
        sViewsWithIds.put(R.id.seenIcon, 8);
    }
    
    public ActivityHotelListBinding(final DataBindingComponent bindingComponent, final View root) {
        super(bindingComponent, root, 0);
        // Nine slots: the eight ids plus the root in slot 0. A view missing from the layout leaves
        // null in its field.
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 9, ActivityHotelListBinding.sIncludes, ActivityHotelListBinding.sViewsWithIds);
        // Each cast must match the class of the view in the layout, or construction throws
        // ClassCastException.
        this.backTopIcon = (ImageView)bindings[7];
        this.expandTabFilterView = (ExpandTabFilterView)bindings[2];
        this.filterSecView = (HotelListFilterSecView)bindings[3];
        this.rootLayout = (LinearLayout)bindings[0];
        // Once mapped, the root's layout tag is cleared; bind on the same view then sees null and
        // throws.
        this.rootLayout.setTag((Object)null);
        this.recyclerView = (FreeRecyclerView)bindings[6];
        this.searchActionBarView = (HotelSearchActionBarView)bindings[1];
        this.seenIcon = (ImageView)bindings[8];
        this.statefulLayout = (StatefulLayout)bindings[4];
        this.swipeRefreshLayout = (SwipeRefreshLayout)bindings[5];
        // Ties the binding to the root view so DataBindingUtil can look it up later; invalidateAll
        // then queues the first pass.
        this.setRootTag(root);
        this.invalidateAll();
    }
    
    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        // The flag is written under the lock before the pass is scheduled.
        this.requestRebind();
    }
    
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Read under the same lock that executeBindings uses to clear the flag.
            return this.mDirtyFlags != 0L;
        }
    }
    
    @Override
    public boolean setVariable(final int variableId, final Object variable) {
        boolean variableSet = false;
        // False for every id: nothing in this layout is settable.
        return variableSet;
    }
    
    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        switch (localFieldId) {
            default: {
                // Every change is ignored, since no field was ever registered.
                return false;
            }
        }
    }
    
    @Override
    protected void executeBindings() {
        synchronized (this) {
            final long dirtyFlags = this.mDirtyFlags;
            // Resets the flag to 0; there is nothing else to apply.
            this.mDirtyFlags = 0L;
        }
    }
    
    public static ActivityHotelListBinding inflate(final LayoutInflater inflater, final ViewGroup root, final boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    
    public static ActivityHotelListBinding inflate(final LayoutInflater inflater, final ViewGroup root, final boolean attachToRoot, final DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates R.layout.activity_hotel_list and adds it to root when
        // attachToRoot is true.
        return DataBindingUtil.inflate(inflater, R.layout.activity_hotel_list, root, attachToRoot, bindingComponent);
    }
    
    public static ActivityHotelListBinding inflate(final LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    
    public static ActivityHotelListBinding inflate(final LayoutInflater inflater, final DataBindingComponent bindingComponent) {
        // Detached inflation, followed by the same tag check as bind.
        return bind(inflater.inflate(R.layout.activity_hotel_list, (ViewGroup)null, false), bindingComponent);
    }
    
    public static ActivityHotelListBinding bind(final View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    
    public static ActivityHotelListBinding bind(final View view, final DataBindingComponent bindingComponent) {
        // Rejects any view whose tag is not the activity_hotel_list root tag, so a view from a
        // different layout is never cast into these fields.
        if (!"layout/activity_hotel_list_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityHotelListBinding(bindingComponent, view);
    }
}
