/*
 * Binds the passenger edit form: a scroll area with passenger type radios, name, certificate,
 * gender, birthday and phone rows, tip texts and a submit button, plus an included
 * name-description layout that has its own binding. Construction registers that included binding
 * as a contained child, and invalidateAll, hasPendingBindings and executeBindings each forward to
 * it, so the child is refreshed inside this binding's pass. One observed local field, slot 0,
 * stands for the child; a change to its field 0 sets dirty bit 0x1, while invalidateAll sets bit
 * 0x2. Every static inflate and bind method ends in the constructor once the root tag matches this
 * layout.
 */
package app.databinding;

import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.gartetec.R;
import com.gartetec.common.passenger.edit.view.AcceptValueParentLayout;
import com.gartetec.common.passenger.edit.view.TransmitEditText;
import com.gartetec.common.passenger.edit.view.TransmitGenderRadioButton;
import com.gartetec.common.passenger.edit.view.TransmitTextView;

public class PassengerEditBinding extends ViewDataBinding {

    /**
     * Describes the layout included inside this one, so mapBindings can create its binding in
     * place.
     */
    private static final ViewDataBinding.IncludedLayouts includes;

    private static final SparseIntArray viewsWithIds;

    static {
        includes = new ViewDataBinding.IncludedLayouts(25);
        // Places the include on the view in slot 0, the root: layout_passenger_name_desc gets its
        // binding stored in slot 1, which is why the id table below starts at 2.
        includes.setIncludes(0, new String[]{"layout_passenger_name_desc"},
                new int[]{1}, new int[]{R.layout.layout_passenger_name_desc});
        viewsWithIds = new SparseIntArray();
        // Id-to-slot table for the remaining views; slots 2 to 29 follow the order listed here.
        viewsWithIds.put(R.id.scroll_content, 2);
        viewsWithIds.put(R.id.edit_content_layout, 3);
        viewsWithIds.put(R.id.passenger_type_layout, 4);
        viewsWithIds.put(R.id.passenger_type_group, 5);
        viewsWithIds.put(R.id.adult_radio, 6);
        viewsWithIds.put(R.id.child_radio, 7);
        viewsWithIds.put(R.id.childTicketTip, 8);
        viewsWithIds.put(R.id.name_edit, 9);
        viewsWithIds.put(R.id.name_info_image, 10);
        viewsWithIds.put(R.id.cert_type_layout, 11);
        viewsWithIds.put(R.id.cert_type_text, 12);
        viewsWithIds.put(R.id.cert_no_layout, 13);
        viewsWithIds.put(R.id.cert_no_edit, 14);
        viewsWithIds.put(R.id.gender_layout, 15);
        viewsWithIds.put(R.id.male_radio, 16);
        viewsWithIds.put(R.id.female_radio, 17);
        viewsWithIds.put(R.id.birthday_layout, 18);
        viewsWithIds.put(R.id.birthday_text, 19);
        viewsWithIds.put(R.id.phone_number_layout, 20);
        viewsWithIds.put(R.id.phone_number_edit, 21);
        viewsWithIds.put(R.id.tv_tips, 22);
        viewsWithIds.put(R.id.passenger_tips_text, 23);
        viewsWithIds.put(R.id.submit_button, 24);
        // Ids 25 to 29 come after submit_button and fill the five fields declared separately
        // below.
        viewsWithIds.put(R.id.adult_info_layout, 25);
        viewsWithIds.put(R.id.child_info_layout, 26);
        viewsWithIds.put(R.id.child_tip_text, 27);
        viewsWithIds.put(R.id.gender_label, 28);
        viewsWithIds.put(R.id.nationality_layout, 29);
    }

    // views
    public final RadioButton adultRadio;
    public final AcceptValueParentLayout birthdayLayout;
    public final TransmitTextView birthdayText;
    public final TransmitEditText certNoEdit;
    public final AcceptValueParentLayout certNoLayout;
    public final LinearLayout certTypeLayout;
    public final TextView certTypeText;
    public final RadioButton childRadio;
    public final TextView childTicketTip;
    public final LinearLayout editContentLayout;
    public final RadioButton femaleRadio;
    public final AcceptValueParentLayout genderLayout;
    public final TransmitGenderRadioButton maleRadio;
    private final FrameLayout rootLayout;
    public final TransmitEditText nameEdit;
    public final ImageView nameInfoImage;
    public final PassengerNameDescBinding passengerNameDesc;
    public final TextView passengerTipsText;
    public final RadioGroup passengerTypeGroup;
    public final LinearLayout passengerTypeLayout;
    public final TransmitEditText phoneNumberEdit;
    public final AcceptValueParentLayout phoneNumberLayout;
    public final ScrollView scrollContent;
    public final Button submitButton;
    public final TextView tvTips;

