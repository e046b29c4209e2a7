/*
 * Binds the hotel brand filter layout, a LinearLayout root with a RecyclerView and a row holding
 * clear and confirm buttons, to typed fields. inflate creates the layout and bind checks the root
 * tag, after which the constructor maps five views in one library pass. The binding declares no
 * variables and observes nothing. invalidateAll and executeBindings therefore only toggle a dirty
 * flag and give no view a value.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.gartetec.R;

/**
 * 品牌筛选
 */
public class HotelListFilterBrandBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Ids take slots 1 to 4; the button row sits at 2 and the two buttons at 3 and 4.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.recyclerView, 1);
        sViewsWithIds.put(R.id.clearConfirmLayout, 2);
        sViewsWithIds.put(R.id.btnClear, 3);
        sViewsWithIds.put(R.id.btnConfirm, 4);
    }
    public final Button btnClear;
    public final Button btnConfirm;
    public final LinearLayout clearConfirmLayout;
    /**
     * Starts with all bits set and drops to 1 once the constructor's invalidateAll runs.
     */
    private long mDirtyFlags = -1L;
    private final LinearLayout rootLayout;
    public final android.support.v7.widget.RecyclerView recyclerView;

    public HotelListFilterBrandBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The count 5 is the root plus four ids. Every os index below must match its slot above,
        // e.g. btnConfirm reads os[4] because it was put at 4.
        final Object[] os = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.btnClear = (Button) os[3];
        this.btnConfirm = (Button) os[4];
        this.clearConfirmLayout = (LinearLayout) os[2];
        this.rootLayout = (LinearLayout) os[0];
        // The root tag held the layout marker; clearing it frees the tag after mapping.
        this.rootLayout.setTag(null);
        this.recyclerView = (android.support.v7.widget.RecyclerView) os[1];
        // Stores this binding on the root so it can be fetched from the view.
        setRootTag(root);
        // Called last so the rebind is requested only after every final field is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Marks the one dirty bit under the lock and schedules a rebind.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Returns true while the flag is nonzero, i.e. until executeBindings runs.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The layout has no variables; false means the id was not taken.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so no change is reported.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Reads and zeroes the flag under the lock; the buttons and list are not touched.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    public static HotelListFilterBrandBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static HotelListFilterBrandBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates under the parent and attaches on request.
        return android.databinding.DataBindingUtil.<HotelListFilterBrandBinding>inflate(inflater, R.layout.view_hotel_list_filter_brand, root, attachToRoot, bindingComponent);
    }

    public static HotelListFilterBrandBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static HotelListFilterBrandBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent and checks the result through bind.
        return bind(inflater.inflate(R.layout.view_hotel_list_filter_brand, null, false), bindingComponent);
    }

    public static HotelListFilterBrandBinding bind(View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static HotelListFilterBrandBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // A root from any other layout, or a view with a null tag, throws here with the tag it
        // found.
        if (!"layout/view_hotel_list_filter_brand_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new HotelListFilterBrandBinding(bindingComponent, view);
    }
}
