/*
 * Holds typed references to the views of the mine-screen layout: a head info view, a summary count
 * view and a vip center view inside a nested scroll view root. The static id table tells
 * mapBindings which of four array slots each view fills, and the constructor casts those slots to
 * fields. With no variables, includes or observed fields, a binding pass only clears the single
 * pending flag. Callers get an instance from the inflate and bind factories, which check the root
 * view's layout tag.
 */
package app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v4.widget.NestedScrollView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.gartetec.R;
import com.gartetec.main.HeadInfoView;
import com.gartetec.main.homepage.SummaryCountView;
import com.gartetec.main.mine.VipCenterView;

public class FragmentMineBinding extends ViewDataBinding {

    private static final IncludedLayouts INCLUDES = null;

    /**
     * Ids map to slots 1 to 3; slot 0 is the root scroll view.
     */
    private static final SparseIntArray sViewsWithIds;

    public final HeadInfoView headInfoView;

    private final NestedScrollView rootScrollView;

    public final SummaryCountView summaryCountView;

    public final VipCenterView vipCenterView;

    /**
     * Pending bit 0x1, read and written under synchronized(this); -1 holds all bits until the
     * constructor resets it.
     */
    private long dirtyFlags = -1L;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.headInfoView, 1);
        sViewsWithIds.put(R.id.summaryCountView, 2);
        sViewsWithIds.put(R.id.vip_center_view, 3);
    }

    public FragmentMineBinding(DataBindingComponent bindingComponent, View root) {
        // Zero observed local fields, matching the empty switch in onFieldChange.
        super(bindingComponent, root, 0);
        // Fills four slots, so slot numbers in sViewsWithIds must stay below 4.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, INCLUDES, sViewsWithIds);
        this.headInfoView = (HeadInfoView) bindings[1];
        this.rootScrollView = (NestedScrollView) bindings[0];
        // Clears the layout tag on the root, so bind cannot be applied to this view a second time.
        this.rootScrollView.setTag(null);
        this.summaryCountView = (SummaryCountView) bindings[2];
        this.vipCenterView = (VipCenterView) bindings[3];
        setRootTag(root);
        // Marks the binding pending and requests the first pass.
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
        // No layout variables exist, so any id returns false.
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
            // Copy-and-clear under the lock ends the pass; no view is updated.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }

    public static FragmentMineBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentMineBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentMineBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // Passes the parent and attach flag on to the data binding utility, which produces the
        // binding for this layout.
        return DataBindingUtil.inflate(inflater, R.layout.fragment_mine, root, attachToRoot, bindingComponent);
    }

    public static FragmentMineBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.fragment_mine, null, false), bindingComponent);
    }

    public static FragmentMineBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentMineBinding bind(View view, DataBindingComponent bindingComponent) {
        // Rejects any root whose tag is not this layout's _0 tag, including a null tag.
        if (!"layout/fragment_mine_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentMineBinding(bindingComponent, view);
    }
}
