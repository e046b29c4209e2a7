/*
 * Binds the hotel facility no-result layout, a LinearLayout with a policy name text, a message
 * text, and a refresh button, to public fields. inflate builds the layout and bind verifies its
 * root tag before the constructor maps four views through the data binding library. The binding
 * has no variables, so apart from the views it holds only a dirty flag that invalidateAll raises
 * and executeBindings lowers without changing any view.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gartetec.R;

public class HotelFacilityNoResultBinding extends android.databinding.ViewDataBinding {
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        // Assigns slots 1 to 3; slot 0 belongs to the root found by its layout tag.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.roomPolicyName, 1);
        sViewsWithIds.put(R.id.noResultText, 2);
        sViewsWithIds.put(R.id.refreshBtn, 3);
    }

    public final TextView noResultText;
    public final Button refreshBtn;
    public final TextView roomPolicyName;
    /**
     * All bits start set, so the binding reads as pending until its first executeBindings.
     */
    private long mDirtyFlags = -1;
    private final LinearLayout rootLayout;

    public HotelFacilityNoResultBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Four slots: the root plus three ids. The count and the highest slot must stay in step.
        final Object[] os = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.rootLayout = (LinearLayout) os[0];
        // Removes the layout marker from the root after mapping.
        this.rootLayout.setTag(null);
        this.noResultText = (TextView) os[2];
        this.refreshBtn = (Button) os[3];
        this.roomPolicyName = (TextView) os[1];
        // Links the root view back to this binding.
        setRootTag(root);
        // Requests the first rebind once every view field is assigned.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Locks before setting the flag so it cannot race with executeBindings clearing it.
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True whenever a rebind is still owed.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variables exist, so nothing can be set.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observables are tracked, so no change is reported.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Clears the flag under the lock; the views keep whatever the layout gave them.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    public static HotelFacilityNoResultBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static HotelFacilityNoResultBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates under the given parent using the supplied component.
        return android.databinding.DataBindingUtil.<HotelFacilityNoResultBinding>inflate(inflater, R.layout.view_hotel_facility_no_result, root, attachToRoot, bindingComponent);
    }

    public static HotelFacilityNoResultBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static HotelFacilityNoResultBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Builds the layout with no parent and hands it to bind.
        return bind(inflater.inflate(R.layout.view_hotel_facility_no_result, null, false), bindingComponent);
    }

    public static HotelFacilityNoResultBinding bind(View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static HotelFacilityNoResultBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // Only a root inflated from view_hotel_facility_no_result passes; any other tag, including
        // null, throws.
        if (!"layout/view_hotel_facility_no_result_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new HotelFacilityNoResultBinding(bindingComponent, view);
    }
}
