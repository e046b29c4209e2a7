/*
 * Binds the activity_train_child_ticket layout, which includes layout_passenger_name_desc as a
 * nested PassengerNameDescBinding, to typed view fields. The constructor maps twelve slots in one
 * walk, with the include resolved into slot 1 and the other views placed by sViewsWithIds.
 * invalidateAll, hasPendingBindings and executeBindings each pass through to the nested binding,
 * so the two stay in step. Bit 0x1 of mDirtyFlags records a change reported by the nested binding
 * and bit 0x2 a full invalidation of this one.
 */
package app.databinding;

import android.databinding.ViewDataBinding;
import android.view.View;

import com.gartetec.R;

public class TrainChildTicketBinding extends ViewDataBinding {
    @SuppressWarnings("unused")
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @SuppressWarnings("unused")
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        // Declares that inside slot 0, the root, the include of layout_passenger_name_desc fills
        // slot 1; with slots 2 to 11 from sViewsWithIds, twelve entries are needed.
        includedLayouts = new ViewDataBinding.IncludedLayouts(12);
        includedLayouts.setIncludes(0, new String[]{"layout_passenger_name_desc"}, new int[]{1}, new int[]{R.layout.layout_passenger_name_desc});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.edit_content_layout, 2);
        sViewsWithIds.put(R.id.name_edit, 3);
        sViewsWithIds.put(R.id.name_info_icon, 4);
        sViewsWithIds.put(R.id.gender_layout, 5);
        sViewsWithIds.put(R.id.rbt_male, 6);
        sViewsWithIds.put(R.id.rbt_female, 7);
        sViewsWithIds.put(R.id.birthday_layout, 8);
        sViewsWithIds.put(R.id.birthday_text, 9);
        sViewsWithIds.put(R.id.submit_btn, 10);
        sViewsWithIds.put(R.id.tips_text, 11);
    }

    // views
    public final android.widget.LinearLayout birthdayLayout;
    public final android.widget.TextView birthdayText;
    public final android.widget.LinearLayout editContentLayout;
    public final android.widget.LinearLayout genderLayout;
    public final android.widget.EditText nameEdit;
    public final android.widget.ImageView nameInfoIcon;
    public final PassengerNameDescBinding layoutPassengerNameDesc;
    public final android.widget.RadioButton rbtFemale;
    public final android.widget.RadioButton rbtMale;
    public final android.widget.Button submitBtn;
    public final android.widget.TextView tipsText;
    private final android.widget.FrameLayout rootLayout;

    public TrainChildTicketBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // The 1 gives the base class room for one observed local field, which onFieldChange
        // handles as id 0.
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 12, includedLayouts, sViewsWithIds);
        this.birthdayLayout = (android.widget.LinearLayout) bindings[8];
        this.birthdayText = (android.widget.TextView) bindings[9];
        this.editContentLayout = (android.widget.LinearLayout) bindings[2];
        this.genderLayout = (android.widget.LinearLayout) bindings[5];
        this.rootLayout = (android.widget.FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.nameEdit = (android.widget.EditText) bindings[3];
        this.nameInfoIcon = (android.widget.ImageView) bindings[4];
        // Slot 1 already holds the nested binding built for the include, not a plain view, so it
        // is cast to the binding class.
        this.layoutPassengerNameDesc = (PassengerNameDescBinding) bindings[1];
        // Records this binding as the container of the nested one.
        setContainedBinding(this.layoutPassengerNameDesc);
        this.rbtFemale = (android.widget.RadioButton) bindings[7];
        this.rbtMale = (android.widget.RadioButton) bindings[6];
        this.submitBtn = (android.widget.Button) bindings[10];
        this.tipsText = (android.widget.TextView) bindings[11];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x2 is this layout's own invalidation bit, leaving 0x1 for changes from the
            // nested binding; the nested binding is invalidated next so both rebind.
            mDirtyFlags = 0x2L;
        }
        layoutPassengerNameDesc.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Also pending when only the nested binding has work, even if this binding's own flags are
        // clear.
        if (layoutPassengerNameDesc.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the nested binding; any other id is ignored with false.
        switch (localFieldId) {
            case 0:
                return onChangeLayoutPassengerNameDesc((PassengerNameDescBinding) object, fieldId);
        }
        return false;
    }

    private boolean onChangeLayoutPassengerNameDesc(PassengerNameDescBinding layoutPassengerNameDesc, int fieldId) {
        switch (fieldId) {
            // Only field id 0 is handled: it sets bit 0x1 and returns true so the change counts.
            // Example: flags at 0, the nested binding reports field 0, flags become 0x1 and
            // hasPendingBindings returns true; any other field id leaves the flags untouched and
            // returns false.
            case 0:
                synchronized (this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The nested binding runs its own pending pass here, after this binding's flags have been
        // cleared.
        executeBindingsOn(layoutPassengerNameDesc);
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    public static TrainChildTicketBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static TrainChildTicketBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<TrainChildTicketBinding>inflate(inflater, R.layout.activity_train_child_ticket, root, attachToRoot, bindingComponent);
    }

    public static TrainChildTicketBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static TrainChildTicketBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates detached and without a parent, so the result must still pass bind's tag check.
        return bind(inflater.inflate(R.layout.activity_train_child_ticket, null, false), bindingComponent);
    }

    public static TrainChildTicketBinding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static TrainChildTicketBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // Only a root tagged for activity_train_child_ticket is accepted; otherwise a
        // RuntimeException carries the tag found.
        if (!"layout/activity_train_child_ticket_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new TrainChildTicketBinding(bindingComponent, view);
    }
}
