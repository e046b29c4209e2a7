/*
 * Wraps the view_hotel_calendar_tips layout in a typed holder for two text views and an arrow
 * image, with no variables to bind. An instance comes from inflate or bind. The constructor maps
 * the views once and then requests a rebind, which only resets the dirty flags. Text and
 * visibility are left to whoever holds the fields.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gartetec.R;

public class ViewHotelCalendarTipsBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * tips_text, arrow_image and tip_text take slots 1, 2 and 3.
     */
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

    static {
        sViewsWithIds.put(R.id.tips_text, 1);
        sViewsWithIds.put(R.id.arrow_image, 2);
        sViewsWithIds.put(R.id.tip_text, 3);
    }

    // views
    public final ImageView arrowImage;
    private final LinearLayout rootLayout;
    /**
     * Holds the view with id tips_text (slot 1), a different view from tipText.
     */
    public final TextView tipsText;

    /**
     * Holds the view with id tip_text (slot 3); the two similar names refer to separate views.
     */
    public final android.widget.TextView tipText;
    /**
     * Set to -1 so a binding is pending from the start.
     */
    private long mDirtyFlags = -1;

    public ViewHotelCalendarTipsBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Size 4 is the root plus three id'd views.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.arrowImage = (ImageView) bindings[2];
        this.rootLayout = (LinearLayout) bindings[0];
        // Removes the layout tag from the root, whose type must be LinearLayout for this cast.
        this.rootLayout.setTag(null);
        this.tipsText = (TextView) bindings[1];
        this.tipText = (android.widget.TextView) bindings[3];
        setRootTag(root);
        // Leaves one rebind pending after construction.
        invalidateAll();
    }


    /**
     * Marks the binding dirty with bit 1 and schedules a rebind.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1;
        }
        requestRebind();

    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    /**
     * The layout has no variables, so no id is accepted.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        switch (variableId) {
            default:
                return false;
        }
    }

    /**
     * The constructor registered zero observed fields, so no change notification matches here.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            default:
                return false;
        }
    }

    /**
     * Resets the flags atomically with respect to invalidateAll; no view is updated.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

    }
    public static ViewHotelCalendarTipsBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ViewHotelCalendarTipsBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        // The library inflates the layout and returns the binding it creates, which this method
        // casts to this type.
        return (ViewHotelCalendarTipsBinding)android.databinding.DataBindingUtil.inflate(inflater, R.layout.view_hotel_calendar_tips, root, attachToRoot, bindingComponent);
    }
    public static ViewHotelCalendarTipsBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ViewHotelCalendarTipsBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Passes null as the parent with attachment off, and bind then checks the tag.
        return bind(inflater.inflate(R.layout.view_hotel_calendar_tips, null, false), bindingComponent);
    }
    public static ViewHotelCalendarTipsBinding bind(View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ViewHotelCalendarTipsBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // A view that was not inflated from this layout, or whose tag was already cleared, fails
        // this check and throws.
        if (!"layout/view_hotel_calendar_tips_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ViewHotelCalendarTipsBinding(bindingComponent, view);
    }
}
