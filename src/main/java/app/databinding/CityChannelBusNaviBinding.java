/*
 * Gives typed access to the button row under the bus-map list: three LinearLayout areas, the two
 * divider views between them and the root layout. The ViewGroup inflate overloads go through
 * DataBindingUtil, while the other factories inflate the layout or take an existing view, check
 * its layout tag and call the constructor. The constructor fills a six-slot array from the id map,
 * keeps each view and schedules a first rebind. Because no variables or observable fields exist,
 * the rebind only resets the dirty flag.
 */
package app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * 城市频道页，汽车票地图类型数据底部的按钮区对应的Binding
 */
public class CityChannelBusNaviBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Fills slots 1 to 5 in layout order: navigation area, its divider, phone area, its divider,
     * booking area. Slot 0 is left for the root.
     */
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.gartetec.R.id.navi_layout, 1);
        sViewsWithIds.put(com.gartetec.R.id.navi_divider, 2);
        sViewsWithIds.put(com.gartetec.R.id.tel_layout, 3);
        sViewsWithIds.put(com.gartetec.R.id.tel_divider, 4);
        sViewsWithIds.put(com.gartetec.R.id.booking_layout, 5);
    }

    // views
    public final android.widget.LinearLayout bookingLayout;
    public final android.view.View naviDivider;
    public final android.widget.LinearLayout naviLayout;
    public final android.widget.LinearLayout root;
    public final android.view.View telDivider;

    public final android.widget.LinearLayout telLayout;
    private long dirtyFlags = -1L;

    public CityChannelBusNaviBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Six slots: the root at 0 and the five mapped ids at 1 to 5. Each cast below must match
        // the view type in the layout, or it throws ClassCastException.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.bookingLayout = (android.widget.LinearLayout) bindings[5];
        this.naviDivider = (android.view.View) bindings[2];
        this.naviLayout = (android.widget.LinearLayout) bindings[1];
        this.root = (android.widget.LinearLayout) bindings[0];
        // Clears the marker tag that bind checked, once the root has been mapped.
        this.root.setTag(null);
        this.telDivider = (android.view.View) bindings[4];
        this.telLayout = (android.widget.LinearLayout) bindings[3];
        setRootTag(root);
        // Leaves the binding dirty (0x1L) and asks for a rebind, so hasPendingBindings is true
        // until executeBindings has run once.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, so whatever was pending collapses to the single bit 0x1L.
            dirtyFlags = 0x1L;
        }
        // Asks the library to schedule executeBindings. It runs after the lock is released.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Returns true for any non-zero value, including the initial -1L, and false only after
        // executeBindings has zeroed the flag.
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        switch (variableId) {
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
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

    public static CityChannelBusNaviBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static CityChannelBusNaviBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot,
                                                    DataBindingComponent bindingComponent) {
        return ((CityChannelBusNaviBinding) (DataBindingUtil.<ViewDataBinding> inflate(inflater,
                com.gartetec.R.layout.layout_citychannel_buslistmap_navi, root, attachToRoot, bindingComponent)));
    }

    public static CityChannelBusNaviBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static CityChannelBusNaviBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(com.gartetec.R.layout.layout_citychannel_buslistmap_navi, null, false), bindingComponent);
    }

    public static CityChannelBusNaviBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static CityChannelBusNaviBinding bind(View view, DataBindingComponent bindingComponent) {
        if (!"layout/layout_citychannel_buslistmap_navi_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new CityChannelBusNaviBinding(bindingComponent, view);
    }
}
