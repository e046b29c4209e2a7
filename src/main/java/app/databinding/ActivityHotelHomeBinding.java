/*
 * Wraps the hotel home screen layout, whose root is a FrameLayout, and exposes twenty-nine of its
 * inner views as typed fields. sViewsWithIds gives each id a slot. The constructor reads those
 * slots from mapBindings and casts them, and the inflate and bind factories lead into that
 * constructor. The layout binds no data, so the dirty flag and the rebind overrides only track
 * whether the first scheduled pass has run.
 */
package app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gartetec.R;
import com.gartetec.bus.home.ObservableScrollView;
import com.gartetec.main.home.HomeAdView;
import com.gartetec.common.view.ClickableImageView;

public class ActivityHotelHomeBinding extends ViewDataBinding {
    
    /**
     * No included layouts, so mapBindings resolves only plain view ids.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slots run from 1 to 29 in table order and slot 0 is kept for the root. A view added here
     * needs the next free number, and the slot count passed to mapBindings has to grow with it.
     */
    private static final SparseIntArray sViewsWithIds;
    /**
     * All bits set at start, so the binding reports pending work until the first executeBindings
     * pass.
     */
    private long mDirtyFlags = -1L;

    public final HomeAdView adView;
    public final TextView addressText;
    public final RelativeLayout checkDateLayout;
    public final ImageView cityCheckDate;
    public final TextView cityComeDateText;
    public final TextView cityComeWeekDayText;
    public final ImageView cityKeyIcon;
    public final LinearLayout cityKeyLayout;
    public final TextView cityKeyText;
    public final TextView cityLeaveDateText;
    public final LinearLayout cityNameLayout;
    public final TextView cityNameText;
    public final ImageView cityPriceIcon;
    public final LinearLayout cityPriceLayout;
    public final TextView cityPriceText;
    public final ImageView discountsImageView;
    public final TextView hotelDiscountText;
    public final TextView labelSumDayText;
    public final TextView leaveText;
    public final LinearLayout mainLayout;
    public final LinearLayout myFavorite;
    public final LinearLayout myHistory;
    public final ClickableImageView myLocationLayout;
    public final Button queryBtn;
    public final LinearLayout recommendLayout;
    public final LinearLayout redPacketHeadLayout;
    public final ImageView rightArrow;
    public final ObservableScrollView scrollerView;
    public final TextView tvCityLeaveWeekDay;
    /**
     * Private; it is the view in bindings[0], and callers reach it through the binding's root view
     * instead.
     */
    private final FrameLayout rootLayout;
    
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.scrollerView, 1);
        sViewsWithIds.put(R.id.adView, 2);
        sViewsWithIds.put(R.id.redPacketHeadLayout, 3);
        sViewsWithIds.put(R.id.discountsImageView, 4);
        sViewsWithIds.put(R.id.hotelDiscountText, 5);
        sViewsWithIds.put(R.id.mainLayout, 6);
        sViewsWithIds.put(R.id.cityNameLayout, 7);
        sViewsWithIds.put(R.id.cityNameText, 8);
        sViewsWithIds.put(R.id.addressText, 9);
        sViewsWithIds.put(R.id.rightArrow, 10);
        sViewsWithIds.put(R.id.myLocationLayout, 11);
        sViewsWithIds.put(R.id.checkDateLayout, 12);
        sViewsWithIds.put(R.id.cityCheckDate, 13);
        sViewsWithIds.put(R.id.cityComeDateText, 14);
        sViewsWithIds.put(R.id.cityComeWeekDayText, 15);
        sViewsWithIds.put(R.id.cityLeaveDateText, 16);
        sViewsWithIds.put(R.id.tv_city_leave_week_day, 17);
        sViewsWithIds.put(R.id.leaveText, 18);
        sViewsWithIds.put(R.id.labelSumDayText, 19);
        sViewsWithIds.put(R.id.cityKeyLayout, 20);
        sViewsWithIds.put(R.id.cityKeyText, 21);
        sViewsWithIds.put(R.id.cityKeyIcon, 22);
        sViewsWithIds.put(R.id.cityPriceLayout, 23);
        sViewsWithIds.put(R.id.cityPriceText, 24);
        sViewsWithIds.put(R.id.cityPriceIcon, 25);
        sViewsWithIds.put(R.id.queryBtn, 26);
        sViewsWithIds.put(R.id.myFavorite, 27);
        sViewsWithIds.put(R.id.myHistory, 28);
        sViewsWithIds.put(R.id.recommendLayout, 29);
    }
    
    public ActivityHotelHomeBinding(final DataBindingComponent bindingComponent, final View root) {
        super(bindingComponent, root, 0);
        // Thirty slots are the twenty-nine registered ids plus the root. For example,
        // R.id.tv_city_leave_week_day is registered at 17, so bindings[17] becomes
        // tvCityLeaveWeekDay.
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 30, ActivityHotelHomeBinding.sIncludes, ActivityHotelHomeBinding.sViewsWithIds);
        // Each field is final, so it is assigned exactly once here, and the order of assignment
        // does not matter because each reads its own slot. A cast that does not match the view
        // class in the layout throws ClassCastException during construction.
        this.adView = (HomeAdView)bindings[2];
        this.addressText = (TextView)bindings[9];
        this.checkDateLayout = (RelativeLayout)bindings[12];
        this.cityCheckDate = (ImageView)bindings[13];
        this.cityComeDateText = (TextView)bindings[14];
        this.cityComeWeekDayText = (TextView)bindings[15];
        this.cityKeyIcon = (ImageView)bindings[22];
        this.cityKeyLayout = (LinearLayout)bindings[20];
        this.cityKeyText = (TextView)bindings[21];
        this.cityLeaveDateText = (TextView)bindings[16];
        this.cityNameLayout = (LinearLayout)bindings[7];
        this.cityNameText = (TextView)bindings[8];
        this.cityPriceIcon = (ImageView)bindings[25];
        this.cityPriceLayout = (LinearLayout)bindings[23];
        this.cityPriceText = (TextView)bindings[24];
        this.discountsImageView = (ImageView)bindings[4];
        this.hotelDiscountText = (TextView)bindings[5];
        this.labelSumDayText = (TextView)bindings[19];
        this.leaveText = (TextView)bindings[18];
        this.mainLayout = (LinearLayout)bindings[6];
        this.rootLayout = (FrameLayout)bindings[0];
        // Removes the root's layout tag after mapping, so a later bind call on this view fails its
        // tag check.
        this.rootLayout.setTag((Object)null);
        this.myFavorite = (LinearLayout)bindings[27];
        this.myHistory = (LinearLayout)bindings[28];
        this.myLocationLayout = (ClickableImageView)bindings[11];
        this.queryBtn = (Button)bindings[26];
        this.recommendLayout = (LinearLayout)bindings[29];
        this.redPacketHeadLayout = (LinearLayout)bindings[3];
        this.rightArrow = (ImageView)bindings[10];
        this.scrollerView = (ObservableScrollView)bindings[1];
        this.tvCityLeaveWeekDay = (TextView)bindings[17];
        // Links this binding to the root view so DataBindingUtil can find it from the view;
        // invalidateAll then queues the first pass.
        this.setRootTag(root);
        this.invalidateAll();
    }
    
    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        // Only schedules a pass; executeBindings runs later, not inside this call.
        this.requestRebind();
    }
    
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Reads the flag under the same lock its writers use, so a caller on another thread
            // sees the latest value.
            return this.mDirtyFlags != 0L;
        }
    }
    
    @Override
    public boolean setVariable(final int variableId, final Object variable) {
        boolean variableSet = false;
        // False for every id, since no variable belongs to this layout.
        return variableSet;
    }
    
    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        switch (localFieldId) {
            default: {
                // No observable is registered, so no field change ever asks for a rebind.
                return false;
            }
        }
    }
    
    @Override
    protected void executeBindings() {
        synchronized (this) {
            final long dirtyFlags = this.mDirtyFlags;
            // Clearing to 0 ends the pending state; there are no view values to push.
            this.mDirtyFlags = 0L;
        }
    }
    
    public static ActivityHotelHomeBinding inflate(final LayoutInflater inflater, final ViewGroup root, final boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    
    public static ActivityHotelHomeBinding inflate(final LayoutInflater inflater, final ViewGroup root, final boolean attachToRoot, final DataBindingComponent bindingComponent) {
        // Hands the layout id to DataBindingUtil, which inflates it under the given parent and
        // attaches it when attachToRoot is true.
        return DataBindingUtil.inflate(inflater, R.layout.activity_hotel_home, root, attachToRoot, bindingComponent);
    }
    
    public static ActivityHotelHomeBinding inflate(final LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    
    public static ActivityHotelHomeBinding inflate(final LayoutInflater inflater, final DataBindingComponent bindingComponent) {
        // The root is inflated detached and then checked by bind like any other view.
        return bind(inflater.inflate(R.layout.activity_hotel_home, (ViewGroup)null, false), bindingComponent);
    }
    
    public static ActivityHotelHomeBinding bind(final View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    
    public static ActivityHotelHomeBinding bind(final View view, final DataBindingComponent bindingComponent) {
        // Only a root tagged for activity_hotel_home passes; any other tag, including null, throws
        // before the constructor casts anything.
        if (!"layout/activity_hotel_home_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityHotelHomeBinding(bindingComponent, view);
    }
}
