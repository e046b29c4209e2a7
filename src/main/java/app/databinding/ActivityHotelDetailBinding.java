/*
 * Binds the hotel detail screen layout: the constructor resolves each view once through
 * mapBindings into public final fields, and the static inflate and bind methods create instances.
 * It holds no variables of its own, since setVariable returns false for every id. Its only tracked
 * dependency is the included choose-date binding, so invalidation, pending checks and
 * executeBindings all pass through to that child. mDirtyFlags is shared state guarded by
 * synchronizing on this: invalidateAll sets it, onChangeChooseDate raises a bit in it, and
 * executeBindings reads it and then clears it.
 */
package app.databinding;

public class ActivityHotelDetailBinding extends android.databinding.ViewDataBinding  {

    /**
     * Describes one included layout: slot 1 (the bottom layout) holds the choose-date layout,
     * whose root binding lands at index 2 of the bindings array, out of 18 view slots in total.
     */
    @SuppressWarnings("unused")
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes =
        new android.databinding.ViewDataBinding.IncludedLayouts(18);
    /**
     * Maps view ids in the layout to their slot in the bindings array; slots 3 to 17 are found by
     * id, while slots 0, 1 and 2 are the root, the bottom layout and the included binding.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes.setIncludes(1, new String[] {"view_hotel_detail_choose_date"}, new int[] {2}, new int[] {com.gartetec.R.layout.view_hotel_detail_choose_date});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.gartetec.R.id.stateful_layout, 3);
        sViewsWithIds.put(com.gartetec.R.id.swipeRefreshLayout, 4);
        sViewsWithIds.put(com.gartetec.R.id.scroll_view, 5);
        sViewsWithIds.put(com.gartetec.R.id.hotelDetailHeaderView, 6);
        sViewsWithIds.put(com.gartetec.R.id.detailNearByHotelView, 7);
        sViewsWithIds.put(com.gartetec.R.id.hotel_detail_filter_view, 8);
        sViewsWithIds.put(com.gartetec.R.id.room_stateful_layout, 9);
        sViewsWithIds.put(com.gartetec.R.id.expandable_list_view, 10);
        sViewsWithIds.put(com.gartetec.R.id.roomNoResultView, 11);
        sViewsWithIds.put(com.gartetec.R.id.hotel_detail_notice_view, 12);
        sViewsWithIds.put(com.gartetec.R.id.actionBarLayout, 13);
        sViewsWithIds.put(com.gartetec.R.id.navBack, 14);
        sViewsWithIds.put(com.gartetec.R.id.actionBarTitle, 15);
        sViewsWithIds.put(com.gartetec.R.id.collectIcon, 16);
        sViewsWithIds.put(com.gartetec.R.id.shareIcon, 17);
    }
    /**
     * Bit 0x1 marks a change reported by the choose-date binding and 0x2 marks a full
     * invalidation; -1 starts with every bit set, so the first pass counts as dirty.
     */
    private long mDirtyFlags = -1L;
    // views
    public final android.widget.LinearLayout actionBarLayout;
    public final android.widget.TextView actionBarTitle;
    /**
     * Child binding for the included choose-date layout; this binding's invalidateAll,
     * hasPendingBindings and executeBindings each forward to it.
     */
    public final ViewHotelDetailChooseDateBinding chooseDateBinding;
    public final android.widget.ImageView collectIcon;
    public final android.widget.LinearLayout bottomLayout;
    public final com.gartetec.hotel.detail.DetailNearByHotelView nearByHotelView;
    public final com.gartetec.hotel.widget.CustomExpandableListView expandableListView;
    public final com.gartetec.hotel.widget.HotelMultiSelectFilterView filterView;
    public final com.gartetec.hotel.detail.HotelDetailHeaderView headerView;
    public final com.gartetec.hotel.detail.HotelDetailNoticeView noticeView;
    private final android.widget.FrameLayout rootFrame;
    public final android.widget.ImageView navBack;
    public final com.gartetec.hotel.detail.DetailRoomNoResultView roomNoResultView;
    public final com.gartetec.ui.statefullayout.StatefulLayout roomStatefulLayout;
    public final com.gartetec.hotel.widget.ObservableScrollView scrollView;
    public final android.widget.ImageView shareIcon;
    public final com.gartetec.ui.statefullayout.StatefulLayout statefulLayout;
    public final android.support.v4.widget.SwipeRefreshLayout swipeRefreshLayout;

