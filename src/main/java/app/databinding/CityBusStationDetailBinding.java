/*
 * Binds the city bus station detail layout to typed view fields so callers can reach its views
 * without looking each one up. A static inflate or bind call creates or checks the layout's root
 * view. The constructor then has the data binding library collect eleven views in one pass and
 * casts each slot to its field. The binding declares no variables, so its only state is a dirty
 * flag: invalidateAll sets it, executeBindings clears it, and no view is given a value by it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.gartetec.R;

public class CityBusStationDetailBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id in the layout to its slot in the array that mapBindings returns. Slot 0 is
     * reserved for the tagged root, so the ten ids take slots 1 through 10.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.swipeRefreshLayout, 1);
        sViewsWithIds.put(R.id.view_scroll, 2);
        sViewsWithIds.put(R.id.iv_logo, 3);
        sViewsWithIds.put(R.id.tv_address, 4);
        sViewsWithIds.put(R.id.tv_tel, 5);
        sViewsWithIds.put(R.id.btn_buy_ticket, 6);
        sViewsWithIds.put(R.id.address_text, 7);
        sViewsWithIds.put(R.id.buy_ticket_button, 8);
        sViewsWithIds.put(R.id.phone_text, 9);
        sViewsWithIds.put(R.id.station_image, 10);
    }
    public final Button btnBuyTicket;
    public final ImageView ivLogo;
    /**
     * Starts with every bit set, so the binding counts as pending even before the constructor
     * calls invalidateAll. After that it holds 1 until executeBindings resets it to 0.
     */
    private long mDirtyFlags = -1L;
    public final com.gartetec.ui.statefullayout.StatefulLayout statefulLayout;
    public final android.support.v4.widget.SwipeRefreshLayout swipeRefreshLayout;
    public final TextView tvAddress;
    public final TextView tvTel;
    public final ScrollView viewScroll;

    public final android.widget.TextView addressText;
    public final android.widget.Button buyTicketButton;
    public final android.widget.TextView phoneText;
    public final android.widget.ImageView stationImage;
    public CityBusStationDetailBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The count of 11 must equal the root plus the ten ids above. Each os index below must
        // match the slot given in sViewsWithIds, or the cast fails with a ClassCastException.
        final Object[] os = mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds);
        this.btnBuyTicket = (Button) os[6];
        this.ivLogo = (ImageView) os[3];
        this.statefulLayout = (com.gartetec.ui.statefullayout.StatefulLayout) os[0];
        // The root's tag held the layout marker that bind checks; clearing it leaves the tag free
        // for other use once the views are mapped.
        this.statefulLayout.setTag(null);
        this.swipeRefreshLayout = (android.support.v4.widget.SwipeRefreshLayout) os[1];
        this.tvAddress = (TextView) os[4];
        this.tvTel = (TextView) os[5];
        this.viewScroll = (ScrollView) os[2];
        this.addressText = (android.widget.TextView) os[7];
        this.buyTicketButton = (android.widget.Button) os[8];
        this.phoneText = (android.widget.TextView) os[9];
        this.stationImage = (android.widget.ImageView) os[10];
        // Stores this binding on the root view so the library can later find it from that view.
        setRootTag(root);
        // Runs after every final field is assigned, so the scheduled executeBindings never sees
        // unset views.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Sets the single dirty bit under the lock, then asks the library to schedule
        // executeBindings.
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Returns true from construction until executeBindings clears the flag, and again
            // after each invalidateAll.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The layout has no variables, so every variable id is refused with false.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable objects are registered, so no field change ever marks this binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes and clears the flags under the same lock that invalidateAll uses; nothing is
        // written to the views afterwards.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    public static CityBusStationDetailBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Fills in the library's default component and defers to the four-argument overload.
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static CityBusStationDetailBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout under the given parent, so the parent's layout
        // params apply, and attaches it only when attachToRoot is true.
        return android.databinding.DataBindingUtil.<CityBusStationDetailBinding>inflate(inflater, R.layout.activity_city_bus_station_detail, root, attachToRoot, bindingComponent);
    }

    public static CityBusStationDetailBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static CityBusStationDetailBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent, then routes through bind so the root tag is still checked.
        return bind(inflater.inflate(R.layout.activity_city_bus_station_detail, null, false), bindingComponent);
    }

    public static CityBusStationDetailBinding bind(View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static CityBusStationDetailBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // Only the root of activity_city_bus_station_detail carries this tag. A view with no tag,
        // or one inflated from view_hotel_list (tag "layout/view_hotel_list_0"), is rejected here.
        if (!"layout/activity_city_bus_station_detail_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new CityBusStationDetailBinding(bindingComponent, view);
    }
}