    /**
     * Filled from slots 25 to 29; a slot whose id is not found in the inflated tree stays null,
     * and so does its field.
     */
    public final android.widget.LinearLayout adultInfoLayout;
    public final android.widget.LinearLayout childInfoLayout;
    public final android.widget.TextView childTipText;
    public final android.widget.TextView genderLabel;
    public final android.widget.LinearLayout nationalityLayout;
    public PassengerEditBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // The 1 reserves one observable local field; slot 0 is the included binding handled in
        // onFieldChange.
        super(bindingComponent, root, 1);
        // 30 slots: the root, the included binding, and ids mapped to 2 through 29.
        final Object[] bindings = mapBindings(bindingComponent, root, 30, includes, viewsWithIds);
        this.adultRadio = (RadioButton) bindings[6];
        this.birthdayLayout = (AcceptValueParentLayout) bindings[18];
        this.birthdayText = (TransmitTextView) bindings[19];
        this.certNoEdit = (TransmitEditText) bindings[14];
        this.certNoLayout = (AcceptValueParentLayout) bindings[13];
        this.certTypeLayout = (LinearLayout) bindings[11];
        this.certTypeText = (TextView) bindings[12];
        this.childRadio = (RadioButton) bindings[7];
        this.childTicketTip = (TextView) bindings[8];
        this.editContentLayout = (LinearLayout) bindings[3];
        this.femaleRadio = (RadioButton) bindings[17];
        this.genderLayout = (AcceptValueParentLayout) bindings[15];
        this.maleRadio = (TransmitGenderRadioButton) bindings[16];
        this.rootLayout = (FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.nameEdit = (TransmitEditText) bindings[9];
        this.nameInfoImage = (ImageView) bindings[10];
        // Slot 1 holds a binding object rather than a view, because mapBindings created it from
        // the includes table.
        this.passengerNameDesc = (PassengerNameDescBinding) bindings[1];
        // Marks the included binding as contained in this one, so its rebind requests are routed
        // through this binding instead of being scheduled on their own.
        setContainedBinding(this.passengerNameDesc);
        this.passengerTipsText = (TextView) bindings[23];
        this.passengerTypeGroup = (RadioGroup) bindings[5];
        this.passengerTypeLayout = (LinearLayout) bindings[4];
        this.phoneNumberEdit = (TransmitEditText) bindings[21];
        this.phoneNumberLayout = (AcceptValueParentLayout) bindings[20];
        this.scrollContent = (ScrollView) bindings[2];
        this.submitButton = (Button) bindings[24];
        this.tvTips = (TextView) bindings[22];
        this.adultInfoLayout = (android.widget.LinearLayout) bindings[25];
        this.childInfoLayout = (android.widget.LinearLayout) bindings[26];
        this.childTipText = (android.widget.TextView) bindings[27];
        this.genderLabel = (android.widget.TextView) bindings[28];
        this.nationalityLayout = (android.widget.LinearLayout) bindings[29];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x2 is the full-refresh bit; the child is invalidated next so both refresh in
            // the same pass.
            mDirtyFlags = 0x2L;
        }
        // Invalidates the child before requesting a rebind, so that rebind finds both dirty.
        passengerNameDesc.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // A pending child counts as pending here, since the child's bindings run only from this
        // binding's executeBindings.
        if (passengerNameDesc.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the included name-description binding; any other id returns false.
        switch (localFieldId) {
            case 0:
                return onPassengerNameDescChanged((PassengerNameDescBinding) object, fieldId);
        }
        return false;
    }

    /**
     * Field 0 of the child ORs in bit 0x1 and returns true so a rebind follows; for example, flags
     * of 0x2 after invalidateAll become 0x3. Any other field id returns false and leaves the flags
     * unchanged.
     */
    private boolean onPassengerNameDescChanged(PassengerNameDescBinding PassengerNameDesc, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and reset happen under one lock, so a change from the child during the rest of
        // the pass sets bit 0x1 again for the next pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Runs the child's pending bindings as part of this pass, after this binding's own flags
        // are cleared.
        executeBindingsOn(passengerNameDesc);
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    public static PassengerEditBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static PassengerEditBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        // The cast throws if the binding the library creates for activity_passenger_edit is
        // another class.
        return (PassengerEditBinding)android.databinding.DataBindingUtil.<ViewDataBinding>inflate(inflater, com.gartetec.R.layout.activity_passenger_edit, root, attachToRoot, bindingComponent);
    }
    public static PassengerEditBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static PassengerEditBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflated without a parent, so the root's layout_* attributes get no parent to apply
        // them; bind then checks the tag.
        return bind(inflater.inflate(com.gartetec.R.layout.activity_passenger_edit, null, false), bindingComponent);
    }
    public static PassengerEditBinding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static PassengerEditBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // Checked before construction because the constructor clears the root's tag.
        if (!"layout/activity_passenger_edit_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new PassengerEditBinding(bindingComponent, view);
    }
}
