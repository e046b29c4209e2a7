/*
 * Exposes the two RecyclerViews of the hotel keyword choice layout, a left one and a right one, as
 * typed fields under a LinearLayout root. The constructor asks mapBindings for three slots, one
 * for the root and one for each registered id, then casts them. The static inflate and bind
 * methods lead to it, and bind checks the root's layout tag first. No data is bound, so
 * executeBindings only clears the dirty flag that construction sets.
 */
package app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.gartetec.R;

public class ActivityHotelKeyWordChooseBinding extends ViewDataBinding {
    
    /**
     * Null: the layout has no included sub-layouts.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slot 1 goes to the left list and slot 2 to the right one; slot 0 is kept for the root.
     */
    private static final SparseIntArray sViewsWithIds;
    /**
     * Begins fully set so the binding reports pending work until its first pass.
     */
    private long mDirtyFlags = -1L;

    public final RecyclerView leftRecyclerView;
    private final LinearLayout rootLayout;
    public final RecyclerView rightRecyclerView;
    
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.leftRecyclerView, 1);
        sViewsWithIds.put(R.id.rightRecyclerView, 2);
    }
    
    public ActivityHotelKeyWordChooseBinding(final DataBindingComponent bindingComponent, final View root) {
        super(bindingComponent, root, 0);
        // Three slots, two ids plus the root; a missing id leaves its slot, and so its field,
        // null.
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 3, ActivityHotelKeyWordChooseBinding.sIncludes, ActivityHotelKeyWordChooseBinding.sViewsWithIds);
        this.leftRecyclerView = (RecyclerView)bindings[1];
        this.rootLayout = (LinearLayout)bindings[0];
        // The root's layout tag is cleared once it has been mapped, so bind rejects this view if
        // it is given it again.
        this.rootLayout.setTag((Object)null);
        this.rightRecyclerView = (RecyclerView)bindings[2];
        this.setRootTag(root);
        this.invalidateAll();
    }
    
    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        // Sets the flag to 1 under the lock first, then schedules the pass that clears it.
        this.requestRebind();
    }
    
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }
    
    @Override
    public boolean setVariable(final int variableId, final Object variable) {
        // Always false; this layout has no variables to accept.
        boolean variableSet = false;
        return variableSet;
    }
    
    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        switch (localFieldId) {
            default: {
                // With no observables registered, every field change is ignored.
                return false;
            }
        }
    }
    
    @Override
    protected void executeBindings() {
        synchronized (this) {
            final long dirtyFlags = this.mDirtyFlags;
            // The pass only resets the flag to 0.
            this.mDirtyFlags = 0L;
        }
    }
    
    public static ActivityHotelKeyWordChooseBinding inflate(final LayoutInflater inflater, final ViewGroup root, final boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    
    public static ActivityHotelKeyWordChooseBinding inflate(final LayoutInflater inflater, final ViewGroup root, final boolean attachToRoot, final DataBindingComponent bindingComponent) {
        return DataBindingUtil.inflate(inflater, R.layout.activity_hotel_key_word_choose, root, attachToRoot, bindingComponent);
    }
    
    public static ActivityHotelKeyWordChooseBinding inflate(final LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    
    public static ActivityHotelKeyWordChooseBinding inflate(final LayoutInflater inflater, final DataBindingComponent bindingComponent) {
        // A null parent with attachToRoot false returns the detached root, which bind then checks.
        return bind(inflater.inflate(R.layout.activity_hotel_key_word_choose, (ViewGroup)null, false), bindingComponent);
    }
    
    public static ActivityHotelKeyWordChooseBinding bind(final View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    
    public static ActivityHotelKeyWordChooseBinding bind(final View view, final DataBindingComponent bindingComponent) {
        // A missing or different tag, for example one from another layout, ends in a
        // RuntimeException naming the tag it found.
        if (!"layout/activity_hotel_key_word_choose_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityHotelKeyWordChooseBinding(bindingComponent, view);
    }
}
