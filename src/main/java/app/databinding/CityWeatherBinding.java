/*
 * Binds the view_city_weather layout, whose root LinearLayout includes four child layouts, each
 * exposed as its own child binding. The constructor gets all five objects from mapBindings through
 * the sIncludes table, registers each child with setContainedBinding and then calls invalidateAll,
 * which cascades to every child. Later, onFieldChange maps a change in child slot i to dirty bit
 * i. hasPendingBindings asks this binding first and then each child, and executeBindings clears
 * the flags and runs every child's pending bindings in the same pass. All reads and writes of the
 * dirty flags go through the binding's own lock.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.gartetec.R;

public class CityWeatherBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes =
            new android.databinding.ViewDataBinding.IncludedLayouts(5);
    private static final SparseIntArray sViewsWithIds;
    static {
        // Declares four includes inside binding slot 0, the root. The name, slot and layout id
        // arrays are parallel, so layout_city_weather_normal lands in slot 3 and
        // layout_city_weather_locating_failed in slot 4. Reordering one array without the others
        // would cast the wrong child binding in the constructor.
        sIncludes.setIncludes(
            0,
            new String[] {"layout_city_weather_failed", "layout_city_weather_loading", "layout_city_weather_normal", "layout_city_weather_locating_failed"},
            new int[] {1, 2, 3, 4},
            new int[] {R.layout.layout_city_weather_failed, R.layout.layout_city_weather_loading,
                    R.layout.layout_city_weather_normal, R.layout.layout_city_weather_locating_failed});
        // No view is tracked by id alone; every field comes either from the root or from an
        // include.
        sViewsWithIds = null;
    }
    // Bits 0-3 mark a changed included layout, bit 4 requests a full rebind.
    private long mDirtyFlags = -1L;
    private final LinearLayout rootLayout;
    public final CityWeatherFailedBinding failedLayout;
    public final CityWeatherLoadingBinding loadingLayout;
    public final CityWeatherLocatingFailedBinding locationFailedLayout;
    public final CityWeatherNormalBinding weatherLayout;

    public CityWeatherBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // The 4 reserves one observable local field per included binding; these are the
        // localFieldId values 0 to 3 handled in onFieldChange.
        super(bindingComponent, root, 4);
        // The array size of 5 covers the root plus the four include slots.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.failedLayout = (CityWeatherFailedBinding) bindings[1];
        // Ties the child to this binding, so a rebind the child requests is forwarded here instead
        // of running on its own.
        setContainedBinding(this.failedLayout);
        this.loadingLayout = (CityWeatherLoadingBinding) bindings[2];
        setContainedBinding(this.loadingLayout);
        // This is slot 4, not 3, because slots follow the order of the includes in sIncludes
        // rather than the order of these fields.
        this.locationFailedLayout = (CityWeatherLocatingFailedBinding) bindings[4];
        setContainedBinding(this.locationFailedLayout);
        this.weatherLayout = (CityWeatherNormalBinding) bindings[3];
        setContainedBinding(this.weatherLayout);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // This call must stay after all four child fields are assigned, because invalidateAll
        // dereferences each of them.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Sets only bit 4 (0x10) and wipes any pending child bits 0 to 3; the children are
            // invalidated directly below instead.
            mDirtyFlags = 0x10L;
        }
        failedLayout.invalidateAll();
        loadingLayout.invalidateAll();
        weatherLayout.invalidateAll();
        locationFailedLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Checks its own flags first and then each child in turn. The first child with pending
            // work ends the check, so a pending loadingLayout returns true without asking
            // weatherLayout or locationFailedLayout.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (failedLayout.hasPendingBindings()) {
            return true;
        }
        if (loadingLayout.hasPendingBindings()) {
            return true;
        }
        if (weatherLayout.hasPendingBindings()) {
            return true;
        }
        if (locationFailedLayout.hasPendingBindings()) {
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
        // localFieldId follows the observable slot order, which differs from the binding array
        // order: local field 0 is the loading layout, while bindings[1] is the failed layout.
        switch (localFieldId) {
            case 0 :
                return onChangeLoadingLayout((CityWeatherLoadingBinding) object, fieldId);
            case 1 :
                return onChangeNormalLayout((CityWeatherNormalBinding) object, fieldId);
            case 2 :
                return onChangeLocatingFailedLayout((CityWeatherLocatingFailedBinding) object, fieldId);
            case 3 :
                return onChangeFailedLayout((CityWeatherFailedBinding) object, fieldId);
        }
        // Ids outside 0 to 3 are not observed here, so the change is ignored and no rebind
        // follows.
        return false;
    }
    private boolean onChangeLoadingLayout(CityWeatherLoadingBinding LoadingLayout, int fieldId) {
        switch (fieldId) {
            // Only field id 0 marks the child dirty. Any other field id returns false, so no
            // rebind is scheduled for it.
            case 0: {
                synchronized (this) {
                    // ORs in bit 0 so that bits already set by other children are kept; for
                    // example, 0x2 becomes 0x3.
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeNormalLayout(CityWeatherNormalBinding NormalLayout, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    // Bit 1 stands for the normal weather layout.
                    mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeLocatingFailedLayout(CityWeatherLocatingFailedBinding LocatingFailedLayout, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    // Bit 2 stands for the locating-failed layout.
                    mDirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeFailedLayout(CityWeatherFailedBinding FailedLayout, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    // Bit 3 stands for the failed layout; with all four children changed, the mask
                    // reads 0xF.
                    mDirtyFlags |= 0x8L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are read and reset in one locked step. A change flagged after the lock is
        // released survives for the next pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Runs each child's pending bindings within this pass, in the order failed, loading,
        // normal, locating failed.
        executeBindingsOn(failedLayout);
        executeBindingsOn(loadingLayout);
        executeBindingsOn(weatherLayout);
        executeBindingsOn(locationFailedLayout);
    }
    public static CityWeatherBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static CityWeatherBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return (CityWeatherBinding)android.databinding.DataBindingUtil.inflate(inflater, R.layout.view_city_weather, root, attachToRoot, bindingComponent);
    }
    public static CityWeatherBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static CityWeatherBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates detached, with a null parent, so the root's XML layout params are not applied
        // yet.
        return bind(inflater.inflate(R.layout.view_city_weather, null, false), bindingComponent);
    }
    public static CityWeatherBinding bind(View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static CityWeatherBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // A null or different tag, such as a view from another layout, throws here before any cast
        // can fail.
        if (!"layout/view_city_weather_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new CityWeatherBinding(bindingComponent, view);
    }

}
