/*
 * Binds one passenger list row: a CardView root holding a checkable layout with a check box, a
 * passenger info layout with type image, name, certificate type and number texts, an edit image
 * and a passed tip image. Each child is found by id and exposed as a public final field for
 * callers to fill and wire up. There are no variables or expressions. mDirtyFlags only tracks
 * whether a pass has run since construction or since invalidateAll, guarded by the object's lock.
 */
package app.databinding;

import android.support.v7.widget.CardView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gartetec.R;
import com.gartetec.common.view.CheckableLinearLayout;
import com.gartetec.common.view.UnClickableCheckBox;

public class ItemPassengerListBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Nine ids mapped to slots 1 through 9; slot 0 is the root, found through its layout tag.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.item_layout, 1);
        sViewsWithIds.put(R.id.selected_box, 2);
        sViewsWithIds.put(R.id.passenger_info_layout, 3);
        sViewsWithIds.put(R.id.passenger_type_image, 4);
        sViewsWithIds.put(R.id.linker_name_text, 5);
        sViewsWithIds.put(R.id.cert_type_text, 6);
        sViewsWithIds.put(R.id.cert_no_text, 7);
        sViewsWithIds.put(R.id.edit_image, 8);
        sViewsWithIds.put(R.id.passed_tip, 9);
    }
    // views
    public final TextView certNoText;
    public final TextView certTypeText;
    public final ImageView editImage;
    public final ImageView passedTip;
    public final LinearLayout passengerInfoLayout;
    public final ImageView passengerTypeImage;
    private final CardView rootView;
    public final CheckableLinearLayout itemLayout;
    public final UnClickableCheckBox selectedBox;
    public final TextView linkerNameText;

    /**
     * The starting value -1 marks everything dirty until the first executeBindings().
     */
    private long mDirtyFlags = -1;

    public ItemPassengerListBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // Zero local field observers, since nothing is observed.
        super(bindingComponent, root, 0);
        // Length 10 is the root plus the nine id-mapped views. The casts below must match the
        // slots in the static table; for example, selected_box is slot 2 and passed_tip slot 9.
        final Object[] bindings = mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds);
        this.certNoText = (TextView) bindings[7];
        this.certTypeText = (TextView) bindings[6];
        this.editImage = (ImageView) bindings[8];
        this.itemLayout = (CheckableLinearLayout) bindings[1];
        this.linkerNameText = (TextView) bindings[5];
        this.rootView = (CardView) bindings[0];
        // Only the root has a layout tag, cleared once mapped; setRootTag then ties the root view
        // to this binding.
        this.rootView.setTag(null);
        this.passedTip = (ImageView) bindings[9];
        this.passengerInfoLayout = (LinearLayout) bindings[3];
        this.passengerTypeImage = (ImageView) bindings[4];
        this.selectedBox = (UnClickableCheckBox) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Replaces the flags with the full-rebind bit, then calls requestRebind().
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        switch (variableId) {
            default:
                return false;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object _localFieldObj_, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Flags are taken and zeroed under the lock; with no expressions this only ends the
        // pending state.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    /**
     * Inflates through DataBindingUtil with the given parent and attach choice, using the default
     * binding component.
     */
    public static ItemPassengerListBinding inflate(LayoutInflater
            inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ItemPassengerListBinding inflate(LayoutInflater
            inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return (ItemPassengerListBinding)android.databinding.DataBindingUtil
        .inflate(inflater, R.layout.item_passenger_list, root, attachToRoot, bindingComponent);
}
    public static ItemPassengerListBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ItemPassengerListBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Parentless inflate routed through bind(), which checks the layout tag.
        return bind(inflater.inflate(R.layout.item_passenger_list, null, false), bindingComponent);
    }
    public static ItemPassengerListBinding bind(View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ItemPassengerListBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // A missing or different tag, null included, throws a RuntimeException that names the tag
        // found.
        if (!"layout/item_passenger_list_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemPassengerListBinding(bindingComponent, view);
    }
}
