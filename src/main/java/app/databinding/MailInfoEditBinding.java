/*
 * Binds the activity_mail_info_edit form: name, phone, area, address, addressee and mobile inputs,
 * a birthday row, a submit button and a bottom spacer view, under a private FrameLayout root. The
 * constructor maps all eleven ID-bearing views and the root in one mapBindings pass and then
 * requests a first bind. Several public field names differ from their view IDs, so the slot
 * numbers in sViewsWithIds, not the names, tie each field to its view. With no variables or
 * observed fields, executeBindings only clears the dirty flag.
 */
package app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.gartetec.R;

public class MailInfoEditBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        // Eleven IDs take slots 1 to 11 after the root's slot 0, which gives the array size of 12
        // in the constructor.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.ll_edit_content, 1);
        sViewsWithIds.put(R.id.name_edit, 2);
        sViewsWithIds.put(R.id.phone_edit, 3);
        sViewsWithIds.put(R.id.area_edit, 4);
        sViewsWithIds.put(R.id.ll_birthday, 5);
        sViewsWithIds.put(R.id.address_edit, 6);
        sViewsWithIds.put(R.id.submit_btn, 7);
        sViewsWithIds.put(R.id.view_screen_bottom, 8);
        sViewsWithIds.put(R.id.addressee_edit, 9);
        sViewsWithIds.put(R.id.area_text, 10);
        sViewsWithIds.put(R.id.mobile_edit, 11);
    }

    // views
    public final android.widget.EditText addressEdit;
    /**
     * Despite its name, this field is a TextView, resolved from slot 4 (R.id.area_edit).
     */
    public final android.widget.TextView areaEdit;
    /**
     * Resolved from slot 5, which is R.id.ll_birthday.
     */
    public final android.widget.LinearLayout birthdayLayout;
    /**
     * Resolved from slot 1, which is R.id.ll_edit_content.
     */
    public final android.widget.LinearLayout editContentLayout;
    public final com.gartetec.main.login.CleanableEditText nameEdit;
    public final android.widget.EditText phoneEdit;
    public final android.widget.Button submitButton;
    /**
     * Typed as a plain View, so only base View methods are available without a cast.
     */
    public final android.view.View viewScreenBottom;

    /**
     * These three fields come from slots 9 to 11 (addressee_edit, area_text, mobile_edit), the
     * last three entries in the ID table.
     */
    public final android.widget.EditText addresseeEdit;
    public final android.widget.TextView areaText;
    public final android.widget.EditText mobileEdit;
    private final android.widget.FrameLayout rootLayout;

    // runtime
    private long mDirtyFlags = -1L;

    public MailInfoEditBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Fills twelve slots in one walk. Each cast below must match the view class declared in
        // the layout for that slot, or construction fails with a ClassCastException.
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds);
        this.addressEdit = (android.widget.EditText) bindings[6];
        this.areaEdit = (android.widget.TextView) bindings[4];
        this.birthdayLayout = (android.widget.LinearLayout) bindings[5];
        this.editContentLayout = (android.widget.LinearLayout) bindings[1];
        this.rootLayout = (android.widget.FrameLayout) bindings[0];
        // Clears the marker tag that bind() compared against, before setRootTag ties this binding
        // to the root.
        this.rootLayout.setTag(null);
        this.nameEdit = (com.gartetec.main.login.CleanableEditText) bindings[2];
        this.phoneEdit = (android.widget.EditText) bindings[3];
        this.submitButton = (android.widget.Button) bindings[7];
        this.viewScreenBottom = (android.view.View) bindings[8];
        this.addresseeEdit = (android.widget.EditText) bindings[9];
        this.areaText = (android.widget.TextView) bindings[10];
        this.mobileEdit = (android.widget.EditText) bindings[11];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Written under the lock that executeBindings also takes, so the write and the reset
            // cannot interleave.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any nonzero value, including the initial -1, counts as pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        {
            // No variables are declared, so every id returns false.
            return false;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // Taking and zeroing the flags is the whole rebind, because nothing is bound to
            // expressions.
            mDirtyFlags = 0;
        }
    }

    public static MailInfoEditBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static MailInfoEditBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // Inflates into root and attaches only when attachToRoot is true. The parent still
        // supplies layout params.
        return DataBindingUtil.<MailInfoEditBinding>inflate(inflater, R.layout.activity_mail_info_edit, root, attachToRoot, bindingComponent);
    }

    public static MailInfoEditBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static MailInfoEditBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // With no parent, the root is inflated detached before bind checks its tag.
        return bind(inflater.inflate(R.layout.activity_mail_info_edit, null, false), bindingComponent);
    }

    public static MailInfoEditBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static MailInfoEditBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only the root of activity_mail_info_edit passes. A null or different tag throws a
        // RuntimeException that names the tag found.
        if (!"layout/activity_mail_info_edit_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new MailInfoEditBinding(bindingComponent, view);
    }
}
