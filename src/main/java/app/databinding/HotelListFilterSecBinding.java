/*
 * Binds the view tree of R.layout.view_hotel_list_filter_sec, exposing its RecyclerView as a
 * public final field and keeping the RelativeLayout root private. The static inflate and bind
 * methods all end in the constructor, which pulls both views out of the array mapBindings builds,
 * registers the binding on the root, and marks it dirty. dirtyFlags is the only mutable state; it
 * is guarded by this and reset by executeBindings when the library runs the pending rebind.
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
import android.widget.RelativeLayout;

import com.gartetec.R;

public class HotelListFilterSecBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes =
            null;
    private static final SparseIntArray sViewsWithIds =
            new SparseIntArray();

    static {
        // recyclerView takes slot 1 because slot 0 holds the root, which gives the array size 2
        // used in the constructor.
        sViewsWithIds.put(R.id.recyclerView, 1);
    }
    // views
    private final RelativeLayout rootLayout;
    public final RecyclerView recyclerView;

    private long dirtyFlags = -1;

    public HotelListFilterSecBinding(DataBindingComponent bindingComponent, View root) {
        // Passing 0 tells the base class there are no observable fields to listen to.
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.rootLayout = (RelativeLayout) bindings[0];
        // The root's layout tag has served its purpose once mapping is done, so it is cleared.
        this.rootLayout.setTag(null);
        this.recyclerView = (RecyclerView) bindings[1];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 0x1L;
        }
        // requestRebind asks the library to run executeBindings later rather than at once.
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
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observed fields, no field change can ask for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }

    public static HotelListFilterSecBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static HotelListFilterSecBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // DataBindingUtil.inflate picks the binding class from the layout id, so the cast holds
        // for this layout; when attachToRoot is true the new tree is added to root.
        return (HotelListFilterSecBinding)DataBindingUtil.inflate(inflater, R.layout.view_hotel_list_filter_sec, root, attachToRoot, bindingComponent);
    }
    public static HotelListFilterSecBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static HotelListFilterSecBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent, then validates the tag through bind, so the result is detached.
        return bind(inflater.inflate(R.layout.view_hotel_list_filter_sec, null, false), bindingComponent);
    }
    public static HotelListFilterSecBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static HotelListFilterSecBinding bind(View view, DataBindingComponent bindingComponent) {
        // Rejects any view whose tag is not the one this layout's root carries, for example a view
        // inflated from another layout.
        if (!"layout/view_hotel_list_filter_sec_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new HotelListFilterSecBinding(bindingComponent, view);
    }
}
