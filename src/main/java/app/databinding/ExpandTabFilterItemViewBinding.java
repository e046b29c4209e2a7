/*
 * Binds the view_expand_tab_filter_item_view layout: a RelativeLayout root with an ImageView and
 * two TextViews, tv_filter_title and tv_selected_count. Any factory ends in the constructor. The
 * constructor gets the views from mapBindings by the slot numbers in sViewsWithIds, keeps the root
 * private and stores this binding on the root with setRootTag. From then on, invalidateAll,
 * hasPendingBindings and executeBindings share one dirty field under the binding's lock, setting,
 * testing and clearing bit 0x1. Nothing is written to the views.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gartetec.R;

public class ExpandTabFilterItemViewBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        // The image is slot 1, the title slot 2 and the count slot 3; slot 0 is the root, which is
        // why the array size below is 4.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.filter_title_image, 1);
        sViewsWithIds.put(R.id.tv_filter_title, 2);
        sViewsWithIds.put(R.id.tv_selected_count, 3);
    }
    /**
     * Starts with all bits set, and the constructor's invalidateAll reduces it to 0x1.
     */
    private long mDirtyFlags = -1L;
    public final ImageView filterTitleImage;
    /**
     * The field is private, so the RelativeLayout is reachable only through getRoot.
     */
    private final RelativeLayout rootLayout;
    public final TextView tvFilterTitle;
    public final TextView tvSelectedCount;

    public ExpandTabFilterItemViewBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.filterTitleImage = (ImageView) bindings[1];
        this.rootLayout = (RelativeLayout) bindings[0];
        // Clears the root's binding tag once mapBindings has used it to find the view.
        this.rootLayout.setTag(null);
        this.tvFilterTitle = (TextView) bindings[2];
        this.tvSelectedCount = (TextView) bindings[3];
        setRootTag(root);
        // Must follow the field assignments, because it schedules the first rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Overwrites instead of ORing, so earlier partial flags are folded into this bit.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Only a nonzero flag counts as pending, because this binding has no children to ask.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The layout declares no variables, so any id is refused.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, and returning false means no rebind is requested for the change.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes the flags and zeroes them in one locked step, so hasPendingBindings turns false.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    public static ExpandTabFilterItemViewBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ExpandTabFilterItemViewBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return (ExpandTabFilterItemViewBinding)android.databinding.DataBindingUtil.inflate(inflater, R.layout.view_expand_tab_filter_item_view, root, attachToRoot, bindingComponent);
    }
    public static ExpandTabFilterItemViewBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ExpandTabFilterItemViewBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // The root is inflated detached, so its XML layout params stay unapplied until it gets a
        // parent.
        return bind(inflater.inflate(R.layout.view_expand_tab_filter_item_view, null, false), bindingComponent);
    }
    public static ExpandTabFilterItemViewBinding bind(View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ExpandTabFilterItemViewBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // A literal-first comparison means both a null tag and a tag from another layout throw
        // here.
        if (!"layout/view_expand_tab_filter_item_view_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ExpandTabFilterItemViewBinding(bindingComponent, view);
    }

}
