/*
 * Gives typed access to the views of the item_pay_success layout: three text views and a button,
 * all under a LinearLayout root. The inflate overloads either go through DataBindingUtil or
 * inflate the layout directly and pass the result to bind. bind checks the root's layout tag and
 * then builds the binding, and the constructor fills the fields from the slots that mapBindings
 * returns. Since there are no variables, the dirty mask goes only from pending to clear once a
 * single rebind pass has run.
 */
package app.databinding;

import android.view.View;

import com.gartetec.R;

public class PaySuccessItemBinding extends android.databinding.ViewDataBinding  {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes =
        null;
    /**
     * Four ids take slots 1 to 4 and the root takes slot 0, which is why the constructor asks
     * mapBindings for 5 slots.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.valueText, 1);
        sViewsWithIds.put(R.id.nameText, 2);
        sViewsWithIds.put(R.id.descText, 3);
        sViewsWithIds.put(R.id.pickButton, 4);
    }
    /**
     * Starts with every bit set, so a fresh binding reports pending work before invalidateAll
     * narrows the mask to 0x1.
     */
    private long mDirtyFlags = -1L;
    // views
    public final android.widget.TextView descText;
    private final android.widget.LinearLayout rootLayout;
    public final android.widget.TextView nameText;
    public final android.widget.Button pickButton;
    public final android.widget.TextView valueText;

    public PaySuccessItemBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The super call passes 0 as its last argument, meaning no observable fields are tracked.
        // That is consistent with onFieldChange always returning false.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.descText = (android.widget.TextView) bindings[3];
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.nameText = (android.widget.TextView) bindings[2];
        // The cast requires that the view with id pickButton really is a Button. Changing its type
        // in the layout makes this line throw ClassCastException.
        this.pickButton = (android.widget.Button) bindings[4];
        this.valueText = (android.widget.TextView) bindings[1];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    /**
     * Non-zero means a rebind was requested and executeBindings has not yet cleared the mask.
     */
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = false;
            return variableSet;
    }


    /**
     * Always returns false because no observable field was registered (the super call passed 0),
     * so no change ever asks for a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }



    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    public static PaySuccessItemBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static PaySuccessItemBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        // With attachToRoot true, DataBindingUtil attaches the inflated tree to root. With false,
        // root is used only for layout parameters.
        return android.databinding.DataBindingUtil.<PaySuccessItemBinding>inflate(inflater, com.gartetec.R.layout.item_pay_success, root, attachToRoot, bindingComponent);
    }
    public static PaySuccessItemBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static PaySuccessItemBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(com.gartetec.R.layout.item_pay_success, null, false), bindingComponent);
    }
    public static PaySuccessItemBinding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static PaySuccessItemBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // The literal must match the tag that the item_pay_success layout gives its root. Renaming
        // the layout without changing this string makes every bind call throw.
        if (!"layout/item_pay_success_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new PaySuccessItemBinding(bindingComponent, view);
    }
}
