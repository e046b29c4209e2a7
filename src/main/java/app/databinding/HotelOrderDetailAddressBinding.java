/*
 * Binds the view tree of R.layout.view_hotel_order_detail_address, exposing two TextViews and four
 * LinearLayouts found by id while the LinearLayout root stays private. The static inflate and bind
 * overloads all reach the constructor, either through DataBindingUtil.inflate or through bind
 * after its tag check. The constructor casts each slot of the seven-slot array mapBindings builds,
 * clears the root tag, registers the binding on the root and calls invalidateAll. dirtyFlags,
 * locked on this, is the only state; executeBindings resets it without writing to any view.
 */
package app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gartetec.R;

public class HotelOrderDetailAddressBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes =
            null;
    private static final SparseIntArray sViewsWithIds =
            new SparseIntArray();

    static {
        // Six ids take slots 1 to 6 in this order, so the constructor asks mapBindings for 7 slots
        // including the root at 0.
        sViewsWithIds.put(R.id.hotelOrderDetailLayout, 1);
        sViewsWithIds.put(R.id.hotelNameText, 2);
        sViewsWithIds.put(R.id.hotelAddressText, 3);
        sViewsWithIds.put(R.id.hotelMapLayout, 4);
        sViewsWithIds.put(R.id.hotelNavigateLayout, 5);
        sViewsWithIds.put(R.id.hotelContactLayout, 6);
    }
    // views
    public final TextView hotelAddressText;
    public final LinearLayout hotelContactLayout;
    public final LinearLayout hotelMapLayout;
    public final TextView hotelNameText;
    public final LinearLayout hotelNavigateLayout;
    /**
     * Holds slot 1; the order of field declarations differs from the slot order used to fill them.
     */
    public final LinearLayout hotelOrderDetailLayout;
    private final LinearLayout rootLayout;

    private long dirtyFlags = -1;

    public HotelOrderDetailAddressBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // A slot stays null if its id is missing from the tree, which would leave the matching
        // field null.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        // Each cast must match the view type in the layout; a mismatch throws ClassCastException
        // during construction.
        this.hotelAddressText = (TextView) bindings[3];
        this.hotelContactLayout = (LinearLayout) bindings[6];
        this.hotelMapLayout = (LinearLayout) bindings[4];
        this.hotelNameText = (TextView) bindings[2];
        this.hotelNavigateLayout = (LinearLayout) bindings[5];
        this.hotelOrderDetailLayout = (LinearLayout) bindings[1];
        this.rootLayout = (LinearLayout) bindings[0];
        // The root's layout tag is cleared once mapping no longer needs it.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Marks the binding dirty so one rebind is scheduled after construction.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // One bit records the pending rebind.
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns false for every id since the layout declares no variables.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observable fields registered, changes never trigger a rebind through this path.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            // Takes and zeroes the flag inside the lock so a call to invalidateAll on another
            // thread cannot slip between the two steps.
            this.dirtyFlags = 0;
        }
    }

    public static HotelOrderDetailAddressBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static HotelOrderDetailAddressBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // Attaches to root when attachToRoot is true; the cast assumes the library maps this
        // layout id to this class.
        return (HotelOrderDetailAddressBinding)DataBindingUtil.inflate(inflater, R.layout.view_hotel_order_detail_address, root, attachToRoot, bindingComponent);
    }
    public static HotelOrderDetailAddressBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static HotelOrderDetailAddressBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflated without a parent, then checked and bound by bind.
        return bind(inflater.inflate(R.layout.view_hotel_order_detail_address, null, false), bindingComponent);
    }
    public static HotelOrderDetailAddressBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static HotelOrderDetailAddressBinding bind(View view, DataBindingComponent bindingComponent) {
        // Rejects any view whose tag is not this layout's root tag, so the constructor only runs
        // on a matching tree.
        if (!"layout/view_hotel_order_detail_address_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new HotelOrderDetailAddressBinding(bindingComponent, view);
    }
}
