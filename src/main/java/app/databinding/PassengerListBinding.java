/*
 * Binds the passenger list screen: a root with an inner container that includes an add-passenger
 * layout, and a stateful layout wrapping a swipe-refresh layout and a recycler view. The
 * add-passenger layout has its own binding, which this class registers as a contained child and
 * forwards invalidateAll, hasPendingBindings and executeBindings to. That child is observed as
 * local field 0; a change to its field 0 sets dirty bit 0x1, while a full invalidation sets 0x2.
 * The static inflate and bind methods all reach the constructor, bind only after the root tag
 * matches this layout.
 */
package app.databinding;

import android.databinding.ViewDataBinding;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.gartetec.R;
import com.gartetec.ui.statefullayout.StatefulLayout;

public class PassengerListBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts includes;

    private static final SparseIntArray viewsWithIds;

    static {
        // Table sized for 6 slots; the include sits inside the view in slot 1, the container, and
        // its binding is stored in slot 2.
        includes = new ViewDataBinding.IncludedLayouts(6);
        includes.setIncludes(1, new String[]{"view_add_passenger"},
                new int[]{2}, new int[]{R.layout.view_add_passenger});
        viewsWithIds = new SparseIntArray();
        // The three ids take slots 3 to 5, after the root, the container and the included binding.
        viewsWithIds.put(R.id.stateful_layout, 3);
        viewsWithIds.put(R.id.swipeRefreshLayout, 4);
        viewsWithIds.put(R.id.recyclerView, 5);
    }

    // views
    public final AddPassengerBinding addPassenger;
    public final LinearLayout rootLayout;
    private final LinearLayout containerLayout;
    public final RecyclerView recyclerView;
    public final StatefulLayout statefulLayout;
    public final SwipeRefreshLayout swipeRefreshLayout;

    public PassengerListBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // One observable local field, slot 0, for the included add-passenger binding.
        super(bindingComponent, root, 1);
        // 6 slots: root 0, container 1, included binding 2, and the three ids at 3 to 5.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, includes, viewsWithIds);
        this.addPassenger = (AddPassengerBinding) bindings[2];
        // Registers the child as contained, so its rebind requests go through this binding.
        setContainedBinding(this.addPassenger);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.containerLayout = (LinearLayout) bindings[1];
        // The container has no id entry and is reached by its binding tag instead; that tag is
        // cleared here just like the root's.
        this.containerLayout.setTag(null);
        this.recyclerView = (RecyclerView) bindings[5];
        this.statefulLayout = (StatefulLayout) bindings[3];
        this.swipeRefreshLayout = (SwipeRefreshLayout) bindings[4];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x2 is the full-refresh bit; assigning it replaces any pending 0x1.
            mDirtyFlags = 0x2L;
        }
        // Invalidates the child too, so the rebind requested next refreshes both.
        addPassenger.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // The child's pending work counts as this binding's, since the child is executed only from
        // executeBindings here.
        if (addPassenger.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0, the included binding, is handled; other ids return false.
        switch (localFieldId) {
            case 0:
                return onAddPassengerChanged((AddPassengerBinding) object, fieldId);
        }
        return false;
    }

    /**
     * A child field-0 change ORs in bit 0x1 and returns true, which leads to a rebind; for example
     * 0x2 becomes 0x3. Other field ids leave the flags unchanged and return false.
     */
    private boolean onAddPassengerChanged(AddPassengerBinding AddPassenger, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reads and zeroes the flags in one locked step before running the child.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Runs the child's pending bindings within this pass.
        executeBindingsOn(addPassenger);
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    public static PassengerListBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static PassengerListBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        // The cast throws if the library returns a binding of another class for
        // activity_passenger_list.
        return (PassengerListBinding)android.databinding.DataBindingUtil.<ViewDataBinding>inflate(inflater, com.gartetec.R.layout.activity_passenger_list, root, attachToRoot, bindingComponent);
    }
    public static PassengerListBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static PassengerListBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflated without a parent, then validated by bind.
        return bind(inflater.inflate(com.gartetec.R.layout.activity_passenger_list, null, false), bindingComponent);
    }
    public static PassengerListBinding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static PassengerListBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // Must run before construction, since the constructor clears the root's tag.
        if (!"layout/activity_passenger_list_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new PassengerListBinding(bindingComponent, view);
    }
}
