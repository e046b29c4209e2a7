/*
 * Gives typed access to the views of the item_search_result layout under a RelativeLayout root,
 * covering times, stations, bus type, price, remaining tickets, run time, remarks and line-type
 * images. All static inflate and bind overloads end in the constructor. mapBindings collects the
 * root and 23 id'd views into a 24-slot array, and each slot is cast into a field. The fields form
 * two sets with overlapping meanings, filled from slots 1 to 12 and 13 to 23. Without variables,
 * the rebind cycle only sets and clears a dirty mask.
 */
package app.databinding;

import android.view.View;

import com.gartetec.R;
import com.gartetec.common.view.DashLineView;

public class SearchResultItemBinding extends android.databinding.ViewDataBinding  {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes =
        null;
    /**
     * Slot 0 is the root, and ids take slots 1 to 23, so 24 slots are requested. Several ids
     * differ only in casing style: remarkText and remark_text, runTimeText and run_time_text. They
     * are separate views in separate slots.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.time_text, 1);
        sViewsWithIds.put(R.id.end_time_text, 2);
        sViewsWithIds.put(R.id.view_dash_line, 3);
        sViewsWithIds.put(R.id.start_station_text, 4);
        sViewsWithIds.put(R.id.end_station_text, 5);
        sViewsWithIds.put(R.id.passingText, 6);
        sViewsWithIds.put(R.id.busTypeText, 7);
        sViewsWithIds.put(R.id.price_text, 8);
        sViewsWithIds.put(R.id.ticket_remained_text, 9);
        sViewsWithIds.put(R.id.runTimeText, 10);
        sViewsWithIds.put(R.id.remarkText, 11);
        sViewsWithIds.put(R.id.line_type_image, 12);
        sViewsWithIds.put(R.id.arrive_station_text, 13);
        sViewsWithIds.put(R.id.coach_type_text, 14);
        sViewsWithIds.put(R.id.depart_station_text, 15);
        sViewsWithIds.put(R.id.depart_time_text, 16);
        sViewsWithIds.put(R.id.display_until_text, 17);
        sViewsWithIds.put(R.id.line_type_mark, 18);
        sViewsWithIds.put(R.id.passing_station_text, 19);
        sViewsWithIds.put(R.id.remark_text, 20);
        sViewsWithIds.put(R.id.run_time_text, 21);
        sViewsWithIds.put(R.id.ticket_left_text, 22);
        sViewsWithIds.put(R.id.ticket_price_text, 23);
    }
    /**
     * Begins with every bit set, so the binding reports pending work before the first
     * executeBindings clears it.
     */
    private long mDirtyFlags = -1L;
    // views
    public final android.widget.TextView busType;
    public final android.widget.TextView endStation;
    public final android.widget.TextView endTime;
    public final android.widget.ImageView lineTypeImage;
    private final android.widget.RelativeLayout rootLayout;
    public final android.widget.TextView passingText;
    public final android.widget.TextView priceText;
    public final android.widget.TextView remark;
    public final android.widget.TextView runTime;
    public final android.widget.TextView startStation;
    public final android.widget.TextView ticketRemained;
    public final android.widget.TextView time;
    /**
     * dashLine is filled from view_dash_line in slot 3 and must be a DashLineView, or the cast
     * throws.
     */
    public final DashLineView dashLine;

