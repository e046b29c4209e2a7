/*
 * Provides typed fields for the item_train_order_detail_hotel layout: a title, a hotel image,
 * name, pf, dz, address and price texts, and a dash line view. The factories inflate through
 * DataBindingUtil or inflate and hand the root to bind, which checks the root tag before building
 * the binding. The constructor collects the nine views in one walk, attaches the binding to the
 * root and marks it dirty. No variables exist, so executeBindings only resets that mark.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gartetec.R;

public class TrainOrderDetailHotelBinding extends android.databinding.ViewDataBinding {

    private static final IncludedLayouts INCLUDES = null;
    /**
     * Eight ids take slots 1 to 8; the root sits in slot 0 and is found by its layout tag.
     */
    private static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();

    static {
        VIEWS_WITH_IDS.put(R.id.title, 1);
        VIEWS_WITH_IDS.put(R.id.img_hotel, 2);
        VIEWS_WITH_IDS.put(R.id.hotel_name, 3);
        VIEWS_WITH_IDS.put(R.id.hotel_pf, 4);
        VIEWS_WITH_IDS.put(R.id.hotel_dz, 5);
        VIEWS_WITH_IDS.put(R.id.hotel_address, 6);
        VIEWS_WITH_IDS.put(R.id.hotel_price, 7);
        VIEWS_WITH_IDS.put(R.id.dash_line_view, 8);
    }

    public final View dashLineView;
    public final TextView addressText;
    public final TextView dzText;
    public final TextView nameText;
    public final TextView pfText;
    public final TextView priceText;
    public final ImageView hotelImage;
    private final LinearLayout rootLayout;
    public final TextView titleText;
    /**
     * Every bit set at creation counts as pending; synchronized access keeps invalidateAll and
     * executeBindings consistent.
     */
    private long mDirtyFlags = -1L;

    public TrainOrderDetailHotelBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Nine slots are eight ids plus the root. The dash line is cast only to View, so any
        // widget type fits there, while the other casts throw ClassCastException on a type
        // mismatch.
        final Object[] bindings = mapBindings(bindingComponent, root, 9, INCLUDES, VIEWS_WITH_IDS);
        this.dashLineView = (View) bindings[8];
        this.addressText = (TextView) bindings[6];
        this.dzText = (TextView) bindings[5];
        this.nameText = (TextView) bindings[3];
        this.pfText = (TextView) bindings[4];
        this.priceText = (TextView) bindings[7];
        this.hotelImage = (ImageView) bindings[2];
        this.rootLayout = (LinearLayout) bindings[0];
        // After mapping, the root's layout tag is removed, so bind rejects this view if it is
        // passed in again.
        this.rootLayout.setTag(null);
        this.titleText = (TextView) bindings[1];
        // The binding is stored on the root under the data binding key for later lookup through
        // DataBindingUtil.getBinding.
        setRootTag(root);
        // Keeps the binding pending until its first executeBindings pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    public static TrainOrderDetailHotelBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static TrainOrderDetailHotelBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        // Gives the binding for the inflated layout; attachToRoot only decides whether that layout
        // is added to root.
        return (TrainOrderDetailHotelBinding) android.databinding.DataBindingUtil.inflate(inflater, R.layout.item_train_order_detail_hotel, root, attachToRoot, bindingComponent);
    }

    public static TrainOrderDetailHotelBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static TrainOrderDetailHotelBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // No parent is given, so the root's layout_ attributes are not applied here; bind performs
        // the tag check.
        return bind(inflater.inflate(R.layout.item_train_order_detail_hotel, null, false), bindingComponent);
    }

    public static TrainOrderDetailHotelBinding bind(View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static TrainOrderDetailHotelBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // Requires the tag layout/item_train_order_detail_hotel_0; any other value, null included,
        // throws a RuntimeException showing the tag.
        if (!"layout/item_train_order_detail_hotel_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new TrainOrderDetailHotelBinding(bindingComponent, view);
    }
}
