/*
 * Gives typed access to the views of the activity_train_online_home layout. A static table maps
 * twelve view ids to slots in an array that mapBindings fills from the inflated tree. The
 * constructor then casts each slot into a final field. The layout declares no variables, so the
 * binding cycle only sets and clears dirty flags under the instance lock. Instances come from the
 * inflate overloads or from bind, which first checks the layout tag on the root view.
 */
package app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gartetec.R;
import com.gartetec.train.widget.ThreeSwipeTabView;
import com.gartetec.common.view.ClickableImageView;

public class TrainOnlineHomeBinding extends ViewDataBinding {

    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        // Slot numbers start at 1 because slot 0 holds the root. For example, tab_view goes to
        // slot 1 and tv_tips to slot 12, which is why the constructor asks mapBindings for 13
        // slots.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tab_view, 1);
        sViewsWithIds.put(R.id.position_start, 2);
        sViewsWithIds.put(R.id.position_end, 3);
        sViewsWithIds.put(R.id.tv_set_station_title, 4);
        sViewsWithIds.put(R.id.tv_start_station, 5);
        sViewsWithIds.put(R.id.iv_reverse, 6);
        sViewsWithIds.put(R.id.tv_arrive_station_title, 7);
        sViewsWithIds.put(R.id.tv_arrive_station, 8);
        sViewsWithIds.put(R.id.select_date_layout, 9);
        sViewsWithIds.put(R.id.tv_set_time, 10);
        sViewsWithIds.put(R.id.bt_search, 11);
        sViewsWithIds.put(R.id.tv_tips, 12);
    }

    /**
     * Pending-work bits, read and written only inside synchronized(this). Starting at -1L sets
     * every bit, so the binding counts as pending from the moment it exists.
     */
    private long mDirtyFlags = -1L;
    public final android.widget.Button searchButton;
    public final ClickableImageView reverseImage;
    private final android.widget.LinearLayout rootLayout;
    public final View positionEnd;
    public final View positionStart;
    public final android.widget.LinearLayout selectDateLayout;
    public final ThreeSwipeTabView tabView;
    public final TextView arriveStationText;
    public final TextView arriveStationTitle;
    public final TextView setStationTitle;
    public final TextView setTimeText;
    public final TextView startStationText;
    public final TextView tipsText;

    public TrainOnlineHomeBinding(DataBindingComponent bindingComponent, View root) {
        // The third argument is the number of observed local fields. It is zero here because this
        // binding observes nothing.
        super(bindingComponent, root, 0);
        // Fills 13 slots: the root at 0 plus the twelve ids from sViewsWithIds. Each cast below
        // must match the view type the layout declares for that id, or a ClassCastException is
        // thrown here.
        final Object[] bindings = mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds);
        this.searchButton = (android.widget.Button) bindings[11];
        this.reverseImage = (ClickableImageView) bindings[6];
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // Clearing the layout tag means a later bind() on this same root fails its tag check and
        // throws.
        this.rootLayout.setTag(null);
        this.positionEnd = (View) bindings[3];
        this.positionStart = (View) bindings[2];
        this.selectDateLayout = (android.widget.LinearLayout) bindings[9];
        this.tabView = (ThreeSwipeTabView) bindings[1];
        this.arriveStationText = (TextView) bindings[8];
        this.arriveStationTitle = (TextView) bindings[7];
        this.setStationTitle = (TextView) bindings[4];
        this.setTimeText = (TextView) bindings[10];
        this.startStationText = (TextView) bindings[5];
        this.tipsText = (TextView) bindings[12];
        // Records this binding on the root view before the first rebind is requested.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, leaving 0x1 as the single bit meaning everything needs
                // a refresh.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero value counts as pending, including the initial -1L.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variable ids are recognised, so every call returns false.
        boolean variableSet = false;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes and clears the flags under the lock. A concurrent invalidateAll after this point
        // sets them again and requests another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    public static TrainOnlineHomeBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Uses the default component; DataBindingUtil.inflate resolves the binding from the layout
        // id and may attach the new tree to root.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static TrainOnlineHomeBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (TrainOnlineHomeBinding)DataBindingUtil.inflate(inflater, R.layout.activity_train_online_home, root, attachToRoot, bindingComponent);
    }
    public static TrainOnlineHomeBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static TrainOnlineHomeBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent and then goes through bind(), so the tag check still runs.
        return bind(inflater.inflate(R.layout.activity_train_online_home, null, false), bindingComponent);
    }
    public static TrainOnlineHomeBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static TrainOnlineHomeBinding bind(View view, DataBindingComponent bindingComponent) {
        // A view from another layout, or a root this class has already bound (its tag cleared in
        // the constructor), fails here. The exception message shows the tag that was found.
        if (!"layout/activity_train_online_home_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new TrainOnlineHomeBinding(bindingComponent, view);
    }
}
