/*
 * Collects the views of the train search panel into final fields. These include the bulletin bar,
 * the city and station pickers, the date picker, the student and high-speed-only check boxes, the
 * search button and the login tab view. The root is a private linear layout tagged for this
 * layout, and bind accepts only a view carrying that tag. The constructor maps 18 slots: the root
 * at 0 and seventeen IDs at 1 to 17. The layout binds no data, so the dirty-flag methods only
 * track that a rebind was requested, and executeBindings writes nothing.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gartetec.R;
import com.gartetec.common.bulletinbar.BulletinBarView;

public class TrainProjectBinding extends android.databinding.ViewDataBinding {

    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // The value put with each ID is the index the constructor reads it back from. For example,
        // bt_search is stored at 16 and read back as searchButton.
        sViewsWithIds.put(R.id.bulletinBar, 1);
        sViewsWithIds.put(R.id.select_city_layout, 2);
        sViewsWithIds.put(R.id.start_city_view, 3);
        sViewsWithIds.put(R.id.end_city_view, 4);
        // iv_departure_station and iv_arrive_station are read back into the TextView fields
        // departureStationIcon and arriveStationIcon. The layout must therefore declare TextViews
        // at those IDs, or the casts throw.
        sViewsWithIds.put(R.id.iv_departure_station, 5);
        sViewsWithIds.put(R.id.iv_arrive_station, 6);
        sViewsWithIds.put(R.id.start_station_text, 7);
        sViewsWithIds.put(R.id.arrive_station_text, 8);
        sViewsWithIds.put(R.id.reverse_image, 9);
        sViewsWithIds.put(R.id.select_date_layout, 10);
        sViewsWithIds.put(R.id.start_date_text, 11);
        sViewsWithIds.put(R.id.ll_student_query, 12);
        sViewsWithIds.put(R.id.cbx_student, 13);
        sViewsWithIds.put(R.id.high_speed_rail_only_choose, 14);
        sViewsWithIds.put(R.id.cbx_high_speed_rail_only, 15);
        sViewsWithIds.put(R.id.bt_search, 16);
        // view_train_login_tab has the highest index, 17, which fixes the array size passed to
        // mapBindings at 18.
        sViewsWithIds.put(R.id.view_train_login_tab, 17);
    }
    // views
    public final android.widget.TextView arriveStationText;
    public final Button searchButton;
    public final BulletinBarView bulletinBar;
    public final CheckBox highSpeedRailOnlyCheckBox;
    public final CheckBox studentCheckBox;
    public final View endCityView;
    public final LinearLayout highSpeedRailOnlyLayout;
    public final TextView arriveStationIcon;
    public final TextView departureStationIcon;
    public final LinearLayout studentQueryLayout;

    public TrainProjectBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Eighteen slots: the largest index in sViewsWithIds plus one for the root at 0.
        final Object[] bindings = mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds);
        this.arriveStationText = (TextView) bindings[8];
        this.searchButton = (Button) bindings[16];
        this.bulletinBar = (BulletinBarView) bindings[1];
        this.highSpeedRailOnlyCheckBox = (CheckBox) bindings[15];
        this.studentCheckBox = (CheckBox) bindings[13];
        // The start and end city views are kept as plain View, so callers get no narrower type for
        // them.
        this.endCityView = (View) bindings[4];
        this.highSpeedRailOnlyLayout = (LinearLayout) bindings[14];
        this.arriveStationIcon = (TextView) bindings[6];
        this.departureStationIcon = (TextView) bindings[5];
        this.studentQueryLayout = (LinearLayout) bindings[12];
        this.rootLayout = (LinearLayout) bindings[0];
        // Removes the root's layout tag so this panel cannot be bound twice.
        this.rootLayout.setTag(null);
        this.reverseImage = (com.gartetec.common.view.ClickableImageView) bindings[9];
        this.selectCityLayout = (LinearLayout) bindings[2];
        this.selectDateLayout = (LinearLayout) bindings[10];
        this.startCityView = (View) bindings[3];
        this.startDateText = (TextView) bindings[11];
        this.startStationText = (TextView) bindings[7];
        this.trainLoginTabView = (com.gartetec.train.login.TrainLoginTabView) bindings[17];
        setRootTag(root);
        invalidateAll();
    }
    private long dirtyFlags = -1;
    private final LinearLayout rootLayout;
    /**
     * Several public view fields are declared here, below the constructor, and each is still
     * assigned exactly once there, as final fields require.
     */
    public final com.gartetec.common.view.ClickableImageView reverseImage;
    public final LinearLayout selectCityLayout;
    public final LinearLayout selectDateLayout;
    public final View startCityView;
    public final TextView startDateText;
    public final TextView startStationText;
    public final com.gartetec.train.login.TrainLoginTabView trainLoginTabView;

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing observable is registered, so no change can request a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            // Consumes the pending flag under the lock. An invalidateAll that lands afterwards
            // sets the flag again and schedules another pass.
            this.dirtyFlags = 0;
        }
    }
    public static TrainProjectBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static TrainProjectBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        // Attaches the inflated panel to root only when attachToRoot is true.
        return (TrainProjectBinding)android.databinding.DataBindingUtil.inflate(inflater, R.layout.view_train_project, root, attachToRoot, bindingComponent);
    }
    public static TrainProjectBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static TrainProjectBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Skips DataBindingUtil: the panel is inflated with no parent and then checked by bind.
        return bind(inflater.inflate(R.layout.view_train_project, null, false), bindingComponent);
    }
    public static TrainProjectBinding bind(View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static TrainProjectBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // A view not inflated from view_train_project, or one already bound and so untagged, fails
        // here with a RuntimeException.
        if (!"layout/view_train_project_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new TrainProjectBinding(bindingComponent, view);
    }
}
