/*
 * Holds typed references to the eight views of the view_hotel_star_price layout, two buttons, two
 * layouts, a RecyclerView and three text views, located once by mapBindings. sViewIds assigns each
 * resource id its slot, with slot 0 as the private root LinearLayout. The layout declares no
 * variables or observed fields, so invalidateAll, hasPendingBindings and executeBindings only set,
 * report and clear a flag. The static inflate overloads end in bind, which checks the root tag
 * before building the binding.
 */
package app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gartetec.R;

public class HotelStarPriceBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slots 1 to 8 plus the root at 0 give the bindings array length of 9.
     */
    private static final SparseIntArray sViewIds = new SparseIntArray();

    static {
        sViewIds.put(R.id.tv_price_title, 1);
        sViewIds.put(R.id.tv_price_condition, 2);
        sViewIds.put(R.id.ll_condition, 3);
        sViewIds.put(R.id.tv_star_title, 4);
        sViewIds.put(R.id.recyclerView, 5);
        sViewIds.put(R.id.ll_clear_confirm, 6);
        sViewIds.put(R.id.bt_clear, 7);
        sViewIds.put(R.id.btn_confirm, 8);
    }

    
    public final Button clearButton, confirmButton;
    public final LinearLayout clearConfirmLayout, conditionLayout;
    public final RecyclerView recyclerView;
    public final TextView priceConditionText, priceTitleText, starTitleText;
    private final LinearLayout rootLayout;
    /**
     * Fully set at creation so a rebind is pending; narrowed to 0x1 by invalidateAll and cleared
     * by executeBindings.
     */
    private long dirtyFlags = -1;

    public HotelStarPriceBinding(DataBindingComponent bindingComponent, View root) {
        // 0 means no observable fields, matching onFieldChange's constant false.
        super(bindingComponent, root, 0);
        // One pass over root fills each slot; names differ from ids, so the slot links them, for
        // example bt_clear is slot 7 and becomes clearButton, and each cast must match the
        // layout's view type.
        final Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewIds);
        this.clearButton = (Button) bindings[7];
        this.confirmButton = (Button) bindings[8];
        this.clearConfirmLayout = (LinearLayout) bindings[6];
        this.conditionLayout = (LinearLayout) bindings[3];
        this.rootLayout = (LinearLayout) bindings[0];
        // Drops the layout marker tag from the root after mapping.
        this.rootLayout.setTag(null);
        this.recyclerView = (RecyclerView) bindings[5];
        this.priceConditionText = (TextView) bindings[2];
        this.priceTitleText = (TextView) bindings[1];
        this.starTitleText = (TextView) bindings[4];
        // Keeps this binding on the root so DataBindingUtil can look it up from the view.
        setRootTag(root);

        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Same monitor as executeBindings, so a set here and a clear there never overlap.
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        // Schedules the pass; hasPendingBindings stays true until it runs.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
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
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }

    public static HotelStarPriceBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * DataBindingUtil inflates and binds in one call; the layout id decides the class, so the cast
     * is valid.
     */
    public static HotelStarPriceBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (HotelStarPriceBinding) DataBindingUtil.inflate(inflater, R.layout.view_hotel_star_price, root, attachToRoot, bindingComponent);
    }

    public static HotelStarPriceBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static HotelStarPriceBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // No parent, so no parent layout params; bind does the tag check.
        return bind(inflater.inflate(R.layout.view_hotel_star_price, null, false), bindingComponent);
    }

    public static HotelStarPriceBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Rejects any root not tagged for this layout, null included, with a RuntimeException naming
     * the tag found.
     */
    public static HotelStarPriceBinding bind(View view, DataBindingComponent bindingComponent) {
        if (!"layout/view_hotel_star_price_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new HotelStarPriceBinding(bindingComponent, view);
    }
}
