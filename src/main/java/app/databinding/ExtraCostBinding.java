/*
 * Exposes the root LinearLayout, TabLayout and ViewPager of layout activity_extra_cost as public
 * fields. The factories inflate the layout or take a view that is already inflated; bind checks
 * its tag, and the constructor fills the fields in one mapBindings pass. With nothing to bind,
 * executeBindings only clears the flag that invalidateAll set.
 */
package app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.gartetec.R;

public class ExtraCostBinding extends ViewDataBinding {
    private static final IncludedLayouts includes = null;
    /**
     * Two ids share the array with the root: R.id.tabLayout goes to slot 1 and R.id.viewPager to
     * slot 2.
     */
    private static final SparseIntArray sViewsWithIds;
    /**
     * Starts at -1, and invalidateAll then sets it to 1. Both values count as pending in
     * hasPendingBindings.
     */
    private long mDirtyFlags;
    public final LinearLayout root;
    public final TabLayout tabLayout;
    public final ViewPager viewPager;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tabLayout, 1);
        sViewsWithIds.put(R.id.viewPager, 2);
    }

    public ExtraCostBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1;
        // The size of 3 covers the root plus the two mapped ids.
        Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 3, includes, sViewsWithIds);
        this.root = (LinearLayout) bindings[0];
        // Slot 0 is the root itself. Its layout tag is cleared here, after bind has already
        // checked it.
        this.root.setTag(null);
        this.tabLayout = (TabLayout) bindings[1];
        this.viewPager = (ViewPager) bindings[2];
        // Links the binding to the root view so DataBindingUtil can look it up from there.
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Sets the flag while holding the lock and then requests a rebind pass.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    /**
     * There are no variables, so any id returns false.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * The only effect is resetting the flag to 0 under the lock.
     */
    @Override
    protected void executeBindings() {
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
    }

    public static ExtraCostBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * DataBindingUtil inflates R.layout.activity_extra_cost and casts the binding it returns to
     * this class.
     */
    public static ExtraCostBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (ExtraCostBinding) DataBindingUtil.inflate(inflater, R.layout.activity_extra_cost, root, attachToRoot, bindingComponent);
    }

    public static ExtraCostBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates without a parent, so no parent layout params apply, then routes the view through
     * bind.
     */
    public static ExtraCostBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.activity_extra_cost, null, false), bindingComponent);
    }

    public static ExtraCostBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Throws a RuntimeException carrying the actual tag unless the tag equals
     * "layout/activity_extra_cost_0".
     */
    public static ExtraCostBinding bind(View view, DataBindingComponent bindingComponent) {
        if ("layout/activity_extra_cost_0".equals(view.getTag())) {
            return new ExtraCostBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
