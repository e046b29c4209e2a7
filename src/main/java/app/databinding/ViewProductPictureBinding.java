/*
 * Wraps a product-picture layout whose root is a FrameLayout. It exposes a ViewPager from the
 * support library, a row for page dots and a description text. The constructor maps three ids plus
 * the root into four slots, assigns the fields and marks the binding dirty. Nothing is bound to
 * data, so executeBindings only clears the dirty flag, and hasPendingBindings reads that flag
 * under the same lock.
 */
package app.databinding;

import android.support.v4.view.ViewPager;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gartetec.R;

public class ViewProductPictureBinding extends android.databinding.ViewDataBinding {

    private static final IncludedLayouts sIncludes = null;
    /**
     * Static table giving each child id its array slot. It must agree with the constructor's
     * indexes.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    // view id -> index in the mapped bindings array
    static {
        sViewsWithIds.put(R.id.viewPager, 1);
        sViewsWithIds.put(R.id.ll_dots, 2);
        sViewsWithIds.put(R.id.tv_product_desc, 3);
    }

    public final LinearLayout llDots;
    /**
     * The root here is a FrameLayout held privately, unlike the LinearLayout or RelativeLayout
     * roots of the other bindings.
     */
    private final FrameLayout rootFrame;
    public final TextView tvProductDesc;
    public final ViewPager viewPager;
    /**
     * -1 sets every bit, so the binding counts as dirty from creation.
     */
    private long mDirtyFlags = -1;

    public ViewProductPictureBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);

        // Four slots: the root at 0, the pager at 1, the dots row at 2 and the description at 3,
        // following the table.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.llDots = (LinearLayout) bindings[2];
        this.rootFrame = (FrameLayout) bindings[0];
        // Clears the root's layout tag after mapping.
        this.rootFrame.setTag(null);
        this.tvProductDesc = (TextView) bindings[3];
        // The cast requires the support-library ViewPager class; the layout must use that class
        // for this id.
        this.viewPager = (ViewPager) bindings[1];

        // Records this binding on the root so it can be looked up from that view.
        setRootTag(root);

        invalidateAll();
    }

    /**
     * Reduces the flag to 1 while holding the lock, then requests a rebind pass.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    /**
     * Pending as long as the flag is nonzero.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    /**
     * No variables, so every id returns false.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {

        return false;
    }

    /**
     * No observables are registered, so this returns false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    /**
     * Clears the flags in one locked step, leaving the binding with no pending work until the next
     * invalidateAll.
     */
    @Override
    protected void executeBindings() {
        // nothing is bound; only the dirty flags are cleared
        long mDirtyFlags = 0;
        synchronized (this) {
            mDirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
    }
    /**
     * Forwards with the default component.
     */
    public static ViewProductPictureBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * Relies on DataBindingUtil to inflate and bind, then casts the result.
     */
    public static ViewProductPictureBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return (ViewProductPictureBinding)android.databinding.DataBindingUtil.inflate(inflater, R.layout.view_product_picture, root, attachToRoot, bindingComponent);
    }
    public static ViewProductPictureBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates detached from any parent and checks the tag via bind.
     */
    public static ViewProductPictureBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.view_product_picture, null, false), bindingComponent);
    }
    public static ViewProductPictureBinding bind(View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * Refuses, with a RuntimeException, any view whose tag differs from this layout's marker
     * string.
     */
    public static ViewProductPictureBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        if (!"layout/view_product_picture_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ViewProductPictureBinding(bindingComponent, view);
    }
}
