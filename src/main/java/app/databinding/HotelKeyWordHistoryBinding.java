/*
 * Binds the item_hotel_key_word_history layout: a text view, a plain View and two KeyWordGroupView
 * instances found under different ids. mapBindings places the root and four mapped views into a
 * five-slot array, and the constructor casts them into fields. The constructor then clears the
 * root tag, registers the binding on the root and schedules a rebind. Creation goes through the
 * inflate overloads or bind, and bind refuses a root whose tag names another layout.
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
import com.gartetec.hotel.keyword.KeyWordGroupView;

public class HotelKeyWordHistoryBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Ids map to slots 1 to 4. R.id.keyWordGroupView goes to 2 and R.id.key_word_group to 4, so
     * the two KeyWordGroupView fields are read from separate views.
     */
    private static final SparseIntArray sViewsWithIds;
    final public TextView clearHistoryText;
    public final KeyWordGroupView keyWordGroupView;
    /**
     * Typed as View, so a view of any class under R.id.clear_view passes the cast.
     */
    public final android.view.View clearView;
    public final com.gartetec.hotel.keyword.KeyWordGroupView keyWordGroup;
    private final LinearLayout rootLayout;
    // runtime
    private long mDirtyFlags = -1L;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.clearHistoryText, 1);
        sViewsWithIds.put(R.id.keyWordGroupView, 2);
        sViewsWithIds.put(R.id.clear_view, 3);
        sViewsWithIds.put(R.id.key_word_group, 4);
    }

    public HotelKeyWordHistoryBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Five slots: the root plus four mapped ids.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.clearHistoryText = (TextView) bindings[1];
        this.keyWordGroupView = (KeyWordGroupView) bindings[2];
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the tag mapBindings relied on; after this, bind on the same root throws.
        this.rootLayout.setTag(null);
        this.clearView = (android.view.View) bindings[3];
        this.keyWordGroup = (com.gartetec.hotel.keyword.KeyWordGroupView) bindings[4];
        // setRootTag lets DataBindingUtil map the root back to this binding; invalidateAll
        // schedules the first pass.
        setRootTag(root);
        invalidateAll();
    }

    public static HotelKeyWordHistoryBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static HotelKeyWordHistoryBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // Returns whatever DataBindingUtil builds for item_hotel_key_word_history, cast to this
        // type.
        return (HotelKeyWordHistoryBinding) DataBindingUtil.inflate(inflater, R.layout.item_hotel_key_word_history, root, attachToRoot, bindingComponent);
    }

    public static HotelKeyWordHistoryBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static HotelKeyWordHistoryBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // The root is inflated detached, and bind checks its tag before constructing.
        return bind(inflater.inflate(R.layout.item_hotel_key_word_history, null, false), bindingComponent);
    }

    public static HotelKeyWordHistoryBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static HotelKeyWordHistoryBinding bind(View view, DataBindingComponent bindingComponent) {
        // Guards the constructor's casts against a hierarchy from a different layout; a null tag
        // fails here too.
        if (!"layout/item_hotel_key_word_history_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new HotelKeyWordHistoryBinding(bindingComponent, view);
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Marks the single pending bit before asking for a rebind.
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True while a rebind is pending, which includes the period right after construction.
            return mDirtyFlags != 0L;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variables exist here, so every id is rejected.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // the layout has no variables, so only the dirty flags are cleared
        long dirtyFlags;
        synchronized (this) {
            // Reset under the lock so a concurrent invalidation is not dropped.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
    }
}
