/*
 * Wraps the hybrid address-search layout. It exposes a header with a city picker (layout,
 * selected-city text and arrow image), a CleanableEditText for the search term, and a FrameLayout
 * placeholder as typed fields. Instances are created by inflate or bind, which verify the root's
 * layout tag before running the constructor. The constructor maps views into slots with
 * mapBindings and copies them into fields. It then attaches itself to the root and marks itself
 * dirty, and executeBindings clears that mark without writing to any view.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gartetec.R;
import com.gartetec.main.login.CleanableEditText;

public class HybridAddressSearchBinding extends android.databinding.ViewDataBinding {
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Ids fill slots 1 to 6 in put order; arrowImage reads slot 4 for R.id.arrow and
        // placeHolderLayout reads slot 6 for R.id.placeHolder.
        sViewsWithIds.put(R.id.header_layout, 1);
        sViewsWithIds.put(R.id.city_layout, 2);
        sViewsWithIds.put(R.id.selected_city_text, 3);
        sViewsWithIds.put(R.id.arrow, 4);
        sViewsWithIds.put(R.id.search_address_edit, 5);
        sViewsWithIds.put(R.id.placeHolder, 6);
    }
    // views
    public final ImageView arrowImage;
    public final LinearLayout cityLayout;
    public final LinearLayout headerLayout;
    private final LinearLayout rootLayout;
    public final FrameLayout placeHolderLayout;
    public final CleanableEditText searchAddressEdit;
    public final TextView selectedCityText;
    private long mDirtyFlags = -1L;

    public HybridAddressSearchBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Seven slots: the root at index 0 plus the six ids above.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.arrowImage = (ImageView) bindings[4];
        this.cityLayout = (LinearLayout) bindings[2];
        this.headerLayout = (LinearLayout) bindings[1];
        // Slot 0 is the root view passed to the constructor.
        this.rootLayout = (LinearLayout) bindings[0];
        // Clearing the layout tag makes a later direct bind call on this root throw instead of
        // creating a duplicate binding.
        this.rootLayout.setTag(null);
        this.placeHolderLayout = (FrameLayout) bindings[6];
        this.searchAddressEdit = (CleanableEditText) bindings[5];
        this.selectedCityText = (TextView) bindings[3];
        // Attaches this binding to the root view so DataBindingUtil can find it from that view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // One bit set under the lock; requestRebind then schedules executeBindings, which
            // resets the flags to 0.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                // True until the scheduled executeBindings has run, and again after any
                // invalidateAll.
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = false;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false for every change, so no observable change here triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // The read and the reset share one lock with invalidateAll, so flags set by another
            // thread are not lost.
            mDirtyFlags = 0;
        }
    }
    public static HybridAddressSearchBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static HybridAddressSearchBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return (HybridAddressSearchBinding)android.databinding.DataBindingUtil
            .inflate(inflater, R.layout.activity_hybrid_address_search, root, attachToRoot, bindingComponent);
    }
    public static HybridAddressSearchBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static HybridAddressSearchBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, then checks the tag through bind.
        return bind(inflater.inflate(R.layout.activity_hybrid_address_search, null, false), bindingComponent);
    }
    public static HybridAddressSearchBinding bind(View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static HybridAddressSearchBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // Anything but this exact tag string, null included, throws a RuntimeException naming the
        // tag found.
        if (!"layout/activity_hybrid_address_search_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new HybridAddressSearchBinding(bindingComponent, view);
    }
}
