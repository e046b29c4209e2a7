/*
 * Gives the activity_train_alternate_list layout a typed holder for its views, so screens reach
 * them as fields instead of looking them up. Building an instance walks the view tree once with
 * mapBindings, which fills a six-slot array by matching view ids against sViewsWithIds, and each
 * slot is then cast into a final field. The static inflate and bind overloads create instances,
 * and bind accepts only a view carrying this layout's tag. With no variables or observed fields,
 * mDirtyFlags only records that a rebind is pending, and executeBindings just clears it.
 */
package app.databinding;

import android.databinding.ViewDataBinding;
import android.view.View;

import com.gartetec.R;

public class TrainAlternateListBinding extends ViewDataBinding {
    @SuppressWarnings("unused")
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    @SuppressWarnings("unused")
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        // Maps each view id to its slot in the bindings array; slot 0 is kept for the root, so the
        // five ids here take slots 1 to 5 and the array needs 6 entries.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.tv_tips, 1);
        sViewsWithIds.put(R.id.swipeRefreshLayout, 2);
        sViewsWithIds.put(R.id.recyclerView, 3);
        sViewsWithIds.put(R.id.result_list, 4);
        sViewsWithIds.put(R.id.top_tips, 5);
    }

    public final com.gartetec.ui.freerecyclerview.FreeRecyclerView recyclerView;
    public final com.gartetec.ui.statefullayout.StatefulLayout statefulLayout;
    public final android.support.v4.widget.SwipeRefreshLayout swipeRefreshLayout;
    public final android.widget.TextView tvTips;

    public final android.support.v7.widget.RecyclerView resultList;
    public final android.widget.TextView topTips;
    public TrainAlternateListBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 6, includedLayouts, sViewsWithIds);
        this.recyclerView = (com.gartetec.ui.freerecyclerview.FreeRecyclerView) bindings[3];
        // Slot 0 is the root view passed in, so the layout's root is this StatefulLayout; clearing
        // its tag removes the layout tag, so handing the same view to bind a second time throws.
        this.statefulLayout = (com.gartetec.ui.statefullayout.StatefulLayout) bindings[0];
        this.statefulLayout.setTag(null);
        this.swipeRefreshLayout = (android.support.v4.widget.SwipeRefreshLayout) bindings[2];
        this.tvTips = (android.widget.TextView) bindings[1];
        this.resultList = (android.support.v7.widget.RecyclerView) bindings[4];
        this.topTips = (android.widget.TextView) bindings[5];
        // Stores this binding on the root view, which is how DataBindingUtil.getBinding finds it
        // later.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Any nonzero value means a rebind is pending; requestRebind schedules the pass that
            // ends in executeBindings, which sets the flag back to 0.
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
        // The layout declares no variables, so every variable id is refused with false.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reading and clearing the flag under one lock means an invalidateAll arriving afterwards
        // sets it again rather than being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    public static TrainAlternateListBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static TrainAlternateListBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<TrainAlternateListBinding>inflate(inflater, R.layout.activity_train_alternate_list, root, attachToRoot, bindingComponent);
    }

    public static TrainAlternateListBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static TrainAlternateListBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, then routes the new view through bind and
        // its tag check.
        return bind(inflater.inflate(R.layout.activity_train_alternate_list, null, false), bindingComponent);
    }

    public static TrainAlternateListBinding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static TrainAlternateListBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // A view from another layout, or one whose tag was already cleared by an earlier binding,
        // fails this check and throws a RuntimeException showing the tag found.
        if (!"layout/activity_train_alternate_list_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new TrainAlternateListBinding(bindingComponent, view);
    }
}
