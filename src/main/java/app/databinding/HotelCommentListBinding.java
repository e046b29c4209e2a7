/*
 * Gives typed access to the views of layout activity_hotel_comment_list: a StatefulLayout, a
 * FreeRecyclerView, an ImageView and a plain View inside a RelativeLayout root. bind checks the
 * root tag before the constructor maps each view into its field with one mapBindings call. No
 * variables are bound, so the invalidateAll and executeBindings cycle just sets and clears a flag.
 */
package app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.gartetec.R;
import com.gartetec.ui.freerecyclerview.FreeRecyclerView;
import com.gartetec.ui.statefullayout.StatefulLayout;

public class HotelCommentListBinding extends ViewDataBinding {
    private static final IncludedLayouts includes = null;
    /**
     * R.id.stateful_layout goes to slot 1, recyclerView to 2, iv_back_top to 3 and back_top_view
     * to 4. For example, slot 3 becomes backTopImage.
     */
    private static final SparseIntArray sViewsWithIds;
    public final ImageView backTopImage;
    /**
     * A rebind is pending while this is nonzero, and it is guarded by the lock on this.
     */
    private long mDirtyFlags;
    /**
     * The RelativeLayout root from slot 0, kept so its tag can be cleared.
     */
    private final RelativeLayout mboundView0;
    public final FreeRecyclerView recyclerView;
    public final StatefulLayout statefulLayout;

    /**
     * Slot 4, typed only as View, so no subclass cast is required for that view.
     */
    public final android.view.View backTopView;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.stateful_layout, 1);
        sViewsWithIds.put(R.id.recyclerView, 2);
        sViewsWithIds.put(R.id.iv_back_top, 3);
        sViewsWithIds.put(R.id.back_top_view, 4);
    }

    public HotelCommentListBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1;
        // Five slots: the root plus the four mapped ids.
        Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 5, includes, sViewsWithIds);
        this.backTopImage = (ImageView) bindings[3];
        this.mboundView0 = (RelativeLayout) bindings[0];
        // Removes the layout tag once bind has matched it.
        this.mboundView0.setTag(null);
        this.recyclerView = (FreeRecyclerView) bindings[2];
        this.statefulLayout = (StatefulLayout) bindings[1];
        this.backTopView = (android.view.View) bindings[4];
        // Attaches the binding to the root view so DataBindingUtil can find it again.
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Raises the flag under the lock, then schedules a pass through requestRebind.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    /**
     * Returns true from construction until executeBindings clears the flag.
     */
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
     * No variables exist in this layout, so every id is refused.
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
     * Resets the flag to 0 under the lock, and nothing else changes.
     */
    @Override
    protected void executeBindings() {
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
    }

    public static HotelCommentListBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * DataBindingUtil inflates R.layout.activity_hotel_comment_list and builds the binding.
     */
    public static HotelCommentListBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (HotelCommentListBinding) DataBindingUtil.inflate(inflater, R.layout.activity_hotel_comment_list, root, attachToRoot, bindingComponent);
    }

    public static HotelCommentListBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates without a parent and checks the result through bind.
     */
    public static HotelCommentListBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.activity_hotel_comment_list, null, false), bindingComponent);
    }

    public static HotelCommentListBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Accepts only the tag "layout/activity_hotel_comment_list_0". Anything else, including null,
     * throws a RuntimeException naming the tag.
     */
    public static HotelCommentListBinding bind(View view, DataBindingComponent bindingComponent) {
        if ("layout/activity_hotel_comment_list_0".equals(view.getTag())) {
            return new HotelCommentListBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
