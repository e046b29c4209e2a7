/*
 * Binds the icon, subtitle, order detail button, activity layout and list views of the
 * activity_payment_success layout to final fields, leaving the NestedScrollView root private, and
 * carries no variables. Construction maps the root's children into an array by id, copies them
 * out, and marks the binding dirty so the base class schedules a pass. That pass, executeBindings,
 * only swaps the dirty flags to zero under the lock.
 */
package app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gartetec.R;

public class PaymentSuccessBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Five ids take slots 1 to 5; slot 0 always belongs to the root view.
     */
    private static final SparseIntArray sViewsWithIds;

    public final LinearLayout activityLayout;
    public final Button orderDetailBtn;
    public final ImageView paySuccessIcon;
    public final RecyclerView recyclerView;
    private final NestedScrollView rootView;
    public final TextView subTitleText;

    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.paySuccessIcon, 1);
        sViewsWithIds.put(R.id.orderDetailBtn, 2);
        sViewsWithIds.put(R.id.subTitleText, 3);
        sViewsWithIds.put(R.id.activityLayout, 4);
        sViewsWithIds.put(R.id.recyclerView, 5);
    }

    public PaymentSuccessBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Six is the five mapped ids plus the root; any index above 5 used below would fall
        // outside the array.
        Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.activityLayout = (LinearLayout) bindings[4];
        this.rootView = (NestedScrollView) bindings[0];
        // The root's layout tag is no longer needed after mapping; clearing it means bind rejects
        // this view if it is passed in again.
        this.rootView.setTag(null);
        this.orderDetailBtn = (Button) bindings[2];
        this.paySuccessIcon = (ImageView) bindings[1];
        // The recycler here is the support-library RecyclerView, taken from slot 5 as set in the
        // static table.
        this.recyclerView = (RecyclerView) bindings[5];
        this.subTitleText = (TextView) bindings[3];
        setRootTag(root);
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
        // The lock pairs with the writes in invalidateAll and executeBindings, so a flag change on
        // another thread is seen here.
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing observable is registered, so there is no field change to act on.
        switch (localFieldId) {
            default:
                return false;
        }
    }

    @Override
    public boolean setVariable(int localFieldId, Object object) {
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

    public static PaymentSuccessBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static PaymentSuccessBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.inflate(inflater, R.layout.activity_payment_success, root, attachToRoot,
                bindingComponent);
    }

    public static PaymentSuccessBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflating with a null parent and attachToRoot false returns an unattached root, which bind
     * then checks by tag.
     */
    public static PaymentSuccessBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.activity_payment_success, null, false), bindingComponent);
    }

    public static PaymentSuccessBinding bind(View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static PaymentSuccessBinding bind(View view, DataBindingComponent bindingComponent) {
        // A root from any other layout, or one with its tag already cleared by an earlier binding,
        // ends here with a RuntimeException.
        if (!"layout/activity_payment_success_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new PaymentSuccessBinding(bindingComponent, view);
    }
}
