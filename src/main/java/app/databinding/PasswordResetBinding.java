/*
 * Gives typed access to the views of the password reset form: a toolbar with back button and
 * title, phone, certificate type and number rows, a gender row, a password field, a verification
 * code input and view, and a submit button, under a root of type NightCheckLayout. The constructor
 * maps the inflated tree into 15 slots, casts each into a final field and schedules a rebind. No
 * variables, includes or observed fields exist, so the dirty flag is the only mutable state, set
 * by invalidateAll and cleared by executeBindings under the instance lock. The static inflate and
 * bind methods all end in the constructor, bind only after the root tag matches this layout.
 */
package app.databinding;

import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gartetec.R;
import com.gartetec.common.passenger.edit.view.TransmitEditText;
import com.gartetec.common.view.VerifyCodeView;
import com.gartetec.train.widget.NightCheckLayout;
import com.gartetec.main.login.CleanableEditText;
import com.gartetec.ui.PasswordEditText;

public class PasswordResetBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts includes = null;

    /**
     * Id-to-slot table; slot 0 is the root, so these 14 ids take slots 1 to 14 in the order
     * listed.
     */
    private static final SparseIntArray viewsWithIds;

    static {
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.toolbar_content, 1);
        viewsWithIds.put(R.id.backBtn, 2);
        viewsWithIds.put(R.id.title, 3);
        viewsWithIds.put(R.id.phone_number_layout, 4);
        viewsWithIds.put(R.id.phone_number_edit, 5);
        viewsWithIds.put(R.id.cert_type_layout, 6);
        viewsWithIds.put(R.id.cert_type_text, 7);
        viewsWithIds.put(R.id.cert_no_layout, 8);
        viewsWithIds.put(R.id.cert_no_edit, 9);
        viewsWithIds.put(R.id.gender_layout, 10);
        viewsWithIds.put(R.id.et_password, 11);
        viewsWithIds.put(R.id.verify_text, 12);
        viewsWithIds.put(R.id.verifyCode, 13);
        viewsWithIds.put(R.id.submit_button, 14);
    }

    // views
    public final ImageView backButton;
    public final TransmitEditText certNoEdit;
    public final LinearLayout certNoLayout;
    public final LinearLayout certTypeLayout;
    public final TextView certTypeText;
    public final PasswordEditText etPassword;
    public final LinearLayout genderLayout;
    public final NightCheckLayout rootLayout;
    public final CleanableEditText phoneNumberEdit;
    public final LinearLayout phoneNumberLayout;
    public final Button submitButton;
    public final TextView title;
    public final LinearLayout toolbarContent;
    public final VerifyCodeView verifyCode;
    public final CleanableEditText verifyText;

    public PasswordResetBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // 15 slots: the root plus 14 ids; backBtn lands in slot 2 and is exposed as backButton.
        final Object[] bindings = mapBindings(bindingComponent, root, 15, includes, viewsWithIds);
        this.backButton = (ImageView) bindings[2];
        // The certificate number field is a TransmitEditText while the phone and verification
        // fields are CleanableEditText; each cast must match the view class used in the layout.
        this.certNoEdit = (TransmitEditText) bindings[9];
        this.certNoLayout = (LinearLayout) bindings[8];
        this.certTypeLayout = (LinearLayout) bindings[6];
        this.certTypeText = (TextView) bindings[7];
        this.etPassword = (PasswordEditText) bindings[11];
        this.genderLayout = (LinearLayout) bindings[10];
        this.rootLayout = (NightCheckLayout) bindings[0];
        // Clears the root's layout tag after mapping, so bind on this same root later fails its
        // check.
        this.rootLayout.setTag(null);
        this.phoneNumberEdit = (CleanableEditText) bindings[5];
        this.phoneNumberLayout = (LinearLayout) bindings[4];
        this.submitButton = (Button) bindings[14];
        this.title = (TextView) bindings[3];
        this.toolbarContent = (LinearLayout) bindings[1];
        this.verifyCode = (VerifyCodeView) bindings[13];
        this.verifyText = (CleanableEditText) bindings[12];
        // Attaches this binding to the root view so it can be looked up from the view.
        setRootTag(root);
        // Called last, after every field is set, since it requests a rebind of this object.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x1 is the only dirty bit here; the assignment replaces any other bits.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Shares the lock with executeBindings, so the check sees the flags either before or after
        // a pass clears them.
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variable ids are accepted, so every call returns false.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so no field change marks this binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and reset in one locked step; no view is touched by the pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    public static PasswordResetBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static PasswordResetBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        // Library inflation path; the cast throws if the binding for activity_password_reset is
        // another class.
        return (PasswordResetBinding)android.databinding.DataBindingUtil.<ViewDataBinding>inflate(inflater, com.gartetec.R.layout.activity_password_reset, root, attachToRoot, bindingComponent);
    }
    public static PasswordResetBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static PasswordResetBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflated with no parent, so the root's layout_* attributes get no parent to apply them;
        // bind then checks the tag.
        return bind(inflater.inflate(com.gartetec.R.layout.activity_password_reset, null, false), bindingComponent);
    }
    public static PasswordResetBinding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static PasswordResetBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // A null tag or one from another layout throws rather than producing a binding.
        if (!"layout/activity_password_reset_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new PasswordResetBinding(bindingComponent, view);
    }
}
