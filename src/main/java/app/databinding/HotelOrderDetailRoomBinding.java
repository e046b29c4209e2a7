/*
 * Collects the root and six id-bearing views of one inflated layout into final fields in a single
 * pass over the view tree. Callers get an instance from inflate, which creates the views, or from
 * bind, which wraps a root they already hold once its layout tag matches. Ids map to array slots
 * through the static table, and the constructor reads those slots by the same numbers. With no
 * variables to bind, the class keeps only a dirty flag, guarded by synchronized(this), that tracks
 * whether a rebind is still due.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gartetec.R;

public class HotelOrderDetailRoomBinding extends android.databinding.ViewDataBinding {

    private static final IncludedLayouts sIncludes = null;
    /**
     * Ids with slots 1 to 6; slot 0 is the root. Changing a number here means changing the
     * matching cast in the constructor.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.roomInfoLayout, 1);
        sViewsWithIds.put(R.id.roomNameText, 2);
        sViewsWithIds.put(R.id.roomCountText, 3);
        sViewsWithIds.put(R.id.breakfastCountText, 4);
        sViewsWithIds.put(R.id.checkInfoText, 5);
        sViewsWithIds.put(R.id.attentionText, 6);
    }

    public final TextView attentionText;
    public final TextView breakfastCountText;
    public final TextView checkInfoText;
    /**
     * Private; callers reach the root through the base class's getRoot() instead.
     */
    private final LinearLayout rootLayout;
    public final TextView roomCountText;
    public final LinearLayout roomInfoLayout;
    public final TextView roomNameText;
    /**
     * Begins as -1 (all bits) and becomes 1 as soon as the constructor calls invalidateAll.
     */
    private long mDirtyFlags = -1L;

    public HotelOrderDetailRoomBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // 7 slots are the root plus the six ids above.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.attentionText = (TextView) bindings[6];
        this.breakfastCountText = (TextView) bindings[4];
        this.checkInfoText = (TextView) bindings[5];
        this.rootLayout = (LinearLayout) bindings[0];
        // Drops the tag bind relies on, so a later bind(view) on this root throws with "null" in
        // its message.
        this.rootLayout.setTag(null);
        this.roomCountText = (TextView) bindings[3];
        this.roomInfoLayout = (LinearLayout) bindings[1];
        this.roomNameText = (TextView) bindings[2];
        setRootTag(root);
        // Leaves the new binding pending until the first executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        // The request comes after the flag is set, so a rebind that runs at once sees the pending
        // state.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True whenever any bit is set; after executeBindings it is 0 and this returns false.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Every variable id is refused because none exist for this layout.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed, so nothing is reported as changed.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // Clears the pending state atomically; no view properties are written.
            mDirtyFlags = 0;
        }
    }

    public static HotelOrderDetailRoomBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static HotelOrderDetailRoomBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        // The cast relies on DataBindingUtil choosing this binding class for this layout id.
        return (HotelOrderDetailRoomBinding) android.databinding.DataBindingUtil.inflate(inflater, R.layout.view_hotel_order_detail_room, root, attachToRoot, bindingComponent);
    }

    public static HotelOrderDetailRoomBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static HotelOrderDetailRoomBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates detached, without a parent, and routes through bind so the tag check still
        // applies.
        return bind(inflater.inflate(R.layout.view_hotel_order_detail_room, null, false), bindingComponent);
    }

    public static HotelOrderDetailRoomBinding bind(View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static HotelOrderDetailRoomBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // Throws unless the view is the tagged root of this layout, for example when a child of
        // that root is passed.
        if (!"layout/view_hotel_order_detail_room_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new HotelOrderDetailRoomBinding(bindingComponent, view);
    }
}
