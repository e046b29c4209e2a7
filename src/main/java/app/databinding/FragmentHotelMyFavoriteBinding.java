/*
 * Binds fragment_hotel_my_favorite. After the marker-tag check, it maps a LinearLayout root and
 * five views found by id: a StatefulLayout, a SwipeRefreshLayout, a FreeRecyclerView and two
 * ImageViews. Only the five are public; the root stays private. There are no variables, observed
 * fields or included bindings, so each pass just clears the one-bit dirty mask that invalidateAll
 * sets and hasPendingBindings reads.
 */
package app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.gartetec.R;
import com.gartetec.ui.freerecyclerview.FreeRecyclerView;
import com.gartetec.ui.statefullayout.StatefulLayout;

public class FragmentHotelMyFavoriteBinding extends ViewDataBinding {

@SuppressWarnings("UnusedDeclaration")
private static final ViewDataBinding.IncludedLayouts includes;
@SuppressWarnings("UnusedDeclaration")
private static final SparseIntArray viewsWithIds;
static {
    // No included layouts.
    includes = null;
    viewsWithIds = new SparseIntArray();
    // Slots 1 to 5 come from these ids; slot 0 is the root, matched by its tag.
    viewsWithIds.put(R.id.statefulLayout, 1);
    viewsWithIds.put(R.id.swipeRefreshLayout, 2);
    viewsWithIds.put(R.id.recyclerView, 3);
    viewsWithIds.put(R.id.backTopIcon, 4);
    viewsWithIds.put(R.id.clearButton, 5);
}
// views
@NonNull
public final ImageView backTopIcon;
@NonNull
public final ImageView clearButton;
@NonNull
public final FreeRecyclerView recyclerView;
@NonNull
public final StatefulLayout statefulLayout;
@NonNull
public final SwipeRefreshLayout swipeRefreshLayout;
private final LinearLayout rootLayout;
// dirty flags, -1 until the first invalidateAll
private long mDirtyFlags = -1L;

    public FragmentHotelMyFavoriteBinding(DataBindingComponent bindingComponent, View root) {
        // No local observable field slots are reserved.
        super(bindingComponent, root, 0);
    // Six slots, matching the root plus the five ids above; every cast below indexes this array.
    final Object[] bindings = mapBindings(bindingComponent, root, 6, includes, viewsWithIds);
    this.backTopIcon = (ImageView) bindings[4];
    this.clearButton = (ImageView) bindings[5];
    this.rootLayout = (LinearLayout) bindings[0];
    // Only the root carries a marker tag among these views, and it is cleared once read, so bind
    // on the same root would throw later.
    this.rootLayout.setTag(null);
    this.recyclerView = (FreeRecyclerView) bindings[3];
    this.statefulLayout = (StatefulLayout) bindings[1];
    this.swipeRefreshLayout = (SwipeRefreshLayout) bindings[2];
    setRootTag(root);
    // Starts with the mask set and a rebind requested.
    invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // One bit flags the whole layout as needing a pass.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // No child binding exists, so the local mask alone decides.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
            // The layout has no variables, so every id returns false.
            return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Since nothing is observed, every change is declined and no rebind follows.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Captured and cleared under the lock; nothing else in this layout needs rebinding.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static FragmentHotelMyFavoriteBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentHotelMyFavoriteBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull DataBindingComponent bindingComponent) {
        // Inflates with no parent, unattached, and passes the root to bind for the tag check.
        return bind(inflater.inflate(R.layout.fragment_hotel_my_favorite, null, false), bindingComponent);
    }
    @NonNull
    public static FragmentHotelMyFavoriteBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentHotelMyFavoriteBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup root, boolean attachToRoot, @NonNull DataBindingComponent bindingComponent) {
        // Inflation into root, with or without attaching, is done by DataBindingUtil.
        return android.databinding.DataBindingUtil.<FragmentHotelMyFavoriteBinding>inflate(inflater, R.layout.fragment_hotel_my_favorite, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static FragmentHotelMyFavoriteBinding bind(@NonNull View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentHotelMyFavoriteBinding bind(@NonNull View view, @NonNull DataBindingComponent bindingComponent) {
        // Only this layout's exact marker tag passes; null or another tag throws with the tag
        // shown.
        if (!"layout/fragment_hotel_my_favorite_0".equals(view.getTag())) {
            throw new java.lang.RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentHotelMyFavoriteBinding(bindingComponent, view);
    }
}
