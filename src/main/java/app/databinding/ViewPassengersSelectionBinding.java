/*
 * Binds a passenger-selection layout and exposes its selection row, the selected-name text, an add
 * button, a selected-passengers row and a passengers container. The static inflate and bind
 * methods all end in the constructor. The constructor maps five ids plus the root into six slots
 * and casts them into fields. No values are bound, so the only moving part is the dirty flag
 * shared by invalidateAll, hasPendingBindings and executeBindings under the instance lock.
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

public class ViewPassengersSelectionBinding extends android.databinding.ViewDataBinding {

    private static final IncludedLayouts sIncludes = null;
    /**
     * Slot numbers 1 to 5 here fix which array element each field reads in the constructor.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    // view id -> index in the mapped bindings array
    static {
        sViewsWithIds.put(R.id.selection_layout, 1);
        sViewsWithIds.put(R.id.select_name_text, 2);
        sViewsWithIds.put(R.id.add_btn, 3);
        sViewsWithIds.put(R.id.ll_selected_passengers, 4);
        sViewsWithIds.put(R.id.passengers_container, 5);
    }

    public final Button addBtn;
    public final LinearLayout llSelectedPassengers;
    /**
     * The root is private; callers reach only the children.
     */
    private final LinearLayout rootLayout;
    public final LinearLayout passengersContainer;
    public final TextView selectNameText;
    public final LinearLayout selectionLayout;
    /**
     * Initialised to -1 so every flag bit starts set and the binding reads as pending.
     */
    private long mDirtyFlags = -1;

    public ViewPassengersSelectionBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);

        // Six slots: the root plus five ids. For example, the add button id maps to 3, and
        // bindings[3] is cast to Button.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.addBtn = (Button) bindings[3];
        this.llSelectedPassengers = (LinearLayout) bindings[4];
        this.rootLayout = (LinearLayout) bindings[0];
        // Removes the root's layout tag after the tree is mapped.
        this.rootLayout.setTag(null);
        // Three of the fields are LinearLayouts, so a swapped slot number would not fail the cast
        // and would silently point a field at the wrong container.
        this.passengersContainer = (LinearLayout) bindings[5];
        this.selectNameText = (TextView) bindings[2];
        this.selectionLayout = (LinearLayout) bindings[1];

        // Stores this binding on the root view for later lookup.
        setRootTag(root);

        invalidateAll();
    }

    /**
     * Sets the flag to 1 under the lock and then asks for a rebind pass.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    /**
     * Returns true exactly when some flag bit is still set.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    /**
     * Returns false for any id; there is nothing to assign.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {

        return false;
    }

    /**
     * Returns false, as no observables are tracked.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    /**
     * Reads and zeroes the flags inside one lock, so no flag set by invalidateAll is dropped
     * between the read and the reset.
     */
    @Override
    protected void executeBindings() {
        // nothing is bound; only the dirty flags are cleared
        long mDirtyFlags = 0;
        synchronized (this) {
            mDirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
    }
    /**
     * Chooses the default component and forwards.
     */
    public static ViewPassengersSelectionBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * DataBindingUtil inflates the resource and builds the binding, which is cast back here.
     */
    public static ViewPassengersSelectionBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return (ViewPassengersSelectionBinding)android.databinding.DataBindingUtil.inflate(inflater, R.layout.view_passengers_selection, root, attachToRoot, bindingComponent);
    }
    public static ViewPassengersSelectionBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates without a parent and routes through bind for validation.
     */
    public static ViewPassengersSelectionBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.view_passengers_selection, null, false), bindingComponent);
    }
    public static ViewPassengersSelectionBinding bind(View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * Only a view tagged with this layout's marker string passes; anything else throws a
     * RuntimeException.
     */
    public static ViewPassengersSelectionBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        if (!"layout/view_passengers_selection_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ViewPassengersSelectionBinding(bindingComponent, view);
    }
}
