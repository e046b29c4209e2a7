/*
 * Looks up the phone-number field, the code field and the verify button of the verify-mobile
 * layout once, at construction, and keeps typed references to them for callers. Every static
 * inflate and bind path ends in the constructor, which runs mapBindings over the view tree, casts
 * each slot of the returned array to its field and then marks the binding dirty. The only mutable
 * state is the dirty flag. invalidateAll sets it and schedules a rebind, executeBindings clears it
 * without writing to any view, and hasPendingBindings reports whether it is non-zero.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.gartetec.R;
import com.gartetec.main.login.CleanableEditText;

/**
 * Binds R.layout.activity_verify_mobile. It declares no variables and only exposes view references.
 */
public class VerifyMobileBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot 0 is the root; the ids take slots 1 to 3, so mapBindings is given a length of 4.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.phone_number_edit, 1);
        sViewsWithIds.put(R.id.code_edit, 2);
        sViewsWithIds.put(R.id.verify_button, 3);
    }
    // views
    public final CleanableEditText codeEdit;
    public final CleanableEditText phoneNumberEdit;
    public final Button verifyButton;
    private final LinearLayout rootLayout;

    /**
     * Starts with all 64 bits set. The constructor's invalidateAll replaces that with 1, and the
     * first executeBindings brings it to 0.
     */
    private long mDirtyFlags = -1;

    public VerifyMobileBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // The 0 tells the base class that this binding observes no fields, which is why
        // onFieldChange can return false for every call.
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.phoneNumberEdit = (CleanableEditText) bindings[1];
        this.codeEdit = (CleanableEditText) bindings[2];
        this.verifyButton = (Button) bindings[3];
        this.rootLayout = (LinearLayout) bindings[0];
        // With the layout tag removed from the root, a second bind on this same view no longer
        // matches the expected string and throws.
        this.rootLayout.setTag(null);
        // Records this binding on the root view so that the library can look it up again from that
        // view.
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

    public static VerifyMobileBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static VerifyMobileBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        // The layout id selects the binding class through the library's generated mapper, and the
        // result is cast to this type.
        return (VerifyMobileBinding) android.databinding.DataBindingUtil.inflate(inflater, R.layout.activity_verify_mobile, root, attachToRoot, bindingComponent);
    }
    public static VerifyMobileBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static VerifyMobileBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflating with no parent leaves the view unattached and ignores the root element's
        // layout parameters. bind then checks the tag before constructing.
        return bind(inflater.inflate(R.layout.activity_verify_mobile, null, false), bindingComponent);
    }
    public static VerifyMobileBinding bind(View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * Only a view tagged for this layout is accepted. Any other tag, null included, throws
     * RuntimeException.
     */
    public static VerifyMobileBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        if (!"layout/activity_verify_mobile_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new VerifyMobileBinding(bindingComponent, view);
    }
}
