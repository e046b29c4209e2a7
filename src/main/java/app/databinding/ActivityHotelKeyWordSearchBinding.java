/*
 * Binds the hotel keyword search layout, whose root is itself a StatefulLayout that stays public.
 * Around it are a query row, an editable query field, a placeholder frame and a search input text
 * view. The constructor maps five slots through mapBindings and casts each into its field, and the
 * inflate and bind factories lead into it. Nothing is bound from data, so the rebind overrides
 * only move the dirty flag from set to cleared.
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
import android.widget.LinearLayout;

import com.gartetec.R;
import com.gartetec.main.login.CleanableEditText;
import com.gartetec.ui.statefullayout.StatefulLayout;

public class ActivityHotelKeyWordSearchBinding extends ViewDataBinding {
    
    /**
     * Null because no layouts are included.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Four ids in slots 1 to 4, with slot 0 for the root.
     */
    private static final SparseIntArray sViewsWithIds;
    /**
     * Starts as all bits set, which reads as pending until executeBindings runs.
     */
    private long mDirtyFlags = -1L;

    public final FrameLayout placeHolder;
    public final CleanableEditText queryEditText;
    public final LinearLayout queryLayout;
    public final StatefulLayout statefulLayout;
    
    /**
     * Filled from R.id.search_input at slot 4; it is written with the full class name because
     * TextView is not imported here.
     */
    public final android.widget.TextView searchInput;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.queryLayout, 1);
        sViewsWithIds.put(R.id.queryEditText, 2);
        sViewsWithIds.put(R.id.placeHolder, 3);
        sViewsWithIds.put(R.id.search_input, 4);
    }
    
    public ActivityHotelKeyWordSearchBinding(final DataBindingComponent bindingComponent, final View root) {
        super(bindingComponent, root, 0);
        // Five slots: four registered ids plus the root.
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 5, ActivityHotelKeyWordSearchBinding.sIncludes, ActivityHotelKeyWordSearchBinding.sViewsWithIds);
        this.placeHolder = (FrameLayout)bindings[3];
        this.queryEditText = (CleanableEditText)bindings[2];
        this.queryLayout = (LinearLayout)bindings[1];
        // The root in slot 0 is the StatefulLayout itself, so this field is the binding's root
        // view rather than an inner view.
        this.statefulLayout = (StatefulLayout)bindings[0];
        // Clearing its layout tag after mapping means a second bind on the same view throws.
        this.statefulLayout.setTag((Object)null);
        this.searchInput = (android.widget.TextView) bindings[4];
        // Stores this binding on the root view so DataBindingUtil can return it for that view.
        this.setRootTag(root);
        this.invalidateAll();
    }
    
    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        // requestRebind only schedules executeBindings, which runs later.
        this.requestRebind();
    }
    
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Stays true from construction until the first pass sets the flag to 0.
            return this.mDirtyFlags != 0L;
        }
    }
    
    @Override
    public boolean setVariable(final int variableId, final Object variable) {
        boolean variableSet = false;
        // Returns false for any id, since the layout takes no variables.
        return variableSet;
    }
    
    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        switch (localFieldId) {
            default: {
                // Nothing is observed, so this never requests a rebind.
                return false;
            }
        }
    }
    
    @Override
    protected void executeBindings() {
        synchronized (this) {
            final long dirtyFlags = this.mDirtyFlags;
            // Clears the flag; no view values depend on it.
            this.mDirtyFlags = 0L;
        }
    }
    
    public static ActivityHotelKeyWordSearchBinding inflate(final LayoutInflater inflater, final ViewGroup root, final boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    
    public static ActivityHotelKeyWordSearchBinding inflate(final LayoutInflater inflater, final ViewGroup root, final boolean attachToRoot, final DataBindingComponent bindingComponent) {
        return DataBindingUtil.inflate(inflater, R.layout.activity_hotel_key_word_search, root, attachToRoot, bindingComponent);
    }
    
    public static ActivityHotelKeyWordSearchBinding inflate(final LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    
    public static ActivityHotelKeyWordSearchBinding inflate(final LayoutInflater inflater, final DataBindingComponent bindingComponent) {
        // The root is inflated without a parent and then has to pass bind's tag check.
        return bind(inflater.inflate(R.layout.activity_hotel_key_word_search, (ViewGroup)null, false), bindingComponent);
    }
    
    public static ActivityHotelKeyWordSearchBinding bind(final View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    
    public static ActivityHotelKeyWordSearchBinding bind(final View view, final DataBindingComponent bindingComponent) {
        // Only the activity_hotel_key_word_search root tag is accepted; anything else, null
        // included, throws.
        if (!"layout/activity_hotel_key_word_search_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityHotelKeyWordSearchBinding(bindingComponent, view);
    }
}
