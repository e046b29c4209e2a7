/*
 * Exposes the four children of a bus-station list row, an ImageView and three TextViews, held in a
 * LinearLayout root. The static inflate and bind methods lead to the constructor. It reads each
 * view from the slot array that mapBindings returns, takes the layout tag off the root and
 * schedules a rebind. No data flows through the binding itself; its overrides only track a
 * lock-guarded dirty flag.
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
 * Binds R.layout.view_city_bus_station_list_item. It declares no variables and only exposes view references.
 */
public class CityBusStationListItemBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot 0 is the root; the ids take slots 1 to 4, so mapBindings is given a length of 5.
        sViewsWithIds = new SparseIntArray();
        // iv_icon and tv_name take the same slots as in the single item binding, and tv_addr and
        // tv_tel add slots 3 and 4.
        sViewsWithIds.put(R.id.iv_icon, 1);
        sViewsWithIds.put(R.id.tv_name, 2);
        sViewsWithIds.put(R.id.tv_addr, 3);
        sViewsWithIds.put(R.id.tv_tel, 4);
    }
    // views
    public final ImageView ivIcon;
    public final TextView tvAddr;
    public final TextView tvName;
    public final TextView tvTel;
    private final LinearLayout rootLayout;

    /**
     * -1 on creation, 0x1 after invalidateAll, 0 after executeBindings.
     */
    private long mDirtyFlags = -1;

    public CityBusStationListItemBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        // Fields are assigned in slot order but declared alphabetically; the slot index, not the
        // declaration order, decides which view each field gets.
        this.ivIcon = (ImageView) bindings[1];
        this.tvName = (TextView) bindings[2];
        this.tvAddr = (TextView) bindings[3];
        this.tvTel = (TextView) bindings[4];
        // The cast requires a LinearLayout root element in view_city_bus_station_list_item.
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and schedules the single rebind, which then clears the flag.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    /**
     * Any nonzero flag counts; the check and the return of true happen inside the lock, the false
     * path after it.
     */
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

    /**
     * Nothing is observed, so no field change is ever reported.
     */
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

    public static CityBusStationListItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static CityBusStationListItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        // With attachToRoot false and a non-null root, root supplies layout parameters but the
        // view is not added to it.
        return (CityBusStationListItemBinding) android.databinding.DataBindingUtil.inflate(inflater, R.layout.view_city_bus_station_list_item, root, attachToRoot, bindingComponent);
    }
    public static CityBusStationListItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static CityBusStationListItemBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.view_city_bus_station_list_item, null, false), bindingComponent);
    }
    public static CityBusStationListItemBinding bind(View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * Only a view tagged for this layout is accepted. Any other tag, null included, throws
     * RuntimeException.
     */
    public static CityBusStationListItemBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // The comparison is exact and case-sensitive, so a tag for another layout, such as the
        // single item one, is refused.
        if (!"layout/view_city_bus_station_list_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new CityBusStationListItemBinding(bindingComponent, view);
    }
}
