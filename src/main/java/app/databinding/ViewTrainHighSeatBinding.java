/*
 * Binds the seat-picker layout's views to typed fields so callers can reach them without
 * findViewById. The static table gives each view id a slot in the array that mapBindings fills.
 * The constructor copies those slots into fields, clears the root's layout tag and marks the
 * binding dirty. The class declares no variables and no observable fields, so a rebind only clears
 * the dirty flag and writes nothing to the views. Every static inflate and bind overload ends in
 * the constructor, either directly or through DataBindingUtil.
 */
package app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gartetec.R;

public class ViewTrainHighSeatBinding extends ViewDataBinding {

    private static final IncludedLayouts sIncludes = null;

    /**
     * Gives each view id its slot in the bindings array. Slot 0 is kept for the root, so the
     * sixteen ids here take slots 1 to 16, and each field below reads the slot its id is given.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.tv_cancel, 1);
        sViewsWithIds.put(R.id.tv_sure, 2);
        sViewsWithIds.put(R.id.tv_selected_tips, 3);
        sViewsWithIds.put(R.id.ll_first, 4);
        sViewsWithIds.put(R.id.btn_a, 5);
        sViewsWithIds.put(R.id.btn_b, 6);
        sViewsWithIds.put(R.id.btn_c, 7);
        sViewsWithIds.put(R.id.btn_d, 8);
        sViewsWithIds.put(R.id.btn_f, 9);
        sViewsWithIds.put(R.id.ll_second, 10);
        sViewsWithIds.put(R.id.btn_second_a, 11);
        sViewsWithIds.put(R.id.btn_second_b, 12);
        sViewsWithIds.put(R.id.btn_second_c, 13);
        sViewsWithIds.put(R.id.btn_second_d, 14);
        sViewsWithIds.put(R.id.btn_second_f, 15);
        sViewsWithIds.put(R.id.tv_selected_seat, 16);
    }
    // views
    public final Button btnA;
    public final Button btnB;
    public final Button btnC;
    public final Button btnD;
    public final Button btnF;
    public final Button btnSecondA;
    public final Button btnSecondB;
    public final Button btnSecondC;
    public final Button btnSecondD;
    public final Button btnSecondF;
    public final LinearLayout llFirst;
    public final LinearLayout llSecond;
    /**
     * Private because callers reach the root through getRoot(); this class only uses it to clear
     * the root's tag.
     */
    private final LinearLayout rootLayout;
    public final TextView tvCancel;
    public final TextView tvSelectedSeat;
    public final TextView tvSelectedTips;
    public final TextView tvSure;

    /**
     * Starts as -1L, which has every bit set, so the binding counts as pending even before the
     * constructor calls invalidateAll and sets it to 1. Every method that reads or writes it does
     * so under the lock on this.
     */
    private long mDirtyFlags = -1L;

    public ViewTrainHighSeatBinding(DataBindingComponent bindingComponent, View root) {
        // The 0 is the number of observable local fields, which is why onFieldChange has nothing
        // to handle.
        super(bindingComponent, root, 0);
        // The array size must be the highest slot plus one: 16 + 1 = 17. A smaller size leaves no
        // room for tv_selected_seat in slot 16.
        final Object[] bindings = mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds);
        this.btnA = (Button) bindings[5];
        this.btnB = (Button) bindings[6];
        this.btnC = (Button) bindings[7];
        this.btnD = (Button) bindings[8];
        this.btnF = (Button) bindings[9];
        this.btnSecondA = (Button) bindings[11];
        this.btnSecondB = (Button) bindings[12];
        this.btnSecondC = (Button) bindings[13];
        this.btnSecondD = (Button) bindings[14];
        this.btnSecondF = (Button) bindings[15];
        this.llFirst = (LinearLayout) bindings[4];
        this.llSecond = (LinearLayout) bindings[10];
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the layout tag that bind checked, so passing the same view to bind a second time
        // fails the tag test.
        this.rootLayout.setTag(null);
        this.tvCancel = (TextView) bindings[1];
        this.tvSelectedSeat = (TextView) bindings[16];
        this.tvSelectedTips = (TextView) bindings[3];
        this.tvSure = (TextView) bindings[2];
        // Stores this binding on the root view so DataBindingUtil can find it from the view later.
        setRootTag(root);
        // rebind dirty flags
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 1 is the only dirty bit in use; any nonzero value makes hasPendingBindings return
            // true.
            mDirtyFlags = 1;
        }
        // Schedules executeBindings to run later rather than now. The flag has to be set first,
        // because that pass is what clears it.
        requestRebind();
    }

    /**
     * True from construction or invalidateAll until executeBindings has run. There are no included
     * layouts whose pending state would also need checking.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns false for every id because the layout declares no variables, so the caller sees the
     * variable as not taken.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = false;
        return variableSet;
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Runs on the scheduled rebind pass. Since no expressions are bound, resetting the flag under
     * the lock is all it does.
     */
    @Override
    protected void executeBindings() {
        synchronized (this) {
                mDirtyFlags = 0;
        }
    }
    /**
     * Uses the default component. With attachToRoot true the view is added to root; with false,
     * root only supplies layout parameters.
     */
    public static ViewTrainHighSeatBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static ViewTrainHighSeatBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (ViewTrainHighSeatBinding) DataBindingUtil.inflate(inflater, R.layout.view_train_high_seat, root, attachToRoot, bindingComponent);
    }
    public static ViewTrainHighSeatBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates with no parent, so the root's layout_ attributes have no parent to apply against.
     * The result still passes through bind's tag check.
     */
    public static ViewTrainHighSeatBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.view_train_high_seat, null, false), bindingComponent);
    }
    public static ViewTrainHighSeatBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Views inflated from this layout carry the tag tested here. Any other tag, including null,
     * throws before the constructor runs, because a null tag simply fails equals.
     */
    public static ViewTrainHighSeatBinding bind(View view, DataBindingComponent bindingComponent) {
        if (!"layout/view_train_high_seat_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ViewTrainHighSeatBinding(bindingComponent, view);
    }

}
