/*
 * Binds the views of the train seat choose list layout: a LinearLayout root, cancel and OK texts,
 * a StatefulLayout, a recycler view and a swipe refresh layout. Views are found once in the
 * constructor through a six-slot id table, and the static inflate and bind methods are the entry
 * points. No variables or expressions are bound, so a rebind only clears the dirty flags.
 */
package app.databinding;

import android.databinding.DataBindingUtil;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gartetec.R;
import com.gartetec.ui.freerecyclerview.FreeRecyclerView;
import com.gartetec.ui.statefullayout.StatefulLayout;

public class TrainSeatChooseListBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Slot 0 is left for the root, so the listed ids use slots 1 to 5.
        sViewsWithIds.put(R.id.cancelText, 1);
        sViewsWithIds.put(R.id.okText, 2);
        sViewsWithIds.put(R.id.stateful_layout, 3);
        sViewsWithIds.put(R.id.recyclerView, 4);
        sViewsWithIds.put(R.id.swipe_refresh_layout, 5);
    }
    // views
    public final TextView cancelText;
    public final TextView okText;
    public final FreeRecyclerView recyclerView;
    public final StatefulLayout statefulLayout;
    public final android.support.v4.widget.SwipeRefreshLayout swipeRefreshLayout;
    /**
     * The root is kept private; callers reach it through getRoot on the base class.
     */
    private final LinearLayout rootLayout;
    private long mDirtyFlags = -1L;

    public TrainSeatChooseListBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Six slots: the root at 0 plus the five listed ids. An id missing from the inflated
        // layout leaves its field null.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.cancelText = (TextView) bindings[1];
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the tag that bind checked, so binding the same root a second time fails the tag
        // check.
        this.rootLayout.setTag(null);
        this.okText = (TextView) bindings[2];
        this.recyclerView = (FreeRecyclerView) bindings[4];
        this.statefulLayout = (StatefulLayout) bindings[3];
        this.swipeRefreshLayout = (android.support.v4.widget.SwipeRefreshLayout) bindings[5];
        setRootTag(root);
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    @Override
    public boolean setVariable(int variableId, Object variable)  {
        // No variables are declared, so every id returns false.
        boolean variableSet = false;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    @Override
    protected void executeBindings() {
        // Clearing the flags is the whole pass; nothing in the layout is bound to data.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // batch finished
    }

    public static TrainSeatChooseListBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static TrainSeatChooseListBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return (TrainSeatChooseListBinding)DataBindingUtil.inflate(inflater, R.layout.activity_train_seat_choose_list, root, attachToRoot, bindingComponent);
    }
    public static TrainSeatChooseListBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    /**
     * With no parent, the root's layout_ attributes are dropped before bind runs.
     */
    public static TrainSeatChooseListBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.activity_train_seat_choose_list, null, false), bindingComponent);
    }
    public static TrainSeatChooseListBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Rejects any view whose tag is not the root tag of activity_train_seat_choose_list and throws
     * RuntimeException showing the actual tag.
     */
    public static TrainSeatChooseListBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        if (!"layout/activity_train_seat_choose_list_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new TrainSeatChooseListBinding(bindingComponent, view);
    }
    
}
