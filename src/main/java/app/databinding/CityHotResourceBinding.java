/*
 * Wraps the view_city_hot_resource layout so callers reach its desc, tv_more and recyclerView
 * views through typed final fields. Every inflate and bind factory ends in the constructor. The
 * constructor uses mapBindings to collect the views into a slot array laid out by sViewsWithIds,
 * copies them into the fields and tags the root with this binding. After that, invalidateAll,
 * hasPendingBindings and executeBindings only set, test and clear one dirty bit; this class writes
 * nothing into the views.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gartetec.R;
import com.gartetec.ui.freerecyclerview.FreeRecyclerView;

public class CityHotResourceBinding extends android.databinding.ViewDataBinding {

    /**
     * The layout has no include tags, so mapBindings gets null for the included-layout table.
     */
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Maps each view id to its slot in the array mapBindings returns. Slot 0 belongs to the
        // root, so ids start at 1 and the array size passed below is 4.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.desc, 1);
        sViewsWithIds.put(R.id.tv_more, 2);
        sViewsWithIds.put(R.id.recyclerView, 3);
    }
    /**
     * All bits are set at creation; the constructor's invalidateAll call replaces this with the
     * single full-rebind bit 0x1.
     */
    private long mDirtyFlags = -1L;
    public final TextView descText;
    public final LinearLayout rootLayout;
    public final FreeRecyclerView recyclerView;
    public final TextView tvMore;

    public CityHotResourceBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // The third argument, 0, is the count of observable local fields, and this binding
        // observes none.
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.descText = (TextView) bindings[1];
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the binding tag that mapBindings used to locate the root, which leaves the view's
        // ordinary tag empty for app code.
        this.rootLayout.setTag(null);
        this.recyclerView = (FreeRecyclerView) bindings[3];
        this.tvMore = (TextView) bindings[2];
        setRootTag(root);
        // Marks everything dirty and schedules the first rebind. It runs last so every field above
        // is already set when the rebind is requested.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, so any earlier flags collapse into the one full-rebind bit.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // A nonzero value means executeBindings has not run since the last invalidation.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The layout declares no variables, so every variable id is rejected with false.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reads and resets the flags in one locked step, so hasPendingBindings reports false
        // afterwards; no view is updated in this pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    public static CityHotResourceBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Falls back to the app-wide default DataBindingComponent.
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static CityHotResourceBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return (CityHotResourceBinding)android.databinding.DataBindingUtil.inflate(inflater, R.layout.view_city_hot_resource, root, attachToRoot, bindingComponent);
    }
    public static CityHotResourceBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static CityHotResourceBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with a null parent and attach set to false, so the root's layout params from
        // XML are not applied until the caller adds the view to a parent.
        return bind(inflater.inflate(R.layout.view_city_hot_resource, null, false), bindingComponent);
    }
    public static CityHotResourceBinding bind(View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static CityHotResourceBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // Comparing from the literal side makes a null tag fail too; an untagged view throws with
        // a message ending in "null".
        if (!"layout/view_city_hot_resource_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new CityHotResourceBinding(bindingComponent, view);
    }

}
