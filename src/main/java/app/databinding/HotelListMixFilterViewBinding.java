/*
 * Binds the view tree of R.layout.view_hotel_list_mix_filter_view, giving typed fields for a
 * distance view, recycler views, a clear/confirm row and its buttons, plus a reset button.
 * Construction runs through mapBindings, which fills a ten-slot array from the id table, then each
 * field casts its slot. The static inflate and bind overloads differ only in how the tree is
 * inflated and whether a DataBindingComponent is passed; all reach the constructor. dirtyFlags,
 * guarded by this, records a pending rebind that executeBindings clears without updating any view.
 */
package app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.gartetec.R;
import com.gartetec.hotel.list.filter.HotelListFilterDistanceView;

public class HotelListMixFilterViewBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes =
            null;
    private static final SparseIntArray sViewsWithIds =
            new SparseIntArray();

    static {
        // Nine ids fill slots 1 to 9 and the root takes slot 0, so the constructor asks
        // mapBindings for 10 slots; a new id needs both a new slot here and a larger count there.
        sViewsWithIds.put(R.id.distanceView, 1);
        sViewsWithIds.put(R.id.left_recyclerView, 2);
        sViewsWithIds.put(R.id.right_recyclerView, 3);
        sViewsWithIds.put(R.id.ll_clear_confirm, 4);
        sViewsWithIds.put(R.id.bt_clear, 5);
        sViewsWithIds.put(R.id.btn_confirm, 6);
        sViewsWithIds.put(R.id.left_list, 7);
        sViewsWithIds.put(R.id.reset_button, 8);
        sViewsWithIds.put(R.id.right_list, 9);
    }
    // views
    public final Button clearButton;
    public final Button confirmButton;
    /**
     * HotelListFilterDistanceView is mapped by id like any other view; the cast in the constructor
     * requires the view with R.id.distanceView to be of that type.
     */
    public final HotelListFilterDistanceView distanceView;
    public final RecyclerView leftRecyclerView;
    public final LinearLayout clearConfirmLayout;
    /**
     * Kept private; it only serves to clear the root tag in the constructor.
     */
    private final LinearLayout rootLayout;
    public final RecyclerView rightRecyclerView;

    public final android.support.v7.widget.RecyclerView leftList;
    public final android.widget.Button resetButton;
    public final android.support.v7.widget.RecyclerView rightList;
    private long dirtyFlags = -1;

    public HotelListMixFilterViewBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // A slot stays null when no view in the tree has that id, so a field can be null if the
        // layout lacks the view.
        final Object[] bindings = mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds);
        // Field names differ from the ids: clearButton reads slot 5 (R.id.bt_clear), confirmButton
        // slot 6 (R.id.btn_confirm) and clearConfirmLayout slot 4 (R.id.ll_clear_confirm).
        this.clearButton = (Button) bindings[5];
        this.confirmButton = (Button) bindings[6];
        this.distanceView = (HotelListFilterDistanceView) bindings[1];
        this.leftRecyclerView = (RecyclerView) bindings[2];
        this.clearConfirmLayout = (LinearLayout) bindings[4];
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.rightRecyclerView = (RecyclerView) bindings[3];
        // leftList, resetButton and rightList read slots 7, 8 and 9, mapped from R.id.left_list,
        // R.id.reset_button and R.id.right_list.
        this.leftList = (android.support.v7.widget.RecyclerView) bindings[7];
        this.resetButton = (android.widget.Button) bindings[8];
        this.rightList = (android.support.v7.widget.RecyclerView) bindings[9];
        setRootTag(root);
        // Marks the binding dirty so the library schedules one executeBindings pass after
        // construction.
        invalidateAll();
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
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns false for every id because the layout declares no variables.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying then zeroing the field under the lock lets hasPendingBindings report false
            // once this pass has run.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }

    public static HotelListMixFilterViewBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static HotelListMixFilterViewBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (HotelListMixFilterViewBinding)DataBindingUtil.inflate(inflater, R.layout.view_hotel_list_mix_filter_view, root, attachToRoot, bindingComponent);
    }
    public static HotelListMixFilterViewBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static HotelListMixFilterViewBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with a null parent and attachToRoot false, then goes through bind so the tag
        // check applies.
        return bind(inflater.inflate(R.layout.view_hotel_list_mix_filter_view, null, false), bindingComponent);
    }
    public static HotelListMixFilterViewBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static HotelListMixFilterViewBinding bind(View view, DataBindingComponent bindingComponent) {
        // Throws when the tag differs, so binding a view from another layout fails here instead of
        // at a cast.
        if (!"layout/view_hotel_list_mix_filter_view_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new HotelListMixFilterViewBinding(bindingComponent, view);
    }
}
