/*
 * Binds the three text views of the item_hotel_key_word_search layout, under a LinearLayout root,
 * to typed fields. The static table gives three ids slots 1 to 3, mapBindings fills a four-slot
 * array, and the constructor casts the slots into fields. It then clears the root tag, registers
 * the binding and schedules a rebind. Instances come from the inflate overloads or from bind,
 * which checks the root's layout tag.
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

public class HotelKeyWordSearchBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Three entries plus the root at slot 0 give the array size of 4.
     */
    private static final SparseIntArray sViewsWithIds;
    final public TextView bizTypeNameText;
    private final LinearLayout rootLayout;
    public final TextView nameText;
    /**
     * Filled from slot 3, the view under R.id.biz_type_text, which is a different id from the one
     * behind bizTypeNameText.
     */
    public final android.widget.TextView bizTypeText;
    // runtime
    private long mDirtyFlags = -1L;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.nameText, 1);
        sViewsWithIds.put(R.id.bizTypeNameText, 2);
        sViewsWithIds.put(R.id.biz_type_text, 3);
    }

    public HotelKeyWordSearchBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // R.id.nameText lands in slot 1 and R.id.bizTypeNameText in slot 2.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.bizTypeNameText = (TextView) bindings[2];
        this.rootLayout = (LinearLayout) bindings[0];
        // Removes the marker tag after mapping, so a second bind on this root throws.
        this.rootLayout.setTag(null);
        this.nameText = (TextView) bindings[1];
        this.bizTypeText = (android.widget.TextView) bindings[3];
        // Associates this binding with its root view for DataBindingUtil lookups.
        setRootTag(root);
        // Sets a pending rebind, which the scheduled executeBindings then clears.
        invalidateAll();
    }

    public static HotelKeyWordSearchBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static HotelKeyWordSearchBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // Relies on DataBindingUtil mapping item_hotel_key_word_search to this binding class.
        return (HotelKeyWordSearchBinding) DataBindingUtil.inflate(inflater, R.layout.item_hotel_key_word_search, root, attachToRoot, bindingComponent);
    }

    public static HotelKeyWordSearchBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static HotelKeyWordSearchBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflated without a parent, so the caller must attach the root itself.
        return bind(inflater.inflate(R.layout.item_hotel_key_word_search, null, false), bindingComponent);
    }

    public static HotelKeyWordSearchBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static HotelKeyWordSearchBinding bind(View view, DataBindingComponent bindingComponent) {
        // Any tag other than this literal, null included, aborts before the casts.
        if (!"layout/item_hotel_key_word_search_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new HotelKeyWordSearchBinding(bindingComponent, view);
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // The single bit stands for the whole layout.
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Nonzero means executeBindings has not yet run since the last invalidation.
            return mDirtyFlags != 0L;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Nothing can be set; false signals an unknown variable.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields exist, so no rebind is requested.
        return false;
    }

    @Override
    protected void executeBindings() {
        // the layout has no variables, so only the dirty flags are cleared
        long dirtyFlags;
        synchronized (this) {
            // Taken and cleared in one locked step to match invalidateAll.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
    }
}
