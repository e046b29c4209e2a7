/*
 * Holds typed references to the views of the activity_train_change_detail layout, custom widgets
 * alongside a refreshable list. The constructor fills an eight-slot array through one mapBindings
 * walk over the tree, using sViewsWithIds to place each id, then casts every slot into its field
 * and marks the binding dirty. The inflate overloads and bind create instances; bind rejects any
 * view without this layout's root tag. No variables are declared, so a rebind pass only clears
 * mDirtyFlags.
 */
package app.databinding;

import android.databinding.ViewDataBinding;
import android.view.View;

import com.gartetec.R;

public class TrainChangeDetailBinding extends ViewDataBinding {
    @SuppressWarnings("unused")
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    @SuppressWarnings("unused")
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        // Seven ids take slots 1 to 7; the root occupies slot 0, which is why mapBindings below is
        // asked for 8 entries.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.navi_back, 1);
        sViewsWithIds.put(R.id.view_train_info, 2);
        sViewsWithIds.put(R.id.view_chose_date, 3);
        sViewsWithIds.put(R.id.view_train_tips, 4);
        sViewsWithIds.put(R.id.stateful_layout, 5);
        sViewsWithIds.put(R.id.swipeRefreshLayout, 6);
        sViewsWithIds.put(R.id.recyclerView, 7);
    }

    // views
    public final android.widget.ImageView naviBack;
    public final android.support.v7.widget.RecyclerView recyclerView;
    public final com.gartetec.ui.statefullayout.StatefulLayout statefulLayout;
    public final android.support.v4.widget.SwipeRefreshLayout swipeRefreshLayout;
    public final com.gartetec.common.view.DateSelectionView viewChoseDate;
    public final com.gartetec.train.widget.TrainInformationView viewTrainInfo;
    public final com.gartetec.train.widget.TrainTipsView viewTrainTips;
    /**
     * The root LinearLayout stays private; callers reach it through getRoot on the base class.
     */
    private final android.widget.LinearLayout rootLayout;

    public TrainChangeDetailBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 8, includedLayouts, sViewsWithIds);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // Clearing the root's layout tag after mapping means a later bind call on this same view
        // fails its tag check.
        this.rootLayout.setTag(null);
        this.naviBack = (android.widget.ImageView) bindings[1];
        // Each cast must match the view class the layout declares for that id; a mismatch throws
        // ClassCastException while the binding is built.
        this.recyclerView = (android.support.v7.widget.RecyclerView) bindings[7];
        this.statefulLayout = (com.gartetec.ui.statefullayout.StatefulLayout) bindings[5];
        this.swipeRefreshLayout = (android.support.v4.widget.SwipeRefreshLayout) bindings[6];
        this.viewChoseDate = (com.gartetec.common.view.DateSelectionView) bindings[3];
        this.viewTrainInfo = (com.gartetec.train.widget.TrainInformationView) bindings[2];
        this.viewTrainTips = (com.gartetec.train.widget.TrainTipsView) bindings[4];
        setRootTag(root);
        // Leaves the binding dirty, so hasPendingBindings reports true until the first
        // executeBindings pass runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Only the dirty flag is consulted, since this layout has no nested bindings to ask.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returning false tells the caller no observed field affected this binding; none are
        // registered.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    public static TrainChangeDetailBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static TrainChangeDetailBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates into the given parent, attaching the result only when
        // attachToRoot is true, and returns the binding.
        return android.databinding.DataBindingUtil.<TrainChangeDetailBinding>inflate(inflater, R.layout.activity_train_change_detail, root, attachToRoot, bindingComponent);
    }

    public static TrainChangeDetailBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static TrainChangeDetailBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // With a null parent the root gets no layout params from a parent before bind checks its
        // tag.
        return bind(inflater.inflate(R.layout.activity_train_change_detail, null, false), bindingComponent);
    }

    public static TrainChangeDetailBinding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static TrainChangeDetailBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        if (!"layout/activity_train_change_detail_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new TrainChangeDetailBinding(bindingComponent, view);
    }
}
