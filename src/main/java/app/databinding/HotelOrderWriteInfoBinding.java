/*
 * Gathers the root and nine text views of one inflated layout into final fields during a single
 * mapBindings walk of the tree. Callers obtain an instance from inflate, which builds the views,
 * or from bind, which accepts an existing root only when its layout tag matches. The static table
 * decides which array slot each id lands in, and the constructor reads the same slots. Since the
 * layout has no variables, the class maintains only a dirty flag under synchronized(this): set by
 * invalidateAll, cleared by executeBindings, reported by hasPendingBindings.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gartetec.R;

public class HotelOrderWriteInfoBinding extends android.databinding.ViewDataBinding {

    private static final IncludedLayouts sIncludes = null;
    /**
     * Nine ids with slots 1 to 9, leaving 0 for the root. Renumbering one requires the matching
     * change in the constructor.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.roomType, 1);
        sViewsWithIds.put(R.id.checkInDate, 2);
        sViewsWithIds.put(R.id.checkOutDate, 3);
        sViewsWithIds.put(R.id.checkInDays, 4);
        sViewsWithIds.put(R.id.bedType, 5);
        sViewsWithIds.put(R.id.broadbandType, 6);
        sViewsWithIds.put(R.id.breakfastType, 7);
        sViewsWithIds.put(R.id.cancelDesc, 8);
        sViewsWithIds.put(R.id.payDesc, 9);
    }

    public final TextView bedType;
    public final TextView breakfastType;
    public final TextView broadbandType;
    public final TextView cancelDesc;
    public final TextView checkInDate;
    public final TextView checkInDays;
    public final TextView checkOutDate;
    public final TextView payDesc;
    public final TextView roomType;
    /**
     * Private; reachable through the base class's getRoot().
     */
    private final LinearLayout rootLayout;
    /**
     * All bits set before construction, 1 right after it, 0 after each executeBindings.
     */
    private long mDirtyFlags = -1L;

    public HotelOrderWriteInfoBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // 10 slots are the root plus nine ids.
        final Object[] bindings = mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds);
        this.bedType = (TextView) bindings[5];
        this.breakfastType = (TextView) bindings[7];
        this.broadbandType = (TextView) bindings[6];
        this.cancelDesc = (TextView) bindings[8];
        this.checkInDate = (TextView) bindings[2];
        this.checkInDays = (TextView) bindings[4];
        this.checkOutDate = (TextView) bindings[3];
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the tag bind tested, so the same root cannot be bound through bind twice; the
        // second call throws reporting null.
        this.rootLayout.setTag(null);
        this.payDesc = (TextView) bindings[9];
        this.roomType = (TextView) bindings[1];
        setRootTag(root);
        // Schedules the first rebind, so the binding starts out pending.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        // Issued after the flag is set, outside the lock.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Pending whenever any bit remains set.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Every id is refused; the layout has no variables to store.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Reports no change, as no fields are observed.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // One locked read-and-reset, so an invalidateAll arriving after the reset is not lost;
            // nothing else is applied.
            mDirtyFlags = 0;
        }
    }

    public static HotelOrderWriteInfoBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static HotelOrderWriteInfoBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        // DataBindingUtil selects the binding class from the layout id, which is what makes this
        // cast hold.
        return (HotelOrderWriteInfoBinding) android.databinding.DataBindingUtil.inflate(inflater, R.layout.view_hotel_order_write_info, root, attachToRoot, bindingComponent);
    }

    public static HotelOrderWriteInfoBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static HotelOrderWriteInfoBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // With no parent the root's layout parameters are not applied; the detached root then
        // passes through bind.
        return bind(inflater.inflate(R.layout.view_hotel_order_write_info, null, false), bindingComponent);
    }

    public static HotelOrderWriteInfoBinding bind(View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static HotelOrderWriteInfoBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // A view from another layout, a child view or an untagged view fails this check and throws
        // with its tag in the message.
        if (!"layout/view_hotel_order_write_info_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new HotelOrderWriteInfoBinding(bindingComponent, view);
    }
}
