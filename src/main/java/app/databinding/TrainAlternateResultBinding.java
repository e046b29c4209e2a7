/*
 * Exposes the views of the item_train_alternate_result layout, a row with start and end times and
 * stations, train number, duration, a direct icon and a checkbox, as typed fields. The factories
 * inflate through DataBindingUtil or inflate and pass the root to bind, which verifies the root
 * tag before constructing. The constructor resolves all nine views with one mapBindings walk,
 * attaches the binding to the root and marks it dirty. With no variables declared, executeBindings
 * only clears that mark.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gartetec.R;

public class TrainAlternateResultBinding extends android.databinding.ViewDataBinding {

    private static final IncludedLayouts INCLUDES = null;
    /**
     * Eight ids map to slots 1 to 8; slot 0 is the root, recognised by its layout tag.
     */
    private static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();

    static {
        VIEWS_WITH_IDS.put(R.id.tv_search_result_start_time, 1);
        VIEWS_WITH_IDS.put(R.id.tv_search_result_start_station, 2);
        VIEWS_WITH_IDS.put(R.id.tv_search_result_train_number, 3);
        VIEWS_WITH_IDS.put(R.id.ic_direct, 4);
        VIEWS_WITH_IDS.put(R.id.tv_search_result_time_consuming, 5);
        VIEWS_WITH_IDS.put(R.id.tv_search_result_end_time, 6);
        VIEWS_WITH_IDS.put(R.id.tv_search_result_end_station, 7);
        VIEWS_WITH_IDS.put(R.id.checkbox, 8);
    }

    public final CheckBox checkBox;
    public final ImageView directIcon;
    private final LinearLayout rootLayout;
    public final TextView endStation;
    public final TextView endTime;
    public final TextView startStation;
    public final TextView startTime;
    public final TextView timeConsuming;
    public final TextView trainNumber;
    /**
     * All bits set until the constructor's invalidateAll narrows it to bit 0; only touched under
     * synchronized.
     */
    private long mDirtyFlags = -1L;

    public TrainAlternateResultBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Nine slots are the eight ids plus the root. The casts trust the layout's widget types,
        // so if checkbox is not a CheckBox, for example, construction throws ClassCastException.
        final Object[] bindings = mapBindings(bindingComponent, root, 9, INCLUDES, VIEWS_WITH_IDS);
        this.checkBox = (CheckBox) bindings[8];
        this.directIcon = (ImageView) bindings[4];
        this.rootLayout = (LinearLayout) bindings[0];
        // Clearing the root's layout tag makes a second bind on this view fail the tag check.
        this.rootLayout.setTag(null);
        this.endStation = (TextView) bindings[7];
        this.endTime = (TextView) bindings[6];
        this.startStation = (TextView) bindings[2];
        this.startTime = (TextView) bindings[1];
        this.timeConsuming = (TextView) bindings[5];
        this.trainNumber = (TextView) bindings[3];
        // Registers the binding on the root under the data binding key so
        // DataBindingUtil.getBinding can retrieve it.
        setRootTag(root);
        // The first pass is still pending after construction, so hasPendingBindings reports true
        // until it runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Nonzero flags mean a pass is due; after executeBindings resets them this returns false.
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

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    public static TrainAlternateResultBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static TrainAlternateResultBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        // The result binds the inflated item layout, not root, even when attachToRoot adds it to
        // root.
        return (TrainAlternateResultBinding) android.databinding.DataBindingUtil.inflate(inflater, R.layout.item_train_alternate_result, root, attachToRoot, bindingComponent);
    }

    public static TrainAlternateResultBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static TrainAlternateResultBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates without a parent, so root layout_ attributes are not applied, then checks the
        // tag through bind.
        return bind(inflater.inflate(R.layout.item_train_alternate_result, null, false), bindingComponent);
    }

    public static TrainAlternateResultBinding bind(View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static TrainAlternateResultBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // Accepts only the tag layout/item_train_alternate_result_0; a null, foreign or
        // already-cleared tag raises a RuntimeException that names it.
        if (!"layout/item_train_alternate_result_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new TrainAlternateResultBinding(bindingComponent, view);
    }
}
