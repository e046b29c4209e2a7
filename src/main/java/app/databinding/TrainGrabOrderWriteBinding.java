/*
 * Binds the activity_train_grab_order_write layout, with thirty-five id-bearing views, to typed
 * fields ranging from plain text views and buttons to custom selection, login and counter widgets.
 * A single mapBindings walk fills a thirty-six-slot array, slot 0 being the root LinearLayout and
 * slots 1 to 35 following sViewsWithIds, and the constructor casts each slot into its field before
 * marking the binding dirty. Static inflate overloads and bind produce instances, and bind refuses
 * views lacking this layout's root tag. No variables are declared, so executeBindings has only the
 * dirty flag to clear.
 */
package app.databinding;

import android.databinding.ViewDataBinding;
import android.view.View;

import com.gartetec.R;

public class TrainGrabOrderWriteBinding extends ViewDataBinding {
    @SuppressWarnings("unused")
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    @SuppressWarnings("unused")
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        // Slots 1 to 9 use the same ids, in the same order, as TrainChangeHomeBinding's map.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.position_start, 1);
        sViewsWithIds.put(R.id.position_end, 2);
        sViewsWithIds.put(R.id.tv_set_station_title, 3);
        sViewsWithIds.put(R.id.tv_start_station, 4);
        sViewsWithIds.put(R.id.iv_reverse, 5);
        sViewsWithIds.put(R.id.tv_arrive_station_title, 6);
        sViewsWithIds.put(R.id.tv_arrive_station, 7);
        sViewsWithIds.put(R.id.ll_select_date, 8);
        sViewsWithIds.put(R.id.tv_set_time, 9);
        // Each put gives an explicit slot that the constructor reads back by number; changing a
        // slot here without changing the matching bindings index puts the wrong view in a field or
        // fails its cast.
        sViewsWithIds.put(R.id.arrow_image, 10);
        sViewsWithIds.put(R.id.ll_select_train_no, 11);
        sViewsWithIds.put(R.id.suggest_no, 12);
        sViewsWithIds.put(R.id.ll_select_train_seat, 13);
        sViewsWithIds.put(R.id.suggest_seat, 14);
        sViewsWithIds.put(R.id.ll_grab, 15);
        sViewsWithIds.put(R.id.arrow, 16);
        sViewsWithIds.put(R.id.grab_time, 17);
        sViewsWithIds.put(R.id.train_login, 18);
        sViewsWithIds.put(R.id.view_passenger, 19);
        sViewsWithIds.put(R.id.view_train_order_edit_phone, 20);
        sViewsWithIds.put(R.id.ed_phone_content, 21);
        sViewsWithIds.put(R.id.iv_phone_number, 22);
        sViewsWithIds.put(R.id.rl_accelerate, 23);
        sViewsWithIds.put(R.id.img_ac, 24);
        sViewsWithIds.put(R.id.ac_web, 25);
        sViewsWithIds.put(R.id.tv_info, 26);
        sViewsWithIds.put(R.id.view_count_number, 27);
        sViewsWithIds.put(R.id.text, 28);
        sViewsWithIds.put(R.id.text_success, 29);
        sViewsWithIds.put(R.id.up_success, 30);
        sViewsWithIds.put(R.id.tip1, 31);
        sViewsWithIds.put(R.id.tip2, 32);
        sViewsWithIds.put(R.id.tip3, 33);
        sViewsWithIds.put(R.id.service_package_view, 34);
        sViewsWithIds.put(R.id.bt_train_order_edit_pay, 35);
    }

    // views
    public final com.gartetec.hybrid.ui.WebLinkTextView acWeb;
    public final android.widget.ImageView arrow;
    public final android.widget.ImageView arrowImage;
    public final android.widget.Button btTrainOrderEditPay;
    public final android.widget.EditText edPhoneContent;
    public final android.widget.TextView grabTime;
    public final android.widget.ImageView imgAc;
    public final android.widget.ImageView ivPhoneNumber;
    public final android.widget.ImageView ivReverse;
    /**
     * llGrab is typed RelativeLayout, unlike the LinearLayout fields llSelectDate, llSelectTrainNo
     * and llSelectTrainSeat.
     */
    public final android.widget.RelativeLayout llGrab;
    public final android.widget.LinearLayout llSelectDate;
    public final android.widget.LinearLayout llSelectTrainNo;
    public final android.widget.LinearLayout llSelectTrainSeat;
    /**
     * Only the root is private; every other mapped view is exposed as a public final field.
     */
    private final android.widget.LinearLayout rootLayout;
    public final android.view.View positionEnd;
    public final android.view.View positionStart;
    public final android.widget.RelativeLayout rlAccelerate;
    /**
     * servicePackageView, trainLogin, viewCountNumber, viewPassenger and acWeb are custom view
     * classes, so the layout must inflate exactly those types at their ids or construction throws
     * ClassCastException.
     */
    public final com.gartetec.common.servicepackage.ServicePackageSelectionView servicePackageView;
    public final android.widget.TextView suggestNo;
    public final android.widget.TextView suggestSeat;
    public final android.widget.TextView text;
    public final android.widget.TextView textSuccess;
    public final android.widget.TextView tip1;
    public final android.widget.TextView tip2;
    public final android.widget.TextView tip3;
    public final com.gartetec.train.widget.TrainLoginEntranceViewForGrabOrderWrite trainLogin;
    public final android.widget.TextView tvArriveStation;
    public final android.widget.TextView tvArriveStationTitle;
    public final android.widget.TextView tvInfo;
    public final android.widget.TextView tvSetStationTitle;
    public final android.widget.TextView tvSetTime;
    public final android.widget.TextView tvStartStation;
    public final android.widget.Button upSuccess;
    public final com.gartetec.common.widget.CountNumberView viewCountNumber;
    public final com.gartetec.train.trainpassenger.TrainPassengersSelectionView viewPassenger;
    public final android.widget.LinearLayout viewTrainOrderEditPhone;

    public TrainGrabOrderWriteBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // 36 is the root slot plus the thirty-five mapped ids, so slot 35 is the highest index
        // read below.
        final Object[] bindings = mapBindings(bindingComponent, root, 36, includedLayouts, sViewsWithIds);
        // Fields are assigned in name order rather than slot order; match each field to its view
        // by the index in brackets.
        this.acWeb = (com.gartetec.hybrid.ui.WebLinkTextView) bindings[25];
        this.arrow = (android.widget.ImageView) bindings[16];
        this.arrowImage = (android.widget.ImageView) bindings[10];
        this.btTrainOrderEditPay = (android.widget.Button) bindings[35];
        this.edPhoneContent = (android.widget.EditText) bindings[21];
        this.grabTime = (android.widget.TextView) bindings[17];
        this.imgAc = (android.widget.ImageView) bindings[24];
        this.ivPhoneNumber = (android.widget.ImageView) bindings[22];
        this.ivReverse = (android.widget.ImageView) bindings[5];
        this.llGrab = (android.widget.RelativeLayout) bindings[15];
        this.llSelectDate = (android.widget.LinearLayout) bindings[8];
        this.llSelectTrainNo = (android.widget.LinearLayout) bindings[11];
        this.llSelectTrainSeat = (android.widget.LinearLayout) bindings[13];
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // Clearing the root's tag here means this same root view cannot pass bind's tag check
        // again.
        this.rootLayout.setTag(null);
        this.positionEnd = (android.view.View) bindings[2];
        this.positionStart = (android.view.View) bindings[1];
        this.rlAccelerate = (android.widget.RelativeLayout) bindings[23];
        this.servicePackageView = (com.gartetec.common.servicepackage.ServicePackageSelectionView) bindings[34];
        this.suggestNo = (android.widget.TextView) bindings[12];
        this.suggestSeat = (android.widget.TextView) bindings[14];
        this.text = (android.widget.TextView) bindings[28];
        this.textSuccess = (android.widget.TextView) bindings[29];
        this.tip1 = (android.widget.TextView) bindings[31];
        this.tip2 = (android.widget.TextView) bindings[32];
        this.tip3 = (android.widget.TextView) bindings[33];
        this.trainLogin = (com.gartetec.train.widget.TrainLoginEntranceViewForGrabOrderWrite) bindings[18];
        this.tvArriveStation = (android.widget.TextView) bindings[7];
        this.tvArriveStationTitle = (android.widget.TextView) bindings[6];
        this.tvInfo = (android.widget.TextView) bindings[26];
        this.tvSetStationTitle = (android.widget.TextView) bindings[3];
        this.tvSetTime = (android.widget.TextView) bindings[9];
        this.tvStartStation = (android.widget.TextView) bindings[4];
        this.upSuccess = (android.widget.Button) bindings[30];
        this.viewCountNumber = (com.gartetec.common.widget.CountNumberView) bindings[27];
        this.viewPassenger = (com.gartetec.train.trainpassenger.TrainPassengersSelectionView) bindings[19];
        this.viewTrainOrderEditPhone = (android.widget.LinearLayout) bindings[20];
        // Stores this binding on the root so DataBindingUtil.getBinding can return it from the
        // view.
        setRootTag(root);
        // Replaces the all-ones initial flag with 0x1 and schedules the first rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x1 is the only bit this binding sets; any nonzero value counts as pending.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True from construction until the first executeBindings pass resets the flag.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variables exist in this layout, so every id is refused.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so no change notification ever marks this binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and reset happen under one lock, so an invalidateAll on another thread is
        // either cleared here or seen on the next pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    public static TrainGrabOrderWriteBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static TrainGrabOrderWriteBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates into the given parent, attaching only when attachToRoot is
        // true.
        return android.databinding.DataBindingUtil.<TrainGrabOrderWriteBinding>inflate(inflater, R.layout.activity_train_grab_order_write, root, attachToRoot, bindingComponent);
    }

    public static TrainGrabOrderWriteBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static TrainGrabOrderWriteBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // The parentless path inflates detached and then relies on bind for the tag check.
        return bind(inflater.inflate(R.layout.activity_train_grab_order_write, null, false), bindingComponent);
    }

    public static TrainGrabOrderWriteBinding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static TrainGrabOrderWriteBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // Any view whose tag is not this layout's root tag, including one already bound and
        // cleared, throws here instead of yielding a binding.
        if (!"layout/activity_train_grab_order_write_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new TrainGrabOrderWriteBinding(bindingComponent, view);
    }
}
