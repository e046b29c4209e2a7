/*
 * Holds typed references to the nineteen views of the view_hotel_policy_detail layout, including
 * three RecyclerViews, a MaxHeightFrameLayout and a StatefulLayout root, looked up once and kept
 * as final fields. The sViewIds table gives each view its slot in the array that mapBindings
 * fills, and slot 0 is the root. Unlike most of these bindings, the root field is public, so
 * callers reach the StatefulLayout directly. No variables or observed fields are declared, so the
 * flag methods only record whether the scheduled rebind is still pending, and bind checks the root
 * tag before any instance is created.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gartetec.R;
import com.gartetec.ui.maxheight.MaxHeightFrameLayout;
import com.gartetec.ui.statefullayout.StatefulLayout;

public class HotelPolicyDetailBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slots 1 to 19 here plus the root at 0 make the array length of 20 passed to mapBindings; a
     * new view id must extend both the table and that count.
     */
    private static final SparseIntArray sViewIds = new SparseIntArray();

    static {
        sViewIds.put(R.id.contentLayout, 1);
        sViewIds.put(R.id.policyLayout, 2);
        sViewIds.put(R.id.roomPolicyName, 3);
        sViewIds.put(R.id.roomInfoRecyclerView, 4);
        sViewIds.put(R.id.facilityLayout, 5);
        sViewIds.put(R.id.moreFacilitiesText, 6);
        sViewIds.put(R.id.facilitiesRecyclerView, 7);
        sViewIds.put(R.id.remarkLayout, 8);
        sViewIds.put(R.id.remarkText, 9);
        sViewIds.put(R.id.cancelDescLayout, 10);
        sViewIds.put(R.id.cancelTagText, 11);
        sViewIds.put(R.id.cancelDescText, 12);
        sViewIds.put(R.id.facilityDetailLayout, 13);
        sViewIds.put(R.id.navBack, 14);
        sViewIds.put(R.id.facilityDetailRecyclerView, 15);
        sViewIds.put(R.id.bottomLayout, 16);
        sViewIds.put(R.id.totalPriceText, 17);
        sViewIds.put(R.id.payBtn, 18);
        sViewIds.put(R.id.product_name_text, 19);
    }

    
    public final LinearLayout bottomLayout, cancelDescLayout, facilityDetailLayout, facilityLayout,
            policyLayout, remarkLayout;
    public final RecyclerView facilitiesRecyclerView, facilityDetailRecyclerView, roomInfoRecyclerView;
    public final TextView cancelDescText, cancelTagText, moreFacilitiesText, remarkText, roomPolicyName,
            totalPriceText;
    public final MaxHeightFrameLayout contentLayout;
    public final ImageView navBack;
    public final Button payBtn;
    
    /**
     * Public so callers can use the StatefulLayout root directly; it is cast from slot 0, so the
     * layout's root element must be that type.
     */
    public final StatefulLayout rootLayout;
    /**
     * The fully qualified name is the same android.widget.TextView as the imported one.
     */
    public final android.widget.TextView productNameText;
    /**
     * Starts fully set so the binding is pending from creation; invalidateAll sets 0x1 and
     * executeBindings sets 0.
     */
    private long dirtyFlags = -1;

    public HotelPolicyDetailBinding(DataBindingComponent bindingComponent, View root) {
        // Passing 0 registers no observable fields, which is why onFieldChange always returns
        // false.
        super(bindingComponent, root, 0);
        // A single walk of root fills each slot from sViewIds, and each cast below must match the
        // layout's view type; for example, slot 1 comes from contentLayout and must be a
        // MaxHeightFrameLayout.
        final Object[] bindings = mapBindings(bindingComponent, root, 20, sIncludes, sViewIds);
        this.bottomLayout = (LinearLayout) bindings[16];
        this.cancelDescLayout = (LinearLayout) bindings[10];
        this.cancelDescText = (TextView) bindings[12];
        this.cancelTagText = (TextView) bindings[11];
        this.contentLayout = (MaxHeightFrameLayout) bindings[1];
        this.facilitiesRecyclerView = (RecyclerView) bindings[7];
        this.facilityDetailLayout = (LinearLayout) bindings[13];
        this.facilityDetailRecyclerView = (RecyclerView) bindings[15];
        this.facilityLayout = (LinearLayout) bindings[5];
        this.moreFacilitiesText = (TextView) bindings[6];
        this.navBack = (ImageView) bindings[14];
        this.payBtn = (Button) bindings[18];
        this.policyLayout = (LinearLayout) bindings[2];
        this.remarkLayout = (LinearLayout) bindings[8];
        this.remarkText = (TextView) bindings[9];
        this.roomInfoRecyclerView = (RecyclerView) bindings[4];
        this.roomPolicyName = (TextView) bindings[3];
        this.rootLayout = (StatefulLayout) bindings[0];
        // Removes the layout marker tag from the root now that mapping is done.
        this.rootLayout.setTag(null);
        this.totalPriceText = (TextView) bindings[17];
        this.productNameText = (android.widget.TextView) bindings[19];
        // Attaches this binding to the root so DataBindingUtil can return it later from the view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Synchronized against executeBindings so setting and clearing the flag never interleave.
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        // Defers the pass instead of running it here; hasPendingBindings reports true until it
        // runs.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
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
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }

    public static HotelPolicyDetailBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * DataBindingUtil inflates the layout and picks the binding class from the layout id, so the
     * cast is valid.
     */
    public static HotelPolicyDetailBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (HotelPolicyDetailBinding) DataBindingUtil.inflate(inflater, R.layout.view_hotel_policy_detail, root, attachToRoot, bindingComponent);
    }

    public static HotelPolicyDetailBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static HotelPolicyDetailBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflated with no parent, so no parent layout params are applied; bind then checks the
        // tag.
        return bind(inflater.inflate(R.layout.view_hotel_policy_detail, null, false), bindingComponent);
    }

    public static HotelPolicyDetailBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Any root without this layout's marker tag, including one with a null tag, throws a
     * RuntimeException that reports the tag found.
     */
    public static HotelPolicyDetailBinding bind(View view, DataBindingComponent bindingComponent) {
        if (!"layout/view_hotel_policy_detail_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new HotelPolicyDetailBinding(bindingComponent, view);
    }
}
