/*
 * Holds typed references to the sixteen identified child views of the item_train_search_result
 * layout, with its root LinearLayout kept private, all resolved once when the binding is built.
 * The static inflate and bind overloads lead to the constructor in one of two ways: the overloads
 * taking a parent go through DataBindingUtil, while the parentless ones inflate the layout and
 * pass the view to bind, which checks the root's layout tag first. The constructor looks the views
 * up through mapBindings using the id-to-slot table, then calls invalidateAll to mark the binding
 * dirty. The layout has no bound expressions, so executeBindings only clears that dirty state, and
 * callers fill the views themselves through the public fields.
 */
package app.databinding;

import android.databinding.DataBindingComponent;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gartetec.R;

public class ItemTrainSearchResultBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts includes = null;

    /**
     * Maps each view id in the layout to its slot in the array mapBindings returns. Slot 0 is the
     * root, so the ids take slots 1 to 16 and the array is 17 long.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.tv_search_result_start_station, 1);
        sViewsWithIds.put(R.id.tv_search_result_start_time, 2);
        sViewsWithIds.put(R.id.tv_search_result_train_number, 3);
        sViewsWithIds.put(R.id.ic_direct, 4);
        sViewsWithIds.put(R.id.tv_search_result_time_consuming, 5);
        sViewsWithIds.put(R.id.tv_search_result_end_station, 6);
        sViewsWithIds.put(R.id.tv_search_result_end_time, 7);
        sViewsWithIds.put(R.id.tv_search_result_price, 8);
        sViewsWithIds.put(R.id.grab_ticket, 9);
        sViewsWithIds.put(R.id.dash_line_view, 10);
        sViewsWithIds.put(R.id.tv_special, 11);
        sViewsWithIds.put(R.id.lv_seat_normal, 12);
        sViewsWithIds.put(R.id.tv_seat_o1, 13);
        sViewsWithIds.put(R.id.tv_seat_02, 14);
        sViewsWithIds.put(R.id.tv_seat_03, 15);
        sViewsWithIds.put(R.id.tv_seat_04, 16);
    }
    // views
    public final com.gartetec.common.view.DashLineView dashLineView;
    public final Button grabTicket;
    public final ImageView icDirect;
    public final LinearLayout lvSeatNormal;
    /**
     * The root is exposed through the base class's getRoot, so it needs no public typed field
     * here.
     */
    private final LinearLayout root;
    public final TextView endStation;
    public final TextView endTime;
    public final TextView price;
    public final TextView startStation;
    public final TextView startTime;
    public final TextView timeConsuming;
    public final TextView trainNumber;
    public final TextView seat02;
    public final TextView seat03;
    public final TextView seat04;
    public final TextView seatO1;
    public final TextView special;
    /**
     * Starts with every bit set, so the binding counts as pending before the constructor's
     * invalidateAll narrows it to 0x1. Zero means nothing is left to bind.
     */
    private long mDirtyFlags = -1L;

    public ItemTrainSearchResultBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The 17 slots are the root in slot 0 plus one per entry in sViewsWithIds. Each cast below
        // must match the view class the layout uses at that id, or construction fails with a
        // ClassCastException.
        final Object[] bindings = mapBindings(bindingComponent, root, 17, includes, sViewsWithIds);
        this.dashLineView = (com.gartetec.common.view.DashLineView) bindings[10];
        this.grabTicket = (Button) bindings[9];
        this.icDirect = (ImageView) bindings[4];
        this.lvSeatNormal = (LinearLayout) bindings[12];
        this.root = (LinearLayout) bindings[0];
        // Clears the "layout/item_train_search_result_0" marker that bind checked, so a later bind
        // on this view would throw. setRootTag then stores this binding on the root view.
        this.root.setTag(null);
        this.endStation = (TextView) bindings[6];
        this.endTime = (TextView) bindings[7];
        this.price = (TextView) bindings[8];
        this.startStation = (TextView) bindings[1];
        this.startTime = (TextView) bindings[2];
        this.timeConsuming = (TextView) bindings[5];
        this.trainNumber = (TextView) bindings[3];
        this.seat02 = (TextView) bindings[14];
        this.seat03 = (TextView) bindings[15];
        this.seat04 = (TextView) bindings[16];
        this.seatO1 = (TextView) bindings[13];
        this.special = (TextView) bindings[11];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Takes the same lock as executeBindings and hasPendingBindings, so setting and clearing
        // the flags never interleave.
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
        // Every variable id is refused with false, because this binding declares no variables to
        // store.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The constructor passes 0 observable fields to super, so no change callback can mark this
        // binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // no bound expressions; only the dirty flags are cleared
        synchronized (this) {
            // Reads and zeroes the flags under one lock, so an invalidateAll racing with this call
            // is either cleared here or lands afterwards and stays pending. No view is written,
            // since the layout has no expressions.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    public static ItemTrainSearchResultBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static ItemTrainSearchResultBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout into the given parent, attaching it only when
        // attachToRoot is true, and returns the binding for it.
        return android.databinding.DataBindingUtil.<ItemTrainSearchResultBinding>inflate(inflater, R.layout.item_train_search_result, root, attachToRoot, bindingComponent);
    }

    public static ItemTrainSearchResultBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static ItemTrainSearchResultBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, then routes the view through bind's tag
        // check.
        return bind(inflater.inflate(R.layout.item_train_search_result, null, false), bindingComponent);
    }

    public static ItemTrainSearchResultBinding bind(View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static ItemTrainSearchResultBinding bind(View view, DataBindingComponent bindingComponent) {
        // Compares with equals on the constant, so a null tag or another layout's tag fails here.
        // For example, a view with a null tag throws "view tag isn't correct on view:null".
        if (!"layout/item_train_search_result_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemTrainSearchResultBinding(bindingComponent, view);
    }
}
