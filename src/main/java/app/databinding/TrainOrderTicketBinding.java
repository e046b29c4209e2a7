/*
 * Binds the item_train_order_ticket layout, a LinearLayout root holding seat name, price and seats
 * texts, to typed fields. The factories inflate through DataBindingUtil or inflate and pass the
 * root to bind, which checks its tag first. The constructor maps four views, attaches the binding
 * to the root and marks it dirty, and executeBindings later just clears that mark.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gartetec.R;

public class TrainOrderTicketBinding extends android.databinding.ViewDataBinding {

    private static final IncludedLayouts INCLUDES = null;
    /**
     * Three ids take slots 1 to 3; slot 0 is the root, found by its layout tag.
     */
    private static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();

    static {
        VIEWS_WITH_IDS.put(R.id.seatName, 1);
        VIEWS_WITH_IDS.put(R.id.price, 2);
        VIEWS_WITH_IDS.put(R.id.seats, 3);
    }

    private final LinearLayout rootLayout;
    public final TextView priceText;
    public final TextView seatNameText;
    public final TextView seatsText;
    /**
     * All bits set means pending from the start; changed only inside synchronized blocks.
     */
    private long mDirtyFlags = -1L;

    public TrainOrderTicketBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Four slots are the three ids plus the root. A root that is not a LinearLayout, or a
        // mapped view that is not a TextView, makes its cast throw ClassCastException.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, INCLUDES, VIEWS_WITH_IDS);
        this.rootLayout = (LinearLayout) bindings[0];
        // Removing the root's layout tag makes a repeated bind on this view throw.
        this.rootLayout.setTag(null);
        this.priceText = (TextView) bindings[2];
        this.seatNameText = (TextView) bindings[1];
        this.seatsText = (TextView) bindings[3];
        // Attaches this binding to the root so DataBindingUtil.getBinding can return it for that
        // view.
        setRootTag(root);
        // The binding stays pending until the first executeBindings pass.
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

    public static TrainOrderTicketBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static TrainOrderTicketBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        // The binding returned is for the inflated layout even when it is attached to root.
        return (TrainOrderTicketBinding) android.databinding.DataBindingUtil.inflate(inflater, R.layout.item_train_order_ticket, root, attachToRoot, bindingComponent);
    }

    public static TrainOrderTicketBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static TrainOrderTicketBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Without a parent, the root's layout_ attributes are not applied; bind then checks the
        // tag.
        return bind(inflater.inflate(R.layout.item_train_order_ticket, null, false), bindingComponent);
    }

    public static TrainOrderTicketBinding bind(View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static TrainOrderTicketBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // Only layout/item_train_order_ticket_0 passes; other tags, null included, throw with the
        // tag in the message.
        if (!"layout/item_train_order_ticket_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new TrainOrderTicketBinding(bindingComponent, view);
    }
}
