/*
 * Holds typed references to the nine views of the view_hotel_search_title_view layout, such as the
 * date texts, the search text and clear image, and the back icon, found once by mapBindings. The
 * sViewIds table gives each resource id its slot, and slot 0 is the root LinearLayout, which stays
 * private. No variables or observed fields are declared, so the rebind methods only move a dirty
 * flag between set and cleared. Instances come from the static inflate overloads, which end in
 * bind, and bind rejects any view not tagged for this layout.
 */
package app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gartetec.R;

public class HotelSearchTitleViewBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Nine ids in slots 1 to 9 plus the root at 0 give the array length of 10 used by mapBindings.
     */
    private static final SparseIntArray sViewIds = new SparseIntArray();

    static {
        sViewIds.put(R.id.nav_back, 1);
        sViewIds.put(R.id.search_box_layout, 2);
        sViewIds.put(R.id.choose_date_layout, 3);
        sViewIds.put(R.id.tv_come_date, 4);
        sViewIds.put(R.id.tv_leave_date, 5);
        sViewIds.put(R.id.iv_arrow, 6);
        sViewIds.put(R.id.search_layout, 7);
        sViewIds.put(R.id.searchClearImage, 8);
        sViewIds.put(R.id.search_text, 9);
    }

    
    public final LinearLayout chooseDateLayout, searchBoxLayout;
    public final ImageView arrowIcon, navBack, searchClearImage;
    public final RelativeLayout searchLayout;
    public final TextView comeDateText, leaveDateText, searchText;
    private final LinearLayout rootLayout;
    /**
     * Every bit set until the constructor's invalidateAll narrows it to 0x1; executeBindings
     * clears it to 0.
     */
    private long dirtyFlags = -1;

    public HotelSearchTitleViewBinding(DataBindingComponent bindingComponent, View root) {
        // 0 observable fields, so onFieldChange never receives a change.
        super(bindingComponent, root, 0);
        // Fills the slots in one traversal of root; field names do not follow the ids, so the slot
        // is the link, for example iv_arrow is slot 6 and becomes arrowIcon, and each cast must
        // match the layout's view type.
        final Object[] bindings = mapBindings(bindingComponent, root, 10, sIncludes, sViewIds);
        this.chooseDateLayout = (LinearLayout) bindings[3];
        this.arrowIcon = (ImageView) bindings[6];
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the marker tag on the root once mapping no longer needs it.
        this.rootLayout.setTag(null);
        this.navBack = (ImageView) bindings[1];
        this.searchBoxLayout = (LinearLayout) bindings[2];
        this.searchClearImage = (ImageView) bindings[8];
        this.searchLayout = (RelativeLayout) bindings[7];
        this.searchText = (TextView) bindings[9];
        this.comeDateText = (TextView) bindings[4];
        this.leaveDateText = (TextView) bindings[5];
        // Saves this binding on the root so DataBindingUtil can find it again from the view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The lock pairs with the one in executeBindings so the flag is never set and cleared at
        // once.
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        // Queues the pass; the flag remains set until executeBindings runs.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = false;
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
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }

    public static HotelSearchTitleViewBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflation and binding happen together in DataBindingUtil; the cast holds because the layout
     * id selects this class.
     */
    public static HotelSearchTitleViewBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (HotelSearchTitleViewBinding) DataBindingUtil.inflate(inflater, R.layout.view_hotel_search_title_view, root, attachToRoot, bindingComponent);
    }

    public static HotelSearchTitleViewBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static HotelSearchTitleViewBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // No parent is given, so parent layout params are not applied; bind verifies the tag.
        return bind(inflater.inflate(R.layout.view_hotel_search_title_view, null, false), bindingComponent);
    }

    public static HotelSearchTitleViewBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * A root whose tag is not this layout's marker, null included, throws a RuntimeException that
     * shows the tag found.
     */
    public static HotelSearchTitleViewBinding bind(View view, DataBindingComponent bindingComponent) {
        if (!"layout/view_hotel_search_title_view_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new HotelSearchTitleViewBinding(bindingComponent, view);
    }
}
