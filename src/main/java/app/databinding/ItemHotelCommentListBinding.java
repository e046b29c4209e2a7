/*
 * Binds the item_hotel_comment_list layout to eleven public child views, among them an avatar
 * image, a header row, a NoScrollGridView for images and several text fields. The constructor has
 * mapBindings fill a 12-slot array using the static id table, copies the slots into fields, and
 * then clears the root's marker tag. Callers create instances through the inflate overloads or
 * through bind, which checks that marker. No variables or observables are involved, so the dirty
 * flag only records whether executeBindings has yet to run after invalidateAll.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gartetec.R;
import com.gartetec.hotel.widget.RoundedImageView;
import com.gartetec.androidcommon.ui.widget.NoScrollGridView;

public class ItemHotelCommentListBinding extends android.databinding.ViewDataBinding {
    public final RoundedImageView cmtAvatar;
    public final TextView cmtCommentType;
    public final TextView cmtContent;
    public final TextView cmtDate;
    public final TextView cmtExpand;
    public final TextView cmtFromText;
    public final NoScrollGridView cmtImageGridView;
    public final TextView cmtName;
    public final TextView cmtRoomType;
    public final TextView cmtTripName;
    private final LinearLayout rootView;
    public final LinearLayout rlCommentItemHeader;

    public ItemHotelCommentListBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Twelve slots: the root LinearLayout at 0 and the eleven ids at 1 to 11. The field order
        // differs from the slot order, so each cast must match the slot given in sViewsWithIds;
        // for example, cmtFromText is 11 and cmtImageGridView is 8.
        final Object[] views = mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds);
        this.cmtAvatar = (RoundedImageView) views[2];
        this.cmtCommentType = (TextView) views[5];
        this.cmtContent = (TextView) views[6];
        this.cmtDate = (TextView) views[4];
        this.cmtExpand = (TextView) views[7];
        this.cmtFromText = (TextView) views[11];
        this.cmtImageGridView = (NoScrollGridView) views[8];
        this.cmtName = (TextView) views[3];
        this.cmtRoomType = (TextView) views[10];
        this.cmtTripName = (TextView) views[9];
        this.rootView = (LinearLayout) views[0];
        // With the marker cleared, a second call to this class's bind on the same root throws.
        this.rootView.setTag(null);
        this.rlCommentItemHeader = (LinearLayout) views[1];
        setRootTag(root);
        // setRootTag links the binding to its root first, then invalidateAll sets the dirty bit
        // and asks for a rebind.
        invalidateAll();
    }

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * The table's order, from the header at 1 through cmtFromText at 11, sets the slot numbers.
     * Inserting a new id means renumbering the slots, raising the count of 12 and fixing the casts
     * in the constructor.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.rl_comment_item_header, 1);
        sViewsWithIds.put(R.id.cmtAvatar, 2);
        sViewsWithIds.put(R.id.cmtName, 3);
        sViewsWithIds.put(R.id.cmtDate, 4);
        sViewsWithIds.put(R.id.cmtCommentType, 5);
        sViewsWithIds.put(R.id.cmtContent, 6);
        sViewsWithIds.put(R.id.cmtExpand, 7);
        sViewsWithIds.put(R.id.cmtImageGridView, 8);
        sViewsWithIds.put(R.id.cmtTripName, 9);
        sViewsWithIds.put(R.id.cmtRoomType, 10);
        sViewsWithIds.put(R.id.cmtFromText, 11);
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Only one flag bit is used, because there is nothing finer than the whole layout to
            // invalidate.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    /**
     * Read and written only under the lock on this object; any non-zero value means a rebind is
     * pending.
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
        // No binding variables exist for this layout, so callers always get false for any id.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // The flags are taken and reset in one locked step, which makes hasPendingBindings
            // false after the rebind.
            mDirtyFlags = 0;
        }
    }

    public static ItemHotelCommentListBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static ItemHotelCommentListBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout under the given parent and returns its binding,
        // which is cast to this type.
        return (ItemHotelCommentListBinding) android.databinding.DataBindingUtil.inflate(inflater, R.layout.item_hotel_comment_list, root, attachToRoot, bindingComponent);
    }

    public static ItemHotelCommentListBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static ItemHotelCommentListBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Passing a null parent means the root's XML layout parameters are not applied until the
        // view is added to a parent.
        return bind(inflater.inflate(R.layout.item_hotel_comment_list, null, false), bindingComponent);
    }

    public static ItemHotelCommentListBinding bind(View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static ItemHotelCommentListBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // Calling equals on the literal lets a null tag fall through to the RuntimeException
        // rather than a NullPointerException.
        if (!"layout/item_hotel_comment_list_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemHotelCommentListBinding(bindingComponent, view);
    }
}
