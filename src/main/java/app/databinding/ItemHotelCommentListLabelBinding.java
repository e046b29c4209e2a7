/*
 * Binds the item_hotel_comment_list_label layout, a row of score TextViews plus a
 * CommentLabelView, to public fields. The static id table numbers these seven views 1 to 7, and
 * the constructor casts the matching slots of the 8-slot array from mapBindings. Instances come
 * from the inflate overloads or from bind, and the root's marker tag is cleared once the binding
 * is built. Because no variables or observables exist, invalidateAll and executeBindings only set
 * and clear a pending flag.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gartetec.R;
import com.gartetec.hotel.comment.CommentLabelView;

public class ItemHotelCommentListLabelBinding extends android.databinding.ViewDataBinding {
    public final TextView cmtFacilitiesScore;
    public final TextView cmtHealthScore;
    public final TextView cmtLocateScore;
    public final TextView cmtScore;
    public final TextView cmtScoreDesc;
    public final TextView cmtServeScore;
    public final CommentLabelView commentLabelView;
    private final LinearLayout rootView;

    public ItemHotelCommentListLabelBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Eight slots: the root LinearLayout at 0 plus seven ids. For example, cmtScore is 1,
        // cmtScoreDesc is 2 and commentLabelView is 7, so views[7] is cast to CommentLabelView.
        final Object[] views = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.cmtFacilitiesScore = (TextView) views[4];
        this.cmtHealthScore = (TextView) views[6];
        this.cmtLocateScore = (TextView) views[3];
        this.cmtScore = (TextView) views[1];
        this.cmtScoreDesc = (TextView) views[2];
        this.cmtServeScore = (TextView) views[5];
        this.commentLabelView = (CommentLabelView) views[7];
        this.rootView = (LinearLayout) views[0];
        // Clearing the marker means the view cannot be bound again through this class's bind.
        this.rootView.setTag(null);
        // The binding is tied to its root before the first rebind is requested.
        setRootTag(root);
        invalidateAll();
    }

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * A slot number here that is not below 8 would fall outside the array that mapBindings fills.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.cmtScore, 1);
        sViewsWithIds.put(R.id.cmtScoreDesc, 2);
        sViewsWithIds.put(R.id.cmtLocateScore, 3);
        sViewsWithIds.put(R.id.cmtFacilitiesScore, 4);
        sViewsWithIds.put(R.id.cmtServeScore, 5);
        sViewsWithIds.put(R.id.cmtHealthScore, 6);
        sViewsWithIds.put(R.id.commentLabelView, 7);
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x1 is the only flag bit, and setting it makes hasPendingBindings true.
            mDirtyFlags = 0x1L;
        }
        // requestRebind schedules executeBindings rather than running it inline.
        requestRebind();
    }

    /**
     * It is non-zero from creation (-1) until executeBindings resets it to 0.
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
        // No variables are declared, so any variableId is refused.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Zero local fields were registered with the superclass, so this never reports a change.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // After the locked reset, hasPendingBindings returns false until invalidateAll runs
            // again.
            mDirtyFlags = 0;
        }
    }

    public static ItemHotelCommentListLabelBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static ItemHotelCommentListLabelBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        // The parent and attach flag go to DataBindingUtil, which inflates the layout and returns
        // its binding cast to this type.
        return (ItemHotelCommentListLabelBinding) android.databinding.DataBindingUtil.inflate(inflater, R.layout.item_hotel_comment_list_label, root, attachToRoot, bindingComponent);
    }

    public static ItemHotelCommentListLabelBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static ItemHotelCommentListLabelBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // With no parent, the root's XML layout parameters are ignored, and bind then validates
        // the new view.
        return bind(inflater.inflate(R.layout.item_hotel_comment_list_label, null, false), bindingComponent);
    }

    public static ItemHotelCommentListLabelBinding bind(View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static ItemHotelCommentListLabelBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // Any tag other than "layout/item_hotel_comment_list_label_0", null included, throws with
        // the actual tag in the message.
        if (!"layout/item_hotel_comment_list_label_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemHotelCommentListLabelBinding(bindingComponent, view);
    }
}
