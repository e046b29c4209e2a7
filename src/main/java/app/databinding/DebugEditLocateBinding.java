/*
 * Holds references to the two EditTexts and two Buttons of the dialog_debug_edit_locate view tree,
 * along with its root LinearLayout. Factory methods either hand off to DataBindingUtil.inflate or
 * inflate the layout and pass the view to bind, which checks its tag and runs the constructor.
 * Apart from mDirtyFlags, which is read and written under the instance lock, the fields are final
 * and set once; the binding never writes to the views.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.gartetec.R;

/**
 * Binds R.layout.dialog_debug_edit_locate. It declares no variables and only exposes view references.
 */
public class DebugEditLocateBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot 0 is the root; the ids take slots 1 to 4, so mapBindings is given a length of 5.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.lat_edit, 1);
        sViewsWithIds.put(R.id.lng_edit, 2);
        sViewsWithIds.put(R.id.ok_button, 3);
        sViewsWithIds.put(R.id.clear_button, 4);
    }
    // views
    public final Button clearButton;
    public final EditText latEdit;
    public final EditText lngEdit;
    public final Button okButton;
    private final LinearLayout rootLayout;

    /**
     * -1 sets every bit. The constructor's invalidateAll leaves only bit 0 set, and
     * executeBindings clears it to 0, so the value only signals pending work.
     */
    private long mDirtyFlags = -1;

    public DebugEditLocateBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.latEdit = (EditText) bindings[1];
        this.lngEdit = (EditText) bindings[2];
        this.okButton = (Button) bindings[3];
        this.clearButton = (Button) bindings[4];
        this.rootLayout = (LinearLayout) bindings[0];
        // Once the string tag is removed, a second bind on this view no longer matches the
        // expected tag and throws.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // A fresh binding needs this call to report pending work and to get its first rebind
        // scheduled.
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
        // Returns false for any id, since the layout declares none to set.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // There is nothing to apply, so a rebind only clears the flag: 1 becomes 0 and
            // hasPendingBindings turns false.
            mDirtyFlags = 0;
        }
    }

    public static DebugEditLocateBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Forwards with the default component that DataBindingUtil holds, for callers that pass
        // none.
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static DebugEditLocateBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return (DebugEditLocateBinding) android.databinding.DataBindingUtil.inflate(inflater, R.layout.dialog_debug_edit_locate, root, attachToRoot, bindingComponent);
    }
    public static DebugEditLocateBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static DebugEditLocateBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflating without a parent means no container supplies layout parameters; bind then
        // checks the root's tag.
        return bind(inflater.inflate(R.layout.dialog_debug_edit_locate, null, false), bindingComponent);
    }
    public static DebugEditLocateBinding bind(View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * Only a view tagged for this layout is accepted. Any other tag, null included, throws
     * RuntimeException.
     */
    public static DebugEditLocateBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        if (!"layout/dialog_debug_edit_locate_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new DebugEditLocateBinding(bindingComponent, view);
    }
}
