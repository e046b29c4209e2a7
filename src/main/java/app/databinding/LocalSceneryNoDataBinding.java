/*
 * Holds a typed reference to the single text view of the view_local_scenery_no_data layout, found
 * once by mapBindings next to the private root LinearLayout. sViewIds puts that text view in slot
 * 1 and the root in slot 0. With no variables or observed fields, the rebind methods only set and
 * clear a pending flag, and bind checks the root tag before building an instance.
 */
package app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gartetec.R;

public class LocalSceneryNoDataBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * One id in slot 1 plus the root at 0 gives the array length of 2 passed to mapBindings.
     */
    private static final SparseIntArray sViewIds = new SparseIntArray();

    static {
        sViewIds.put(R.id.noDataText, 1);
    }

    // views
    public final TextView noDataText;
    private final LinearLayout rootLayout;
    /**
     * Starts fully set so a rebind is pending; invalidateAll sets 0x1 and executeBindings sets 0.
     */
    private long mDirtyFlags = -1L;

    public LocalSceneryNoDataBinding(DataBindingComponent bindingComponent, View root) {
        // No observable fields are registered, so onFieldChange has nothing to handle.
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewIds);
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the layout marker tag from the root once mapping has read it.
        this.rootLayout.setTag(null);
        this.noDataText = (TextView) bindings[1];
        // Keeps this binding on the root so DataBindingUtil can return it from the view.
        setRootTag(root);
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        // Locked so the write cannot interleave with the read-and-clear in executeBindings.
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        // Queues executeBindings; until it runs, hasPendingBindings returns true.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = false;
        return variableSet;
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
    public static LocalSceneryNoDataBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static LocalSceneryNoDataBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (LocalSceneryNoDataBinding)DataBindingUtil.inflate(inflater, R.layout.view_local_scenery_no_data, root, attachToRoot, bindingComponent);
    }
    public static LocalSceneryNoDataBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static LocalSceneryNoDataBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflated without a parent, so parent layout params are not applied, then checked by
        // bind.
        return bind(inflater.inflate(R.layout.view_local_scenery_no_data, null, false), bindingComponent);
    }
    public static LocalSceneryNoDataBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Only a root tagged for this layout is accepted; any other tag, null included, throws a
     * RuntimeException naming it.
     */
    public static LocalSceneryNoDataBinding bind(View view, DataBindingComponent bindingComponent) {
        if (!"layout/view_local_scenery_no_data_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new LocalSceneryNoDataBinding(bindingComponent, view);
    }
}
