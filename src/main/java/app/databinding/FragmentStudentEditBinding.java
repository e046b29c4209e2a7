/*
 * Binds the student-edit form layout: a scroll view of labelled name, certificate, school, student
 * number, school length, opening day and discount-range rows, a submit button and an included
 * passenger-name description layout with its own binding. mapBindings fills a 25-slot array with
 * the root at slot 0, the included binding at slot 1 and the mapped views at slots 2 to 24, and
 * the constructor casts each slot to a field. Pending updates are bits in dirtyFlags, and
 * invalidation, pending checks and binding passes are forwarded to the included binding so both
 * refresh together. Instances come from the inflate and bind factories after a layout-tag check.
 */
package app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.gartetec.R;
import com.gartetec.main.login.CleanableEditText;

public class FragmentStudentEditBinding extends ViewDataBinding {

    /**
     * Include table sized for the 25 slots; only the root, slot 0, hosts an included layout.
     */
    private static final IncludedLayouts INCLUDES;

    /**
     * Maps the 23 view ids to slots 2 to 24 in layout order, starting with the scroll content at 2
     * and ending with the submit button at 24.
     */
    private static final SparseIntArray sViewsWithIds;

    public final CleanableEditText certNoEdit;

    public final LinearLayout certNoLayout;

    public final TextView certTypeText;

    public final LinearLayout discountRangeEndLayout;

    public final TextView discountRangeEndText;

    public final LinearLayout discountRangeStartLayout;

    public final TextView discountRangeStartText;

    private final FrameLayout rootLayout;

    public final CleanableEditText nameEdit;

    public final ImageView nameInfoImage;

    public final PassengerNameDescBinding passengerNameDesc;

    public final LinearLayout schoolLengthLayout;

    public final LinearLayout schoolNameLayout;

    public final TextView schoolNameText;

    public final LinearLayout schoolOpenDayLayout;

    public final TextView schoolOpenDayText;

    public final LinearLayout schoolProvinceLayout;

    public final TextView schoolProvinceText;

    public final ScrollView scrollContent;

    public final TextView studentLengthText;

    public final CleanableEditText studentNumberEdit;

    public final LinearLayout studentNumberLayout;

    public final Button submitButton;

    public final TextView certNoLabel;

    public final TextView nameLabel;

    /**
     * Pending bits under synchronized(this): 0x1 marks a change in the included description
     * binding and 0x2 a full invalidation. Starting at -1 sets every bit until the constructor
     * narrows it to 0x2.
     */
    private long dirtyFlags = -1L;

