/*
 * Holds typed references to the views of the item_pay_recommend layout, so callers can fill in one
 * recommendation row without any findViewById lookups. Every static inflate and bind overload ends
 * in the constructor. The constructor has mapBindings walk the view tree once, putting each listed
 * view into a fixed array slot, and then casts each slot into a public field. No layout variables
 * or observable fields exist, so the dirty-flag methods only record whether one scheduled rebind
 * pass is still outstanding, and that pass changes no view.
 */
package app.databinding;

import android.view.View;

import com.gartetec.R;

public class PayRecommendItemBinding extends android.databinding.ViewDataBinding  {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes =
        null;
    /**
     * Maps each resource id to its slot in the array that mapBindings returns. Slot 0 is kept for
     * the root view, so numbering starts at 1, and the array size given in the constructor (7) is
     * one more than the highest slot (6).
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.icon, 1);
        sViewsWithIds.put(R.id.title, 2);
        sViewsWithIds.put(R.id.price_layout, 3);
        sViewsWithIds.put(R.id.price, 4);
        sViewsWithIds.put(R.id.city, 5);
        sViewsWithIds.put(R.id.star_level, 6);
    }
    /**
     * -1L has every bit set, so the binding counts as pending from construction until the first
     * executeBindings pass clears it.
     */
    private long mDirtyFlags = -1L;
    // views
    public final android.widget.TextView city;
    public final android.widget.ImageView icon;
    private final android.widget.RelativeLayout rootLayout;
    public final android.widget.TextView price;
    public final android.widget.LinearLayout priceLayout;
    public final android.widget.TextView starLevel;
    public final android.widget.TextView title;

    public PayRecommendItemBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The root view's tag ends in _0, so it lands in slot 0. An id missing from the inflated
        // layout leaves its slot null, and the matching field would then be null.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.city = (android.widget.TextView) bindings[5];
        this.icon = (android.widget.ImageView) bindings[1];
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        // Clearing the root's tag removes the layout marker string that bind() checks. Passing
        // this same view to bind() a second time therefore throws instead of creating a second
        // binding.
        this.rootLayout.setTag(null);
        this.price = (android.widget.TextView) bindings[4];
        this.priceLayout = (android.widget.LinearLayout) bindings[3];
        this.starLevel = (android.widget.TextView) bindings[6];
        this.title = (android.widget.TextView) bindings[2];
        setRootTag(root);
        // Sets a single dirty bit and schedules executeBindings through requestRebind.
        // hasPendingBindings stays true until that pass runs.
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
     * This layout declares no variables, so every variableId is refused with false. Row content
     * has to be set through the public view fields.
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
        long dirtyFlags = 0;
        // Reads and clears the mask under the same lock that invalidateAll uses, so the two never
        // interleave. Afterwards hasPendingBindings returns false.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    public static PayRecommendItemBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static PayRecommendItemBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<PayRecommendItemBinding>inflate(inflater, com.gartetec.R.layout.item_pay_recommend, root, attachToRoot, bindingComponent);
    }
    public static PayRecommendItemBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static PayRecommendItemBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Passing a null parent with attachToRoot false means no parent LayoutParams are applied
        // to the inflated root. The result still goes through the tag check in bind.
        return bind(inflater.inflate(com.gartetec.R.layout.item_pay_recommend, null, false), bindingComponent);
    }
    public static PayRecommendItemBinding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static PayRecommendItemBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // Accepts only a view whose tag is exactly this layout's marker string. A null tag or a
        // tag from another layout makes equals return false, and the method throws.
        if (!"layout/item_pay_recommend_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new PayRecommendItemBinding(bindingComponent, view);
    }
}
