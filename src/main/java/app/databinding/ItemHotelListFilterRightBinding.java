/*
 * Gives typed access to a list item layout with two TextViews and two ImageViews under a
 * LinearLayout root. The static table sends tv_filter_desc to slot 1, iv_filter_point to slot 2,
 * check_icon to slot 3 and info_text to slot 4. The constructor casts those slots into fields
 * whose names do not follow the ids. There are no variables or observed fields, so a rebind only
 * resets a dirty flag. Instances come from inflate or bind, and bind rejects views without this
 * layout's tag.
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

public class ItemHotelListFilterRightBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slot numbers here must match the indices the constructor reads. Slot 0 stays reserved for
     * the root, which gives the size of 5.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.tv_filter_desc, 1);
        sViewsWithIds.put(R.id.iv_filter_point, 2);
        sViewsWithIds.put(R.id.check_icon, 3);
        sViewsWithIds.put(R.id.info_text, 4);
    }
    // views
    public final ImageView filterPointImage;
    private final LinearLayout rootLayout;
    public final TextView filterDescText;

    public final android.widget.ImageView checkIcon;
    public final android.widget.TextView infoText;
    public ItemHotelListFilterRightBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        // Slot 2 holds R.id.iv_filter_point.
        this.filterPointImage = (ImageView) bindings[2];
        this.rootLayout = (LinearLayout) bindings[0];
        // The layout tag is cleared before setRootTag, so a second bind() on this root fails.
        this.rootLayout.setTag(null);
        // Slot 1 holds R.id.tv_filter_desc.
        this.filterDescText = (TextView) bindings[1];
        this.checkIcon = (android.widget.ImageView) bindings[3];
        this.infoText = (android.widget.TextView) bindings[4];
        setRootTag(root);
        invalidateAll();
    }
    /**
     * Nonzero means a rebind is pending. The -1 is replaced by 1 when the constructor calls
     * invalidateAll.
     */
    private long mDirtyFlags = -1L;

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // There are no variables, so false is returned for every id.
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
        // The constructor registered 0 observed fields, so there is nothing to report.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reads and clears the flags in one atomic step. Nothing variable-driven follows.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    public static ItemHotelListFilterRightBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ItemHotelListFilterRightBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return (ItemHotelListFilterRightBinding)android.databinding.DataBindingUtil.inflate(inflater, R.layout.item_hotel_list_filter_right, root, attachToRoot, bindingComponent);
    }
    public static ItemHotelListFilterRightBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ItemHotelListFilterRightBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent, then bind checks the tag.
        return bind(inflater.inflate(R.layout.item_hotel_list_filter_right, null, false), bindingComponent);
    }
    public static ItemHotelListFilterRightBinding bind(View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ItemHotelListFilterRightBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // A null tag fails the same way as a wrong one, and the exception quotes whichever tag was
        // found.
        if (!"layout/item_hotel_list_filter_right_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemHotelListFilterRightBinding(bindingComponent, view);
    }
}
