/*
 * Wraps the view_hotel_detail_choose_date layout in a typed holder for nine text views, with no
 * variables or observed fields. inflate and bind both reach the constructor. The constructor
 * assigns each field from the slot its id was given in sViewsWithIds, then requests a rebind. That
 * rebind only clears the dirty flags, so every text is set by outside code.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gartetec.R;

public class ViewHotelDetailChooseDateBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Nine ids take slots 1 to 9 in insertion order; for example tv_leave_date is slot 4 and
     * nights_text is slot 9.
     */
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

    static {
        sViewsWithIds.put(R.id.tv_come_date, 1);
        sViewsWithIds.put(R.id.tv_come_date_title, 2);
        sViewsWithIds.put(R.id.checkSumDays, 3);
        sViewsWithIds.put(R.id.tv_leave_date, 4);
        sViewsWithIds.put(R.id.tv_leave_date_title, 5);
        sViewsWithIds.put(R.id.tv_live_days, 6);
        sViewsWithIds.put(R.id.check_in_text, 7);
        sViewsWithIds.put(R.id.check_out_text, 8);
        sViewsWithIds.put(R.id.nights_text, 9);
    }

    // views
    public final TextView checkSumDays;
    private final LinearLayout rootLayout;
    /**
     * Holds the view with id tv_come_date; field names here differ from the ids, so use
     * sViewsWithIds to find the matching view.
     */
    public final TextView comeDate;
    public final TextView comeDateTitle;
    public final TextView leaveDate;
    public final TextView leaveDateTitle;
    public final TextView liveDays;

    public final android.widget.TextView checkInText;
    public final android.widget.TextView checkOutText;
    public final android.widget.TextView nightsText;
    /**
     * -1 keeps hasPendingBindings true until the first executeBindings.
     */
    private long mDirtyFlags = -1;

    public ViewHotelDetailChooseDateBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // 0 observable local fields, matching the empty onFieldChange.
        super(bindingComponent, root, 0);
        // Size 10 is the root plus nine id'd views.
        final Object[] bindings = mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds);
        this.checkSumDays = (TextView) bindings[3];
        this.rootLayout = (LinearLayout) bindings[0];
        // The root is slot 0 and must be a LinearLayout; its layout tag is cleared after mapping.
        this.rootLayout.setTag(null);
        this.comeDate = (TextView) bindings[1];
        this.comeDateTitle = (TextView) bindings[2];
        this.leaveDate = (TextView) bindings[4];
        this.leaveDateTitle = (TextView) bindings[5];
        // tv_live_days at slot 6 becomes liveDays.
        this.liveDays = (TextView) bindings[6];
        this.checkInText = (android.widget.TextView) bindings[7];
        this.checkOutText = (android.widget.TextView) bindings[8];
        this.nightsText = (android.widget.TextView) bindings[9];
        setRootTag(root);
        // Schedules the first pass, which only resets the flags.
        invalidateAll();
    }


    /**
     * Sets dirty bit 1 under the lock, then requests the rebind outside the lock.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1;
        }
        requestRebind();

    }

    /**
     * Reads the flags under the same lock that executeBindings uses to reset them.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    /**
     * Nothing can be bound through variables here; every id gets false.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        switch (variableId) {
            default:
                return false;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            default:
                return false;
        }
    }

    /**
     * Takes and zeroes the flags atomically; there are no bound expressions to evaluate.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

    }
    public static ViewHotelDetailChooseDateBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ViewHotelDetailChooseDateBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        // The result is cast because DataBindingUtil.inflate returns the generic binding type.
        return (ViewHotelDetailChooseDateBinding)android.databinding.DataBindingUtil.inflate(inflater, R.layout.view_hotel_detail_choose_date, root, attachToRoot, bindingComponent);
    }
    public static ViewHotelDetailChooseDateBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ViewHotelDetailChooseDateBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflated without a parent, so the root's layout params from the XML are not applied
        // against any container.
        return bind(inflater.inflate(R.layout.view_hotel_detail_choose_date, null, false), bindingComponent);
    }
    public static ViewHotelDetailChooseDateBinding bind(View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ViewHotelDetailChooseDateBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // A null tag also fails equals and throws.
        if (!"layout/view_hotel_detail_choose_date_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ViewHotelDetailChooseDateBinding(bindingComponent, view);
    }
}
