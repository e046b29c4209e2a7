/*
 * Binds the row used to enter a free-travelling child: a name label, a name field, an ID-card
 * field and a delete image. mapBindings fills a 5-slot array using the id table, and the
 * constructor casts the slots into fields in no particular order, since each cast reads a fixed
 * index. Callers obtain the binding through the inflate overloads or through bind, which first
 * checks the root tag. The layout has no variables, so the only state is the dirty flag that
 * executeBindings clears.
 */
package app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.gartetec.R;

public class ItemBusAddFreeChildBinding extends android.databinding.ViewDataBinding  {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slot numbers: name_label_text 1, name_edit 2, idcard_edit 3, del_image 4. Slot 0 is the root
     * linear layout, so the total is 5.
     */
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.name_label_text, 1);
        sViewsWithIds.put(R.id.name_edit, 2);
        sViewsWithIds.put(R.id.idcard_edit, 3);
        sViewsWithIds.put(R.id.del_image, 4);
    }
    // views
    public final android.widget.ImageView delImage;
    /**
     * Text typed by the user stays in these EditText views; the binding neither reads nor writes
     * it because no variables are bound.
     */
    public final android.widget.EditText idcardEdit;
    private final android.widget.LinearLayout rootLayout;
    public final android.widget.EditText nameEdit;
    public final android.widget.TextView nameLabelText;

    public ItemBusAddFreeChildBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The 5 passed here must equal one more than the highest slot in the table, or a slot
        // would fall outside the array.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.delImage = (android.widget.ImageView) bindings[4];
        this.idcardEdit = (android.widget.EditText) bindings[3];
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // The root loses its layout tag here, so calling bind on it again fails the tag check.
        this.rootLayout.setTag(null);
        this.nameEdit = (android.widget.EditText) bindings[2];
        this.nameLabelText = (android.widget.TextView) bindings[1];
        setRootTag(root);
        // Marks the binding dirty and posts a rebind, which for this layout only clears the flag.
        invalidateAll();
    }
    /**
     * Shared between hasPendingBindings, invalidateAll and executeBindings. It starts at -1
     * (pending), is set to 1 on invalidate and is reset to 0 after a batch.
     */
    private long mDirtyFlags = -1;

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1;
        }
        requestRebind();
    }


    @Override
    protected boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
        // The 0 passed to the super constructor means no fields are watched, so this never fires a
        // rebind.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Always false: there are no layout variables to accept.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Resets the flags under the lock so a later invalidateAll is seen as new work.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // batch finished
    }

    public static ItemBusAddFreeChildBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static ItemBusAddFreeChildBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // Delegates inflation to DataBindingUtil, attaching to root only if attachToRoot is true,
        // and casts the result.
        return (ItemBusAddFreeChildBinding)DataBindingUtil.inflate(inflater, R.layout.item_bus_add_free_child, root, attachToRoot, bindingComponent);
    }
    public static ItemBusAddFreeChildBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static ItemBusAddFreeChildBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.item_bus_add_free_child, null, false), bindingComponent);
    }
    public static ItemBusAddFreeChildBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ItemBusAddFreeChildBinding bind(View view, DataBindingComponent bindingComponent) {
        // A view that lacks exactly this tag, or whose tag was already cleared by an earlier bind,
        // throws RuntimeException with the tag in its message.
        if (!"layout/item_bus_add_free_child_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemBusAddFreeChildBinding(bindingComponent, view);
    }
}