    /**
     * These fields come from slots 13 to 23 and keep their id names in camel case. remarkText here
     * is the remark_text view, not the remarkText id that fills the remark field.
     */
    public final android.widget.TextView arriveStationText;
    public final android.widget.TextView coachTypeText;
    public final android.widget.TextView departStationText;
    public final android.widget.TextView departTimeText;
    public final android.widget.TextView displayUntilText;
    public final android.widget.ImageView lineTypeMark;
    public final android.widget.TextView passingStationText;
    public final android.widget.TextView remarkText;
    public final android.widget.TextView runTimeText;
    public final android.widget.TextView ticketLeftText;
    public final android.widget.TextView ticketPriceText;
    public SearchResultItemBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // 24 slots: the root plus one per sViewsWithIds entry. An id that the layout does not
        // contain leaves its slot null, and the field assigned from it is then null.
        final Object[] bindings = mapBindings(bindingComponent, root, 24, sIncludes, sViewsWithIds);
        this.busType = (android.widget.TextView) bindings[7];
        this.endStation = (android.widget.TextView) bindings[5];
        this.endTime = (android.widget.TextView) bindings[2];
        this.lineTypeImage = (android.widget.ImageView) bindings[12];
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        // Clearing the root's marker tag means the same view cannot pass bind() again. Each row
        // view carries at most one binding.
        this.rootLayout.setTag(null);
        this.passingText = (android.widget.TextView) bindings[6];
        this.priceText = (android.widget.TextView) bindings[8];
        // remark reads slot 11 (id remarkText), while remarkText further down reads slot 20 (id
        // remark_text). Mixing up the two writes to a different view.
        this.remark = (android.widget.TextView) bindings[11];
        // runTime reads slot 10 (id runTimeText), while runTimeText further down reads slot 21 (id
        // run_time_text).
        this.runTime = (android.widget.TextView) bindings[10];
        this.startStation = (android.widget.TextView) bindings[4];
        this.ticketRemained = (android.widget.TextView) bindings[9];
        this.time = (android.widget.TextView) bindings[1];
        this.dashLine = (DashLineView) bindings[3];
        this.arriveStationText = (android.widget.TextView) bindings[13];
        this.coachTypeText = (android.widget.TextView) bindings[14];
        this.departStationText = (android.widget.TextView) bindings[15];
        this.departTimeText = (android.widget.TextView) bindings[16];
        this.displayUntilText = (android.widget.TextView) bindings[17];
        // lineTypeMark (slot 18) is an ImageView, just like lineTypeImage (slot 12). Both casts
        // need image views in the layout.
        this.lineTypeMark = (android.widget.ImageView) bindings[18];
        this.passingStationText = (android.widget.TextView) bindings[19];
        this.remarkText = (android.widget.TextView) bindings[20];
        this.runTimeText = (android.widget.TextView) bindings[21];
        this.ticketLeftText = (android.widget.TextView) bindings[22];
        this.ticketPriceText = (android.widget.TextView) bindings[23];
        setRootTag(root);
        // Called only after every field is assigned. It sets the dirty bit and schedules
        // executeBindings through requestRebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized(this) {
            // Non-zero means invalidateAll has run since the last executeBindings. The initial -1L
            // also counts.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * No variables exist for this layout, so any variableId is refused with false.
     */
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = false;
            return variableSet;
    }


    /**
     * No observable fields were registered (the super call passed 0), so this never requests a
     * rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }



    @Override
    protected void executeBindings() {
        // The mask is copied and reset under the lock shared with invalidateAll. No view is
        // updated, and hasPendingBindings reports false afterwards.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    public static SearchResultItemBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static SearchResultItemBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates item_search_result and, if attachToRoot is true, attaches it to
        // root before returning the typed binding.
        return android.databinding.DataBindingUtil.<SearchResultItemBinding>inflate(inflater, com.gartetec.R.layout.item_search_result, root, attachToRoot, bindingComponent);
    }
    public static SearchResultItemBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static SearchResultItemBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates detached from any parent, so no container LayoutParams apply, and then passes
        // the view through bind's tag check.
        return bind(inflater.inflate(com.gartetec.R.layout.item_search_result, null, false), bindingComponent);
    }
    public static SearchResultItemBinding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static SearchResultItemBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // Only the exact item_search_result marker passes. A view from another layout, or one
        // already bound (its tag was cleared), throws here.
        if (!"layout/item_search_result_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new SearchResultItemBinding(bindingComponent, view);
    }
}
