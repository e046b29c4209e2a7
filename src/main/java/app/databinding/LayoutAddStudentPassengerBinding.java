/*
 * Binds the layout_add_student_passenger form. Its fourteen identified views pair each row
 * container with its text or edit view, for the rows with ids named after school province, school
 * name, student number, school length, school open day, and the discount range start and end. The
 * student number view is a CleanableEditText. The constructor casts each slot of a 15-entry array
 * from mapBindings into a public field, keeps the root LinearLayout private, and then invalidates.
 * No expressions are bound, so the form is read and written directly through these fields, and
 * executeBindings only resets the dirty flag.
 */
package app.databinding;

import android.databinding.DataBindingComponent;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gartetec.R;
import com.gartetec.main.login.CleanableEditText;

public class LayoutAddStudentPassengerBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts includes = null;

    /**
     * Ids come in pairs of container then content: each odd slot holds a row LinearLayout and the
     * next even slot holds its text or edit view. For example, slot 5 is student_number_layout and
     * slot 6 is student_number_edit.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.school_province_layout, 1);
        sViewsWithIds.put(R.id.school_province_text, 2);
        sViewsWithIds.put(R.id.school_name_layout, 3);
        sViewsWithIds.put(R.id.school_name_text, 4);
        sViewsWithIds.put(R.id.student_number_layout, 5);
        sViewsWithIds.put(R.id.student_number_edit, 6);
        sViewsWithIds.put(R.id.school_length_layout, 7);
        // This view's id starts with "student", unlike its row school_length_layout, and the field
        // studentLengthText follows that id.
        sViewsWithIds.put(R.id.student_length_text, 8);
        sViewsWithIds.put(R.id.school_open_day_layout, 9);
        sViewsWithIds.put(R.id.school_open_day_text, 10);
        sViewsWithIds.put(R.id.discount_range_start_layout, 11);
        sViewsWithIds.put(R.id.discount_range_start_text, 12);
        sViewsWithIds.put(R.id.discount_range_end_layout, 13);
        sViewsWithIds.put(R.id.discount_range_end_text, 14);
    }
    // views
    public final LinearLayout discountRangeEndLayout;
    public final TextView discountRangeEndText;
    public final LinearLayout discountRangeStartLayout;
    public final TextView discountRangeStartText;
    private final LinearLayout root;
    public final LinearLayout schoolLengthLayout;
    public final LinearLayout schoolNameLayout;
    public final TextView schoolNameText;
    public final LinearLayout schoolOpenDayLayout;
    public final TextView schoolOpenDayText;
    public final LinearLayout schoolProvinceLayout;
    public final TextView schoolProvinceText;
    public final TextView studentLengthText;
    /**
     * This is the only editable view. Its class must match the one used in the layout, or the cast
     * in the constructor throws.
     */
    public final CleanableEditText studentNumberEdit;
    public final LinearLayout studentNumberLayout;
    /**
     * All bits stay set until the constructor's invalidateAll lowers the value to 0x1.
     */
    private long mDirtyFlags = -1L;

    public LayoutAddStudentPassengerBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The 15 slots are the root in slot 0 plus the 14 ids in the table.
        final Object[] bindings = mapBindings(bindingComponent, root, 15, includes, sViewsWithIds);
        this.discountRangeEndLayout = (LinearLayout) bindings[13];
        this.discountRangeEndText = (TextView) bindings[14];
        this.discountRangeStartLayout = (LinearLayout) bindings[11];
        this.discountRangeStartText = (TextView) bindings[12];
        this.root = (LinearLayout) bindings[0];
        // Removes the layout marker that bind checks, so the root cannot be bound a second time
        // through bind. setRootTag then records this binding on the view.
        this.root.setTag(null);
        this.schoolLengthLayout = (LinearLayout) bindings[7];
        this.schoolNameLayout = (LinearLayout) bindings[3];
        this.schoolNameText = (TextView) bindings[4];
        this.schoolOpenDayLayout = (LinearLayout) bindings[9];
        this.schoolOpenDayText = (TextView) bindings[10];
        this.schoolProvinceLayout = (LinearLayout) bindings[1];
        this.schoolProvinceText = (TextView) bindings[2];
        this.studentLengthText = (TextView) bindings[8];
        this.studentNumberEdit = (CleanableEditText) bindings[6];
        this.studentNumberLayout = (LinearLayout) bindings[5];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x1 is the single flag, so any nonzero value means a rebind is pending.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Returns true from construction or invalidateAll until executeBindings resets the
            // flags.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The form declares no variables, so every id returns false.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The constructor registers 0 observable fields, so no change arrives here that could
        // dirty the binding.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // no bound expressions; only the dirty flags are cleared
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // Clears the flags under the lock that invalidateAll also takes. No view is written,
            // because the form has no expressions.
            mDirtyFlags = 0;
        }
    }

    public static LayoutAddStudentPassengerBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static LayoutAddStudentPassengerBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout into the parent, attaching it only when attachToRoot
        // is true.
        return android.databinding.DataBindingUtil.<LayoutAddStudentPassengerBinding>inflate(inflater, R.layout.layout_add_student_passenger, root, attachToRoot, bindingComponent);
    }

    public static LayoutAddStudentPassengerBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static LayoutAddStudentPassengerBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates the layout without a parent, then applies bind's tag check.
        return bind(inflater.inflate(R.layout.layout_add_student_passenger, null, false), bindingComponent);
    }

    public static LayoutAddStudentPassengerBinding bind(View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static LayoutAddStudentPassengerBinding bind(View view, DataBindingComponent bindingComponent) {
        // For example, passing the root of a different layout throws, with that layout's tag in
        // the message.
        if (!"layout/layout_add_student_passenger_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new LayoutAddStudentPassengerBinding(bindingComponent, view);
    }
}
