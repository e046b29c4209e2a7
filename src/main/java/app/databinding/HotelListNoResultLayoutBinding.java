/*
 * Binds the view tree of R.layout.view_hotel_list_no_result_layout, whose root is a
 * NestedScrollView, and exposes an icon, a text, the layout holding them and a FrameLayout by id.
 * Every static entry point ends in the constructor, which fetches the five views from the array
 * mapBindings returns, clears the root tag, stores the binding on the root and marks it dirty.
 * dirtyFlags is shared between invalidateAll, hasPendingBindings and executeBindings under the
 * object's own lock; nothing else reads it, and executeBindings leaves the views as they are.
 */
package app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v4.widget.NestedScrollView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gartetec.R;

public class HotelListNoResultLayoutBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes =
            null;
    private static final SparseIntArray sViewsWithIds =
            new SparseIntArray();

    static {
        // Ids take slots 1 to 4 in the order given; slot 0 is the root, so the array passed to
        // mapBindings has 5 slots.
        sViewsWithIds.put(R.id.noResultLayout, 1);
        sViewsWithIds.put(R.id.noResultIcon, 2);
        sViewsWithIds.put(R.id.noResultText, 3);
        sViewsWithIds.put(R.id.conditionLayout, 4);
    }
    // views
    public final FrameLayout conditionLayout;
    /**
     * The NestedScrollView root stays private and is used only to clear its layout tag.
     */
    private final NestedScrollView rootLayout;
    public final ImageView noResultIcon;
    public final LinearLayout noResultLayout;
    public final TextView noResultText;

    private long dirtyFlags = -1;

    public HotelListNoResultLayoutBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        // conditionLayout reads slot 4 and is a FrameLayout; changing its type in the layout needs
        // the cast here changed too.
        this.conditionLayout = (FrameLayout) bindings[4];
        this.rootLayout = (NestedScrollView) bindings[0];
        this.rootLayout.setTag(null);
        this.noResultIcon = (ImageView) bindings[2];
        this.noResultLayout = (LinearLayout) bindings[1];
        this.noResultText = (TextView) bindings[3];
        setRootTag(root);
        // invalidateAll sets the flag and requests a rebind, so hasPendingBindings is true until
        // that pass runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // A single bit suffices; any nonzero value means a rebind is pending.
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
        // The layout declares no variables, so every id is refused.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, since the constructor passed 0 to the base class,
        // so this never requests a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            // Clears the pending state; there are no expressions to evaluate afterwards.
            this.dirtyFlags = 0;
        }
    }

    public static HotelListNoResultLayoutBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static HotelListNoResultLayoutBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // The library looks up the binding class by layout id and the cast assumes it is this one.
        return (HotelListNoResultLayoutBinding)DataBindingUtil.inflate(inflater, R.layout.view_hotel_list_no_result_layout, root, attachToRoot, bindingComponent);
    }
    public static HotelListNoResultLayoutBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static HotelListNoResultLayoutBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // The inflated tree has no parent and passes through bind for the tag check.
        return bind(inflater.inflate(R.layout.view_hotel_list_no_result_layout, null, false), bindingComponent);
    }
    public static HotelListNoResultLayoutBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static HotelListNoResultLayoutBinding bind(View view, DataBindingComponent bindingComponent) {
        // Guards against binding a view that was not inflated from this layout; the message shows
        // the tag actually found.
        if (!"layout/view_hotel_list_no_result_layout_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new HotelListNoResultLayoutBinding(bindingComponent, view);
    }
}
