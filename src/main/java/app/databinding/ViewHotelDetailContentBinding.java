/*
 * Wraps the view_hotel_detail_content layout in a typed holder for a title text, an image, a
 * FreeRecyclerView and a StatefulLayout. It has no data variables or observed fields. The
 * constructor fills the four public fields from a single mapBindings pass and requests a rebind
 * that only resets the dirty flags. Whoever holds the binding drives the list and the layout state
 * through these references.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gartetec.R;
import com.gartetec.ui.freerecyclerview.FreeRecyclerView;
import com.gartetec.ui.statefullayout.StatefulLayout;

public class ViewHotelDetailContentBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * noResultText, stateful_layout, nearByTitle and recyclerView take slots 1 to 4.
     */
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

    static {
        sViewsWithIds.put(R.id.noResultText, 1);
        sViewsWithIds.put(R.id.stateful_layout, 2);
        sViewsWithIds.put(R.id.nearByTitle, 3);
        sViewsWithIds.put(R.id.recyclerView, 4);
    }

    // views
    private final LinearLayout rootLayout;
    public final TextView nearByTitle;
    /**
     * Typed as ImageView, so the view with id noResultText must be an ImageView or the
     * constructor's cast throws.
     */
    public final ImageView noResultText;
    public final FreeRecyclerView recyclerView;
    public final StatefulLayout statefulLayout;

    /**
     * Starts with every bit set, so the binding is pending until the first pass.
     */
    private long mDirtyFlags = -1;

    public ViewHotelDetailContentBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Size 5 is the root plus four id'd views.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the layout tag on the LinearLayout root once mapping has found all views.
        this.rootLayout.setTag(null);
        this.nearByTitle = (TextView) bindings[3];
        this.noResultText = (ImageView) bindings[1];
        // Slots 4 and 2 must hold the project's FreeRecyclerView and StatefulLayout classes, or
        // the casts throw ClassCastException.
        this.recyclerView = (FreeRecyclerView) bindings[4];
        this.statefulLayout = (StatefulLayout) bindings[2];
        setRootTag(root);
        // Marks the binding dirty so one pass is scheduled.
        invalidateAll();
    }


    /**
     * Any later call sets bit 1 again and schedules another pass.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1;
        }
        requestRebind();

    }

    /**
     * False only after executeBindings has zeroed the flags.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    /**
     * No variables are declared for this layout, so false for every id.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        switch (variableId) {
            default:
                return false;
        }
    }

    /**
     * With zero observed fields passed to the constructor, no localFieldId can match.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            default:
                return false;
        }
    }

    /**
     * Snapshot and reset happen inside the lock; the snapshot is not used further.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

    }
    /**
     * Binds through the default component set for the process.
     */
    public static ViewHotelDetailContentBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ViewHotelDetailContentBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return (ViewHotelDetailContentBinding)android.databinding.DataBindingUtil.inflate(inflater, R.layout.view_hotel_detail_content, root, attachToRoot, bindingComponent);
    }
    public static ViewHotelDetailContentBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ViewHotelDetailContentBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates unattached, then goes through bind so a wrong layout or tag is rejected.
        return bind(inflater.inflate(R.layout.view_hotel_detail_content, null, false), bindingComponent);
    }
    public static ViewHotelDetailContentBinding bind(View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ViewHotelDetailContentBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // The message includes the tag actually found on the view.
        if (!"layout/view_hotel_detail_content_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ViewHotelDetailContentBinding(bindingComponent, view);
    }
}
