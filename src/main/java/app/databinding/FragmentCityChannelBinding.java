/*
 * Binds the fragment_city_channel layout. It checks the root view's marker tag, walks the view
 * tree once, and exposes four things as fields: a FrameLayout root, an included
 * layout_city_channel binding, a StatefulLayout and a SwipeRefreshLayout. A 64-bit dirty mask,
 * guarded by this object's monitor, records what must be rebound. invalidateAll and a change
 * reported on local field 0 set bits in it, hasPendingBindings reads it together with the child's
 * state, and executeBindings clears it and then runs the child's bindings. The static factories
 * reach the constructor through bind or through DataBindingUtil.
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
import android.widget.FrameLayout;

import com.gartetec.R;
import com.gartetec.ui.statefullayout.StatefulLayout;

public class FragmentCityChannelBinding extends ViewDataBinding {

@SuppressWarnings("UnusedDeclaration")
private static final ViewDataBinding.IncludedLayouts includes;
@SuppressWarnings("UnusedDeclaration")
private static final SparseIntArray viewsWithIds;
static {
    // Four binding slots in all. The include sits inside the view in slot 0 (the root), and its
    // binding takes slot 1.
    includes = new ViewDataBinding.IncludedLayouts(4);
    includes.setIncludes(0, new String[]{"layout_city_channel"}, new int[]{1}, new int[]{R.layout.layout_city_channel});
    viewsWithIds = new SparseIntArray();
    // Views found by resource id go into slots 2 and 3, and the casts in the constructor must use
    // the same indices.
    viewsWithIds.put(R.id.stateful_layout, 2);
    viewsWithIds.put(R.id.swipeRefreshLayout, 3);
}
// views
@NonNull
public final LayoutCityChannelBinding content;
@NonNull
public final StatefulLayout statefulLayout;
@NonNull
public final SwipeRefreshLayout swipeRefreshLayout;
private final FrameLayout rootLayout;
// dirty flags, -1 until the first invalidateAll
private long mDirtyFlags = -1L;

    public FragmentCityChannelBinding(DataBindingComponent bindingComponent, View root) {
        // The third argument reserves one local observable field slot, which onFieldChange sees as
        // localFieldId 0.
        super(bindingComponent, root, 1);
    // mapBindings returns an array of length 4, indexed as planned in the static block, so a
    // mismatched index fails at one of the casts below.
    final Object[] bindings = mapBindings(bindingComponent, root, 4, includes, viewsWithIds);
    this.content = (LayoutCityChannelBinding) bindings[1];
    // Makes the included binding a child of this one, so the child's rebind requests are routed
    // through this binding.
    setContainedBinding(this.content);
    this.rootLayout = (FrameLayout) bindings[0];
    // Clears the root's marker tag once it has been read, so calling bind directly on this same
    // root later would fail the tag check and throw.
    this.rootLayout.setTag(null);
    this.statefulLayout = (StatefulLayout) bindings[2];
    this.swipeRefreshLayout = (SwipeRefreshLayout) bindings[3];
    // Stores this binding on the root view so the library can find it from the view.
    setRootTag(root);
    // Marks everything dirty and schedules the first pass, so a fresh binding reports pending work
    // until executeBindings runs.
    invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 stands for a full refresh and bit 0x1 for a change in the included
                // binding; a refresh followed by a child change leaves the mask at 0x3.
                mDirtyFlags = 0x2L;
        }
        // The included binding is invalidated too, because this binding's own pass only forwards
        // to it.
        content.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Pending if any local bit is set; otherwise the included binding decides, and the lock is
        // released before it is asked.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (content.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
            // The layout declares no variables, so every id is rejected with false.
            return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0 is handled; any other id returns false and requests no rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeCityChannel((LayoutCityChannelBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeCityChannel(LayoutCityChannelBinding content, int fieldId) {
        // Field id 0 sets bit 0x1 and returns true so the change leads to a rebind; other field
        // ids are ignored.
        switch (fieldId) {
            case 0 :
                synchronized(this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Read and cleared together under the lock, so bits set while binding runs survive to
            // the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The child's pending bindings run as part of this pass.
        executeBindingsOn(content);
    }

    @NonNull
    public static FragmentCityChannelBinding inflate(@NonNull LayoutInflater inflater) {
        // Falls back to the library's default component when none is given.
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentCityChannelBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull DataBindingComponent bindingComponent) {
        // Inflates with no parent and unattached, then hands the root to bind for the tag check.
        return bind(inflater.inflate(R.layout.fragment_city_channel, null, false), bindingComponent);
    }
    @NonNull
    public static FragmentCityChannelBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentCityChannelBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup root, boolean attachToRoot, @NonNull DataBindingComponent bindingComponent) {
        // Leaves inflation into root, including attachToRoot, and the choice of binding class to
        // DataBindingUtil.
        return android.databinding.DataBindingUtil.<FragmentCityChannelBinding>inflate(inflater, R.layout.fragment_city_channel, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static FragmentCityChannelBinding bind(@NonNull View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentCityChannelBinding bind(@NonNull View view, @NonNull DataBindingComponent bindingComponent) {
        // The marker tag is compared exactly; a null or different tag throws a RuntimeException
        // whose message shows the tag found.
        if (!"layout/fragment_city_channel_0".equals(view.getTag())) {
            throw new java.lang.RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentCityChannelBinding(bindingComponent, view);
    }
}
