/*
 * Binds the views of the layout_default_no_result layout (an icon, a text and a button under a
 * LinearLayout root) to typed fields, with no data variables. Instances come from the static
 * inflate overloads or from bind, and bind checks the root's tag before it constructs. The
 * constructor fills the fields from the array mapBindings returns, using the slot numbers in
 * sViewsWithIds, and then marks the binding dirty. executeBindings only clears mDirtyFlags,
 * because nothing in the layout is bound to data.
 */
package app.binding;

import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gartetec.R;

public class NoResultBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Maps each view id to its slot in the array from mapBindings. Slot 0 is the root, which gets
     * no entry here.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.noResultIcon, 1);
        sViewsWithIds.put(R.id.noResultText, 2);
        sViewsWithIds.put(R.id.noResultButton, 3);
    }

    public final Button noResultButton;
    public final ImageView noResultIcon;
    public final TextView noResultText;
    private final LinearLayout rootLayout;
    /**
     * Starts at -1 (all bits set), so hasPendingBindings is true even before invalidateAll runs.
     * invalidateAll sets it to 1 and executeBindings resets it to 0.
     */
    private long mDirtyFlags = -1;

    public NoResultBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // 4 is the slot count: the root plus the three ids mapped above.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, includes, sViewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the layout tag that bind checked, once the views are mapped.
        this.rootLayout.setTag(null);
        this.noResultButton = (Button) bindings[3];
        this.noResultIcon = (ImageView) bindings[1];
        this.noResultText = (TextView) bindings[2];
        setRootTag(root);
        // Marks everything dirty and schedules a rebind pass.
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
            // A nonzero value means a rebind is still outstanding. There are no child bindings to
            // check as well.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing observable is bound, so a change notification never asks for a rebind.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The layout declares no variables, so every id is rejected.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dataBindingDirtyFlags = 0;
        synchronized (this) {
            // Takes and clears the pending flags under the same lock that invalidateAll uses. With
            // no bound expressions, nothing else needs updating.
            dataBindingDirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @SuppressWarnings("unchecked,deprecation")
    public static NoResultBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @SuppressWarnings("unchecked")
    public static NoResultBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        // DataBindingUtil.inflate returns the base ViewDataBinding type, so the cast depends on
        // R.layout.layout_default_no_result mapping to this class.
        return (NoResultBinding) android.databinding.DataBindingUtil.inflate(inflater, R.layout.layout_default_no_result, root, attachToRoot, bindingComponent);
    }

    @SuppressWarnings("unchecked,deprecation")
    public static NoResultBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @SuppressWarnings("unchecked")
    public static NoResultBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent, so layout params declared on the layout's root element are not
        // applied.
        return bind(inflater.inflate(R.layout.layout_default_no_result, null, false), bindingComponent);
    }

    @SuppressWarnings("unchecked")
    public static NoResultBinding bind(View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @SuppressWarnings("unchecked")
    public static NoResultBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // A view not inflated from this layout, or one whose tag is null, fails here with a
        // RuntimeException rather than failing later on a cast.
        if (!"layout/layout_default_no_result_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new NoResultBinding(bindingComponent, view);
    }
}
