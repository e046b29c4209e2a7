/*
 * Binds the other-details layout of the train order screen to typed fields: a LinearLayout root,
 * two nested LinearLayouts, a TextView and a WebLinkTextView. mapBindings fills slots 0 to 4 from
 * the static id table, and the constructor copies them into fields. Unlike the other binding
 * classes here, this one keeps its root field public. There are no variables or observable fields,
 * so the dirty flag only records whether the scheduled rebind has run. Every static inflate and
 * bind path leads to the constructor.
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
import com.gartetec.hybrid.ui.WebLinkTextView;

public class ViewTrainOrderDetailOtherBinding extends ViewDataBinding {

    private static final IncludedLayouts sIncludes = null;

    /**
     * Links each view id to its slot, 1 to 4. Slot 0 is the root.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.ll_one, 1);
        sViewsWithIds.put(R.id.ll_one_free, 2);
        sViewsWithIds.put(R.id.tv_one_yuan_free, 3);
        sViewsWithIds.put(R.id.tv_free_price, 4);
    }
    // views
    public final LinearLayout rootLayout;
    public final LinearLayout llOne;
    public final LinearLayout llOneFree;
    public final TextView tvFreePrice;
    public final WebLinkTextView tvOneYuanFree;

    /**
     * Starts at -1L with every bit set; the constructor's invalidateAll replaces it with 1 and
     * executeBindings with 0.
     */
    private long mDirtyFlags = -1L;

    public ViewTrainOrderDetailOtherBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Four ids plus the root: 4 + 1 = 5 slots.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        // rootLayout is public in this class, so callers can use it as well as getRoot(). Clearing
        // its tag means bind rejects this view if it is passed again.
        this.rootLayout.setTag(null);
        this.llOne = (LinearLayout) bindings[1];
        this.llOneFree = (LinearLayout) bindings[2];
        this.tvFreePrice = (TextView) bindings[4];
        this.tvOneYuanFree = (WebLinkTextView) bindings[3];
        // Records this binding on the root so it can be looked up from the view.
        setRootTag(root);
        // rebind dirty flags
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 1 is the only dirty value used; hasPendingBindings checks only for nonzero.
            mDirtyFlags = 1;
        }
        requestRebind();
    }

    /**
     * Returns true until the scheduled rebind calls executeBindings and clears the flag.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * No variables exist in this layout, so every id returns false.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = false;
        return variableSet;
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Clears the dirty flag under the lock; no view values are set.
     */
    @Override
    protected void executeBindings() {
        synchronized (this) {
                mDirtyFlags = 0;
        }
    }
    public static ViewTrainOrderDetailOtherBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    /**
     * The cast depends on DataBindingUtil producing this class for this layout id.
     */
    public static ViewTrainOrderDetailOtherBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (ViewTrainOrderDetailOtherBinding) DataBindingUtil.inflate(inflater, R.layout.view_train_order_detail_other, root, attachToRoot, bindingComponent);
    }
    public static ViewTrainOrderDetailOtherBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates detached and without a parent, then creates the binding through bind and its tag
     * test.
     */
    public static ViewTrainOrderDetailOtherBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.view_train_order_detail_other, null, false), bindingComponent);
    }
    public static ViewTrainOrderDetailOtherBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Any tag other than the layout's own, null included, throws before the binding is built.
     */
    public static ViewTrainOrderDetailOtherBinding bind(View view, DataBindingComponent bindingComponent) {
        if (!"layout/view_train_order_detail_other_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ViewTrainOrderDetailOtherBinding(bindingComponent, view);
    }

}
