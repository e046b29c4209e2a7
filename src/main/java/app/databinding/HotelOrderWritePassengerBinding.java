/*
 * Holds typed references to the ten views of the view_hotel_order_write_passenger layout, among
 * them a CleanableEditText and several image and text views, found once by mapBindings and kept in
 * final fields. The sViewIds table fixes which bindings slot each view lands in, with slot 0 as
 * the root LinearLayout. The layout declares no variables or observed fields, so the rebind cycle
 * of invalidateAll, hasPendingBindings and executeBindings only sets and clears a flag. The static
 * inflate and bind methods are the entry points, and bind checks the root tag before construction.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gartetec.R;
import com.gartetec.main.login.CleanableEditText;

public class HotelOrderWritePassengerBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slot numbers 1 to 10 plus the root at 0 give the bindings array length of 11 used in the
     * constructor.
     */
    private static final SparseIntArray sViewIds = new SparseIntArray();

    static {
        sViewIds.put(R.id.choose_room_layout, 1);
        sViewIds.put(R.id.tv_room_count, 2);
        sViewIds.put(R.id.rl_check_in_person, 3);
        sViewIds.put(R.id.ll_check_in_person, 4);
        sViewIds.put(R.id.tv_check_in_person, 5);
        sViewIds.put(R.id.iv_check_in_person, 6);
        sViewIds.put(R.id.passages_layout, 7);
        sViewIds.put(R.id.iv_add_passage, 8);
        sViewIds.put(R.id.phone_number_edit, 9);
        sViewIds.put(R.id.iv_contacts, 10);
    }

    
    /**
     * The root stays private; it reaches callers only through the base class's root accessor.
     */
    private final LinearLayout rootLayout;
    public final LinearLayout chooseRoomLayout, checkInPersonLayout, passagesLayout, checkInPersonRow;
    public final ImageView addPassageIcon, checkInPersonIcon, contactsIcon;
    public final CleanableEditText phoneNumberEdit;
    public final TextView checkInPersonText, roomCountText;
    /**
     * All bits set at first so the binding counts as pending; reset to 0x1 by invalidateAll and to
     * 0 by executeBindings.
     */
    private long dirtyFlags = -1;

    public HotelOrderWritePassengerBinding(DataBindingComponent bindingComponent, View root) {
        // The 0 means no observable fields are tracked, so onFieldChange never has work to do.
        super(bindingComponent, root, 0);
        // One walk of root fills slots 1 to 10 from sViewIds; the field names differ from the
        // resource ids, so the slot is the link, for example ll_check_in_person is slot 4 and
        // lands in checkInPersonLayout.
        final Object[] bindings = mapBindings(bindingComponent, root, 11, sIncludes, sViewIds);
        this.chooseRoomLayout = (LinearLayout) bindings[1];
        this.addPassageIcon = (ImageView) bindings[8];
        this.checkInPersonIcon = (ImageView) bindings[6];
        this.contactsIcon = (ImageView) bindings[10];
        this.checkInPersonLayout = (LinearLayout) bindings[4];
        this.rootLayout = (LinearLayout) bindings[0];
        // Drops the layout marker tag from the root after mapping has used it.
        this.rootLayout.setTag(null);
        this.passagesLayout = (LinearLayout) bindings[7];
        this.phoneNumberEdit = (CleanableEditText) bindings[9];
        this.checkInPersonRow = (LinearLayout) bindings[3];
        this.checkInPersonText = (TextView) bindings[5];
        this.roomCountText = (TextView) bindings[2];
        // Records this binding on the root so later lookups through DataBindingUtil return this
        // instance.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Guarded by the same monitor as executeBindings, so a flag set here cannot be lost to a
        // concurrent clear.
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        // Only schedules the pass; the flag stays nonzero until executeBindings runs.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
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
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }

    public static HotelOrderWritePassengerBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Lets DataBindingUtil inflate and bind in one step; the cast is valid because the layout id
     * maps to this class.
     */
    public static HotelOrderWritePassengerBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (HotelOrderWritePassengerBinding) DataBindingUtil.inflate(inflater, R.layout.view_hotel_order_write_passenger, root, attachToRoot, bindingComponent);
    }

    public static HotelOrderWritePassengerBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static HotelOrderWritePassengerBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates without a parent, so parent layout params are not applied, and relies on bind
        // to check the tag.
        return bind(inflater.inflate(R.layout.view_hotel_order_write_passenger, null, false), bindingComponent);
    }

    public static HotelOrderWritePassengerBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Guards against binding a view from another layout: a missing or different tag throws a
     * RuntimeException that quotes the tag found.
     */
    public static HotelOrderWritePassengerBinding bind(View view, DataBindingComponent bindingComponent) {
        if (!"layout/view_hotel_order_write_passenger_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new HotelOrderWritePassengerBinding(bindingComponent, view);
    }
}