    public ActivityHotelDetailBinding(android.databinding.DataBindingComponent bindingComponent, android.view.View root) {
        // The third argument reserves one observed field slot, which onFieldChange receives as
        // localFieldId 0 for the choose-date binding.
        super(bindingComponent, root, 1);
        // mapBindings walks the view tree once and fills an 18-entry array by the slots in
        // sViewsWithIds and sIncludes, so every cast below depends on those indices matching the
        // layout.
        final Object[] bindings = mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds);
        this.actionBarLayout = (android.widget.LinearLayout) bindings[13];
        this.actionBarTitle = (android.widget.TextView) bindings[15];
        this.chooseDateBinding = (ViewHotelDetailChooseDateBinding) bindings[2];
        // Links the child binding to this one as its container.
        setContainedBinding(chooseDateBinding);
        this.collectIcon = (android.widget.ImageView) bindings[16];
        this.bottomLayout = (android.widget.LinearLayout) bindings[1];
        // Clears the binding tag that mapBindings used to find this view, which has no id.
        this.bottomLayout.setTag(null);
        this.nearByHotelView = (com.gartetec.hotel.detail.DetailNearByHotelView) bindings[7];
        this.expandableListView = (com.gartetec.hotel.widget.CustomExpandableListView) bindings[10];
        this.filterView = (com.gartetec.hotel.widget.HotelMultiSelectFilterView) bindings[8];
        this.headerView = (com.gartetec.hotel.detail.HotelDetailHeaderView) bindings[6];
        this.noticeView = (com.gartetec.hotel.detail.HotelDetailNoticeView) bindings[12];
        this.rootFrame = (android.widget.FrameLayout) bindings[0];
        this.rootFrame.setTag(null);
        this.navBack = (android.widget.ImageView) bindings[14];
        this.roomNoResultView = (com.gartetec.hotel.detail.DetailRoomNoResultView) bindings[11];
        this.roomStatefulLayout = (com.gartetec.ui.statefullayout.StatefulLayout) bindings[9];
        this.scrollView = (com.gartetec.hotel.widget.ObservableScrollView) bindings[5];
        this.shareIcon = (android.widget.ImageView) bindings[17];
        this.statefulLayout = (com.gartetec.ui.statefullayout.StatefulLayout) bindings[3];
        this.swipeRefreshLayout = (android.support.v4.widget.SwipeRefreshLayout) bindings[4];
        // Stores this binding on the root view so DataBindingUtil can find it from the view later.
        setRootTag(root);
        // Marks everything dirty and requests a first rebind, which also reaches the included
        // binding.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only the full-invalidation bit; the child is invalidated separately once
                // the lock is released.
                mDirtyFlags = 0x2L;
        }
        chooseDateBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including the initial -1, means a rebind is still owed.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // A pending change in the included binding also counts, even when this binding's own flags
        // are clear.
        if (chooseDateBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The layout declares no variables, so every id is rejected.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only slot 0 is observed; any other local id reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeChooseDate((ViewHotelDetailChooseDateBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeChooseDate(ViewHotelDetailChooseDateBinding ChooseDate, int fieldId) {
        switch (fieldId) {
            // Only fieldId 0 sets the 0x1 bit and returns true, which lets a rebind be scheduled;
            // other field ids are ignored.
            case 0 :
                synchronized(this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
        }
        return false;
    }


    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Flags are copied and reset under the lock, so changes that arrive during binding set
        // fresh bits for the next pass; the copy is not read further here.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Runs the included binding's pending work inside this pass.
        executeBindingsOn(chooseDateBinding);
    }

    public static ActivityHotelDetailBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ActivityHotelDetailBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        // Delegates to DataBindingUtil, which inflates the layout under the given parent and
        // returns the binding for it.
        return (ActivityHotelDetailBinding)android.databinding.DataBindingUtil.inflate(inflater, com.gartetec.R.layout.activity_hotel_detail, root, attachToRoot, bindingComponent);
    }
    public static ActivityHotelDetailBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ActivityHotelDetailBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflating with a null parent drops the root's XML layout params; the detached view is
        // then bound directly.
        return bind(inflater.inflate(com.gartetec.R.layout.activity_hotel_detail, null, false), bindingComponent);
    }
    public static ActivityHotelDetailBinding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ActivityHotelDetailBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // Only a root tagged with this layout's first variant is accepted; any other tag,
        // including null, throws before any view is mapped.
        if (!"layout/activity_hotel_detail_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityHotelDetailBinding(bindingComponent, view);
    }
}
