/*
 * Binds the hotel discounts list layout, a LinearLayout root with one FreeRecyclerView, to a typed
 * field. Callers get an instance through inflate or through bind, which checks the root's tag. The
 * constructor maps two views with the data binding library. The binding holds no variables, so
 * invalidateAll and executeBindings only set and clear a dirty flag and leave the list untouched.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.gartetec.R;
import com.gartetec.ui.freerecyclerview.FreeRecyclerView;

/**
 * 优惠列表
 */
public class ViewHotelDiscountsListBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        // The list gets slot 1 because mapBindings keeps slot 0 for the tagged root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.recyclerView, 1);
    }

    public final FreeRecyclerView recyclerView;
    /**
     * -1 sets every bit, so the binding counts as pending until the first executeBindings.
     */
    private long mDirtyFlags = -1;
    /**
     * Kept private and used only to clear its tag; callers reach the root through getRoot.
     */
    private final LinearLayout rootLayout;

    public ViewHotelDiscountsListBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Two slots: the root and the single list id.
        final Object[] os = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.rootLayout = (LinearLayout) os[0];
        // Drops the layout marker tag now that mapping is done.
        this.rootLayout.setTag(null);
        this.recyclerView = (FreeRecyclerView) os[1];
        // Registers this binding on the root for lookup from the view.
        setRootTag(root);
        // Requests the first rebind once both fields are assigned.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Sets the dirty bit under the lock, then schedules executeBindings.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Reports whether a rebind is still owed.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No layout variables exist, so the id is refused.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed objects, so there is never a change.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Clears the flag in the locked section shared with invalidateAll; the list keeps its
            // state.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    public static ViewHotelDiscountsListBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static ViewHotelDiscountsListBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates under the given parent with the supplied component.
        return android.databinding.DataBindingUtil.<ViewHotelDiscountsListBinding>inflate(inflater, R.layout.view_hotel_discounts_list, root, attachToRoot, bindingComponent);
    }

    public static ViewHotelDiscountsListBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static ViewHotelDiscountsListBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Parentless inflation followed by the tag check in bind.
        return bind(inflater.inflate(R.layout.view_hotel_discounts_list, null, false), bindingComponent);
    }

    public static ViewHotelDiscountsListBinding bind(View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static ViewHotelDiscountsListBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // Throws unless the view is the root of view_hotel_discounts_list; a null tag also fails.
        if (!"layout/view_hotel_discounts_list_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ViewHotelDiscountsListBinding(bindingComponent, view);
    }
}
