/*
 * Gives typed access to the root and six id-bearing text views of one inflated layout. A root view
 * reaches the constructor either from a fresh inflation or through bind, which first requires the
 * layout's root tag. The constructor then collects every view in a single mapBindings pass and
 * indexes them by the slot numbers registered in the static block. The layout declares no
 * variables, so the only state is a dirty flag that invalidateAll sets, executeBindings clears and
 * hasPendingBindings reports, each under this object's lock.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gartetec.R;

public class HotelOrderDetailPeopleBinding extends android.databinding.ViewDataBinding {

    private static final IncludedLayouts sIncludes = null;
    /**
     * Id-to-slot table shared by all instances. The slot numbers must agree with the indexes the
     * constructor casts, or a field would receive the wrong view.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.customerNameText, 1);
        sViewsWithIds.put(R.id.phoneNumberText, 2);
        sViewsWithIds.put(R.id.payTypeText, 3);
        sViewsWithIds.put(R.id.orderPostTime, 4);
        sViewsWithIds.put(R.id.orderIdText, 5);
        sViewsWithIds.put(R.id.totalPriceText, 6);
    }

    public final TextView customerNameText;
    public final TextView orderIdText;
    public final TextView orderPostTime;
    public final TextView payTypeText;
    public final TextView phoneNumberText;
    /**
     * The root itself, taken from slot 0 rather than through an id, and left public here.
     */
    public final LinearLayout rootLayout;
    public final TextView totalPriceText;
    /**
     * All bits are set before construction. Afterwards only 1 (pending) and 0 (bound) are written.
     */
    private long mDirtyFlags = -1L;

    public HotelOrderDetailPeopleBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // 7 slots are the root plus six ids.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        // With the layout tag removed, bind on this view would now throw, so each root can pass
        // through bind only once.
        this.rootLayout.setTag(null);
        this.customerNameText = (TextView) bindings[1];
        this.orderIdText = (TextView) bindings[5];
        this.orderPostTime = (TextView) bindings[4];
        this.payTypeText = (TextView) bindings[3];
        this.phoneNumberText = (TextView) bindings[2];
        this.totalPriceText = (TextView) bindings[6];
        setRootTag(root);
        // Queues the first rebind, so a new binding starts out pending.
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
            // Any nonzero value counts as pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns false for every id because the layout declares no variables.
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
            // Reading and zeroing under one lock means an invalidateAll that arrives after the
            // reset leaves the flag set again and is not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    public static HotelOrderDetailPeopleBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static HotelOrderDetailPeopleBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        // Goes through DataBindingUtil, which attaches the result to the given parent when
        // attachToRoot is true.
        return (HotelOrderDetailPeopleBinding) android.databinding.DataBindingUtil.inflate(inflater, R.layout.view_hotel_order_detail_people, root, attachToRoot, bindingComponent);
    }

    public static HotelOrderDetailPeopleBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static HotelOrderDetailPeopleBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // With a null parent and attachToRoot false the view stays detached. bind then validates
        // its tag.
        return bind(inflater.inflate(R.layout.view_hotel_order_detail_people, null, false), bindingComponent);
    }

    public static HotelOrderDetailPeopleBinding bind(View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static HotelOrderDetailPeopleBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // Fails fast, with the offending tag in the message, rather than casting views from an
        // unrelated layout.
        if (!"layout/view_hotel_order_detail_people_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new HotelOrderDetailPeopleBinding(bindingComponent, view);
    }
}
