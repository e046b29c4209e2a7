/*
 * Wraps layout activity_hotel_calendar, a LinearLayout root holding one RecyclerView, and exposes
 * that RecyclerView as a public field. Views come from the inflate factories or bind, which
 * accepts only a root with the matching tag. With no bound data, invalidateAll and executeBindings
 * only toggle the dirty flag.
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

public class HotelCalendarBinding extends ViewDataBinding {
    private static final IncludedLayouts includes = null;
    /**
     * Only one id is mapped: R.id.recyclerView goes to slot 1.
     */
    private static final SparseIntArray sViewsWithIds;
    /**
     * Nonzero means a rebind is pending. It starts at -1 and becomes 1 in invalidateAll.
     */
    private long mDirtyFlags;
    public final RecyclerView recyclerView;
    /**
     * The root LinearLayout from slot 0, which is held so its tag can be reset.
     */
    private final LinearLayout mboundView0;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.recyclerView, 1);
    }

    public HotelCalendarBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1;
        // Two slots: the root and the RecyclerView.
        Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 2, includes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the tag that bind matched.
        this.mboundView0.setTag(null);
        this.recyclerView = (RecyclerView) bindings[1];
        // Ties this binding to the root view for DataBindingUtil lookups.
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Sets the flag while holding the lock and then requests a rebind.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    /**
     * Returns true until executeBindings has run.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    /**
     * The layout has no variables, so the result is always false.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Only resets the flag. No view is updated.
     */
    @Override
    protected void executeBindings() {
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
    }

    public static HotelCalendarBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * DataBindingUtil inflates R.layout.activity_hotel_calendar and returns the matching binding.
     */
    public static HotelCalendarBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (HotelCalendarBinding) DataBindingUtil.inflate(inflater, R.layout.activity_hotel_calendar, root, attachToRoot, bindingComponent);
    }

    public static HotelCalendarBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Parentless inflation followed by the tag check in bind.
     */
    public static HotelCalendarBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.activity_hotel_calendar, null, false), bindingComponent);
    }

    public static HotelCalendarBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Throws a RuntimeException with the actual tag unless it is
     * "layout/activity_hotel_calendar_0".
     */
    public static HotelCalendarBinding bind(View view, DataBindingComponent bindingComponent) {
        if ("layout/activity_hotel_calendar_0".equals(view.getTag())) {
            return new HotelCalendarBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
