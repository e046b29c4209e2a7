/*
 * Resolves the image view and recycler view of the airport-bus layout into public fields when the
 * binding is constructed. The static methods funnel into the constructor, either through
 * DataBindingUtil.inflate with the layout id or through bind after checking the root's tag string.
 * The constructor calls mapBindings, which walks the inflated tree and fills an array whose slots
 * are given by the id table, and then it assigns the fields. A dirty flag under the instance lock
 * tracks whether a rebind is pending, although executeBindings only resets it.
 */
package app.databinding;

import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.gartetec.R;

/**
 * Binds R.layout.view_airport_bus. It declares no variables and only exposes view references.
 */
public class ViewAirportBusBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot 0 is the root; the ids take slots 1 to 2, so mapBindings is given a length of 3.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.airport_bus_image, 1);
        sViewsWithIds.put(R.id.recycler_view, 2);
    }
    // views
    public final ImageView airportBusImage;
    /**
     * This class only exposes the view. Nothing here sets an adapter or layout manager on it.
     */
    public final RecyclerView recyclerView;
    private final LinearLayout rootLayout;

    /**
     * Starts as -1, meaning all bits are set, and the constructor's invalidateAll immediately
     * narrows it to 1.
     */
    private long mDirtyFlags = -1;

    public ViewAirportBusBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // Passing 0 observable fields means onFieldChange is never needed to trigger a rebind.
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.airportBusImage = (ImageView) bindings[1];
        this.recyclerView = (RecyclerView) bindings[2];
        this.rootLayout = (LinearLayout) bindings[0];
        // After this, the root no longer carries the tag that bind compares against, so binding
        // the same view again throws.
        this.rootLayout.setTag(null);
        // Attaches this binding to the root view so that the library can retrieve it from the view
        // later.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        // Asks the base class to schedule executeBindings, which will reset the flag set just
        // above.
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
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    public static ViewAirportBusBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ViewAirportBusBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        // Returns whatever binding the library's mapper creates for this layout id, cast to this
        // class.
        return (ViewAirportBusBinding) android.databinding.DataBindingUtil.inflate(inflater, R.layout.view_airport_bus, root, attachToRoot, bindingComponent);
    }
    public static ViewAirportBusBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ViewAirportBusBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates without a parent, so the root's XML layout parameters are dropped and the view
        // is not attached anywhere.
        return bind(inflater.inflate(R.layout.view_airport_bus, null, false), bindingComponent);
    }
    public static ViewAirportBusBinding bind(View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * Only a view tagged for this layout is accepted. Any other tag, null included, throws
     * RuntimeException.
     */
    public static ViewAirportBusBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        if (!"layout/view_airport_bus_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ViewAirportBusBinding(bindingComponent, view);
    }
}
