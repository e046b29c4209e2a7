/*
 * Holds typed references to the ten identified views of the activity_train_order_detail layout and
 * to its root LinearLayout. All of them are filled once in the constructor from the array that
 * mapBindings builds. The dirty-flag methods share one lock-guarded long, and with no layout
 * variables they only mark and clear work. Instances come from the inflate overloads or from bind
 * after its tag check.
 */
package app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gartetec.R;
import com.gartetec.train.widget.TrainOrderDetailOperationView;
import com.gartetec.ui.statefullayout.StatefulLayout;

public class TrainOrderDetailBinding extends ViewDataBinding {

    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        // Ten ids take slots 1 to 10, and slot 0 is left for the root; hence the 11 passed to
        // mapBindings below.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar_content, 1);
        sViewsWithIds.put(R.id.backBtn, 2);
        sViewsWithIds.put(R.id.title_normal, 3);
        sViewsWithIds.put(R.id.title_grab, 4);
        sViewsWithIds.put(R.id.notice, 5);
        sViewsWithIds.put(R.id.stateful_layout, 6);
        sViewsWithIds.put(R.id.swipeRefreshLayout, 7);
        sViewsWithIds.put(R.id.scrollView, 8);
        sViewsWithIds.put(R.id.train_order_detail, 9);
        sViewsWithIds.put(R.id.view_train_order_detail_operation, 10);
    }

    /**
     * Guarded by synchronized(this). The initial -1L has all bits set, so hasPendingBindings is
     * true even before the constructor runs invalidateAll.
     */
    private long mDirtyFlags = -1L;
    public final android.widget.ImageView backButton;
    private final android.widget.LinearLayout rootLayout;
    public final TextView noticeText;
    public final android.widget.ScrollView scrollView;
    public final StatefulLayout statefulLayout;
    public final SwipeRefreshLayout swipeRefreshLayout;
    public final TextView titleGrabText;
    public final TextView titleNormalText;
    public final RelativeLayout toolbarContent;
    public final android.widget.FrameLayout trainOrderDetail;
    public final TrainOrderDetailOperationView operationView;

    public TrainOrderDetailBinding(DataBindingComponent bindingComponent, View root) {
        // Zero observed local fields: no variables or included bindings feed this one.
        super(bindingComponent, root, 0);
        // The slots must line up with sViewsWithIds. For example, slot 7 is cast to
        // SwipeRefreshLayout, so the view with id swipeRefreshLayout must be one.
        final Object[] bindings = mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds);
        this.backButton = (android.widget.ImageView) bindings[2];
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // Removes the layout tag from the root, so calling bind() again on the same view throws.
        this.rootLayout.setTag(null);
        this.noticeText = (TextView) bindings[5];
        this.scrollView = (android.widget.ScrollView) bindings[8];
        this.statefulLayout = (StatefulLayout) bindings[6];
        this.swipeRefreshLayout = (SwipeRefreshLayout) bindings[7];
        this.titleGrabText = (TextView) bindings[4];
        this.titleNormalText = (TextView) bindings[3];
        this.toolbarContent = (RelativeLayout) bindings[1];
        this.trainOrderDetail = (android.widget.FrameLayout) bindings[9];
        this.operationView = (TrainOrderDetailOperationView) bindings[10];
        // Stores this binding on the root so it can later be found from the view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces all earlier bits with 0x1, the full-refresh bit, before a rebind is
                // requested.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reads the flags under the same lock that invalidateAll and executeBindings use.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Always false: this layout has no variable for any id to match.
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
        synchronized(this) {
            // The flags are copied and reset together inside the lock, so no invalidation is lost
            // between the read and the clear.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    public static TrainOrderDetailBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Routes through DataBindingUtil with the default component; attachToRoot decides whether
        // the tree is added to root.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static TrainOrderDetailBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (TrainOrderDetailBinding)DataBindingUtil.inflate(inflater, R.layout.activity_train_order_detail, root, attachToRoot, bindingComponent);
    }
    public static TrainOrderDetailBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static TrainOrderDetailBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflated without a parent, then handed to bind(), which checks the tag before
        // constructing.
        return bind(inflater.inflate(R.layout.activity_train_order_detail, null, false), bindingComponent);
    }
    public static TrainOrderDetailBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static TrainOrderDetailBinding bind(View view, DataBindingComponent bindingComponent) {
        // Fails with a RuntimeException naming the found tag when the view is not the unbound root
        // of this layout.
        if (!"layout/activity_train_order_detail_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new TrainOrderDetailBinding(bindingComponent, view);
    }
}
