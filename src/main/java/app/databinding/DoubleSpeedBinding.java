/*
 * Wraps the view_double_speed layout, a root LinearLayout holding a WebLinkTextView title, a
 * CheckBox and a price TextView, each reachable as a final field. The factories route into the
 * constructor. The constructor takes the views from the array mapBindings builds with the
 * sViewsWithIds table, clears the root's binding tag and tags the root with this binding. The
 * remaining overrides only manage one pending-rebind flag, and this class never touches the
 * checkbox state or the texts.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gartetec.R;
import com.gartetec.hybrid.ui.WebLinkTextView;

public class DoubleSpeedBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        // The slots are title 1, selectedBox 2 and priceText 3. The fields below list priceText
        // before selectedBox, so the constructor must follow these slot numbers, not the field
        // order.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.doubleSpeedTitleText, 1);
        sViewsWithIds.put(R.id.selectedBox, 2);
        sViewsWithIds.put(R.id.priceText, 3);
    }
    private long mDirtyFlags = -1L;
    public final LinearLayout rootLayout;
    public final WebLinkTextView doubleSpeedTitleText;
    public final TextView priceText;
    public final CheckBox selectedBox;

    public DoubleSpeedBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // Passes zero observable local fields, so setVariable and onFieldChange have nothing to
        // handle.
        super(bindingComponent, root, 0);
        // The array size of 4 covers the root plus three id-mapped views.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        // The cast requires the view at doubleSpeedTitleText to be a WebLinkTextView; a plain
        // TextView there would throw ClassCastException.
        this.doubleSpeedTitleText = (WebLinkTextView) bindings[1];
        this.priceText = (TextView) bindings[3];
        this.selectedBox = (CheckBox) bindings[2];
        setRootTag(root);
        // Runs after every field is assigned, so the scheduled rebind sees a complete binding.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces any earlier flags with the single full-rebind bit.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any nonzero value means executeBindings has not yet run since the last invalidation.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variables are declared, so every id returns false.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reading and resetting under one lock keeps a concurrent invalidation from being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    public static DoubleSpeedBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static DoubleSpeedBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return (DoubleSpeedBinding)android.databinding.DataBindingUtil.inflate(inflater, R.layout.view_double_speed, root, attachToRoot, bindingComponent);
    }
    public static DoubleSpeedBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static DoubleSpeedBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent, which leaves the root's XML layout params unapplied.
        return bind(inflater.inflate(R.layout.view_double_speed, null, false), bindingComponent);
    }
    public static DoubleSpeedBinding bind(View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static DoubleSpeedBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // Throws for a view whose tag is missing or belongs to another layout.
        if (!"layout/view_double_speed_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new DoubleSpeedBinding(bindingComponent, view);
    }

}
