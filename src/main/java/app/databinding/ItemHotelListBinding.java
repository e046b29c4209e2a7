/*
 * Binds one hotel list item layout to sixteen typed view references. The constructor fills a
 * 17-slot array through mapBindings using the static id table, with slot 0 as the root, and casts
 * each slot into its field. There are no variables or observed fields, so a rebind only resets a
 * dirty flag. Callers get instances through the inflate overloads or through bind, which requires
 * the view to carry this layout's tag.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gartetec.R;
import com.gartetec.hotel.widget.RoundedImageView;

public class ItemHotelListBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * The id-to-slot table has 16 entries in slots 1–16, with slot 0 reserved for the root, which
     * gives the count of 17 passed below.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.hotelImage, 1);
        sViewsWithIds.put(R.id.hotelInfoLayout, 2);
        sViewsWithIds.put(R.id.hotelNameText, 3);
        sViewsWithIds.put(R.id.cmtLayout, 4);
        sViewsWithIds.put(R.id.cmtScoreText, 5);
        sViewsWithIds.put(R.id.cmtScoreDesText, 6);
        sViewsWithIds.put(R.id.cmtLabelText, 7);
        sViewsWithIds.put(R.id.cmtNumText, 8);
        sViewsWithIds.put(R.id.hotelDistanceLayout, 9);
        sViewsWithIds.put(R.id.hotelCityText, 10);
        sViewsWithIds.put(R.id.hotelDistanceText, 11);
        sViewsWithIds.put(R.id.hotelAddressText, 12);
        sViewsWithIds.put(R.id.hotelPriceLayout, 13);
        sViewsWithIds.put(R.id.hotelTypeText, 14);
        sViewsWithIds.put(R.id.hotelTagLayout, 15);
        sViewsWithIds.put(R.id.hotelPrice, 16);
    }
    // views
    public final TextView cmtLabelText;
    public final LinearLayout cmtLayout;
    public final TextView cmtNumText;
    public final TextView cmtScoreDesText;
    public final TextView cmtScoreText;
    public final TextView hotelAddressText;
    public final TextView hotelCityText;
    public final LinearLayout hotelDistanceLayout;
    public final TextView hotelDistanceText;
    public final RoundedImageView hotelImage;
    public final LinearLayout hotelInfoLayout;
    public final TextView hotelNameText;
    public final TextView hotelPrice;
    public final RelativeLayout hotelPriceLayout;
    public final LinearLayout hotelTagLayout;
    public final TextView hotelTypeText;
    private final LinearLayout rootLayout;

    public ItemHotelListBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // Passing 0 observed fields means onFieldChange below has nothing to react to.
        super(bindingComponent, root, 0);
        // Each slot holds the view found for the id mapped to it; for example, R.id.hotelPrice
        // goes to slot 16 and becomes hotelPrice. The casts that follow must match the view
        // classes in the layout, or ClassCastException is thrown during construction.
        final Object[] bindings = mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds);
        this.cmtLabelText = (TextView) bindings[7];
        this.cmtLayout = (LinearLayout) bindings[4];
        this.cmtNumText = (TextView) bindings[8];
        this.cmtScoreDesText = (TextView) bindings[6];
        this.cmtScoreText = (TextView) bindings[5];
        this.hotelAddressText = (TextView) bindings[12];
        this.hotelCityText = (TextView) bindings[10];
        this.hotelDistanceLayout = (LinearLayout) bindings[9];
        this.hotelDistanceText = (TextView) bindings[11];
        // The field is declared as RoundedImageView rather than a platform ImageView, so the
        // layout must use that class, or a subclass of it, at R.id.hotelImage for this cast to
        // succeed.
        this.hotelImage = (RoundedImageView) bindings[1];
        this.hotelInfoLayout = (LinearLayout) bindings[2];
        this.hotelNameText = (TextView) bindings[3];
        this.hotelPrice = (TextView) bindings[16];
        this.hotelPriceLayout = (RelativeLayout) bindings[13];
        this.hotelTagLayout = (LinearLayout) bindings[15];
        this.hotelTypeText = (TextView) bindings[14];
        this.rootLayout = (LinearLayout) bindings[0];
        // The layout tag is dropped before setRootTag stores this binding on the root, so a later
        // bind() on this same view fails its tag check.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    /**
     * Nonzero means executeBindings still has to run. The -1 set here is overwritten with 1 by the
     * constructor's invalidateAll, because field initializers run before the constructor body.
     */
    private long mDirtyFlags = -1L;

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variables are declared, so every id is rejected.
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // One bit is enough, since nothing finer-grained is tracked.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Uses the same monitor as invalidateAll and executeBindings, so a flag written on another
        // thread is visible here.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Flags are read and cleared in one locked step. There are no variable-driven updates
            // for this layout, so clearing the flag is the whole pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    public static ItemHotelListBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ItemHotelListBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates R.layout.item_hotel_list into the given parent and builds this
        // binding. As with LayoutInflater, attachToRoot decides whether the row is added to root
        // now.
        return (ItemHotelListBinding)android.databinding.DataBindingUtil.inflate(inflater, R.layout.item_hotel_list, root, attachToRoot, bindingComponent);
    }
    public static ItemHotelListBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ItemHotelListBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent and then passes the view to bind, so the tag test guards this
        // path too.
        return bind(inflater.inflate(R.layout.item_hotel_list, null, false), bindingComponent);
    }
    public static ItemHotelListBinding bind(View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ItemHotelListBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // A null or mismatched tag fails, and the exception text includes the tag actually found.
        if (!"layout/item_hotel_list_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemHotelListBinding(bindingComponent, view);
    }
}
