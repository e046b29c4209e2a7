/*
 * Gives typed access to the views of the activity_train_login layout: 22 ids mapped to slots 1 to
 * 22, plus a NightCheckLayout root in slot 0. The constructor has mapBindings fill a 23-slot array
 * and casts each slot into a public final field. The static inflate and bind methods all end in
 * that constructor after the root's layout tag is checked. No layout variables exist, so the
 * rebind machinery only toggles a dirty flag.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import android.databinding.ViewDataBinding;

import com.gartetec.R;
import com.gartetec.train.widget.NightCheckLayout;
import com.gartetec.main.login.CleanableEditText;
import com.gartetec.ui.PasswordEditText;

public class TrainLoginBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes = null;
    /**
     * Id-to-slot table for mapBindings. Slots 1 to 13 feed the first group of fields, and slots 14
     * to 22 feed the group declared after tvUserAgreement.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.toolbar_content, 1);
        sViewsWithIds.put(R.id.backBtn, 2);
        sViewsWithIds.put(R.id.title, 3);
        sViewsWithIds.put(R.id.tv_account, 4);
        sViewsWithIds.put(R.id.et_account, 5);
        sViewsWithIds.put(R.id.tv_password, 6);
        sViewsWithIds.put(R.id.et_password, 7);
        // checkBox takes slot 8, and the constructor casts bindings[8] to CheckBox; a layout view
        // of another class at that id would throw ClassCastException there.
        sViewsWithIds.put(R.id.checkBox, 8);
        sViewsWithIds.put(R.id.tv_agree, 9);
        sViewsWithIds.put(R.id.tv_user_agreement, 10);
        sViewsWithIds.put(R.id.tv_forget_password, 11);
        sViewsWithIds.put(R.id.btn_login, 12);
        sViewsWithIds.put(R.id.btn_register, 13);
        // The second group uses the same scheme, so adding an id means a new slot here, a larger
        // size for mapBindings and a read in the constructor.
        sViewsWithIds.put(R.id.account_edit, 14);
        sViewsWithIds.put(R.id.agreement_check_box, 15);
        sViewsWithIds.put(R.id.agreement_view, 16);
        sViewsWithIds.put(R.id.close_button, 17);
        sViewsWithIds.put(R.id.forget_password_text, 18);
        sViewsWithIds.put(R.id.login_button, 19);
        sViewsWithIds.put(R.id.password_edit, 20);
        sViewsWithIds.put(R.id.register_text, 21);
        sViewsWithIds.put(R.id.title_text, 22);
    }

    public final android.widget.ImageView backBtn;
    public final android.widget.Button btnLogin;
    public final android.widget.Button btnRegister;
    public final android.widget.CheckBox checkBox;
    public final CleanableEditText etAccount;
    public final PasswordEditText etPassword;
    /**
     * The root, from slot 0; the cast requires the layout's root element to be a NightCheckLayout.
     */
    public final NightCheckLayout nightCheckLayout;
    /**
     * All bits set at first; invalidateAll writes 1 and executeBindings writes 0, both under the
     * monitor.
     */
    private long mDirtyFlags = -1;
    public final android.widget.TextView title;
    public final android.widget.LinearLayout toolbarContent;
    public final android.widget.TextView tvAccount;
    public final android.widget.TextView tvAgree;
    public final android.widget.TextView tvForgetPassword;
    public final android.widget.TextView tvPassword;
    public final com.gartetec.hybrid.ui.WebLinkTextView tvUserAgreement;

    public final android.widget.EditText accountEdit;
    public final android.widget.CheckBox agreementCheckBox;
    public final android.view.View agreementView;
    public final android.widget.Button closeButton;
    public final android.widget.TextView forgetPasswordText;
    public final android.widget.Button loginButton;
    public final android.widget.EditText passwordEdit;
    public final android.widget.TextView registerText;
    public final android.widget.TextView titleText;
    public TrainLoginBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // 23 slots: one more than the highest slot, 22, with slot 0 for the root.
        final Object[] bindings = mapBindings(bindingComponent, root, 23, sIncludes, sViewsWithIds);
        this.backBtn = (android.widget.ImageView) bindings[2];
        this.btnLogin = (android.widget.Button) bindings[12];
        this.btnRegister = (android.widget.Button) bindings[13];
        this.checkBox = (android.widget.CheckBox) bindings[8];
        // The account and password fields are cast to the app's own edit-text classes, so the
        // layout must declare those exact view classes at et_account and et_password.
        this.etAccount = (CleanableEditText) bindings[5];
        this.etPassword = (PasswordEditText) bindings[7];
        this.nightCheckLayout = (NightCheckLayout) bindings[0];
        // Clears the root's marker tag once used, so this class's bind would reject the same root
        // on a second call.
        this.nightCheckLayout.setTag(null);
        this.title = (android.widget.TextView) bindings[3];
        this.toolbarContent = (android.widget.LinearLayout) bindings[1];
        this.tvAccount = (android.widget.TextView) bindings[4];
        this.tvAgree = (android.widget.TextView) bindings[9];
        this.tvForgetPassword = (android.widget.TextView) bindings[11];
        this.tvPassword = (android.widget.TextView) bindings[6];
        this.tvUserAgreement = (com.gartetec.hybrid.ui.WebLinkTextView) bindings[10];
        this.accountEdit = (android.widget.EditText) bindings[14];
        this.agreementCheckBox = (android.widget.CheckBox) bindings[15];
        this.agreementView = (android.view.View) bindings[16];
        this.closeButton = (android.widget.Button) bindings[17];
        this.forgetPasswordText = (android.widget.TextView) bindings[18];
        this.loginButton = (android.widget.Button) bindings[19];
        this.passwordEdit = (android.widget.EditText) bindings[20];
        this.registerText = (android.widget.TextView) bindings[21];
        this.titleText = (android.widget.TextView) bindings[22];
        // Attaches this binding to the root before the rebind is requested.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Written under the lock so it cannot interleave with the read-and-clear in
                // executeBindings.
                mDirtyFlags = 0x1L;
        }
        // Schedules executeBindings; hasPendingBindings stays true until it runs.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero value, the initial -1 included, means a rebind is still pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        // Always false: the layout has no variables to accept.
        boolean variableSet = false;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields, so no field change triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Only reads and clears the flags; no view takes its value from a variable.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    public static TrainLoginBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static TrainLoginBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        // DataBindingUtil chooses the binding class for activity_train_login; the cast expects
        // this one.
        return (TrainLoginBinding)android.databinding.DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.activity_train_login, root, attachToRoot, bindingComponent);
    }
    public static TrainLoginBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static TrainLoginBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // No parent and no attach, so the root's layout_ attributes get no parent layout params;
        // bind then checks the tag.
        return bind(inflater.inflate(R.layout.activity_train_login, null, false), bindingComponent);
    }
    public static TrainLoginBinding bind(View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static TrainLoginBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // Only a root tagged layout/activity_train_login_0 passes; a missing tag fails too, since
        // equals on a null argument returns false.
        if (!"layout/activity_train_login_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new TrainLoginBinding(bindingComponent, view);
    }
}
