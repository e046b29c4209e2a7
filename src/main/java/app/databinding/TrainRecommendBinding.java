/*
 * Wraps the item_train_recommend layout, a RelativeLayout root with a custom chartered icon and
 * text, a station info row with start and end texts joined by an icon, and a price text, in typed
 * fields. The factories inflate through DataBindingUtil or inflate and let bind verify the root
 * tag before constructing. The constructor resolves the eight views in one walk, attaches the
 * binding to the root and marks it dirty. No variables are declared, so executeBindings only
 * resets that mark.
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

public class TrainRecommendBinding extends android.databinding.ViewDataBinding {

    private static final IncludedLayouts INCLUDES = null;
    /**
     * Seven ids fill slots 1 to 7; the root takes slot 0 through its layout tag.
     */
    private static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();

    static {
        VIEWS_WITH_IDS.put(R.id.custom_chartered_view, 1);
        VIEWS_WITH_IDS.put(R.id.custom_chartered_text, 2);
        VIEWS_WITH_IDS.put(R.id.station_info_layout, 3);
        VIEWS_WITH_IDS.put(R.id.start_text, 4);
        VIEWS_WITH_IDS.put(R.id.station_connection_view, 5);
        VIEWS_WITH_IDS.put(R.id.end_text, 6);
        VIEWS_WITH_IDS.put(R.id.price_text, 7);
    }

    public final TextView customCharteredText;
    private final RelativeLayout rootLayout;
    public final ImageView customCharteredIcon;
    public final TextView endText;
    public final TextView priceText;
    public final TextView startText;
    public final ImageView stationConnectionIcon;
    public final LinearLayout stationInfoLayout;
    /**
     * Starts fully set so the binding is pending; guarded by synchronized wherever it is read or
     * reset.
     */
    private long mDirtyFlags = -1L;

    public TrainRecommendBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Eight slots are the seven ids plus the root. The root cast expects a RelativeLayout, and
        // any widget type mismatch throws ClassCastException during construction.
        final Object[] bindings = mapBindings(bindingComponent, root, 8, INCLUDES, VIEWS_WITH_IDS);
        this.customCharteredText = (TextView) bindings[2];
        this.customCharteredIcon = (ImageView) bindings[1];
        this.endText = (TextView) bindings[6];
        this.rootLayout = (RelativeLayout) bindings[0];
        // Clearing the root's layout tag causes bind to throw if this view is bound again.
        this.rootLayout.setTag(null);
        this.priceText = (TextView) bindings[7];
        this.startText = (TextView) bindings[4];
        this.stationConnectionIcon = (ImageView) bindings[5];
        this.stationInfoLayout = (LinearLayout) bindings[3];
        // Stores the binding on the root under the data binding key for later lookup through
        // DataBindingUtil.getBinding.
        setRootTag(root);
        // Leaves one pass pending, so hasPendingBindings returns true until it runs.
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

    public static TrainRecommendBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static TrainRecommendBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        // Returns the binding for the inflated layout, and adds that layout to root only when
        // attachToRoot is true.
        return (TrainRecommendBinding) android.databinding.DataBindingUtil.inflate(inflater, R.layout.item_train_recommend, root, attachToRoot, bindingComponent);
    }

    public static TrainRecommendBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static TrainRecommendBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflated with no parent, so the root's layout_ attributes are not applied; bind handles
        // the tag check.
        return bind(inflater.inflate(R.layout.item_train_recommend, null, false), bindingComponent);
    }

    public static TrainRecommendBinding bind(View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static TrainRecommendBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // Requires the tag layout/item_train_recommend_0; a null, foreign or cleared tag throws a
        // RuntimeException that names it.
        if (!"layout/item_train_recommend_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new TrainRecommendBinding(bindingComponent, view);
    }
}
