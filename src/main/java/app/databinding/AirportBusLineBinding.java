/*
 * Connects a view tree inflated from the bus line layout to a ViewDataBinding that exposes an
 * ImageView and three TextViews. bind accepts only a root carrying this layout's tag. The
 * constructor lets mapBindings fill a five-slot array, with the root in slot 0 and the views whose
 * ids are listed in sViewsWithIds in slots 1 to 4, then casts each slot into a final field. There
 * are no variables, so executeBindings simply clears the dirty flag that invalidateAll sets.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gartetec.R;

/**
 * Binds R.layout.view_airport_bus_line. It declares no variables and only exposes view references.
 */
public class AirportBusLineBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot 0 is the root; the ids take slots 1 to 4, so mapBindings is given a length of 5.
        sViewsWithIds = new SparseIntArray();
        // The slot numbers here are the array indexes the constructor reads; the order of the puts
        // does not matter, only the numbers.
        sViewsWithIds.put(R.id.type_image, 1);
        sViewsWithIds.put(R.id.name_text, 2);
        sViewsWithIds.put(R.id.desc_text, 3);
        sViewsWithIds.put(R.id.price_text, 4);
    }
    // views
    public final TextView descText;
    public final TextView nameText;
    public final TextView priceText;
    public final ImageView typeImage;
    private final LinearLayout rootLayout;

    /**
     * Begins at -1, every bit set, and is lowered to 1 by invalidateAll during construction.
     */
    private long mDirtyFlags = -1;

    public AirportBusLineBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The length must be one more than the highest slot number, 4, so that slot 4 has a place
        // in the array.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.typeImage = (ImageView) bindings[1];
        this.nameText = (TextView) bindings[2];
        this.descText = (TextView) bindings[3];
        this.priceText = (TextView) bindings[4];
        this.rootLayout = (LinearLayout) bindings[0];
        // Clearing the layout tag after mapping means bind rejects this root if it is bound again.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        // Runs after the lock is released and schedules executeBindings for later.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns false for every id because the layout declares no variables.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // No view is written; the ImageView and TextViews keep whatever the caller set.
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    public static AirportBusLineBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static AirportBusLineBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return (AirportBusLineBinding) android.databinding.DataBindingUtil.inflate(inflater, R.layout.view_airport_bus_line, root, attachToRoot, bindingComponent);
    }
    public static AirportBusLineBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static AirportBusLineBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates without a parent and sends the result through bind's tag check.
        return bind(inflater.inflate(R.layout.view_airport_bus_line, null, false), bindingComponent);
    }
    public static AirportBusLineBinding bind(View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * Only a view tagged for this layout is accepted. Any other tag, null included, throws
     * RuntimeException.
     */
    public static AirportBusLineBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // Calling equals on the constant lets a null tag fail cleanly and reach the throw.
        if (!"layout/view_airport_bus_line_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new AirportBusLineBinding(bindingComponent, view);
    }
}
