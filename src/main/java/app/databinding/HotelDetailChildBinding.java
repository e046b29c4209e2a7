/*
 * Gives typed access to the views of the item_hotel_detail_child_view layout, so callers reach
 * them without findViewById lookups. The static block maps each view id to a slot in the array
 * that mapBindings fills. The constructor casts those slots into the public fields, with slot 0
 * holding the root. Instances come from the inflate overloads, which either go through
 * DataBindingUtil or inflate the layout and hand the view to bind. bind checks the root's marker
 * tag before constructing. Since setVariable accepts nothing, the dirty flag only records whether
 * a rebind is pending.
 */
package app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gartetec.R;

public class HotelDetailChildBinding extends ViewDataBinding {

    /**
     * No included layouts are declared, so mapBindings gets null here and resolves only the ids
     * listed in sViewsWithIds.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps a view id to its index in the bindings array; indices 1 to 19 are used, and 0 is left
     * for the root, which mapBindings finds by its layout tag.
     */
    private static final SparseIntArray sViewsWithIds;
    final public TextView breakfastText;
    final public LinearLayout childTagLayout;
    final public TextView hotelChildBreakfast;
    final public LinearLayout hotelChildInfoLayout;
    final public RelativeLayout hotelChildMoreLayout;
    final public RelativeLayout hotelChildPolicyLayout;
    final public LinearLayout hotelChildPriceLayout;
    public final TextView cancelText;
    public final TextView childBookText;
    public final TextView childPriceText;
    public final TextView childPriceDescText;
    public final TextView hotelIfHasWindowText;
    public final TextView showMoreText;
    public final android.widget.Button bookButton;
    public final android.view.View policyView;
    public final android.widget.TextView priceNameText;
    public final android.widget.TextView priceText;
    public final android.widget.LinearLayout showMoreLayout;
    public final android.widget.TextView windowText;
    private final LinearLayout rootLayout;
    // runtime
    private long mDirtyFlags = -1L;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.hotel_child_policy_layout, 1);
        sViewsWithIds.put(R.id.tv_child_book, 2);
        sViewsWithIds.put(R.id.hotel_child_price_layout, 3);
        sViewsWithIds.put(R.id.tv_child_price, 4);
        sViewsWithIds.put(R.id.tv_child_price_desc, 5);
        sViewsWithIds.put(R.id.hotel_child_info_layout, 6);
        sViewsWithIds.put(R.id.hotel_child_breakfast, 7);
        sViewsWithIds.put(R.id.breakfastText, 8);
        sViewsWithIds.put(R.id.tv_hotel_if_has_window, 9);
        sViewsWithIds.put(R.id.tv_cancel, 10);
        sViewsWithIds.put(R.id.childTagLayout, 11);
        sViewsWithIds.put(R.id.hotel_child_more_layout, 12);
        sViewsWithIds.put(R.id.tv_show_more, 13);
        sViewsWithIds.put(R.id.book_button, 14);
        sViewsWithIds.put(R.id.policy_view, 15);
        sViewsWithIds.put(R.id.price_name_text, 16);
        sViewsWithIds.put(R.id.price_text, 17);
        sViewsWithIds.put(R.id.show_more_layout, 18);
        sViewsWithIds.put(R.id.window_text, 19);
    }

    public HotelDetailChildBinding(DataBindingComponent bindingComponent, View root) {
        // The 0 is the number of observable local fields, which is consistent with onFieldChange
        // never reacting to a change.
        super(bindingComponent, root, 0);
        // The array is sized 20: one slot for the root plus the 19 mapped ids. A mapped id absent
        // from the inflated hierarchy leaves its slot null, and the cast into the field keeps that
        // null.
        final Object[] bindings = mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds);
        this.breakfastText = (TextView) bindings[8];
        this.childTagLayout = (LinearLayout) bindings[11];
        this.hotelChildBreakfast = (TextView) bindings[7];
        this.hotelChildInfoLayout = (LinearLayout) bindings[6];
        this.hotelChildMoreLayout = (RelativeLayout) bindings[12];
        this.hotelChildPolicyLayout = (RelativeLayout) bindings[1];
        this.hotelChildPriceLayout = (LinearLayout) bindings[3];
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the root's marker tag once mapBindings has used it, so a later bind call on this
        // same view fails the tag check and throws.
        this.rootLayout.setTag(null);
        this.cancelText = (TextView) bindings[10];
        this.childBookText = (TextView) bindings[2];
        this.childPriceText = (TextView) bindings[4];
        this.childPriceDescText = (TextView) bindings[5];
        this.hotelIfHasWindowText = (TextView) bindings[9];
        this.showMoreText = (TextView) bindings[13];
        this.bookButton = (android.widget.Button) bindings[14];
        this.policyView = (android.view.View) bindings[15];
        this.priceNameText = (android.widget.TextView) bindings[16];
        this.priceText = (android.widget.TextView) bindings[17];
        this.showMoreLayout = (android.widget.LinearLayout) bindings[18];
        this.windowText = (android.widget.TextView) bindings[19];
        // Stores this binding on the root view so DataBindingUtil can look it up from the view
        // later.
        setRootTag(root);
        // Sets the dirty flag and schedules executeBindings, which then resets it.
        invalidateAll();
    }

    public static HotelDetailChildBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static HotelDetailChildBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // DataBindingUtil builds the binding through its layout-to-binding lookup, so the cast
        // holds as long as that lookup maps item_hotel_detail_child_view to this class.
        return (HotelDetailChildBinding) DataBindingUtil.inflate(inflater, R.layout.item_hotel_detail_child_view, root, attachToRoot, bindingComponent);
    }

    public static HotelDetailChildBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static HotelDetailChildBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent and attachToRoot false, so the returned root is detached; bind
        // then validates its tag.
        return bind(inflater.inflate(R.layout.item_hotel_detail_child_view, null, false), bindingComponent);
    }

    public static HotelDetailChildBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static HotelDetailChildBinding bind(View view, DataBindingComponent bindingComponent) {
        // equals is called on the literal, so a null tag fails the check instead of throwing a
        // NullPointerException, and the message shows whatever tag was found.
        if (!"layout/item_hotel_detail_child_view_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new HotelDetailChildBinding(bindingComponent, view);
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Overwrites rather than ORs, leaving exactly one pending bit whatever the previous
            // value was.
            mDirtyFlags = 1L;
        }
        // requestRebind schedules the pass rather than running it inline, so several invalidations
        // before the next frame normally lead to one executeBindings.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // The flag starts at -1L, so this is true from construction until executeBindings has
            // run, and again after each invalidateAll.
            return mDirtyFlags != 0L;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returning false tells the caller that no variable with this id exists, and nothing is
        // stored.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed, so no field change ever triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        // the layout has no variables, so only the dirty flags are cleared
        long dirtyFlags;
        // Reading and zeroing under the same lock as invalidateAll keeps an invalidation from
        // another thread from being lost between the two steps.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
    }
}
