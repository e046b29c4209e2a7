/*
 * Holds typed references to the views of the activity_train_grab_step_one layout, found once when
 * the binding is built. The static block gives 37 view ids the slots 1 to 37. The constructor has
 * mapBindings fill a 38-slot array from the root view, with the root itself in slot 0, and casts
 * each slot into a public final field. All inflate and bind entry points end in that constructor,
 * and bind first checks the root's layout tag. The layout has no variables, so invalidateAll,
 * hasPendingBindings and executeBindings only raise and clear a dirty flag.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import android.databinding.ViewDataBinding;

import com.gartetec.R;
import com.gartetec.common.servicepackage.ServicePackageSelectionView;
import com.gartetec.ui.statefullayout.StatefulLayout;

public class TrainGrabStepOneBinding extends ViewDataBinding {
    /**
     * No included layout gets its own sub-binding, so mapBindings finds every view through the id
     * table alone.
     */
    private static final IncludedLayouts sIncludes = null;
    /**
     * Maps a view resource id to its slot in the array that mapBindings fills; slot 0 is kept for
     * the root, so the table starts at 1.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Each slot here must match the index the constructor reads for that view; for example
        // tv_set_time goes to slot 4, and the constructor casts bindings[4] to a TextView for
        // tvSetTime. Changing a number on one side only puts the wrong view in a field or throws
        // ClassCastException.
        sViewsWithIds.put(R.id.view_train_grab_head_one, 1);
        sViewsWithIds.put(R.id.view_train_grab_head_two, 2);
        sViewsWithIds.put(R.id.ll_select_date, 3);
        sViewsWithIds.put(R.id.tv_set_time, 4);
        sViewsWithIds.put(R.id.arrow_image, 5);
        sViewsWithIds.put(R.id.ll_select_train_no, 6);
        sViewsWithIds.put(R.id.tv_train_no, 7);
        sViewsWithIds.put(R.id.suggest_no, 8);
        sViewsWithIds.put(R.id.suggest_no_tips, 9);
        sViewsWithIds.put(R.id.ll_select_train_seat, 10);
        sViewsWithIds.put(R.id.suggest_seat, 11);
        sViewsWithIds.put(R.id.suggest_seat_tips, 12);
        sViewsWithIds.put(R.id.grab_tips, 13);
        sViewsWithIds.put(R.id.train_login, 14);
        sViewsWithIds.put(R.id.view_passenger, 15);
        sViewsWithIds.put(R.id.view_train_order_edit_phone, 16);
        sViewsWithIds.put(R.id.ed_phone_content, 17);
        sViewsWithIds.put(R.id.iv_phone_number, 18);
        sViewsWithIds.put(R.id.service_package_view, 19);
        sViewsWithIds.put(R.id.next_btn, 20);
        sViewsWithIds.put(R.id.contacts_button, 21);
        // Slots 21 to 37 feed the second group of fields, declared after viewTrainOrderEditPhone.
        // Adding an id means adding a slot here, raising the array size passed to mapBindings, and
        // reading that slot in the constructor.
        sViewsWithIds.put(R.id.departure_date_layout, 22);
        sViewsWithIds.put(R.id.departure_date_text, 23);
        sViewsWithIds.put(R.id.grab_time_tips, 24);
        sViewsWithIds.put(R.id.head_view_one, 25);
        sViewsWithIds.put(R.id.head_view_two, 26);
        sViewsWithIds.put(R.id.login12306_view, 27);
        sViewsWithIds.put(R.id.next_button, 28);
        sViewsWithIds.put(R.id.passengers_view, 29);
        sViewsWithIds.put(R.id.seat_arrow, 30);
        sViewsWithIds.put(R.id.seat_layout, 31);
        sViewsWithIds.put(R.id.seat_text, 32);
        sViewsWithIds.put(R.id.ticket_phone_edit, 33);
        sViewsWithIds.put(R.id.train_no_arrow, 34);
        sViewsWithIds.put(R.id.train_no_layout, 35);
        sViewsWithIds.put(R.id.train_no_text, 36);
        sViewsWithIds.put(R.id.train_no_title, 37);
    }

    public final android.widget.ImageView arrowImage;
    public final android.widget.EditText edPhoneContent;
    public final android.widget.TextView grabTips;
    public final android.widget.ImageView ivPhoneNumber;
    /**
     * Dirty bits for pending bindings. It starts at -1 (all bits set), invalidateAll sets it to 1
     * and executeBindings sets it to 0, always under the binding's monitor, so threads see a
     * consistent value.
     */
    private long mDirtyFlags = -1;
    public final android.widget.LinearLayout llSelectDate;
    public final android.widget.LinearLayout llSelectTrainNo;
    public final android.widget.LinearLayout llSelectTrainSeat;
    public final android.widget.Button nextBtn;
    public final ServicePackageSelectionView servicePackageView;
    /**
     * The layout's root view, read from slot 0; the cast requires the root element of
     * activity_train_grab_step_one to be a StatefulLayout.
     */
    public final StatefulLayout statefulLayout;
    public final android.widget.TextView suggestNo;
    public final android.widget.TextView suggestNoTips;
    public final android.widget.TextView suggestSeat;
    public final android.widget.TextView suggestSeatTips;
    public final com.gartetec.train.widget.TrainLoginEntranceViewForGrabOrderWrite trainLogin;
    public final android.widget.TextView tvSetTime;
    public final android.widget.TextView tvTrainNo;
    public final com.gartetec.train.trainpassenger.TrainPassengersSelectionView viewPassenger;
    public final com.gartetec.train.widget.TrainGrabHeadViewOne viewTrainGrabHeadOne;
    public final com.gartetec.train.widget.TrainGrabHeadViewTwo viewTrainGrabHeadTwo;
    public final android.widget.LinearLayout viewTrainOrderEditPhone;

    public final android.widget.Button contactsButton;
    public final android.widget.LinearLayout departureDateLayout;
    public final android.widget.TextView departureDateText;
    public final android.widget.TextView grabTimeTips;
    public final com.gartetec.train.widget.TrainGrabHeadViewOne headViewOne;
    public final com.gartetec.train.widget.TrainGrabHeadViewTwo headViewTwo;
    public final android.view.View login12306View;
    public final android.widget.Button nextButton;
    public final com.gartetec.train.trainpassenger.TrainPassengersSelectionView passengersView;
    public final android.widget.ImageView seatArrow;
    public final android.widget.LinearLayout seatLayout;
    public final android.widget.TextView seatText;
    public final android.widget.EditText ticketPhoneEdit;
    public final android.widget.ImageView trainNoArrow;
    public final android.widget.LinearLayout trainNoLayout;
    public final android.widget.TextView trainNoText;
    public final android.widget.TextView trainNoTitle;
    /**
     * Builds the binding over an already inflated root whose tag has been checked. The steps run
     * in order: map the views, store them in fields, clear the root's plain tag, attach this
     * binding to the root, then mark everything dirty.
     */
    public TrainGrabStepOneBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // The 0 is the count of observed local fields, which fits onFieldChange never reporting a
        // change.
        super(bindingComponent, root, 0);
        // Walks the view tree once and returns 38 slots, one more than the highest slot in
        // sViewsWithIds (37), so every listed slot fits.
        final Object[] bindings = mapBindings(bindingComponent, root, 38, sIncludes, sViewsWithIds);
        this.arrowImage = (android.widget.ImageView) bindings[5];
        this.edPhoneContent = (android.widget.EditText) bindings[17];
        this.grabTips = (android.widget.TextView) bindings[13];
        this.ivPhoneNumber = (android.widget.ImageView) bindings[18];
        this.llSelectDate = (android.widget.LinearLayout) bindings[3];
        this.llSelectTrainNo = (android.widget.LinearLayout) bindings[6];
        this.llSelectTrainSeat = (android.widget.LinearLayout) bindings[10];
        this.nextBtn = (android.widget.Button) bindings[20];
        this.servicePackageView = (ServicePackageSelectionView) bindings[19];
        this.statefulLayout = (StatefulLayout) bindings[0];
        // Clears the layout marker tag once it has been used, so a later call of this class's bind
        // on the same root finds a null tag and throws.
        this.statefulLayout.setTag(null);
        this.suggestNo = (android.widget.TextView) bindings[8];
        this.suggestNoTips = (android.widget.TextView) bindings[9];
        this.suggestSeat = (android.widget.TextView) bindings[11];
        this.suggestSeatTips = (android.widget.TextView) bindings[12];
        this.trainLogin = (com.gartetec.train.widget.TrainLoginEntranceViewForGrabOrderWrite) bindings[14];
        this.tvSetTime = (android.widget.TextView) bindings[4];
        this.tvTrainNo = (android.widget.TextView) bindings[7];
        this.viewPassenger = (com.gartetec.train.trainpassenger.TrainPassengersSelectionView) bindings[15];
        this.viewTrainGrabHeadOne = (com.gartetec.train.widget.TrainGrabHeadViewOne) bindings[1];
        this.viewTrainGrabHeadTwo = (com.gartetec.train.widget.TrainGrabHeadViewTwo) bindings[2];
        this.viewTrainOrderEditPhone = (android.widget.LinearLayout) bindings[16];
        this.contactsButton = (android.widget.Button) bindings[21];
        this.departureDateLayout = (android.widget.LinearLayout) bindings[22];
        this.departureDateText = (android.widget.TextView) bindings[23];
        this.grabTimeTips = (android.widget.TextView) bindings[24];
        this.headViewOne = (com.gartetec.train.widget.TrainGrabHeadViewOne) bindings[25];
        this.headViewTwo = (com.gartetec.train.widget.TrainGrabHeadViewTwo) bindings[26];
        this.login12306View = (android.view.View) bindings[27];
        this.nextButton = (android.widget.Button) bindings[28];
        this.passengersView = (com.gartetec.train.trainpassenger.TrainPassengersSelectionView) bindings[29];
        this.seatArrow = (android.widget.ImageView) bindings[30];
        this.seatLayout = (android.widget.LinearLayout) bindings[31];
        this.seatText = (android.widget.TextView) bindings[32];
        this.ticketPhoneEdit = (android.widget.EditText) bindings[33];
        this.trainNoArrow = (android.widget.ImageView) bindings[34];
        this.trainNoLayout = (android.widget.LinearLayout) bindings[35];
        this.trainNoText = (android.widget.TextView) bindings[36];
        this.trainNoTitle = (android.widget.TextView) bindings[37];
        // Stores this binding on the root view so the library can look it up from the view later.
        setRootTag(root);
        // Sets the dirty flag and requests a rebind, so hasPendingBindings reports true until
        // executeBindings has run.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Writing under the monitor orders this set against the read-and-clear in executeBindings.
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // Schedules executeBindings rather than running it here; the flag stays 1 until then.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero value, including the initial -1, counts as pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        // The layout declares no variables, so every id is refused and false tells the caller
        // nothing was stored.
        boolean variableSet = false;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed, so no field change ever triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Only resets the flags to 0 under the lock; with no variables there is nothing to push
        // into the views, and afterwards hasPendingBindings returns false.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    /**
     * Uses the library's default binding component and otherwise behaves like the four-argument
     * overload.
     */
    public static TrainGrabStepOneBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static TrainGrabStepOneBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout under the given parent and chooses the binding class
        // for it; the cast expects that class to be this one.
        return (TrainGrabStepOneBinding)android.databinding.DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.activity_train_grab_step_one, root, attachToRoot, bindingComponent);
    }
    public static TrainGrabStepOneBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static TrainGrabStepOneBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, so the root's layout_ attributes get no
        // parent layout params, then goes through bind for the tag check.
        return bind(inflater.inflate(R.layout.activity_train_grab_step_one, null, false), bindingComponent);
    }
    public static TrainGrabStepOneBinding bind(View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static TrainGrabStepOneBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // Only a root tagged layout/activity_train_grab_step_one_0 passes. A view with any other
        // tag, or with none, throws here; a null tag gives a message ending in "null".
        if (!"layout/activity_train_grab_step_one_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new TrainGrabStepOneBinding(bindingComponent, view);
    }
}
