/*
 * Binds one row of the bank-card list: an icon, the bank name, the card number text and a remove
 * button. The id table assigns slots 1 to 4, mapBindings fills a 5-slot array from the inflated
 * row, and the constructor casts each slot into a field. Rows come from the inflate overloads or
 * from bind on a view that carries the row layout's tag. With no variables, rebinding only resets
 * the dirty flag.
 */
package app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.gartetec.R;

public class ItemBankListBinding extends android.databinding.ViewDataBinding  {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Ids map to slots: icon 1, bank_name 2, bank_no 3 and remove_button 4. Slot 0 is the root,
     * which gives the array size of 5 used below.
     */
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.icon, 1);
        sViewsWithIds.put(R.id.bank_name, 2);
        sViewsWithIds.put(R.id.bank_no, 3);
        sViewsWithIds.put(R.id.remove_button, 4);
    }
    // views
    public final android.widget.TextView bankNameText;
    public final android.widget.TextView bankNoText;
    public final android.widget.ImageView iconImage;
    private final android.widget.LinearLayout rootLayout;
    /**
     * The remove control is a plain ImageView, so any click handling has to be attached by the
     * code that owns the row.
     */
    public final android.widget.ImageView removeButton;

    public ItemBankListBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // One walk of the row's hierarchy replaces four findViewById calls, which matters when
        // rows are bound repeatedly in a list.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.bankNameText = (android.widget.TextView) bindings[2];
        this.bankNoText = (android.widget.TextView) bindings[3];
        this.iconImage = (android.widget.ImageView) bindings[1];
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // Removing the root's layout tag makes a second bind on the same row view throw.
        this.rootLayout.setTag(null);
        this.removeButton = (android.widget.ImageView) bindings[4];
        // Stores this binding on the row's root so the library can look it up from the view later.
        setRootTag(root);
        invalidateAll();
    }
    /**
     * -1 means pending from the start; invalidateAll sets 1 and executeBindings sets 0, always
     * under the instance lock.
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
        // Nothing is observed, so field changes never request a rebind.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Rejects every variable id because the row layout declares none.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Takes and clears the flags together so a concurrent invalidateAll is not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // batch finished
    }

    public static ItemBankListBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static ItemBankListBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (ItemBankListBinding)DataBindingUtil.inflate(inflater, R.layout.item_bank_list, root, attachToRoot, bindingComponent);
    }
    public static ItemBankListBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static ItemBankListBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Parentless inflation means the row's layout_ attributes do not become layout params; the
        // view then passes through bind.
        return bind(inflater.inflate(R.layout.item_bank_list, null, false), bindingComponent);
    }
    public static ItemBankListBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ItemBankListBinding bind(View view, DataBindingComponent bindingComponent) {
        // Any view without this exact tag, including a row already bound, ends in
        // RuntimeException.
        if (!"layout/item_bank_list_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemBankListBinding(bindingComponent, view);
    }
}
