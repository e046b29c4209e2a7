/*
 * Binds the activity_train_passenger_list layout, whose root includes
 * layout_standard_recycler_view as the nested binding listLayout. The static tables put that
 * binding in slot 1 and six plain views in slots 2 to 7. The constructor casts every slot into a
 * field and links the nested binding. The parent's flags use 0x2 for a full refresh and 0x1 for a
 * change reported by listLayout. Invalidation, the pending check and binding execution all forward
 * to listLayout, so both update in one pass.
 */
package app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gartetec.R;

public class TrainPassengerListBinding extends ViewDataBinding {

    private static final IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        // Index 0, the root, includes one layout whose binding lands in slot 1. The six ids below
        // therefore start at slot 2.
        sIncludes = new IncludedLayouts(5);
        sIncludes.setIncludes(0, new String[]{"layout_standard_recycler_view"}, new int[]{1}, new int[]{R.layout.layout_standard_recycler_view});
        // Ids take slots 2 to 7. With the root and the included binding that is the 8 slots
        // mapBindings is asked for.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.add_passenger_layout, 2);
        sViewsWithIds.put(R.id.explain_text, 3);
        sViewsWithIds.put(R.id.tip_text, 4);
        sViewsWithIds.put(R.id.add_passenger_button, 5);
        sViewsWithIds.put(R.id.cert_tip_text, 6);
        sViewsWithIds.put(R.id.identity_check_button, 7);
    }

    /**
     * Touched only under synchronized(this): 0x2 means refresh everything, and 0x1 means
     * listLayout changed. The initial -1L counts as pending.
     */
    private long mDirtyFlags = -1L;
    public final android.widget.LinearLayout addPassengerLayout;
    public final TextView explainText;
    public final StandardRecyclerViewBinding listLayout;
    private final android.widget.LinearLayout rootLayout;
    public final TextView tipText;

    public final android.widget.Button addPassengerButton;
    public final android.widget.TextView certTipText;
    public final android.widget.Button identityCheckButton;
    public TrainPassengerListBinding(DataBindingComponent bindingComponent, View root) {
        // One observed local field, index 0, which onFieldChange treats as the included
        // recycler-view binding.
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.addPassengerLayout = (android.widget.LinearLayout) bindings[2];
        this.explainText = (TextView) bindings[3];
        // Slot 1 holds the included layout's binding object, not a view, because sIncludes
        // declared it.
        this.listLayout = (StandardRecyclerViewBinding) bindings[1];
        // Makes this binding the container of listLayout, so rebind requests from listLayout go
        // through this one.
        setContainedBinding(this.listLayout);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // Clears the root's layout tag; bind() on this view afterwards throws.
        this.rootLayout.setTag(null);
        this.tipText = (TextView) bindings[4];
        this.addPassengerButton = (android.widget.Button) bindings[5];
        this.certTipText = (android.widget.TextView) bindings[6];
        this.identityCheckButton = (android.widget.Button) bindings[7];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 replaces any pending 0x1, since a full refresh includes the nested change.
                mDirtyFlags = 0x2L;
        }
        // The included binding is invalidated before requestRebind, so the pass that follows
        // refreshes it as well.
        listLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Returns true when only listLayout has pending work, even if this binding's flags are 0.
        if (listLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns false for every id, because the layout defines no variables.
        boolean variableSet = false;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the included binding; any other id is ignored with false.
        switch (localFieldId) {
            case 0 :
                return onLayoutStandardRecyclerViewChanged((StandardRecyclerViewBinding) object, fieldId);
        }
        return false;
    }
    private boolean onLayoutStandardRecyclerViewChanged(StandardRecyclerViewBinding Pre_standard_recycler_view, int fieldId) {
        switch (fieldId) {
            // Field id 0 means the whole included binding changed. ORing 0x1 keeps an earlier 0x2
            // (giving 0x3), and returning true requests a rebind.
            case 0 :
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Own flags are zeroed before the nested pass, so any change reported during it is kept
        // for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Runs listLayout's pending bindings within this pass.
        executeBindingsOn(listLayout);
    }

    public static TrainPassengerListBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Forwards with DataBindingUtil's default component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static TrainPassengerListBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (TrainPassengerListBinding)DataBindingUtil.inflate(inflater, R.layout.activity_train_passenger_list, root, attachToRoot, bindingComponent);
    }
    public static TrainPassengerListBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static TrainPassengerListBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Parentless inflation, then bind(), so the tag is checked before construction.
        return bind(inflater.inflate(R.layout.activity_train_passenger_list, null, false), bindingComponent);
    }
    public static TrainPassengerListBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static TrainPassengerListBinding bind(View view, DataBindingComponent bindingComponent) {
        // A view from another layout, or a root already bound (tag cleared), throws with the found
        // tag.
        if (!"layout/activity_train_passenger_list_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new TrainPassengerListBinding(bindingComponent, view);
    }
}
