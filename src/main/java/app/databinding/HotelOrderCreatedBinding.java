/*
 * Wraps the order-created screen's layout. It exposes a button and two LinearLayouts as public
 * typed fields, and keeps the ScrollView root private. Callers get an instance from inflate or
 * from bind: inflate builds the view tree, bind checks the root's layout tag, and the constructor
 * fills the fields from mapBindings. The only mutable state is a dirty-flag word. invalidateAll
 * sets it under a lock on the instance, and executeBindings clears it without touching any view.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.gartetec.R;

public class HotelOrderCreatedBinding extends android.databinding.ViewDataBinding {
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Slots 1 to 3 follow these put calls; the field order below differs, so
        // hotRecommendLayout reads slot 3 and orderDetailButton reads slot 1.
        sViewsWithIds.put(R.id.orderDetailBtn, 1);
        sViewsWithIds.put(R.id.recommendLayout, 2);
        sViewsWithIds.put(R.id.hotRecommendLayout, 3);
    }
    // views
    public final LinearLayout hotRecommendLayout;
    private final ScrollView scrollRoot;
    public final Button orderDetailButton;
    public final LinearLayout recommendLayout;
    private long mDirtyFlags = -1L;

    public HotelOrderCreatedBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Four slots: the root at 0 plus the three ids registered above.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.hotRecommendLayout = (LinearLayout) bindings[3];
        this.scrollRoot = (ScrollView) bindings[0];
        // Removing the layout tag from the root makes a repeat direct bind call on this view throw
        // rather than build a second binding.
        this.scrollRoot.setTag(null);
        this.orderDetailButton = (Button) bindings[1];
        this.recommendLayout = (LinearLayout) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // The flag stays set, so hasPendingBindings reports true, until the rebind scheduled
            // by requestRebind runs executeBindings.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = false;
        // Returns false for every variableId, because no variable is accepted by this binding.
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
            // The copy and the clear happen inside one lock, so an invalidation from another
            // thread is either seen here or left set for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    public static HotelOrderCreatedBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static HotelOrderCreatedBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return (HotelOrderCreatedBinding)android.databinding.DataBindingUtil
            .inflate(inflater, R.layout.activity_hotel_order_created, root, attachToRoot, bindingComponent);
    }
    public static HotelOrderCreatedBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates with no parent and without attaching, then goes through bind, so the same tag check
     * applies as for a caller-supplied view.
     */
    public static HotelOrderCreatedBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.activity_hotel_order_created, null, false), bindingComponent);
    }
    public static HotelOrderCreatedBinding bind(View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static HotelOrderCreatedBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        if (!"layout/activity_hotel_order_created_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new HotelOrderCreatedBinding(bindingComponent, view);
    }
}
