/*
 * Binds one day cell of the calendar: a flag label plus two day texts, held inside a custom
 * calendar item view that is itself the root. mapBindings fills a 4-slot array from the id table;
 * unlike the other rows, the root in slot 0 is exposed as a public field. Instances come from the
 * inflate overloads or from bind after the tag check, and with no variables a rebind only clears
 * the dirty flag.
 */
package app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.gartetec.R;

public class ItemCalendarWeekBinding extends android.databinding.ViewDataBinding  {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slots are tv_flag 1, tv_calendar_solar_day 2 and tv_calendar_gregorian_day 3, plus the root
     * in slot 0, for 4 in total.
     */
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.tv_flag, 1);
        sViewsWithIds.put(R.id.tv_calendar_solar_day, 2);
        sViewsWithIds.put(R.id.tv_calendar_gregorian_day, 3);
    }
    // views
    public final android.support.v7.widget.AppCompatTextView gregorianDayText;
    /**
     * Fed from slot 2, the view with id tv_calendar_solar_day; the Gregorian text comes from slot
     * 3.
     */
    public final android.support.v7.widget.AppCompatTextView solarDayText;
    /**
     * Public because the root itself is the custom cell view, so callers can use its own type
     * without casting getRoot.
     */
    public final com.gartetec.hotel.calendar.CalendarItemView calendarItemView;
    public final android.support.v7.widget.AppCompatTextView flagText;

    public ItemCalendarWeekBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // One pass over the cell's hierarchy fills all four slots.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        // Slot 0 is the tagged root. The cast requires the root element of the layout to be this
        // custom item view, or it throws ClassCastException.
        this.calendarItemView = (com.gartetec.hotel.calendar.CalendarItemView) bindings[0];
        // Clearing the root's tag makes a repeat bind on this cell fail the tag check.
        this.calendarItemView.setTag(null);
        this.gregorianDayText = (android.support.v7.widget.AppCompatTextView) bindings[3];
        this.solarDayText = (android.support.v7.widget.AppCompatTextView) bindings[2];
        this.flagText = (android.support.v7.widget.AppCompatTextView) bindings[1];
        setRootTag(root);
        // Sets the flag to 1 and requests a rebind, which only resets it.
        invalidateAll();
    }
    /**
     * Pending-work marker; -1 before the first invalidate, 1 after it, and 0 once executeBindings
     * runs, always under the instance lock.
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
        // No observed fields, so no change can request a rebind.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variables exist in this layout, so false is returned for any id.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Reads and clears under one lock so no invalidate is dropped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // batch finished
    }

    public static ItemCalendarWeekBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static ItemCalendarWeekBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates and attaches to root only when asked; its binding is cast to
        // this class.
        return (ItemCalendarWeekBinding)DataBindingUtil.inflate(inflater, R.layout.item_calendar_week, root, attachToRoot, bindingComponent);
    }
    public static ItemCalendarWeekBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static ItemCalendarWeekBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.item_calendar_week, null, false), bindingComponent);
    }
    public static ItemCalendarWeekBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ItemCalendarWeekBinding bind(View view, DataBindingComponent bindingComponent) {
        // The cell view must carry exactly this tag; anything else throws RuntimeException, and a
        // null view throws at getTag.
        if (!"layout/item_calendar_week_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemCalendarWeekBinding(bindingComponent, view);
    }
}
