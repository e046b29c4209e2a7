/*
 * Exposes typed references to the text and image views of the normal-state weather panel, which
 * callers fill with city, temperature, description, wind and update time. Inflate and bind
 * overloads feed a view into the constructor, either directly after checking the root's layout tag
 * or through DataBindingUtil when a parent is given. The constructor maps twelve child ids plus
 * the root into a thirteen-slot array, keeps each view and requests a first rebind. No binding
 * variables exist, so the rebind only clears the dirty flag and no view text is set here.
 */
package app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.gartetec.R;

/**
 * 天气信息(正常状态下显示)的Binding
 */
public class CityWeatherNormalBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Assigns slots 1 to 12. Entries written as com.gartetec.R.id and as R.id name the same class
     * through the import, so both forms resolve to the same ids.
     */
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.gartetec.R.id.tv_temperature, 1);
        sViewsWithIds.put(R.id.tv_city, 2);
        sViewsWithIds.put(R.id.iv_icon, 3);
        sViewsWithIds.put(R.id.tv_weather_desc, 4);
        sViewsWithIds.put(R.id.tv_wind_level, 5);
        sViewsWithIds.put(R.id.tv_update_time, 6);
        sViewsWithIds.put(R.id.city_name_text, 7);
        sViewsWithIds.put(R.id.main_info_text, 8);
        sViewsWithIds.put(R.id.temperature_text, 9);
        sViewsWithIds.put(R.id.update_time_text, 10);
        sViewsWithIds.put(R.id.weather_icon, 11);
        sViewsWithIds.put(R.id.wind_text, 12);
    }

    // views
    public final android.widget.ImageView icon;
    public final android.widget.TextView city;
    public final android.widget.TextView temperature;
    public final android.widget.TextView updateTime;
    public final android.widget.TextView weatherDesc;
    public final android.widget.TextView windLevel;
    public final android.widget.TextView cityNameText;
    public final android.widget.TextView mainInfoText;
    public final android.widget.TextView temperatureText;
    public final android.widget.TextView updateTimeText;
    public final android.widget.ImageView weatherIcon;
    public final android.widget.TextView windText;
    private final android.widget.LinearLayout root;
    private long dirtyFlags = -1L;

    public CityWeatherNormalBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Thirteen slots: the root at 0 and the twelve mapped ids at 1 to 12.
        final Object[] bindings = mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds);
        // Fields are filled by slot number, not by declaration order. For example, icon reads slot
        // 3 because iv_icon was put at 3, and temperature reads slot 1 from tv_temperature.
        this.icon = (android.widget.ImageView) bindings[3];
        this.root = (android.widget.LinearLayout) bindings[0];
        // Once the root has been mapped, removes the layout marker tag that bind checked.
        this.root.setTag(null);
        this.city = (android.widget.TextView) bindings[2];
        this.temperature = (android.widget.TextView) bindings[1];
        this.updateTime = (android.widget.TextView) bindings[6];
        this.weatherDesc = (android.widget.TextView) bindings[4];
        this.windLevel = (android.widget.TextView) bindings[5];
        this.cityNameText = (android.widget.TextView) bindings[7];
        this.mainInfoText = (android.widget.TextView) bindings[8];
        this.temperatureText = (android.widget.TextView) bindings[9];
        this.updateTimeText = (android.widget.TextView) bindings[10];
        this.weatherIcon = (android.widget.ImageView) bindings[11];
        this.windText = (android.widget.TextView) bindings[12];
        setRootTag(root);
        // Marks the binding dirty and schedules executeBindings, so a new instance reports pending
        // bindings until that pass runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any non-zero value means a pass is pending. The initial -1L and the 0x1L set by
            // invalidateAll both return true.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variable id is handled, so every call returns false and nothing is stored.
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
            // Copies and zeroes the flag in one locked step. After this, hasPendingBindings
            // returns false until invalidateAll runs again.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }

    public static CityWeatherNormalBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static CityWeatherNormalBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot,
                                                   DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout into the given parent, honouring attachToRoot, and
        // builds the binding. The cast assumes the layout maps to this class.
        return ((CityWeatherNormalBinding) (DataBindingUtil.<ViewDataBinding> inflate(inflater,
                com.gartetec.R.layout.layout_city_weather_normal, root, attachToRoot, bindingComponent)));
    }

    public static CityWeatherNormalBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static CityWeatherNormalBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(com.gartetec.R.layout.layout_city_weather_normal, null, false), bindingComponent);
    }

    public static CityWeatherNormalBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static CityWeatherNormalBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only a root whose tag equals this exact layout marker is accepted. A different or null
        // tag throws, with the tag shown in the message.
        if (!"layout/layout_city_weather_normal_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new CityWeatherNormalBinding(bindingComponent, view);
    }
}
