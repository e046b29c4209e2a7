/*
 * Wraps the lone TextView that makes up each second-level row of the help question list. The root
 * of the inflated layout is that TextView, so mapping needs one slot and no id table. Inflate
 * overloads with a parent rely on DataBindingUtil. The others inflate detached or accept an
 * existing view, check its layout tag and construct the binding, which then schedules one rebind
 * that only clears its dirty flag.
 */
package app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * 帮助中心问题列表页，第二层列表的每个item的Binding
 */
public class HelpQuestionSubListItemBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * No id table is needed, since the single mapped view is the root itself at slot 0.
     */
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    public final android.widget.TextView textView;
    private long dirtyFlags = -1L;

    public HelpQuestionSubListItemBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds);
        this.textView = (android.widget.TextView) bindings[0];
        // The root's marker tag is removed after mapping, so getTag on textView returns null
        // unless the caller sets it again.
        this.textView.setTag(null);
        setRootTag(root);
        // Ties the binding to the root view, then marks it dirty and requests the first rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The switch has no cases, so every id returns false.
        switch (variableId) {
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable field is registered, so every change callback returns false.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }

    public static HelpQuestionSubListItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static HelpQuestionSubListItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot,
                                                         DataBindingComponent bindingComponent) {
        return ((HelpQuestionSubListItemBinding) (DataBindingUtil.<ViewDataBinding> inflate(inflater,
                com.gartetec.R.layout.layout_help_question_sub_list_item, root, attachToRoot, bindingComponent)));
    }

    public static HelpQuestionSubListItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static HelpQuestionSubListItemBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates without a parent or attachment, then routes the view through bind for the tag
        // check.
        return bind(inflater.inflate(com.gartetec.R.layout.layout_help_question_sub_list_item, null, false), bindingComponent);
    }

    public static HelpQuestionSubListItemBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static HelpQuestionSubListItemBinding bind(View view, DataBindingComponent bindingComponent) {
        if (!"layout/layout_help_question_sub_list_item_0".equals(view.getTag())) {
            // A view without this exact marker, including one with a null tag, makes bind throw
            // instead of returning a binding.
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new HelpQuestionSubListItemBinding(bindingComponent, view);
    }
}
