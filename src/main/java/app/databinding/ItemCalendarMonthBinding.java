/*
 * Binds the month header of the calendar list, which holds a single title text view. The id table
 * places R.id.title in slot 1, mapBindings fills a 2-slot array, and the constructor takes the
 * root from slot 0 and the title from slot 1. The static inflate and bind methods are the ways to
 * get an instance, and there are no variables to set.
 */
package app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.gartetec.R;

public class ItemCalendarMonthBinding extends android.databinding.ViewDataBinding  {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Only one id is registered: title goes to slot 1. The root takes slot 0, so mapBindings is
     * asked for 2 entries.
     */
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.title, 1);
    }
    // views
    private final android.widget.LinearLayout rootLayout;
    public final android.widget.TextView titleText;

    public ItemCalendarMonthBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Fills slot 0 with the tagged root and slot 1 with the view whose id is R.id.title.
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // Clearing the tag means this view no longer passes the check in bind.
        this.rootLayout.setTag(null);
        this.titleText = (android.widget.TextView) bindings[1];
        setRootTag(root);
        // Starts the binding in the dirty state, which the first executeBindings clears.
        invalidateAll();
    }
    /**
     * -1 reports pending work before the first batch; 0 after executeBindings.
     */
    private long mDirtyFlags = -1;

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1;
        }
        requestRebind();
    }


    @Override
    protected boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The month layout declares no variables, so every id is refused.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Locked read-and-reset of the flags, so hasPendingBindings turns false once the batch
            // has run.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // batch finished
    }

    public static ItemCalendarMonthBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static ItemCalendarMonthBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (ItemCalendarMonthBinding)DataBindingUtil.inflate(inflater, R.layout.item_calendar_month, root, attachToRoot, bindingComponent);
    }
    public static ItemCalendarMonthBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static ItemCalendarMonthBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent, then validates the view in bind.
        return bind(inflater.inflate(R.layout.item_calendar_month, null, false), bindingComponent);
    }
    public static ItemCalendarMonthBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ItemCalendarMonthBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only a view with this exact tag is accepted; otherwise a RuntimeException is thrown that
        // shows the tag found.
        if (!"layout/item_calendar_month_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemCalendarMonthBinding(bindingComponent, view);
    }
}
