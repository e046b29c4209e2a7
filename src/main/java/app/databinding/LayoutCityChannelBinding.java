/*
 * Binds the layout_city_channel screen: an OuterScrollView root, a LinearLayout in slot 1 that
 * contains an included layout_city_entries layout bound as entranceBar, and six custom views for
 * weather, bus stations, airport bus, hot resources, featured products and hotels. Unlike the flat
 * item bindings, this one observes its child binding. setContainedBinding registers entranceBar as
 * observable field 0; its change reports arrive through onFieldChange and set flag bit 0, while
 * invalidateAll sets bit 1 and passes the invalidation on to the child. hasPendingBindings and
 * executeBindings both consult the child, so one pass here also runs entranceBar's pending
 * bindings.
 */
package app.databinding;

import android.databinding.DataBindingComponent;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.gartetec.R;
import com.gartetec.main.citychannel.airportbus.AirportBusView;
import com.gartetec.main.citychannel.bus.BusStationListView;
import com.gartetec.main.citychannel.featuredproduct.ProductListView;
import com.gartetec.main.citychannel.hotresource.HotResourceListView;
import com.gartetec.main.citychannel.views.OuterScrollView;
import com.gartetec.main.citychannel.weather.WeatherView;

public class LayoutCityChannelBinding extends android.databinding.ViewDataBinding {

    /**
     * Describes which included layouts sit inside which views, so mapBindings can create their
     * bindings alongside the plain views.
     */
    private static final IncludedLayouts includes = new IncludedLayouts(8);
    private static final SparseIntArray sViewsWithIds;

    static {
        // The layout_city_entries include sits inside the view in slot 1 (contentLayout), and its
        // binding is stored in slot 2, which the constructor casts to CityEntriesBinding.
        includes.setIncludes(1,
                new String[]{"layout_city_entries"},
                new int[]{2},
                new int[]{R.layout.layout_city_entries});
        // The six custom views take slots 3 to 8, after the root (0), contentLayout (1) and the
        // included binding (2), which gives the 9 slots mapBindings fills.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.weatherView, 3);
        sViewsWithIds.put(R.id.busStationList, 4);
        sViewsWithIds.put(R.id.airportBusView, 5);
        sViewsWithIds.put(R.id.hotResourceView, 6);
        sViewsWithIds.put(R.id.featuredProductView, 7);
        sViewsWithIds.put(R.id.hotel_view, 8);
    }
    // views
    public final AirportBusView airportBusView;
    public final BusStationListView busStationView;
    public final LinearLayout contentLayout;
    public final ProductListView featuredProductView;
    public final HotResourceListView hotResourceView;
    public final CityEntriesBinding entranceBar;
    public final OuterScrollView scrollView;
    public final WeatherView weatherView;
    public final com.gartetec.main.citychannel.hotelbooking.HotelBookingView hotelView;
    private long mDirtyFlags = -1L;

    public LayoutCityChannelBinding(DataBindingComponent bindingComponent, View root) {
        // The final argument 1 reserves one observable local field, the slot setContainedBinding
        // uses for entranceBar.
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 9, includes, sViewsWithIds);
        this.airportBusView = (AirportBusView) bindings[5];
        this.busStationView = (BusStationListView) bindings[4];
        this.contentLayout = (LinearLayout) bindings[1];
        this.contentLayout.setTag(null);
        this.featuredProductView = (ProductListView) bindings[7];
        this.hotResourceView = (HotResourceListView) bindings[6];
        this.entranceBar = (CityEntriesBinding) bindings[2];
        // Registers the child binding as local field 0, so its changes are reported through
        // onFieldChange. This is the only path that sets flag bit 0.
        setContainedBinding(this.entranceBar);
        this.scrollView = (OuterScrollView) bindings[0];
        this.scrollView.setTag(null);
        this.weatherView = (WeatherView) bindings[3];
        this.hotelView = (com.gartetec.main.citychannel.hotelbooking.HotelBookingView) bindings[8];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Sets bit 1 (0x2), the "invalidate all" flag, and leaves bit 0 clear.
            mDirtyFlags = 0x2L;
        }
        // Also invalidates the included binding, so its views are rebound in the next pass
        // together with this one.
        entranceBar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // The child can be pending even when this binding's own flags are zero, so it is checked
        // after the local test, outside the lock.
        if (entranceBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Routes by local field id. Any id other than 0 returns false, leaving the flags
        // untouched.
        switch (localFieldId) {
            case 0:
                // localFieldId 0 is the included entranceBar, the only observed field.
                return onChangeLayoutCityEntries(
                        (CityEntriesBinding) object, fieldId);
        }
        return false;
    }

    /**
     * Only fieldId 0 sets bit 0 and reports a change; any other field id returns false. For
     * example, the flags are 0x2 after invalidateAll, and a fieldId 0 report turns them into 0x3.
     */
    private boolean onChangeLayoutCityEntries(CityEntriesBinding LayoutCityEntries, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // The flags are reset before the child runs, because this binding has no expressions
            // of its own to apply.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Runs entranceBar's pending bindings in this same pass, so the child needs no separate
        // rebind.
        executeBindingsOn(entranceBar);
    }

    public static LayoutCityChannelBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static LayoutCityChannelBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<LayoutCityChannelBinding>inflate(inflater, R.layout.layout_city_channel, root, attachToRoot, bindingComponent);
    }

    public static LayoutCityChannelBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static LayoutCityChannelBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.layout_city_channel, null, false), bindingComponent);
    }

    public static LayoutCityChannelBinding bind(View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static LayoutCityChannelBinding bind(View view, DataBindingComponent bindingComponent) {
        // A null tag, or any other layout's tag, throws a RuntimeException before a binding is
        // built.
        if (!"layout/layout_city_channel_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new LayoutCityChannelBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): entranceBar
        flag 1 (0x2L): invalidate all
    flag mapping end*/
}
