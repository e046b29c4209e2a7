/*
 * Binds the view tree of R.layout.view_hotel_list_sort, exposing the RecyclerView found by id and
 * keeping the FrameLayout root private. The constructor receives the views from mapBindings,
 * clears the root tag, attaches itself to the root and flags a pending rebind. The flag lives in
 * dirtyFlags, locked on this, and is cleared by executeBindings, which binds nothing because the
 * layout has no variables.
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
import android.widget.FrameLayout;

import com.gartetec.R;

public class HotelListSortBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes =
            null;
    private static final SparseIntArray sViewsWithIds =
            new SparseIntArray();

    static {
        // Slot 1 for R.id.recyclerView; slot 0 is reserved for the root, so the constructor asks
        // for 2 slots.
        sViewsWithIds.put(R.id.recyclerView, 1);
    }
    // views
    private final FrameLayout rootLayout;
    public final RecyclerView recyclerView;

    private long dirtyFlags = -1;

    public HotelListSortBinding(DataBindingComponent bindingComponent, View root) {
        // The 0 is the count of observable fields this binding listens to.
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.rootLayout = (FrameLayout) bindings[0];
        // Removes the layout tag from the root after mapping.
        this.rootLayout.setTag(null);
        this.recyclerView = (RecyclerView) bindings[1];
        // Lets the library return this binding when asked for the binding of the root view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 0x1L;
        }
        // Schedules executeBindings to run later instead of calling it directly.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero value counts as pending; after construction the value is 1 until
            // executeBindings runs.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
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
        long dirtyFlags = 0;
        synchronized(this) {
            // Takes and resets the flag in one locked step so a concurrent invalidateAll is not
            // lost between read and reset.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }

    public static HotelListSortBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static HotelListSortBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // With attachToRoot true the tree is added to root; otherwise root only supplies layout
        // parameters.
        return (HotelListSortBinding)DataBindingUtil.inflate(inflater, R.layout.view_hotel_list_sort, root, attachToRoot, bindingComponent);
    }
    public static HotelListSortBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static HotelListSortBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Goes through bind, so the tag check below applies to this path too.
        return bind(inflater.inflate(R.layout.view_hotel_list_sort, null, false), bindingComponent);
    }
    public static HotelListSortBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static HotelListSortBinding bind(View view, DataBindingComponent bindingComponent) {
        // Fails for a view from another layout or for a view with no tag.
        if (!"layout/view_hotel_list_sort_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new HotelListSortBinding(bindingComponent, view);
    }
}