    static {
        INCLUDES = new IncludedLayouts(25);
        // The passenger name description layout is included into the root layout at binding index 1.
        INCLUDES.setIncludes(0, new String[]{"layout_passenger_name_desc"},
                new int[]{1}, new int[]{R.layout.layout_passenger_name_desc});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.scroll_content, 2);
        sViewsWithIds.put(R.id.name_edit, 3);
        sViewsWithIds.put(R.id.name_info_image, 4);
        sViewsWithIds.put(R.id.textView6, 5);
        sViewsWithIds.put(R.id.cert_type_text, 6);
        sViewsWithIds.put(R.id.cert_no_layout, 7);
        sViewsWithIds.put(R.id.textView5, 8);
        sViewsWithIds.put(R.id.cert_no_edit, 9);
        sViewsWithIds.put(R.id.school_province_layout, 10);
        sViewsWithIds.put(R.id.school_province_text, 11);
        sViewsWithIds.put(R.id.school_name_layout, 12);
        sViewsWithIds.put(R.id.school_name_text, 13);
        sViewsWithIds.put(R.id.student_number_layout, 14);
        sViewsWithIds.put(R.id.student_number_edit, 15);
        sViewsWithIds.put(R.id.school_length_layout, 16);
        sViewsWithIds.put(R.id.student_length_text, 17);
        sViewsWithIds.put(R.id.school_open_day_layout, 18);
        sViewsWithIds.put(R.id.school_open_day_text, 19);
        sViewsWithIds.put(R.id.discount_range_start_layout, 20);
        sViewsWithIds.put(R.id.discount_range_start_text, 21);
        sViewsWithIds.put(R.id.discount_range_end_layout, 22);
        sViewsWithIds.put(R.id.discount_range_end_text, 23);
        sViewsWithIds.put(R.id.submit_button, 24);
    }

    public FragmentStudentEditBinding(DataBindingComponent bindingComponent, View root) {
        // Reserves one observed local field, slot 0, which onFieldChange routes to the included
        // description binding.
        super(bindingComponent, root, 1);
        // mapBindings walks the tree and fills 25 slots; the casts below depend on INCLUDES and
        // sViewsWithIds agreeing with them.
        final Object[] bindings = mapBindings(bindingComponent, root, 25, INCLUDES, sViewsWithIds);
        this.certNoEdit = (CleanableEditText) bindings[9];
        this.certNoLayout = (LinearLayout) bindings[7];
        this.certTypeText = (TextView) bindings[6];
        this.discountRangeEndLayout = (LinearLayout) bindings[22];
        this.discountRangeEndText = (TextView) bindings[23];
        this.discountRangeStartLayout = (LinearLayout) bindings[20];
        this.discountRangeStartText = (TextView) bindings[21];
        this.rootLayout = (FrameLayout) bindings[0];
        // Clears the root's layout tag, so bind cannot be applied to this view again without
        // throwing.
        this.rootLayout.setTag(null);
        this.nameEdit = (CleanableEditText) bindings[3];
        this.nameInfoImage = (ImageView) bindings[4];
        this.passengerNameDesc = (PassengerNameDescBinding) bindings[1];
        // Links the description binding to this one as its container, so its rebind requests go
        // through this binding.
        setContainedBinding(this.passengerNameDesc);
        this.schoolLengthLayout = (LinearLayout) bindings[16];
        this.schoolNameLayout = (LinearLayout) bindings[12];
        this.schoolNameText = (TextView) bindings[13];
        this.schoolOpenDayLayout = (LinearLayout) bindings[18];
        this.schoolOpenDayText = (TextView) bindings[19];
        this.schoolProvinceLayout = (LinearLayout) bindings[10];
        this.schoolProvinceText = (TextView) bindings[11];
        this.scrollContent = (ScrollView) bindings[2];
        this.studentLengthText = (TextView) bindings[17];
        this.studentNumberEdit = (CleanableEditText) bindings[15];
        this.studentNumberLayout = (LinearLayout) bindings[14];
        this.submitButton = (Button) bindings[24];
        // certNoLabel comes from slot 8 and nameLabel from slot 5, the ids registered as textView5
        // and textView6.
        this.certNoLabel = (TextView) bindings[8];
        this.nameLabel = (TextView) bindings[5];
        setRootTag(root);
        // Schedules the first pass for both this binding and the included one.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, so any pending 0x1 bit is replaced by the full-invalidation
            // bit.
            dirtyFlags = 0x2L;
        }
        // Invalidates the included binding too, so it is rebound in the same cycle.
        passengerNameDesc.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included binding counts as pending here even when this binding's
        // flags are zero.
        if (passengerNameDesc.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variables are declared in the layout, so every id returns false.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0: {
                // Local field 0 is the description binding, the only field reserved in the
                // constructor.
                return onChangePassengerNameDesc((PassengerNameDescBinding) object, fieldId);
            }
        }
        return false;
    }

    private boolean onChangePassengerNameDesc(PassengerNameDescBinding PassengerNameDesc, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    // Field id 0 sets the include-change bit and returning true lets the base
                    // class schedule a rebind; other field ids return false.
                    dirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            // Takes and clears the flags under the lock, so changes during the pass set fresh bits
            // for the next one.
            this.dirtyFlags = 0;
        }
        // Runs the included binding's pending work inside this pass; the layout has no expressions
        // of its own.
        executeBindingsOn(passengerNameDesc);
    }

    public static FragmentStudentEditBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentStudentEditBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentStudentEditBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return DataBindingUtil.inflate(inflater, R.layout.fragment_student_edit, root, attachToRoot, bindingComponent);
    }

    public static FragmentStudentEditBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates without a parent and then applies the same tag check as bind.
        return bind(inflater.inflate(R.layout.fragment_student_edit, null, false), bindingComponent);
    }

    public static FragmentStudentEditBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentStudentEditBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only a root tagged with this layout's _0 tag passes; any other tag, null included,
        // throws with the tag found.
        if (!"layout/fragment_student_edit_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentStudentEditBinding(bindingComponent, view);
    }
}
