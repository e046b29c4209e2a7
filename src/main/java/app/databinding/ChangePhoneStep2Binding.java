/*
 * Holds typed references to the second change-phone screen's views: two CleanableEditText inputs,
 * a VerifyCodeView, a PostMessageView and a button. Instances come from the inflate overloads,
 * which go through DataBindingUtil or through bind after a parentless inflate. bind refuses views
 * not tagged for this layout. The constructor resolves every reference in one mapBindings pass,
 * then invalidateAll and executeBindings cycle the lock-guarded dirty flag without touching the
 * views.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gartetec.R;
import com.gartetec.common.view.PostMessageView;
import com.gartetec.main.login.CleanableEditText;

/**
 * Binds R.layout.activity_change_phone_step2. It declares no variables and only exposes view references.
 */
public class ChangePhoneStep2Binding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot 0 is the root; the ids take slots 1 to 5, so mapBindings is given a length of 6.
        sViewsWithIds = new SparseIntArray();
        // Example: account_edit maps to 1, so the constructor casts bindings[1] to
        // CleanableEditText for accountEdit.
        sViewsWithIds.put(R.id.account_edit, 1);
        sViewsWithIds.put(R.id.verify_code_edit, 2);
        sViewsWithIds.put(R.id.verify_code_view, 3);
        sViewsWithIds.put(R.id.post_message_view, 4);
        sViewsWithIds.put(R.id.login_btn, 5);
    }
    // views
    public final CleanableEditText accountEdit;
    public final Button loginBtn;
    public final PostMessageView postMessageView;
    public final CleanableEditText verifyCodeEdit;
    /**
     * Declared with its full name while the other custom views are imported; it receives the view
     * at slot 3.
     */
    public final com.gartetec.common.view.VerifyCodeView verifyCodeView;
    private final LinearLayout rootLayout;

    private long mDirtyFlags = -1;

    public ChangePhoneStep2Binding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Length 6 covers slot 0 for the root plus the five ids; a slot index at or past 6 would
        // not fit the returned array.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.accountEdit = (CleanableEditText) bindings[1];
        this.verifyCodeEdit = (CleanableEditText) bindings[2];
        this.verifyCodeView = (com.gartetec.common.view.VerifyCodeView) bindings[3];
        this.postMessageView = (PostMessageView) bindings[4];
        this.loginBtn = (Button) bindings[5];
        // The root is assigned last but read from slot 0; the cast fails unless the layout's root
        // element is a LinearLayout.
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Runs after every final field is assigned, so the first scheduled rebind sees a fully
        // built binding.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    /**
     * Reads under the same lock as the writers; any nonzero value, the initial -1 included, means
     * pending.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    /**
     * The super constructor was given 0 observable fields, so there is nothing whose change could
     * trigger a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    public static ChangePhoneStep2Binding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ChangePhoneStep2Binding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        // When attachToRoot is true the view is added to root; the cast holds as long as this
        // layout id maps to this class.
        return (ChangePhoneStep2Binding) android.databinding.DataBindingUtil.inflate(inflater, R.layout.activity_change_phone_step2, root, attachToRoot, bindingComponent);
    }
    public static ChangePhoneStep2Binding inflate(LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ChangePhoneStep2Binding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.activity_change_phone_step2, null, false), bindingComponent);
    }
    public static ChangePhoneStep2Binding bind(View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * Only a view tagged for this layout is accepted. Any other tag, null included, throws
     * RuntimeException.
     */
    public static ChangePhoneStep2Binding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        if (!"layout/activity_change_phone_step2_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ChangePhoneStep2Binding(bindingComponent, view);
    }
}
