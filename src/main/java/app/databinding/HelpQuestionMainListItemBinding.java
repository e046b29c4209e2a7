/*
 * Wraps the single TextView that forms each first-level row of the help question list. The
 * layout's root is itself the TextView, so the constructor maps only slot 0 and exposes it as
 * textView. Factories either inflate into a parent through DataBindingUtil, or inflate detached,
 * check the layout tag and construct directly. With no variables declared, the dirty flag only
 * tracks whether the first rebind pass has run.
 */
package app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * 帮助中心问题列表页，第一层列表的每个item的Binding
 */
public class HelpQuestionMainListItemBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Null, because no view is looked up by id: the only view is the root, found at slot 0.
     */
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    public final android.widget.TextView textView;
    private long dirtyFlags = -1L;

    public HelpQuestionMainListItemBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // A count of 1 gives a single slot, which holds the root TextView.
        final Object[] bindings = mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds);
        this.textView = (android.widget.TextView) bindings[0];
        // Clears the layout marker tag now that the root is mapped.
        this.textView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Overwrites whatever was pending with the single bit 0x1L, under the lock shared with
            // executeBindings.
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True for any non-zero value, including the starting -1L. It becomes false only after
            // executeBindings zeroes the flag.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        switch (variableId) {
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            // Takes and resets the flag in one locked step, so a concurrent invalidateAll is not
            // lost between the read and the reset.
            this.dirtyFlags = 0;
        }
    }

    public static HelpQuestionMainListItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static HelpQuestionMainListItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot,
                                                          DataBindingComponent bindingComponent) {
        return ((HelpQuestionMainListItemBinding) (DataBindingUtil.<ViewDataBinding> inflate(inflater,
                com.gartetec.R.layout.layout_help_question_main_list_item, root, attachToRoot, bindingComponent)));
    }

    public static HelpQuestionMainListItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static HelpQuestionMainListItemBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent, so the root TextView stays detached, and then applies the tag
        // check in bind.
        return bind(inflater.inflate(com.gartetec.R.layout.layout_help_question_main_list_item, null, false), bindingComponent);
    }

    public static HelpQuestionMainListItemBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static HelpQuestionMainListItemBinding bind(View view, DataBindingComponent bindingComponent) {
        if (!"layout/layout_help_question_main_list_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new HelpQuestionMainListItemBinding(bindingComponent, view);
    }
}
