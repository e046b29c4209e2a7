/*
 * Gives typed access to a passenger row. A CheckableLinearLayout itemLayout holds a CheckBox, name
 * and phone TextViews and an edit ImageView, all public, under a private LinearLayout root. The
 * inflate and bind factories lead to the constructor, which takes a six-slot array from
 * mapBindings, casts each slot, clears the root tag and marks the binding dirty. mDirtyFlags is
 * the only state the rebind methods share and is read and written under the instance lock;
 * executeBindings only clears it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gartetec.R;
import com.gartetec.common.view.CheckableLinearLayout;

/**
 * Binds R.layout.item_hotel_passenger. It declares no variables and only exposes view references.
 */
public class PassengerBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot 0 is the root; the ids take slots 1 to 5, so mapBindings is given a length of 6.
        sViewsWithIds = new SparseIntArray();
        // item_layout takes slot 1 and edit_image takes slot 5; the constructor reads the same
        // indices.
        sViewsWithIds.put(R.id.item_layout, 1);
        sViewsWithIds.put(R.id.selected_box, 2);
        sViewsWithIds.put(R.id.linker_name_text, 3);
        sViewsWithIds.put(R.id.phone_text, 4);
        sViewsWithIds.put(R.id.edit_image, 5);
    }
    // views
    public final ImageView editImage;
    /**
     * The cast needs the view under item_layout to be a CheckableLinearLayout or a subclass, or it
     * throws ClassCastException.
     */
    public final CheckableLinearLayout itemLayout;
    public final TextView linkerNameText;
    public final TextView phoneText;
    public final CheckBox selectedBox;
    private final LinearLayout rootLayout;

    /**
     * All bits are set at creation, so the binding is pending until the first executeBindings.
     */
    private long mDirtyFlags = -1;

    public PassengerBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        // Each cast throws ClassCastException on a type mismatch; a missing id leaves its field
        // null.
        this.itemLayout = (CheckableLinearLayout) bindings[1];
        this.selectedBox = (CheckBox) bindings[2];
        this.linkerNameText = (TextView) bindings[3];
        this.phoneText = (TextView) bindings[4];
        this.editImage = (ImageView) bindings[5];
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the layout tag, so bind refuses this root if it is called with it again.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This is the only dirty bit the class uses.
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
        // There is nothing to set, so every variable id returns false.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // There are no observed fields, so changes never mark the binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // No views are updated here; zeroing the mask is all executeBindings does.
            mDirtyFlags = 0;
        }
    }

    public static PassengerBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static PassengerBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        // Layout params come from root; attachToRoot chooses whether the row is added.
        return (PassengerBinding) android.databinding.DataBindingUtil.inflate(inflater, R.layout.item_hotel_passenger, root, attachToRoot, bindingComponent);
    }
    public static PassengerBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static PassengerBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // The view is created without a parent and then passed through bind's tag check.
        return bind(inflater.inflate(R.layout.item_hotel_passenger, null, false), bindingComponent);
    }
    public static PassengerBinding bind(View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * Only a view tagged for this layout is accepted. Any other tag, null included, throws
     * RuntimeException.
     */
    public static PassengerBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        if (!"layout/item_hotel_passenger_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new PassengerBinding(bindingComponent, view);
    }
}
