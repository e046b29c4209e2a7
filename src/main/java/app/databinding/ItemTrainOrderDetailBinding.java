/*
 * Wraps the item_train_order_detail layout so callers reach its passenger, seat, price, insurance,
 * result and action-button views through typed fields instead of repeated view lookups. The static
 * inflate overloads either inflate through DataBindingUtil or inflate the layout themselves and
 * pass the root to bind, which checks the root's layout tag before the constructor runs. The
 * constructor resolves every view in one tree walk via mapBindings, attaches the binding to the
 * root and marks it dirty. The layout declares no variables, so executeBindings later only clears
 * that dirty mark and writes nothing to any view.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gartetec.R;

public class ItemTrainOrderDetailBinding extends android.databinding.ViewDataBinding {

    private static final IncludedLayouts INCLUDES = null;
    /**
     * Maps each view id to its slot in the array that mapBindings returns; slot 0 is reserved for
     * the root, which is found by its layout tag, so the seventeen ids fill slots 1 to 17.
     */
    private static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();

    static {
        VIEWS_WITH_IDS.put(R.id.tv_name, 1);
        VIEWS_WITH_IDS.put(R.id.iv_passenger_type, 2);
        VIEWS_WITH_IDS.put(R.id.ll_right, 3);
        VIEWS_WITH_IDS.put(R.id.tv_seat_type, 4);
        VIEWS_WITH_IDS.put(R.id.price, 5);
        VIEWS_WITH_IDS.put(R.id.tv_insurance, 6);
        VIEWS_WITH_IDS.put(R.id.tv_identity_card, 7);
        VIEWS_WITH_IDS.put(R.id.tv_seat_no, 8);
        VIEWS_WITH_IDS.put(R.id.image, 9);
        VIEWS_WITH_IDS.put(R.id.tv_result, 10);
        VIEWS_WITH_IDS.put(R.id.btn_parent, 11);
        VIEWS_WITH_IDS.put(R.id.btn_see_old, 12);
        VIEWS_WITH_IDS.put(R.id.btn_refund_progress, 13);
        VIEWS_WITH_IDS.put(R.id.btn_see_change, 14);
        VIEWS_WITH_IDS.put(R.id.btn_change, 15);
        VIEWS_WITH_IDS.put(R.id.btn_return, 16);
        VIEWS_WITH_IDS.put(R.id.dash_line_view, 17);
    }

    public final Button changeButton;
    public final Button refundProgressButton;
    public final Button returnButton;
    public final Button seeChangeButton;
    public final Button seeOldButton;
    public final LinearLayout parentLayout;
    public final View dashLineView;
    public final ImageView image;
    public final ImageView passengerTypeIcon;
    public final LinearLayout rightLayout;
    private final LinearLayout rootLayout;
    public final TextView price;
    public final TextView identityCardText;
    public final TextView insuranceText;
    public final TextView nameText;
    public final TextView resultText;
    public final TextView seatNoText;
    public final TextView seatTypeText;
    /**
     * Starts with every bit set, so the binding counts as pending even before invalidateAll runs;
     * it is only read or written inside synchronized blocks because executeBindings resets it
     * apart from the calls that set it.
     */
    private long mDirtyFlags = -1L;

    public ItemTrainOrderDetailBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The array length is 18: the 17 mapped ids plus the root in slot 0. An id missing from
        // the layout leaves its slot null, and each cast below throws ClassCastException if the
        // layout holds a different widget type under that id.
        final Object[] bindings = mapBindings(bindingComponent, root, 18, INCLUDES, VIEWS_WITH_IDS);
        this.changeButton = (Button) bindings[15];
        this.parentLayout = (LinearLayout) bindings[11];
        this.refundProgressButton = (Button) bindings[13];
        this.returnButton = (Button) bindings[16];
        this.seeChangeButton = (Button) bindings[14];
        this.seeOldButton = (Button) bindings[12];
        this.dashLineView = (View) bindings[17];
        this.image = (ImageView) bindings[9];
        this.passengerTypeIcon = (ImageView) bindings[2];
        this.rightLayout = (LinearLayout) bindings[3];
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the layout marker tag from the root after mapping, so a later bind call on this
        // same view fails the tag check instead of building a second binding.
        this.rootLayout.setTag(null);
        this.price = (TextView) bindings[5];
        this.identityCardText = (TextView) bindings[7];
        this.insuranceText = (TextView) bindings[6];
        this.nameText = (TextView) bindings[1];
        this.resultText = (TextView) bindings[10];
        this.seatNoText = (TextView) bindings[8];
        this.seatTypeText = (TextView) bindings[4];
        // Stores this binding on the root under the data binding tag key, which is how
        // DataBindingUtil.getBinding can find it from the view later.
        setRootTag(root);
        // Leaves the binding dirty, so hasPendingBindings returns true until the first
        // executeBindings pass.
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

    public static ItemTrainOrderDetailBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    /**
     * DataBindingUtil inflates the layout under root and returns the binding for the inflated
     * layout rather than for root; with attachToRoot true the layout is also added to root.
     */
    public static ItemTrainOrderDetailBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return (ItemTrainOrderDetailBinding) android.databinding.DataBindingUtil.inflate(inflater, R.layout.item_train_order_detail, root, attachToRoot, bindingComponent);
    }

    public static ItemTrainOrderDetailBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static ItemTrainOrderDetailBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent, so the layout_ attributes on the layout's root have no parent
        // to resolve against, then routes through bind for the tag check.
        return bind(inflater.inflate(R.layout.item_train_order_detail, null, false), bindingComponent);
    }

    public static ItemTrainOrderDetailBinding bind(View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static ItemTrainOrderDetailBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // The layout's root must carry the tag layout/item_train_order_detail_0. A view from
        // another layout, a view with a null tag (the message then ends in null) or a root whose
        // tag a constructor already cleared all throw here.
        if (!"layout/item_train_order_detail_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemTrainOrderDetailBinding(bindingComponent, view);
    }
}
