/*
 * Binds the item_suggest_project layout, whose root view is itself the single TextView exposed as
 * suggestText. The factories inflate through DataBindingUtil or inflate directly and let bind
 * check the root tag before construction. The constructor maps that one view, attaches the binding
 * to it and marks it dirty. No variables are declared, so executeBindings only resets the dirty
 * mark.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gartetec.R;

public class SuggestProjectBinding extends android.databinding.ViewDataBinding {

    private static final IncludedLayouts INCLUDES = null;
    /**
     * Null because no view is looked up by id; mapBindings finds the only entry, the root, by its
     * layout tag.
     */
    private static final SparseIntArray VIEWS_WITH_IDS = null;

    public final TextView suggestText;
    /**
     * Every bit set at first, so the binding reads as pending; guarded by synchronized blocks
     * wherever it changes.
     */
    private long mDirtyFlags = -1L;

    public SuggestProjectBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The length is 1, meaning slot 0 alone. If the layout's root is not a TextView, the cast
        // on the next line throws ClassCastException.
        final Object[] bindings = mapBindings(bindingComponent, root, 1, INCLUDES, VIEWS_WITH_IDS);
        this.suggestText = (TextView) bindings[0];
        // suggestText is the root, so clearing its tag removes the marker that bind checks;
        // binding this same view twice therefore throws.
        this.suggestText.setTag(null);
        setRootTag(root);
        // Sets bit 0, so hasPendingBindings returns true until executeBindings runs.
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

    public static SuggestProjectBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static SuggestProjectBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return (SuggestProjectBinding) android.databinding.DataBindingUtil.inflate(inflater, R.layout.item_suggest_project, root, attachToRoot, bindingComponent);
    }

    public static SuggestProjectBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static SuggestProjectBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // A null parent means the root's layout_ attributes are not applied here; the tag check
        // happens in bind.
        return bind(inflater.inflate(R.layout.item_suggest_project, null, false), bindingComponent);
    }

    public static SuggestProjectBinding bind(View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static SuggestProjectBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // Expects the tag layout/item_suggest_project_0. A null or foreign tag throws a
        // RuntimeException that includes the tag value.
        if (!"layout/item_suggest_project_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new SuggestProjectBinding(bindingComponent, view);
    }
}
