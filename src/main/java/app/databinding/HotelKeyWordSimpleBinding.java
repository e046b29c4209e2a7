/*
 * Binds the item_hotel_key_word_simple layout to typed fields, among them two CheckBox views, two
 * KeyWordGroupView instances and several text and image views. mapBindings puts the root at slot 0
 * and eleven mapped ids at slots 1 to 11, and the constructor casts them into fields. It then
 * clears the root tag, registers the binding on the root and schedules a first rebind. Instances
 * come from the inflate overloads or from bind, which checks the root tag first. Rebinding only
 * clears the dirty flag, because no variables or observed fields are set up.
 */
package app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gartetec.R;
import com.gartetec.hotel.keyword.KeyWordGroupView;

public class HotelKeyWordSimpleBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Eleven entries, so mapBindings gets an array size of 12 including the root.
     */
    private static final SparseIntArray sViewsWithIds;
    // Views
    final public CheckBox keyWordCheckBox;
    /**
     * Read from slot 6, the view under R.id.keyWordGroupView; keyWordGroup comes from
     * R.id.key_word_group at slot 11 instead.
     */
    public final KeyWordGroupView keyWordGroupView;
    public final LinearLayout keyWordLayout;
    public final TextView keyWordText;
    public final ImageView keyWordView;
    public final TextView moreText;
    public final android.widget.ImageView categoryIcon;
    public final android.widget.TextView categoryName;
    /**
     * Cast from slot 9, so the view under R.id.expand_toggle must be a CheckBox or null, or
     * construction throws ClassCastException.
     */
    public final android.widget.CheckBox expandToggle;
    public final android.widget.LinearLayout headerLayout;
    public final com.gartetec.hotel.keyword.KeyWordGroupView keyWordGroup;
    private final LinearLayout rootLayout;
    // runtime
    private long mDirtyFlags = -1L;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.keyWordLayout, 1);
        sViewsWithIds.put(R.id.keyWordView, 2);
        sViewsWithIds.put(R.id.keyWordText, 3);
        sViewsWithIds.put(R.id.moreText, 4);
        sViewsWithIds.put(R.id.keyWordCheckBox, 5);
        sViewsWithIds.put(R.id.keyWordGroupView, 6);
        sViewsWithIds.put(R.id.category_icon, 7);
        sViewsWithIds.put(R.id.category_name, 8);
        sViewsWithIds.put(R.id.expand_toggle, 9);
        sViewsWithIds.put(R.id.header_layout, 10);
        sViewsWithIds.put(R.id.key_word_group, 11);
    }

    public HotelKeyWordSimpleBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The root takes slot 0, R.id.keyWordLayout slot 1, and the numbering runs up to
        // R.id.key_word_group at slot 11.
        final Object[] bindings = mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds);
        this.keyWordCheckBox = (CheckBox) bindings[5];
        this.keyWordGroupView = (KeyWordGroupView) bindings[6];
        this.keyWordLayout = (LinearLayout) bindings[1];
        this.keyWordText = (TextView) bindings[3];
        this.keyWordView = (ImageView) bindings[2];
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the tag mapBindings used to identify the root; bind on this root afterwards would
        // throw.
        this.rootLayout.setTag(null);
        this.moreText = (TextView) bindings[4];
        this.categoryIcon = (android.widget.ImageView) bindings[7];
        this.categoryName = (android.widget.TextView) bindings[8];
        this.expandToggle = (android.widget.CheckBox) bindings[9];
        this.headerLayout = (android.widget.LinearLayout) bindings[10];
        this.keyWordGroup = (com.gartetec.hotel.keyword.KeyWordGroupView) bindings[11];
        // Lets DataBindingUtil recover this binding from the root view.
        setRootTag(root);
        // Leaves a rebind pending until the scheduled pass runs.
        invalidateAll();
    }

    public static HotelKeyWordSimpleBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static HotelKeyWordSimpleBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // Returns DataBindingUtil's binding for item_hotel_key_word_simple, which must resolve to
        // this class for the cast to hold.
        return (HotelKeyWordSimpleBinding) DataBindingUtil.inflate(inflater, R.layout.item_hotel_key_word_simple, root, attachToRoot, bindingComponent);
    }

    public static HotelKeyWordSimpleBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static HotelKeyWordSimpleBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // The root is inflated detached, and its layout params apply only once a caller adds it to
        // a parent.
        return bind(inflater.inflate(R.layout.item_hotel_key_word_simple, null, false), bindingComponent);
    }

    public static HotelKeyWordSimpleBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static HotelKeyWordSimpleBinding bind(View view, DataBindingComponent bindingComponent) {
        // A null or foreign tag throws here, before any field is assigned.
        if (!"layout/item_hotel_key_word_simple_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new HotelKeyWordSimpleBinding(bindingComponent, view);
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Resets the flag to the one bit this binding tracks.
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True from construction until the first executeBindings, and again after each
            // invalidateAll.
            return mDirtyFlags != 0L;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variable ids are known, so the value is ignored and false is returned.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // There are no observed fields, so this never triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        // the layout has no variables, so only the dirty flags are cleared
        long dirtyFlags;
        synchronized (this) {
            // Copied and cleared inside the lock so an invalidation from another thread lands
            // before or after, not between.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
    }
}
