/*
 * Binds fragment_hotel_city_search, whose root is a StatefulLayout holding a RecyclerView. Once
 * the root's marker tag passes, both are held in public fields. Nothing is bound to data, so the
 * one-bit dirty mask only tracks whether a pass is still due: invalidateAll sets it,
 * hasPendingBindings reports it, and executeBindings clears it.
 */
package app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.gartetec.R;
import com.gartetec.ui.statefullayout.StatefulLayout;

public class FragmentHotelCitySearchBinding extends ViewDataBinding {

@SuppressWarnings("UnusedDeclaration")
private static final ViewDataBinding.IncludedLayouts includes;
@SuppressWarnings("UnusedDeclaration")
private static final SparseIntArray viewsWithIds;
static {
    // Nothing is included in this layout.
    includes = null;
    viewsWithIds = new SparseIntArray();
    // The list is looked up by id into slot 1; slot 0 belongs to the root, found by its marker
    // tag.
    viewsWithIds.put(R.id.recyclerView, 1);
}
// views
@NonNull
public final RecyclerView recyclerView;
@NonNull
public final StatefulLayout statefulLayout;
// dirty flags, -1 until the first invalidateAll
private long mDirtyFlags = -1L;

    public FragmentHotelCitySearchBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
    // The array has two entries, matching the slot plan above, and the casts below rely on it.
    final Object[] bindings = mapBindings(bindingComponent, root, 2, includes, viewsWithIds);
    this.recyclerView = (RecyclerView) bindings[1];
    // The root view is the StatefulLayout itself; clearing its marker tag means a later direct
    // bind on it would throw.
    this.statefulLayout = (StatefulLayout) bindings[0];
    this.statefulLayout.setTag(null);
    setRootTag(root);
    // Ensures hasPendingBindings is true until the first pass.
    invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x1 is the only flag this layout uses.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Without a child binding, the result depends on this mask only.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
            // No variables are declared, so every id is rejected.
            return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed, so this always declines the change.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Read and cleared as one step under the lock, so a concurrent invalidateAll is kept
            // for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static FragmentHotelCitySearchBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentHotelCitySearchBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull DataBindingComponent bindingComponent) {
        // Inflates without a parent or attachment, then validates the root in bind.
        return bind(inflater.inflate(R.layout.fragment_hotel_city_search, null, false), bindingComponent);
    }
    @NonNull
    public static FragmentHotelCitySearchBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentHotelCitySearchBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup root, boolean attachToRoot, @NonNull DataBindingComponent bindingComponent) {
        // Lets DataBindingUtil handle inflation into root and attachToRoot.
        return android.databinding.DataBindingUtil.<FragmentHotelCitySearchBinding>inflate(inflater, R.layout.fragment_hotel_city_search, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static FragmentHotelCitySearchBinding bind(@NonNull View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentHotelCitySearchBinding bind(@NonNull View view, @NonNull DataBindingComponent bindingComponent) {
        // The root must carry this exact marker tag; otherwise a RuntimeException names the tag
        // found.
        if (!"layout/fragment_hotel_city_search_0".equals(view.getTag())) {
            throw new java.lang.RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentHotelCitySearchBinding(bindingComponent, view);
    }
}
