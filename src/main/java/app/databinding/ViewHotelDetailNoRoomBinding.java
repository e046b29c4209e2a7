/*
 * Wraps the view_hotel_detail_no_room layout in a typed holder for a FrameLayout root and eight
 * id'd views: layouts, texts and two buttons. It declares no variables and no observed fields. The
 * constructor maps every view in one pass, clears the root's layout tag and requests a rebind.
 * That rebind only resets the dirty flags, so showing, hiding and wiring these views is up to the
 * caller.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gartetec.R;

public class ViewHotelDetailNoRoomBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Eight ids take slots 1 to 8; condition_container and search_again_button are the last two.
     */
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

    static {
        sViewsWithIds.put(R.id.condition_layout, 1);
        sViewsWithIds.put(R.id.filter_condition_layout, 2);
        sViewsWithIds.put(R.id.tv_clear_all, 3);
        sViewsWithIds.put(R.id.noRoomLayout, 4);
        sViewsWithIds.put(R.id.noResultText, 5);
        sViewsWithIds.put(R.id.lookNearByHotel, 6);
        sViewsWithIds.put(R.id.condition_container, 7);
        sViewsWithIds.put(R.id.search_again_button, 8);
    }

    // views
    public final LinearLayout conditionLayout;
    /**
     * Slot 2 must be a RelativeLayout, or the cast throws ClassCastException.
     */
    public final RelativeLayout filterConditionLayout;
    public final Button lookNearByHotel;
    /**
     * Unlike most of these layouts, this root is a FrameLayout, and the cast in the constructor
     * depends on that.
     */
    private final FrameLayout rootLayout;
    /**
     * Holds the view with id noResultText, a TextView at slot 5 inside the noRoomLayout group.
     */
    public final TextView noResultText;
    public final LinearLayout noRoomLayout;
    public final TextView tvClearAll;

    /**
     * Holds the view with id condition_container (slot 7), separate from conditionLayout at slot
     * 1.
     */
    public final android.widget.LinearLayout conditionContainer;
    public final android.widget.Button searchAgainButton;
    /**
     * Starts at -1 so a rebind is pending.
     */
    private long mDirtyFlags = -1;

    public ViewHotelDetailNoRoomBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // 0 observable local fields are registered with the base class.
        super(bindingComponent, root, 0);
        // Size 9 is the root plus eight id'd views.
        final Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.conditionLayout = (LinearLayout) bindings[1];
        this.filterConditionLayout = (RelativeLayout) bindings[2];
        this.lookNearByHotel = (Button) bindings[6];
        this.rootLayout = (FrameLayout) bindings[0];
        // Removes the layout tag from the root after it has been found at slot 0.
        this.rootLayout.setTag(null);
        this.noResultText = (TextView) bindings[5];
        this.noRoomLayout = (LinearLayout) bindings[4];
        this.tvClearAll = (TextView) bindings[3];
        this.conditionContainer = (android.widget.LinearLayout) bindings[7];
        // Slot 8 becomes searchAgainButton and must be a Button.
        this.searchAgainButton = (android.widget.Button) bindings[8];
        setRootTag(root);
        // Schedules the first pass, which only clears the flags.
        invalidateAll();
    }


    /**
     * Sets dirty bit 1 under the lock, then requests the rebind.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1;
        }
        requestRebind();

    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    /**
     * No variables exist for this layout; false for every id.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        switch (variableId) {
            default:
                return false;
        }
    }

    /**
     * No field was registered, so no notification is handled.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            default:
                return false;
        }
    }

    /**
     * The flags are taken and zeroed together, so they cannot change between the read and the
     * reset; nothing is bound.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

    }
    public static ViewHotelDetailNoRoomBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ViewHotelDetailNoRoomBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        // Lets the library inflate and bind the layout, then casts the result to this type.
        return (ViewHotelDetailNoRoomBinding)android.databinding.DataBindingUtil.inflate(inflater, R.layout.view_hotel_detail_no_room, root, attachToRoot, bindingComponent);
    }
    public static ViewHotelDetailNoRoomBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ViewHotelDetailNoRoomBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates detached, then applies bind's tag check.
        return bind(inflater.inflate(R.layout.view_hotel_detail_no_room, null, false), bindingComponent);
    }
    public static ViewHotelDetailNoRoomBinding bind(View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ViewHotelDetailNoRoomBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // A null or foreign tag throws, with the tag found shown in the message.
        if (!"layout/view_hotel_detail_no_room_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ViewHotelDetailNoRoomBinding(bindingComponent, view);
    }
}
