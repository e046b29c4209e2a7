/*
 * Binds the fragment_extra_cost layout. After checking the root's marker tag, it collects a
 * LinearLayout root, an inner content LinearLayout, a map view, a FreeRecyclerView and an included
 * item_extra_cost_header binding. The header binding is private, so it is reachable only through
 * this class. The dirty state is a single bit, set by invalidateAll and cleared by
 * executeBindings, which then runs the header's pending bindings. No observable fields are
 * watched.
 */
package app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.amap.api.maps.MapView;
import com.gartetec.R;
import com.gartetec.ui.freerecyclerview.FreeRecyclerView;

public class FragmentExtraCostBinding extends ViewDataBinding {

@SuppressWarnings("UnusedDeclaration")
private static final ViewDataBinding.IncludedLayouts includes;
@SuppressWarnings("UnusedDeclaration")
private static final SparseIntArray viewsWithIds;
static {
    // Five slots in all. The header include is nested in the view in slot 1 (contentLayout) rather
    // than in the root, and its binding takes slot 2.
    includes = new ViewDataBinding.IncludedLayouts(5);
    includes.setIncludes(1, new String[]{"item_extra_cost_header"}, new int[]{2}, new int[]{R.layout.item_extra_cost_header});
    viewsWithIds = new SparseIntArray();
    // The map and the list are found by id, in slots 3 and 4.
    viewsWithIds.put(R.id.mapView, 3);
    viewsWithIds.put(R.id.recyclerView, 4);
}
// views
@NonNull
public final LinearLayout contentLayout;
@NonNull
public final MapView mapView;
@NonNull
public final FreeRecyclerView recyclerView;
private final LinearLayout rootLayout;
@NonNull
private final ItemExtraCostHeaderBinding extraCostHeader;
// dirty flags, -1 until the first invalidateAll
private long mDirtyFlags = -1L;

    public FragmentExtraCostBinding(DataBindingComponent bindingComponent, View root) {
        // No local observable field slots are reserved, which matches onFieldChange below
        // returning false for anything it receives.
        super(bindingComponent, root, 0);
    // The array length of 5 matches the slot plan in the static block, and every cast below
    // depends on it.
    final Object[] bindings = mapBindings(bindingComponent, root, 5, includes, viewsWithIds);
    this.contentLayout = (LinearLayout) bindings[1];
    // contentLayout is not in viewsWithIds, so it is found by its marker tag like the root, and
    // that tag is cleared once read.
    this.contentLayout.setTag(null);
    this.mapView = (MapView) bindings[3];
    this.rootLayout = (LinearLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.extraCostHeader = (ItemExtraCostHeaderBinding) bindings[2];
    // Makes the header binding a child of this one, so its rebinds go through this binding.
    setContainedBinding(this.extraCostHeader);
    this.recyclerView = (FreeRecyclerView) bindings[4];
    setRootTag(root);
    invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0x1 is used here, so after this line the mask is exactly 1 until the
                // next executeBindings.
                mDirtyFlags = 0x1L;
        }
        // The header is invalidated as well, because executeBindings only forwards to it.
        extraCostHeader.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Checks the local bit under the lock first, then the header's own pending state.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (extraCostHeader.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
            // No variables exist in this layout, so every id returns false.
            return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so no field change can request a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Read and cleared together under the lock, so bits set afterwards survive to the next
            // pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The header's bindings run within this pass.
        executeBindingsOn(extraCostHeader);
    }

    @NonNull
    public static FragmentExtraCostBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentExtraCostBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull DataBindingComponent bindingComponent) {
        // Inflates unattached and with no parent, then applies the tag check in bind.
        return bind(inflater.inflate(R.layout.fragment_extra_cost, null, false), bindingComponent);
    }
    @NonNull
    public static FragmentExtraCostBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentExtraCostBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup root, boolean attachToRoot, @NonNull DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<FragmentExtraCostBinding>inflate(inflater, R.layout.fragment_extra_cost, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static FragmentExtraCostBinding bind(@NonNull View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentExtraCostBinding bind(@NonNull View view, @NonNull DataBindingComponent bindingComponent) {
        // The marker tag must match exactly; any other value, including null, throws with the tag
        // in the message.
        if (!"layout/fragment_extra_cost_0".equals(view.getTag())) {
            throw new java.lang.RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentExtraCostBinding(bindingComponent, view);
    }
}
