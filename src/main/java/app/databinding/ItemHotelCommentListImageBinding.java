/*
 * Binds the item_hotel_comment_list_image layout so callers get its RoundedImageView and count
 * TextView as fields. The constructor maps a 3-slot array through mapBindings using the two ids in
 * sViewsWithIds, stores the views and clears the root's marker tag. The inflate overloads and bind
 * produce instances, and bind refuses any root whose tag is not this layout's marker. Nothing is
 * bound to data, so the dirty flag only tracks whether a rebind is still pending.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gartetec.R;
import com.gartetec.hotel.widget.RoundedImageView;

public class ItemHotelCommentListImageBinding extends android.databinding.ViewDataBinding {
    public final RoundedImageView image;
    public final TextView imageCountText;
    private final RelativeLayout rootView;

    public ItemHotelCommentListImageBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The root RelativeLayout takes slot 0, image takes 1 and image_count_text takes 2, which
        // gives 3 slots in all.
        final Object[] views = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.image = (RoundedImageView) views[1];
        this.imageCountText = (TextView) views[2];
        this.rootView = (RelativeLayout) views[0];
        // The marker is removed here, so bind(view) will throw for this root from now on.
        this.rootView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Each value is the slot mapBindings writes that view into, and each must be below 3.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.image, 1);
        sViewsWithIds.put(R.id.image_count_text, 2);
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // The whole binding is marked stale with one bit; requestRebind is what leads to
            // executeBindings clearing it.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    /**
     * A starting value of -1 keeps the binding pending from construction until the first
     * executeBindings.
     */
    private long mDirtyFlags = -1L;

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variables are declared, so setVariable accepts none.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With zero local fields given to the superclass, there is no field to observe and nothing
        // to act on.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // Reading and clearing happen together under the lock, so an invalidateAll that runs
            // at the same time is not lost.
            mDirtyFlags = 0;
        }
    }

    public static ItemHotelCommentListImageBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static ItemHotelCommentListImageBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return (ItemHotelCommentListImageBinding) android.databinding.DataBindingUtil.inflate(inflater, R.layout.item_hotel_comment_list_image, root, attachToRoot, bindingComponent);
    }

    public static ItemHotelCommentListImageBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static ItemHotelCommentListImageBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // The no-parent path inflates and then runs bind's tag check on the result.
        return bind(inflater.inflate(R.layout.item_hotel_comment_list_image, null, false), bindingComponent);
    }

    public static ItemHotelCommentListImageBinding bind(View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static ItemHotelCommentListImageBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // Example: a freshly inflated root tagged "layout/item_hotel_comment_list_image_0" passes,
        // while the same root after the constructor has cleared its tag to null throws.
        if (!"layout/item_hotel_comment_list_image_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemHotelCommentListImageBinding(bindingComponent, view);
    }
}
