/*
 * Binds fragment_hotel_album, whose root view is itself a StatefulLayout holding a RecyclerView;
 * after the tag check both are exposed as public fields. There are no variables, observed fields
 * or includes, so the dirty mask is the only state. invalidateAll sets the mask,
 * hasPendingBindings reads it and executeBindings clears it.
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

public class FragmentHotelAlbumBinding extends ViewDataBinding {

@SuppressWarnings("UnusedDeclaration")
private static final ViewDataBinding.IncludedLayouts includes;
@SuppressWarnings("UnusedDeclaration")
private static final SparseIntArray viewsWithIds;
static {
    // There are no includes to map.
    includes = null;
    viewsWithIds = new SparseIntArray();
    // Only the list is found by id, in slot 1; the root StatefulLayout takes slot 0 through its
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

    public FragmentHotelAlbumBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
    // Two slots: 0 for the root and 1 for the list.
    final Object[] bindings = mapBindings(bindingComponent, root, 2, includes, viewsWithIds);
    this.recyclerView = (RecyclerView) bindings[1];
    // The root doubles as the statefulLayout field, so there is no separate root field, and its
    // marker tag is cleared right after.
    this.statefulLayout = (StatefulLayout) bindings[0];
    this.statefulLayout.setTag(null);
    setRootTag(root);
    // Leaves the binding marked dirty with one rebind requested.
    invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // One bit covers the whole layout.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // No child binding exists, so this mask alone decides the result.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
            // The layout has no variables, so every id is refused.
            return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed here, so no field change starts a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Read and reset under the lock; a pass binds nothing beyond this.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static FragmentHotelAlbumBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentHotelAlbumBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull DataBindingComponent bindingComponent) {
        // Inflated with no parent and unattached, then checked by bind.
        return bind(inflater.inflate(R.layout.fragment_hotel_album, null, false), bindingComponent);
    }
    @NonNull
    public static FragmentHotelAlbumBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentHotelAlbumBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup root, boolean attachToRoot, @NonNull DataBindingComponent bindingComponent) {
        // Inflation into root is left to DataBindingUtil, which honours attachToRoot.
        return android.databinding.DataBindingUtil.<FragmentHotelAlbumBinding>inflate(inflater, R.layout.fragment_hotel_album, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static FragmentHotelAlbumBinding bind(@NonNull View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentHotelAlbumBinding bind(@NonNull View view, @NonNull DataBindingComponent bindingComponent) {
        // The tag must equal this layout's marker exactly; a null or different tag throws.
        if (!"layout/fragment_hotel_album_0".equals(view.getTag())) {
            throw new java.lang.RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentHotelAlbumBinding(bindingComponent, view);
    }
}
