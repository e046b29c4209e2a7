/*
 * Holds final references to the views of the activity_register_step1 layout: a phone edit, a
 * verify code view, a security code edit, a message view, a next button and an agreement text,
 * plus a second group taken as plain View and EditText types. The constructor fills all eleven
 * from mapBindings, clears the ScrollView root's layout tag and marks the binding dirty. No
 * variables exist, so executeBindings only clears mDirtyFlags, and every factory ends in the
 * tag-checked constructor path.
 */
package app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import com.gartetec.R;
import com.gartetec.common.view.PostMessageView;
import com.gartetec.common.view.VerifyCodeView;
import com.gartetec.main.login.CleanableEditText;

public class RegisterStep1Binding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Eleven ids take slots 1 to 11, in the order listed; slot 0 is the root.
     */
    private static final SparseIntArray sViewsWithIds;

    public final TextView agreementText;
    public final Button nextStepBtn;
    public final CleanableEditText phoneNumberEdit;
    public final PostMessageView postMessageView;
    public final CleanableEditText securityCodeEdit;
    private final ScrollView rootView;
    public final VerifyCodeView verifyCode;

    public final android.view.View btnGetCode;
    public final android.view.View btnNextStep;
    public final android.widget.EditText etPhone;
    public final android.widget.EditText etVerifyCode;
    public final android.view.View tvServiceTerm;
    /**
     * Set to all ones so the binding reports pending work before invalidateAll sets it to 1.
     */
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.phoneNumberEdit, 1);
        sViewsWithIds.put(R.id.verifyCode, 2);
        sViewsWithIds.put(R.id.securityCodeEdit, 3);
        sViewsWithIds.put(R.id.postMessageView, 4);
        sViewsWithIds.put(R.id.nextStepBtn, 5);
        sViewsWithIds.put(R.id.agreementText, 6);
        sViewsWithIds.put(R.id.btn_get_code, 7);
        sViewsWithIds.put(R.id.btn_next_step, 8);
        sViewsWithIds.put(R.id.et_phone, 9);
        sViewsWithIds.put(R.id.et_verify_code, 10);
        sViewsWithIds.put(R.id.tv_service_term, 11);
    }

    public RegisterStep1Binding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Twelve is the eleven ids plus the root slot, matching the highest index 11 used for
        // tvServiceTerm.
        Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds);
        this.agreementText = (TextView) bindings[6];
        this.rootView = (ScrollView) bindings[0];
        // Clearing the root's layout tag means a later bind on this same ScrollView throws rather
        // than mapping the views again.
        this.rootView.setTag(null);
        this.nextStepBtn = (Button) bindings[5];
        this.phoneNumberEdit = (CleanableEditText) bindings[1];
        this.postMessageView = (PostMessageView) bindings[4];
        this.securityCodeEdit = (CleanableEditText) bindings[3];
        this.verifyCode = (VerifyCodeView) bindings[2];
        // These five fields are cast to View or EditText only, so any view type passes for the
        // View ones, while etPhone and etVerifyCode need EditText or a subclass; a slot stays null
        // if the layout has no view with that id.
        this.btnGetCode = (android.view.View) bindings[7];
        this.btnNextStep = (android.view.View) bindings[8];
        this.etPhone = (android.widget.EditText) bindings[9];
        this.etVerifyCode = (android.widget.EditText) bindings[10];
        this.tvServiceTerm = (android.view.View) bindings[11];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Read under the lock so a concurrent invalidateAll or executeBindings is seen
            // consistently.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            default:
                return false;
        }
    }

    @Override
    public boolean setVariable(int localFieldId, Object object) {
        // No variable ids are known, so each set request is refused.
        switch (localFieldId) {
            default:
                return false;
        }
    }

    @Override
    protected void executeBindings() {
        // no variables to bind; only the dirty flags are cleared
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    public static RegisterStep1Binding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static RegisterStep1Binding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.inflate(inflater, R.layout.activity_register_step1, root, attachToRoot,
                bindingComponent);
    }

    public static RegisterStep1Binding inflate(LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static RegisterStep1Binding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates without a parent, then relies on bind's tag check to confirm the layout.
        return bind(inflater.inflate(R.layout.activity_register_step1, null, false), bindingComponent);
    }

    public static RegisterStep1Binding bind(View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static RegisterStep1Binding bind(View view, DataBindingComponent bindingComponent) {
        // The tag must equal the layout name with _0; otherwise the RuntimeException reports the
        // tag actually present.
        if (!"layout/activity_register_step1_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new RegisterStep1Binding(bindingComponent, view);
    }
}
