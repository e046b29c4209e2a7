/*
 * Binds the view tree of R.layout.view_hotel_map_marker, exposing three TextViews found by id, one
 * of them under the id navi_button, while the LinearLayout root stays private. Each inflate and
 * bind method reaches the constructor, which takes the views out of the four-slot array
 * mapBindings returns, clears the root tag, stores the binding on the root and marks it dirty.
 * dirtyFlags is the only state, shared by invalidateAll, hasPendingBindings and executeBindings
 * under a lock on this.
 */
package app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gartetec.R;

public class HotelMapMarkerBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes =
            null;
    private static final SparseIntArray sViewsWithIds =
            new SparseIntArray();

    static {
        // Name, address and navi button take slots 1, 2 and 3; with the root at 0 the array size
        // is 4.
        sViewsWithIds.put(R.id.hotel_name_text, 1);
        sViewsWithIds.put(R.id.hotel_address_text, 2);
        sViewsWithIds.put(R.id.navi_button, 3);
    }
    // views
    public final TextView hotelAddressText;
    public final TextView hotelNameText;
    private final LinearLayout rootLayout;
    /**
     * Declared as TextView, so the view with R.id.navi_button must be a TextView or a subclass for
     * the cast in the constructor to succeed.
     */
    public final TextView naviButton;

    private long dirtyFlags = -1;

    public HotelMapMarkerBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        // Fields are assigned by slot, not in declaration order: hotelAddressText is slot 2 and
        // hotelNameText slot 1.
        this.hotelAddressText = (TextView) bindings[2];
        this.hotelNameText = (TextView) bindings[1];
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.naviButton = (TextView) bindings[3];
        setRootTag(root);
        // Leaves one rebind pending after construction.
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
            // Reports true from construction until executeBindings has cleared the flag.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variables exist, so the call always returns false.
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
            dirtyFlags = this.dirtyFlags;
            // Resetting the flag is all this pass does; there is no bound expression to apply.
            this.dirtyFlags = 0;
        }
    }

    public static HotelMapMarkerBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static HotelMapMarkerBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // The cast depends on the library mapping this layout id to this class.
        return (HotelMapMarkerBinding)DataBindingUtil.inflate(inflater, R.layout.view_hotel_map_marker, root, attachToRoot, bindingComponent);
    }
    public static HotelMapMarkerBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static HotelMapMarkerBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // The inflated view has no parent, so the caller must attach it if needed.
        return bind(inflater.inflate(R.layout.view_hotel_map_marker, null, false), bindingComponent);
    }
    public static HotelMapMarkerBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static HotelMapMarkerBinding bind(View view, DataBindingComponent bindingComponent) {
        // The tag comparison fails for views from any other layout, including a null tag.
        if (!"layout/view_hotel_map_marker_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new HotelMapMarkerBinding(bindingComponent, view);
    }
}
