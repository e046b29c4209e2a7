/*
 * Binds the two text views of the item_price_info layout, a name and a price, for callers that
 * fill a price row. The factories inflate the layout or accept an already inflated view, check the
 * root's layout tag, and hand the view to the constructor. The constructor pulls both text views
 * and the root out of a three-slot array built by mapBindings. A dirty mask tracks one pending
 * rebind pass, which binds nothing because the layout has no variables.
 */
package app.databinding;

import android.view.View;

import com.gartetec.R;

public class PriceInfoItemBinding extends android.databinding.ViewDataBinding  {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes =
        null;
    /**
     * name_text goes to slot 1 and price_text to slot 2. Slot 0 is the root, giving the 3 slots
     * requested in the constructor.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.name_text, 1);
        sViewsWithIds.put(R.id.price_text, 2);
    }
    /**
     * All bits set at construction, so pending work is reported before the first invalidateAll
     * runs.
     */
    private long mDirtyFlags = -1L;
    // views
    private final android.widget.LinearLayout rootLayout;
    public final android.widget.TextView nameText;
    public final android.widget.TextView priceText;

    public PriceInfoItemBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // Removing the root's marker tag means a later bind() on this same view fails the tag
        // check and throws.
        this.rootLayout.setTag(null);
        this.nameText = (android.widget.TextView) bindings[1];
        this.priceText = (android.widget.TextView) bindings[2];
        setRootTag(root);
        // Runs last, after every field is assigned, so the scheduled pass never sees unset fields.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns false for any variableId, because this layout has no variables to accept.
     */
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = false;
            return variableSet;
    }


    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }



    @Override
    protected void executeBindings() {
        // The local copy is taken under the lock, and the shared mask is reset to 0 so
        // hasPendingBindings reports false from then on.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    public static PriceInfoItemBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static PriceInfoItemBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<PriceInfoItemBinding>inflate(inflater, com.gartetec.R.layout.item_price_info, root, attachToRoot, bindingComponent);
    }
    public static PriceInfoItemBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static PriceInfoItemBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching. The root therefore gets no parent
        // LayoutParams until a caller adds it to a container.
        return bind(inflater.inflate(com.gartetec.R.layout.item_price_info, null, false), bindingComponent);
    }
    public static PriceInfoItemBinding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static PriceInfoItemBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // Rejects any view whose tag is not the exact item_price_info marker, including a view
        // with a null tag.
        if (!"layout/item_price_info_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new PriceInfoItemBinding(bindingComponent, view);
    }
}
