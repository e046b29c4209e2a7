/*
 * Binds the activity_invoice_title_edit form: it exposes the title-type and invoice-type radio
 * groups, the name, number, company and bank text fields, the submit button and an included
 * layout_invoice_edit_desc section, each as a typed field. The constructor maps all views plus the
 * included binding in one mapBindings pass, registers the included binding as its single observed
 * field, and makes this binding its container. Invalidation, pending-state checks and rebinding
 * all pass through to the included binding, so the parent and child stay in step. Any change the
 * child reports sets a bit in mDirtyFlags, which executeBindings resets before it runs the child's
 * bindings.
 */
package app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.gartetec.R;

public class InvoiceTitleEditBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        // The included-layout table is sized to the same 20 slots as the bindings array. It
        // records that the root, in slot 0, contains layout_invoice_edit_desc, whose binding
        // object rather than a View lands in slot 1.
        sIncludes = new ViewDataBinding.IncludedLayouts(20);
        sIncludes.setIncludes(0, new String[] {"layout_invoice_edit_desc"}, new int[] {1}, new int[] {R.layout.layout_invoice_edit_desc});
        // The IDs take slots 2 to 19. Slot 1 is left free for the included binding and slot 0 for
        // the root.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.contentLayout, 2);
        sViewsWithIds.put(R.id.titleRadioGroup, 3);
        sViewsWithIds.put(R.id.companyRadioButton, 4);
        sViewsWithIds.put(R.id.personalRadioButton, 5);
        sViewsWithIds.put(R.id.typeRadioGroup, 6);
        sViewsWithIds.put(R.id.commonRadioButton, 7);
        sViewsWithIds.put(R.id.specialRadioButton, 8);
        sViewsWithIds.put(R.id.titleLayout, 9);
        sViewsWithIds.put(R.id.nameEdit, 10);
        sViewsWithIds.put(R.id.layoutNumber, 11);
        sViewsWithIds.put(R.id.numberEdit, 12);
        sViewsWithIds.put(R.id.tipsImage, 13);
        sViewsWithIds.put(R.id.layoutCompany, 14);
        sViewsWithIds.put(R.id.companyAddressEdit, 15);
        sViewsWithIds.put(R.id.companyTelEdit, 16);
        sViewsWithIds.put(R.id.bankNameEdit, 17);
        sViewsWithIds.put(R.id.bankAccountEdit, 18);
        sViewsWithIds.put(R.id.submitButton, 19);
    }

    // views
    public final com.gartetec.main.login.CleanableEditText bankAccountEdit;
    public final com.gartetec.main.login.CleanableEditText bankNameEdit;
    public final android.widget.RadioButton commonRadioButton;
    public final com.gartetec.main.login.CleanableEditText companyAddressEdit;
    public final android.widget.RadioButton companyRadioButton;
    public final com.gartetec.main.login.CleanableEditText companyTelEdit;
    public final android.widget.LinearLayout contentLayout;
    /**
     * Holds the binding for the included description section, not a View, so its own fields are
     * reached through this object.
     */
    public final InvoiceEditDescBinding layoutEditDesc;
    public final android.widget.LinearLayout layoutCompany;
    public final android.widget.LinearLayout layoutNumber;
    public final com.gartetec.main.login.CleanableEditText nameEdit;
    public final com.gartetec.main.login.CleanableEditText numberEdit;
    public final android.widget.RadioButton personalRadioButton;
    public final android.widget.RadioButton specialRadioButton;
    public final android.widget.Button submitButton;
    public final android.widget.ImageView tipsImage;
    public final android.widget.LinearLayout titleLayout;
    public final android.widget.RadioGroup titleRadioGroup;
    public final android.widget.RadioGroup typeRadioGroup;

    private final android.widget.RelativeLayout rootLayout;

    // runtime: 0x1 marks a change in the included layout, 0x2 a full rebind
    private long mDirtyFlags = -1L;

    public InvoiceTitleEditBinding(DataBindingComponent bindingComponent, View root) {
        // The 1 is the count of observed local fields. Here it covers only the included binding,
        // which is watched as local field 0.
        super(bindingComponent, root, 1);
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds);
        this.bankAccountEdit = (com.gartetec.main.login.CleanableEditText) bindings[18];
        this.bankNameEdit = (com.gartetec.main.login.CleanableEditText) bindings[17];
        this.commonRadioButton = (android.widget.RadioButton) bindings[7];
        this.companyAddressEdit = (com.gartetec.main.login.CleanableEditText) bindings[15];
        this.companyRadioButton = (android.widget.RadioButton) bindings[4];
        this.companyTelEdit = (com.gartetec.main.login.CleanableEditText) bindings[16];
        this.contentLayout = (android.widget.LinearLayout) bindings[2];
        // Slot 1 holds the included binding that mapBindings created from the sIncludes entry, so
        // it is cast to InvoiceEditDescBinding rather than to a view type.
        this.layoutEditDesc = (InvoiceEditDescBinding) bindings[1];
        // Marks this binding as the child's container. After this, the child's rebind requests are
        // forwarded to this parent instead of being scheduled on their own.
        setContainedBinding(this.layoutEditDesc);
        this.layoutCompany = (android.widget.LinearLayout) bindings[14];
        this.layoutNumber = (android.widget.LinearLayout) bindings[11];
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.nameEdit = (com.gartetec.main.login.CleanableEditText) bindings[10];
        this.numberEdit = (com.gartetec.main.login.CleanableEditText) bindings[12];
        this.personalRadioButton = (android.widget.RadioButton) bindings[5];
        this.specialRadioButton = (android.widget.RadioButton) bindings[8];
        this.submitButton = (android.widget.Button) bindings[19];
        this.tipsImage = (android.widget.ImageView) bindings[13];
        this.titleLayout = (android.widget.LinearLayout) bindings[9];
        this.titleRadioGroup = (android.widget.RadioGroup) bindings[3];
        this.typeRadioGroup = (android.widget.RadioGroup) bindings[6];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Setting the full-rebind bit replaces any pending 0x1 bit, because a full rebind
            // already covers changes in the included layout.
            mDirtyFlags = 0x2L;
        }
        // The child is invalidated as well, so a full refresh of this screen also refreshes the
        // included section. The child's own request is forwarded here as its container.
        layoutEditDesc.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included section counts as pending here, even when this binding's
        // own flags are zero.
        if (layoutEditDesc.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // This layout declares no variables, so the switch has no cases and every id returns
        // false.
        switch(variableId) {
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local field 0 is the included binding registered by the constructor. No other
                // local id is handled.
                return onChangeLayoutEditDesc((InvoiceEditDescBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeLayoutEditDesc(InvoiceEditDescBinding layoutEditDesc, int fieldId) {
        switch (fieldId) {
            // Only field id 0 sets the included-layout bit and reports the change as handled. Any
            // other field id from the child returns false and leaves the flags unchanged.
            case 0: {
                synchronized(this) {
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
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // The flags are read and reset together under the lock, so a change reported during
            // the rebind sets a fresh bit for the next pass.
            mDirtyFlags = 0;
        }
        // Runs the included binding's pending bindings as part of this rebind, because as the
        // container this binding drives the child's rebinds.
        executeBindingsOn(layoutEditDesc);
    }

    public static InvoiceTitleEditBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static InvoiceTitleEditBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // Inflates the layout into root, attaching it only when attachToRoot is true, and returns
        // the binding typed as this class.
        return DataBindingUtil.<InvoiceTitleEditBinding>inflate(inflater, R.layout.activity_invoice_title_edit, root, attachToRoot, bindingComponent);
    }

    public static InvoiceTitleEditBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static InvoiceTitleEditBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // With no parent given, the inflated root has no parent-based layout params before bind
        // checks its tag.
        return bind(inflater.inflate(R.layout.activity_invoice_title_edit, null, false), bindingComponent);
    }

    public static InvoiceTitleEditBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static InvoiceTitleEditBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only the root of activity_invoice_title_edit carries this tag. Any other view, or a null
        // tag, throws a RuntimeException that names the tag found.
        if (!"layout/activity_invoice_title_edit_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new InvoiceTitleEditBinding(bindingComponent, view);
    }
}
