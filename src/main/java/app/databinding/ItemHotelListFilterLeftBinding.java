/*
 * Gives typed access to a list item layout with two TextViews, an ImageView and a plain View under
 * a LinearLayout root. Field names differ from the view ids they come from. The static table
 * decides which slot each id fills: tv_label to slot 1, iv_point to slot 2, category_text to slot
 * 3 and indicator to slot 4, with the root in slot 0. The binding has no variables or observed
 * fields, so a rebind only clears a dirty flag. Instances come from inflate or from bind on a view
 * tagged for this layout.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gartetec.R;

public class ItemHotelListFilterLeftBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Four ids plus the root slot give the array size of 5 used below. If a slot number changes
     * here, the index read in the constructor must change to match.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.tv_label, 1);
        sViewsWithIds.put(R.id.iv_point, 2);
        sViewsWithIds.put(R.id.category_text, 3);
        sViewsWithIds.put(R.id.indicator, 4);
    }
    // views
    public final ImageView pointImage;
    private final LinearLayout rootLayout;
    public final TextView labelText;

    public final android.widget.TextView categoryText;
    /**
     * Typed as a plain View, so any view class at R.id.indicator passes the cast.
     */
    public final android.view.View indicator;
    public ItemHotelListFilterLeftBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        // pointImage is read from slot 2, which the table fills from R.id.iv_point, not from an id
        // that matches the field name.
        this.pointImage = (ImageView) bindings[2];
        this.rootLayout = (LinearLayout) bindings[0];
        // The layout tag is dropped before setRootTag, so a second bind() on this root throws.
        this.rootLayout.setTag(null);
        // labelText comes from slot 1, which holds R.id.tv_label.
        this.labelText = (TextView) bindings[1];
        this.categoryText = (android.widget.TextView) bindings[3];
        this.indicator = (android.view.View) bindings[4];
        setRootTag(root);
        invalidateAll();
    }
    /**
     * Nonzero while a rebind is pending. The constructor's invalidateAll turns the initial -1 into
     * 1.
     */
    private long mDirtyFlags = -1L;

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // There are no variables, so every id returns false.
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reads and clears the flags together under the lock. No variable updates follow.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    public static ItemHotelListFilterLeftBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ItemHotelListFilterLeftBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return (ItemHotelListFilterLeftBinding)android.databinding.DataBindingUtil.inflate(inflater, R.layout.item_hotel_list_filter_left, root, attachToRoot, bindingComponent);
    }
    public static ItemHotelListFilterLeftBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ItemHotelListFilterLeftBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates without a parent, then calls bind, so the tag check still applies.
        return bind(inflater.inflate(R.layout.item_hotel_list_filter_left, null, false), bindingComponent);
    }
    public static ItemHotelListFilterLeftBinding bind(View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ItemHotelListFilterLeftBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // The expected tag names item_hotel_list_filter_left. A null tag fails too, and the
        // message quotes it.
        if (!"layout/item_hotel_list_filter_left_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemHotelListFilterLeftBinding(bindingComponent, view);
    }
}
