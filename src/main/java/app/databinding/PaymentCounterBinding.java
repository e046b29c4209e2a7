/*
 * Exposes the countdown, order info, list and pay button views of the activity_payment_counter
 * layout as final fields, with a NestedScrollView as the private root, and binds no variables. The
 * factories reach the constructor through DataBindingUtil.inflate or through bind, which first
 * checks the root's layout tag. After construction only mDirtyFlags changes: invalidateAll sets it
 * and asks for a rebind, and executeBindings clears it without touching any view.
 */
package app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v4.widget.NestedScrollView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.gartetec.R;
import com.gartetec.common.countdown.CountDownView;
import com.gartetec.ui.freerecyclerview.FreeRecyclerView;
import com.gartetec.ui.keyvalueinfo.KeyValueInfoView;

public class PaymentCounterBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    public final CountDownView countDown;
    public final KeyValueInfoView orderInfoLayout;
    public final Button payBtn;
    private final NestedScrollView rootView;
    public final FreeRecyclerView recyclerView;

    /**
     * Set to all ones at first, so hasPendingBindings is true from the moment the object exists.
     */
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.countDown, 1);
        sViewsWithIds.put(R.id.orderInfoLayout, 2);
        sViewsWithIds.put(R.id.recyclerView, 3);
        sViewsWithIds.put(R.id.payBtn, 4);
    }

    public PaymentCounterBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Five slots: slot 0 for the root found by its tag and slots 1 to 4 for the ids in
        // sViewsWithIds; an id the layout lacks would leave its slot null.
        Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.countDown = (CountDownView) bindings[1];
        this.rootView = (NestedScrollView) bindings[0];
        // Removes the layout tag once the views are mapped; bind relies on that tag, so binding
        // this root view a second time throws.
        this.rootView.setTag(null);
        this.orderInfoLayout = (KeyValueInfoView) bindings[2];
        this.payBtn = (Button) bindings[4];
        this.recyclerView = (FreeRecyclerView) bindings[3];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        // Called after the lock is released, so the rebind request does not run while holding this
        // object's monitor.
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
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            default:
                return false;
        }
    }

    @Override
    public boolean setVariable(int localFieldId, Object object) {
        // The layout declares no variables, so any id is refused with false.
        switch (localFieldId) {
            default:
                return false;
        }
    }

    @Override
    protected void executeBindings() {
        // no variables to bind; only the dirty flags are cleared
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    public static PaymentCounterBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    /**
     * Reaches the constructor through DataBindingUtil.inflate, with attachToRoot deciding whether
     * the inflated root is added to the parent.
     */
    public static PaymentCounterBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.inflate(inflater, R.layout.activity_payment_counter, root, attachToRoot,
                bindingComponent);
    }

    public static PaymentCounterBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static PaymentCounterBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.activity_payment_counter, null, false), bindingComponent);
    }

    public static PaymentCounterBinding bind(View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    /**
     * Throws a RuntimeException naming the tag found when the view is not the root of
     * activity_payment_counter.
     */
    public static PaymentCounterBinding bind(View view, DataBindingComponent bindingComponent) {
        if (!"layout/activity_payment_counter_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new PaymentCounterBinding(bindingComponent, view);
    }
}
