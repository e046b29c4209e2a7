/*
 * Gives typed fields for a StatefulLayout root and, inside it, a LinearLayout plus main and sub
 * RecyclerViews from the activity_question_list layout; no variables are bound. Construction runs
 * mapBindings, copies the four slots, clears the root's layout tag, records the binding on the
 * root and invalidates it. The dirty flag then moves between invalidateAll, which sets it, and
 * executeBindings, which clears it without updating any view.
 */
package app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.gartetec.R;
import com.gartetec.ui.statefullayout.StatefulLayout;

public class QuestionListBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    public final LinearLayout activityQuestionList;
    public final RecyclerView mainListRecyclerView;
    public final StatefulLayout statefulLayout;
    public final RecyclerView subListRecyclerView;

    /**
     * Begins at all ones; the constructor narrows it to the single used bit.
     */
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.activity_question_list, 1);
        sViewsWithIds.put(R.id.mainListRecyclerView, 2);
        sViewsWithIds.put(R.id.subListRecyclerView, 3);
    }

    public QuestionListBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Four slots: the root in slot 0 and the three ids from sViewsWithIds in slots 1 to 3.
        Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.activityQuestionList = (LinearLayout) bindings[1];
        // Both recycler fields share the same type, so mixing up slots 2 and 3 would not fail a
        // cast and would only show at runtime as the wrong list.
        this.mainListRecyclerView = (RecyclerView) bindings[2];
        this.statefulLayout = (StatefulLayout) bindings[0];
        this.statefulLayout.setTag(null);
        this.subListRecyclerView = (RecyclerView) bindings[3];
        // Stores this binding on the root once the layout tag is gone, so the root no longer
        // carries the layout name.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        // The base class decides when executeBindings runs; this call only asks for it.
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
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No field ids are registered, so every notification falls to default and returns false.
        switch (localFieldId) {
            default:
                return false;
        }
    }

    @Override
    public boolean setVariable(int localFieldId, Object object) {
        switch (localFieldId) {
            default:
                return false;
        }
    }

    @Override
    protected void executeBindings() {
        // no variables to bind; only the dirty flags are cleared
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    public static QuestionListBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static QuestionListBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.inflate(inflater, R.layout.activity_question_list, root, attachToRoot,
                bindingComponent);
    }

    public static QuestionListBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static QuestionListBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.activity_question_list, null, false), bindingComponent);
    }

    public static QuestionListBinding bind(View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static QuestionListBinding bind(View view, DataBindingComponent bindingComponent) {
        // Fails fast with the found tag in the message when the view is not an unbound
        // activity_question_list root.
        if (!"layout/activity_question_list_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new QuestionListBinding(bindingComponent, view);
    }
}
