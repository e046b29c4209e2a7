/*
 * Binds the activity_train_passenger_edit layout, whose root includes one nested layout with its
 * own binding, certDesc. The static tables place that nested binding in slot 1 and eighteen plain
 * views in slots 2 to 19, which the constructor casts into fields. Flag bit 0x2 means a full
 * refresh and bit 0x1 means the nested binding reported a change. invalidateAll,
 * hasPendingBindings and executeBindings each forward to certDesc so both refresh together.
 * Instances come from the inflate overloads or from bind after its tag check.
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
import android.widget.TextView;

import com.gartetec.R;
import com.gartetec.main.login.CleanableEditText;

public class TrainPassengerEditBinding extends ViewDataBinding {

    private static final IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        // The root, at index 0, includes layout_passenger_name_desc, whose binding is stored in
        // slot 1. This is why plain view ids start at slot 2 below.
        sIncludes = new IncludedLayouts(16);
        sIncludes.setIncludes(0, new String[]{"layout_passenger_name_desc"}, new int[]{1}, new int[]{R.layout.layout_passenger_name_desc});
        // Eighteen ids take slots 2 to 19. Add the root and the included binding and you get the
        // 20 slots requested in the constructor.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.edit_content_layout, 2);
        sViewsWithIds.put(R.id.name_edit, 3);
        sViewsWithIds.put(R.id.name_info_icon, 4);
        sViewsWithIds.put(R.id.cert_type_type_text, 5);
        sViewsWithIds.put(R.id.cert_no_edit, 6);
        sViewsWithIds.put(R.id.gender_layout, 7);
        sViewsWithIds.put(R.id.rbt_male, 8);
        sViewsWithIds.put(R.id.rbt_female, 9);
        sViewsWithIds.put(R.id.birthday_layout, 10);
        sViewsWithIds.put(R.id.birthday_text, 11);
        sViewsWithIds.put(R.id.mobile_no_layout, 12);
        sViewsWithIds.put(R.id.phone_number_edit, 13);
        sViewsWithIds.put(R.id.tips_text, 14);
        sViewsWithIds.put(R.id.submit_btn, 15);
        sViewsWithIds.put(R.id.cert_desc_button, 16);
        sViewsWithIds.put(R.id.content_layout, 17);
        sViewsWithIds.put(R.id.mobile_edit, 18);
        sViewsWithIds.put(R.id.optional_layout, 19);
    }

    /**
     * Guarded by synchronized(this): 0x2 is set by invalidateAll, and 0x1 is ORed in when certDesc
     * reports a change. The initial -1L leaves the binding pending.
     */
    private long mDirtyFlags = -1L;
    public final android.widget.LinearLayout birthdayLayout;
    public final TextView birthdayText;
    public final CleanableEditText certNoEdit;
    public final TextView certTypeText;
    public final android.widget.LinearLayout editContentLayout;
    public final android.widget.LinearLayout genderLayout;
    private final android.widget.FrameLayout rootLayout;
    public final android.widget.LinearLayout mobileNoLayout;
    public final CleanableEditText nameEdit;
    public final android.widget.ImageView nameInfoIcon;
    /**
     * Binding of the included layout. It keeps its own flags, and the overrides below reach it
     * explicitly.
     */
    public final PassengerNameDescBinding certDesc;
    public final CleanableEditText phoneNumberEdit;
    public final android.widget.RadioButton femaleRadio;
    public final android.widget.RadioButton maleRadio;
    public final Button submitButton;
    public final TextView tipsText;

    public final android.widget.Button certDescButton;
    public final android.widget.LinearLayout contentLayout;
    public final android.widget.EditText mobileEdit;
    public final android.widget.LinearLayout optionalLayout;
    public TrainPassengerEditBinding(DataBindingComponent bindingComponent, View root) {
        // One observed local field, number 0, which onFieldChange treats as the included binding.
        super(bindingComponent, root, 1);
        // Slot 1 holds a PassengerNameDescBinding object rather than a view, because sIncludes
        // marked it as an include.
        final Object[] bindings = mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds);
        this.birthdayLayout = (android.widget.LinearLayout) bindings[10];
        this.birthdayText = (TextView) bindings[11];
        this.certNoEdit = (CleanableEditText) bindings[6];
        this.certTypeText = (TextView) bindings[5];
        this.editContentLayout = (android.widget.LinearLayout) bindings[2];
        this.genderLayout = (android.widget.LinearLayout) bindings[7];
        this.rootLayout = (android.widget.FrameLayout) bindings[0];
        // Clears the root's layout tag, so a second bind() on the same view throws.
        this.rootLayout.setTag(null);
        this.mobileNoLayout = (android.widget.LinearLayout) bindings[12];
        this.nameEdit = (CleanableEditText) bindings[3];
        this.nameInfoIcon = (android.widget.ImageView) bindings[4];
        this.certDesc = (PassengerNameDescBinding) bindings[1];
        // Links certDesc to this binding as its container, so a rebind that certDesc requests is
        // routed through this one.
        setContainedBinding(this.certDesc);
        this.phoneNumberEdit = (CleanableEditText) bindings[13];
        this.femaleRadio = (android.widget.RadioButton) bindings[9];
        this.maleRadio = (android.widget.RadioButton) bindings[8];
        this.submitButton = (Button) bindings[15];
        this.tipsText = (TextView) bindings[14];
        this.certDescButton = (android.widget.Button) bindings[16];
        this.contentLayout = (android.widget.LinearLayout) bindings[17];
        this.mobileEdit = (android.widget.EditText) bindings[18];
        this.optionalLayout = (android.widget.LinearLayout) bindings[19];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning 0x2 drops any pending 0x1. A full refresh covers a nested change
                // anyway.
                mDirtyFlags = 0x2L;
        }
        // Invalidated before requestRebind, so the pass that follows also refreshes the included
        // views.
        certDesc.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in certDesc counts as pending here. For example, own flags of 0 with
        // certDesc dirty still returns true.
        if (certDesc.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variable ids exist for this layout, so false is returned for every call.
        boolean variableSet = false;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0, the included binding, is handled; any other id returns false.
        switch (localFieldId) {
            case 0 :
                return onLayoutPassengerNameDescChanged((PassengerNameDescBinding) object, fieldId);
        }
        return false;
    }
    private boolean onLayoutPassengerNameDescChanged(PassengerNameDescBinding Pre_passenger_desc, int fieldId) {
        switch (fieldId) {
            // Field id 0 stands for a change to the whole included binding. Bit 0x1 is ORed in, so
            // an existing 0x2 survives (0x2 becomes 0x3), and true tells the caller a rebind is
            // needed.
            case 0 :
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Flags are cleared before the nested pass, so a change reported during it sets them
        // again.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Runs certDesc's pending bindings in the same pass, after this binding's own.
        executeBindingsOn(certDesc);
    }

    public static TrainPassengerEditBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static TrainPassengerEditBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // DataBindingUtil picks the binding for the layout id and may attach the tree to root.
        return (TrainPassengerEditBinding)DataBindingUtil.inflate(inflater, R.layout.activity_train_passenger_edit, root, attachToRoot, bindingComponent);
    }
    public static TrainPassengerEditBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static TrainPassengerEditBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates without a parent and binds through bind(), so the tag check applies.
        return bind(inflater.inflate(R.layout.activity_train_passenger_edit, null, false), bindingComponent);
    }
    public static TrainPassengerEditBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static TrainPassengerEditBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only the unbound root of this layout passes. Another view, or this root after binding,
        // throws with the tag it found.
        if (!"layout/activity_train_passenger_edit_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new TrainPassengerEditBinding(bindingComponent, view);
    }
}
