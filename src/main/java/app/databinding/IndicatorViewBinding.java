/*
 * Binds the indicator layout, which has two top-level views, the icon and the red dot, instead of
 * one root. The constructor takes the array of those views, gives the first to the superclass as
 * the root and maps both into a two-slot array. Binding instances come only from the inflate
 * overloads, which go through DataBindingUtil. No variables are declared, so the first rebind just
 * clears the dirty flag.
 */
package app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * 指示器视图(图标和红点)的Binding
 */
public class IndicatorViewBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Null, so no slot is assigned through a view id; the two slots are filled from the root views
     * themselves.
     */
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    public final android.widget.ImageView icon;
    public final com.gartetec.push.RedDotView redDot;
    private long dirtyFlags = -1L;

    /**
     * The array holds every top-level view of the layout in order. roots[0] must exist, because it
     * is passed to the superclass as the root.
     */
    public IndicatorViewBinding(DataBindingComponent bindingComponent, View[] roots) {
        super(bindingComponent, roots[0], 0);
        final Object[] bindings = mapBindings(bindingComponent, roots, 2, sIncludes, sViewsWithIds);
        this.icon = (android.widget.ImageView) bindings[0];
        // Both views lose their marker tags after mapping, so getTag on them returns null
        // afterwards.
        this.icon.setTag(null);
        this.redDot = (com.gartetec.push.RedDotView) bindings[1];
        this.redDot.setTag(null);
        // Registers this binding on every root in the array, not only on roots[0].
        setRootTag(roots);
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
            this.dirtyFlags = 0;
        }
    }

    public static IndicatorViewBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static IndicatorViewBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot,
                                               DataBindingComponent bindingComponent) {
        // The parent and attachToRoot decide where the two top-level views are placed. The cast
        // assumes DataBindingUtil maps this layout to this class.
        return ((IndicatorViewBinding) (DataBindingUtil.<ViewDataBinding> inflate(inflater,
                com.gartetec.R.layout.layout_indicator_view, root, attachToRoot, bindingComponent)));
    }
}
