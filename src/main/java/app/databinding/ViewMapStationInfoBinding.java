/*
 * Gives typed access to the station-info panel of a map screen: the name, telephone and address
 * texts, a closest-station icon, navigation and shift rows, a navigate button and several extra
 * layouts. Construction maps 16 child ids plus the root into a 17-slot array and casts each slot
 * into a public final field. All inflate overloads route through DataBindingUtil or bind, and bind
 * checks the root tag before calling the constructor. Nothing is data-bound, so the only state is
 * a dirty flag that invalidateAll raises and executeBindings lowers under the instance lock.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gartetec.R;

public class ViewMapStationInfoBinding extends android.databinding.ViewDataBinding {

    private static final IncludedLayouts sIncludes = null;
    /**
     * Slots 1 through 16 in this table decide which array element each field reads. Renumbering
     * one entry without changing the matching constructor cast puts the wrong view in a field or
     * throws a ClassCastException.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    // view id -> index in the mapped bindings array
    static {
        sViewsWithIds.put(R.id.tv_station_name, 1);
        sViewsWithIds.put(R.id.iv_most_close, 2);
        sViewsWithIds.put(R.id.tv_station_telephone, 3);
        sViewsWithIds.put(R.id.tv_station_address, 4);
        sViewsWithIds.put(R.id.rl_navigate, 5);
        sViewsWithIds.put(R.id.divider, 6);
        sViewsWithIds.put(R.id.rl_station_shift, 7);
        sViewsWithIds.put(R.id.rl_navigation, 8);
        sViewsWithIds.put(R.id.address_text, 9);
        sViewsWithIds.put(R.id.extra_action_layout, 10);
        sViewsWithIds.put(R.id.extra_info_layout, 11);
        sViewsWithIds.put(R.id.extra_tip_layout, 12);
        sViewsWithIds.put(R.id.navigate_button, 13);
        sViewsWithIds.put(R.id.phone_text, 14);
        sViewsWithIds.put(R.id.station_detail_layout, 15);
        sViewsWithIds.put(R.id.station_name_text, 16);
    }

    /**
     * Typed only as View, so the cast in the constructor accepts any view class the layout uses
     * for this id.
     */
    public final View divider;
    public final ImageView ivMostClose;
    public final RelativeLayout rlNavigate;
    public final RelativeLayout rlStationShift;
    /**
     * Public in this binding, unlike the private root fields of the other bindings.
     */
    public final LinearLayout rootLayout;
    public final TextView tvStationAddress;
    public final TextView tvStationName;
    public final TextView tvStationTelephone;
    /**
     * Also typed as plain View, so callers must cast the field themselves to reach any subclass
     * methods.
     */
    public final android.view.View rlNavigation;
    public final android.widget.TextView addressText;
    public final android.widget.LinearLayout extraActionLayout;
    public final android.widget.LinearLayout extraInfoLayout;
    public final android.widget.LinearLayout extraTipLayout;
    public final android.widget.Button navigateButton;
    public final android.widget.TextView phoneText;
    public final android.widget.LinearLayout stationDetailLayout;
    public final android.widget.TextView stationNameText;
    /**
     * Begins at -1 with every bit set, so the binding reads as pending until executeBindings
     * clears it.
     */
    private long mDirtyFlags = -1;

    public ViewMapStationInfoBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);

        // The size of 17 is the root at slot 0 plus the 16 table entries. For example, the
        // telephone text id maps to 3 and is cast from bindings[3].
        final Object[] bindings = mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds);
        this.divider = (View) bindings[6];
        this.ivMostClose = (ImageView) bindings[2];
        this.rlNavigate = (RelativeLayout) bindings[5];
        this.rlStationShift = (RelativeLayout) bindings[7];
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the root's layout tag after the view tree has been mapped into the array.
        this.rootLayout.setTag(null);
        this.tvStationAddress = (TextView) bindings[4];
        this.tvStationName = (TextView) bindings[1];
        this.tvStationTelephone = (TextView) bindings[3];

        // The second group of fields reads slots 8 to 16. The navigate button's cast to Button
        // fails at construction if the layout uses another class for that id.
        this.rlNavigation = (android.view.View) bindings[8];
        this.addressText = (android.widget.TextView) bindings[9];
        this.extraActionLayout = (android.widget.LinearLayout) bindings[10];
        this.extraInfoLayout = (android.widget.LinearLayout) bindings[11];
        this.extraTipLayout = (android.widget.LinearLayout) bindings[12];
        this.navigateButton = (android.widget.Button) bindings[13];
        this.phoneText = (android.widget.TextView) bindings[14];
        this.stationDetailLayout = (android.widget.LinearLayout) bindings[15];
        this.stationNameText = (android.widget.TextView) bindings[16];
        // Stores the binding on the root view so it can be retrieved from that view later.
        setRootTag(root);

        invalidateAll();
    }

    /**
     * Sets the flag to 1 under the lock and asks the base class to schedule a pass that ends in
     * executeBindings.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    /**
     * True from construction or any invalidateAll until the next executeBindings.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    /**
     * Declares no variables, so every id is refused with false.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {

        return false;
    }

    /**
     * Never reports a field change, because no observables are tracked.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    /**
     * The read and the reset share one locked block, so no invalidateAll can slip between them and
     * be lost.
     */
    @Override
    protected void executeBindings() {
        // nothing is bound; only the dirty flags are cleared
        long mDirtyFlags = 0;
        synchronized (this) {
            mDirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
    }
    /**
     * Forwards with DataBindingUtil's default component.
     */
    public static ViewMapStationInfoBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * Lets DataBindingUtil inflate the resource and build its binding. The cast assumes the
     * resource's binding is this class.
     */
    public static ViewMapStationInfoBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return (ViewMapStationInfoBinding)android.databinding.DataBindingUtil.inflate(inflater, R.layout.view_map_station_info, root, attachToRoot, bindingComponent);
    }
    public static ViewMapStationInfoBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates with a null parent and no attachment, then binds after the tag check.
     */
    public static ViewMapStationInfoBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.view_map_station_info, null, false), bindingComponent);
    }
    public static ViewMapStationInfoBinding bind(View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * The tag must equal this layout's marker string; otherwise a RuntimeException quotes the tag
     * it found, including null.
     */
    public static ViewMapStationInfoBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        if (!"layout/view_map_station_info_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ViewMapStationInfoBinding(bindingComponent, view);
    }
}
