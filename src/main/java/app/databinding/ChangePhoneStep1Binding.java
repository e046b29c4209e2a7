/*
 * Binds the first change-phone screen: a password label, a PasswordEditText and a button, exposed
 * as public final fields for the screen's code to read and wire up. The static inflate overloads
 * either defer to DataBindingUtil or inflate without a parent and pass the result to bind, whose
 * tag check guards the constructor. Construction maps ids to slots, clears the root's plain tag,
 * links the binding to the root and requests one rebind.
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
import com.gartetec.ui.PasswordEditText;

/**
 * Binds R.layout.activity_change_phone_step1. It declares no variables and only exposes view references.
 */
public class ChangePhoneStep1Binding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot 0 is the root; the ids take slots 1 to 3, so mapBindings is given a length of 4.
        sViewsWithIds = new SparseIntArray();
        // The slot number each id gets here is the index the constructor reads that view from;
        // changing one without the other casts the wrong view.
        sViewsWithIds.put(R.id.password_text, 1);
        sViewsWithIds.put(R.id.password_edit, 2);
        sViewsWithIds.put(R.id.login_button, 3);
    }
    // views
    public final Button loginButton;
    public final PasswordEditText passwordEdit;
    public final TextView passwordText;
    private final LinearLayout rootLayout;

    /**
     * -1 marks everything dirty until invalidateAll resets it to 0x1 and a rebind clears it to 0.
     */
    private long mDirtyFlags = -1;

    public ChangePhoneStep1Binding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // A view whose id is absent from the inflated tree leaves its slot null, so the matching
        // field would be null.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.passwordText = (TextView) bindings[1];
        this.passwordEdit = (PasswordEditText) bindings[2];
        this.loginButton = (Button) bindings[3];
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Only bit 0x1 is used, since the class has no variables or observed fields to track
     * separately.
     */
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
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returning false tells the caller that no variable id belongs to this layout.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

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

    public static ChangePhoneStep1Binding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ChangePhoneStep1Binding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return (ChangePhoneStep1Binding) android.databinding.DataBindingUtil.inflate(inflater, R.layout.activity_change_phone_step1, root, attachToRoot, bindingComponent);
    }
    public static ChangePhoneStep1Binding inflate(LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ChangePhoneStep1Binding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflating detached and then routing through bind puts the fresh view through the same
        // tag check as any external view.
        return bind(inflater.inflate(R.layout.activity_change_phone_step1, null, false), bindingComponent);
    }
    public static ChangePhoneStep1Binding bind(View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * Only a view tagged for this layout is accepted. Any other tag, null included, throws
     * RuntimeException.
     */
    public static ChangePhoneStep1Binding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // A null view throws NullPointerException from getTag before the tag check can raise its
        // own exception.
        if (!"layout/activity_change_phone_step1_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ChangePhoneStep1Binding(bindingComponent, view);
    }
}
