/*
 * Gives typed access to the passenger city list screen: a query row with a clearable edit text,
 * and a stateful layout wrapping a recycler view, all under a private linear root. The constructor
 * maps the inflated tree into five slots, casts them into final fields and schedules one rebind.
 * No variables or observed fields exist, so the dirty flag set by invalidateAll and cleared by
 * executeBindings is the only state. The static inflate and bind methods all end in the
 * constructor after the root tag is matched or the library has inflated the layout.
 */
package app.databinding;

import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.gartetec.R;
import com.gartetec.main.login.CleanableEditText;
import com.gartetec.ui.freerecyclerview.FreeRecyclerView;
import com.gartetec.ui.statefullayout.StatefulLayout;

public class PassengerCityListBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts includes = null;

    /**
     * Id-to-slot table for mapBindings; slot 0 is always the root, so the four ids take slots 1 to
     * 4.
     */
    private static final SparseIntArray viewsWithIds;

    static {
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.rl_query, 1);
        viewsWithIds.put(R.id.et_query, 2);
        viewsWithIds.put(R.id.statefulLayout, 3);
        viewsWithIds.put(R.id.recyclerView, 4);
    }

    // views
    public final CleanableEditText etQuery;
    private final LinearLayout rootLayout;
    public final FreeRecyclerView recyclerView;
    public final LinearLayout rlQuery;
    public final StatefulLayout statefulLayout;

    public PassengerCityListBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Five slots: the root plus four ids; et_query sits in slot 2, so etQuery reads
        // bindings[2].
        final Object[] bindings = mapBindings(bindingComponent, root, 5, includes, viewsWithIds);
        this.etQuery = (CleanableEditText) bindings[2];
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the root's layout tag once mapping is done, so bind rejects this root if called
        // again.
        this.rootLayout.setTag(null);
        this.recyclerView = (FreeRecyclerView) bindings[4];
        this.rlQuery = (LinearLayout) bindings[1];
        this.statefulLayout = (StatefulLayout) bindings[3];
        setRootTag(root);
        // Runs last, after every final field is assigned, because it requests a rebind of this
        // object.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x1 is the only dirty bit; the assignment discards any others.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variable ids are accepted; every call returns false.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reads and zeroes the flags atomically so an invalidation during the pass is kept for the
        // next one.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    public static PassengerCityListBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static PassengerCityListBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        // Library inflation; the cast throws if the binding for activity_passenger_city_list is
        // another class.
        return (PassengerCityListBinding)android.databinding.DataBindingUtil.<ViewDataBinding>inflate(inflater, com.gartetec.R.layout.activity_passenger_city_list, root, attachToRoot, bindingComponent);
    }
    public static PassengerCityListBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static PassengerCityListBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // With no parent the root's layout_* attributes get no parent to apply them; the result is
        // then checked by bind.
        return bind(inflater.inflate(com.gartetec.R.layout.activity_passenger_city_list, null, false), bindingComponent);
    }
    public static PassengerCityListBinding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static PassengerCityListBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // A view whose tag is null or belongs to another layout throws instead of being bound.
        if (!"layout/activity_passenger_city_list_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new PassengerCityListBinding(bindingComponent, view);
    }
}
