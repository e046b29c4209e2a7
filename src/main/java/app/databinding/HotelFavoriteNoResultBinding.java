/*
 * Binds the empty hotel favorites layout, a LinearLayout root holding a heading text and a second
 * LinearLayout, to typed fields. Callers use inflate to build the layout or bind to wrap one. The
 * constructor maps three views from the root in a single library pass. With no variables declared,
 * the binding tracks only a dirty flag, set by invalidateAll and cleared by executeBindings, and
 * puts no data into the views.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gartetec.R;

/**
 * 没有收藏的酒店
 */
public class HotelFavoriteNoResultBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        // The two ids get slots 1 and 2; index 0 of the mapped array is the root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.headText, 1);
        sViewsWithIds.put(R.id.secondLayout, 2);
    }

    public final TextView headText;
    /**
     * Begins as -1, every bit set, and is narrowed to 1 by the constructor's invalidateAll.
     */
    private long mDirtyFlags = -1;
    private final LinearLayout rootLayout;
    public final LinearLayout secondLayout;

    public HotelFavoriteNoResultBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The count 3 covers the root and both ids; os[1] is headText and os[2] is secondLayout,
        // as set above.
        final Object[] os = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.headText = (TextView) os[1];
        this.rootLayout = (LinearLayout) os[0];
        // The root's layout marker is no longer needed once views are mapped.
        this.rootLayout.setTag(null);
        this.secondLayout = (LinearLayout) os[2];
        // Records this binding on the root so it can be found from the view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Raises the single dirty bit inside the lock, then schedules executeBindings.
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Reports pending work until executeBindings resets the flag.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variable ids are known, so every one is refused.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so there are no field changes.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Takes the flag and zeroes it in one locked step; no view is written.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    public static HotelFavoriteNoResultBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static HotelFavoriteNoResultBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        // Delegates parent handling and attaching to DataBindingUtil.
        return android.databinding.DataBindingUtil.<HotelFavoriteNoResultBinding>inflate(inflater, R.layout.view_hotel_favorite_no_result, root, attachToRoot, bindingComponent);
    }

    public static HotelFavoriteNoResultBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static HotelFavoriteNoResultBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates detached from any parent and then checks the tag through bind.
        return bind(inflater.inflate(R.layout.view_hotel_favorite_no_result, null, false), bindingComponent);
    }

    public static HotelFavoriteNoResultBinding bind(View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static HotelFavoriteNoResultBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // Throws for any view whose tag differs from this layout's root marker, a null tag
        // included.
        if (!"layout/view_hotel_favorite_no_result_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new HotelFavoriteNoResultBinding(bindingComponent, view);
    }
}
