/*
 * Wraps an inflated view whose root is a single TextView and exposes it as hintText. The inflate
 * overloads lead to the constructor, either through DataBindingUtil.inflate or through bind once
 * the root's layout tag matches. The constructor reads the one slot, moves the tag over to this
 * binding and asks for a rebind. mDirtyFlags, guarded by the instance lock, is set by
 * invalidateAll, cleared by executeBindings and read by hasPendingBindings.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gartetec.R;

/**
 * Binds R.layout.textview_hint. It declares no variables and only exposes view references.
 */
public class TextViewHintBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // With no id map, mapBindings records only the root, which is why the array length passed
        // below is 1.
        sViewsWithIds = null;
    }
    // views
    public final TextView hintText;

    /**
     * -1 sets every bit, so hasPendingBindings is already true before invalidateAll runs.
     */
    private long mDirtyFlags = -1;

    public TextViewHintBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // Zero observable local fields are declared, which fits onFieldChange always returning
        // false.
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds);
        // The root itself is the TextView; if the layout's root were another view type this cast
        // would throw ClassCastException.
        this.hintText = (TextView) bindings[0];
        // Once this tag is cleared, bind on the same view fails its check and throws.
        this.hintText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // One bit is enough because the binding has a single thing to track; the initial -1 is
            // replaced here.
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
        // Refuses every variable id, since the layout declares none.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Only resets the flag; the text view is never written, so its text comes from the
            // layout or from the caller.
            mDirtyFlags = 0;
        }
    }

    public static TextViewHintBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static TextViewHintBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return (TextViewHintBinding) android.databinding.DataBindingUtil.inflate(inflater, R.layout.textview_hint, root, attachToRoot, bindingComponent);
    }
    public static TextViewHintBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static TextViewHintBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflated without a parent, so the root's layout params from XML are dropped and the view
        // must be attached by the caller.
        return bind(inflater.inflate(R.layout.textview_hint, null, false), bindingComponent);
    }
    public static TextViewHintBinding bind(View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * Only a view tagged for this layout is accepted. Any other tag, null included, throws
     * RuntimeException.
     */
    public static TextViewHintBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        if (!"layout/textview_hint_0".equals(view.getTag())) {
            // A null tag is printed as "null" in the message.
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new TextViewHintBinding(bindingComponent, view);
    }
}
