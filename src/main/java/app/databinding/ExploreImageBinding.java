/*
 * Holds the views of layout activity_explore_image in public final fields, so callers can reach
 * its text, image, layout, card and button views without calling findViewById. The inflate and
 * bind factories either inflate the layout or accept a view that is already inflated. bind checks
 * the root tag, and the constructor then finds each view once through the sViewsWithIds table. No
 * variables or observable fields are bound. The invalidateAll, hasPendingBindings and
 * executeBindings cycle therefore only sets and clears one flag and never updates a view.
 */
package app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.CardView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gartetec.R;

public class ExploreImageBinding extends ViewDataBinding {
    private static final IncludedLayouts includes = null;
    /**
     * Maps each view's resource id to its slot in the array that mapBindings fills, with slot 0
     * kept for the root. For example, R.id.seatNumText maps to 13, so bindings[13] becomes
     * seatNumText.
     */
    private static final SparseIntArray sViewsWithIds;
    public final LinearLayout QRCodeListLayout;
    /**
     * Filled from slot 1, the view with id closeView, cast to ImageView.
     */
    public final ImageView closeImage;
    public final TextView codeTipText;
    public final TextView dateText;
    public final TextView departureText;
    public final TextView destinationText;
    public final LinearLayout getTicketInfoLayout;
    public final CardView getTicketInfoView;
    /**
     * Nonzero while a rebind is pending. It is read and written only while holding the lock on
     * this.
     */
    private long mDirtyFlags;
    private final RelativeLayout mboundView0;
    public final Button saveButton;
    public final LinearLayout seatNumLayout;
    public final TextView seatNumText;
    public final TextView textView7;
    public final LinearLayout ticketEntranceLayout;
    public final TextView ticketEntranceText;
    public final LinearLayout ticketInfoLayout;
    public final TextView timeText;

    /**
     * Filled from slot 17 (R.id.qr_code_list_layout), which is a separate view from
     * QRCodeListLayout in slot 14.
     */
    public final android.widget.LinearLayout qrCodeListLayout;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.closeView, 1);
        sViewsWithIds.put(R.id.getTicketInfoView, 2);
        sViewsWithIds.put(R.id.ticketInfoLayout, 3);
        sViewsWithIds.put(R.id.departureText, 4);
        sViewsWithIds.put(R.id.destinationText, 5);
        sViewsWithIds.put(R.id.dateText, 6);
        sViewsWithIds.put(R.id.timeText, 7);
        sViewsWithIds.put(R.id.getTicketInfoLayout, 8);
        sViewsWithIds.put(R.id.ticketEntranceLayout, 9);
        sViewsWithIds.put(R.id.ticketEntranceText, 10);
        sViewsWithIds.put(R.id.seatNumLayout, 11);
        sViewsWithIds.put(R.id.textView7, 12);
        sViewsWithIds.put(R.id.seatNumText, 13);
        sViewsWithIds.put(R.id.QRCodeListLayout, 14);
        sViewsWithIds.put(R.id.codeTipText, 15);
        sViewsWithIds.put(R.id.saveBtn, 16);
        sViewsWithIds.put(R.id.qr_code_list_layout, 17);
    }

    public ExploreImageBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1;
        // The size of 18 covers the root in slot 0 plus the ids in slots 1 to 17. Each cast below
        // must match the view class in the layout, or construction fails with a
        // ClassCastException.
        Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 18, includes, sViewsWithIds);
        this.QRCodeListLayout = (LinearLayout) bindings[14];
        this.closeImage = (ImageView) bindings[1];
        this.codeTipText = (TextView) bindings[15];
        this.dateText = (TextView) bindings[6];
        this.departureText = (TextView) bindings[4];
        this.destinationText = (TextView) bindings[5];
        this.getTicketInfoLayout = (LinearLayout) bindings[8];
        this.getTicketInfoView = (CardView) bindings[2];
        this.mboundView0 = (RelativeLayout) bindings[0];
        // Clears the layout tag that bind checked. A second direct bind call on this same root
        // then finds a null tag and throws.
        this.mboundView0.setTag(null);
        this.saveButton = (Button) bindings[16];
        this.seatNumLayout = (LinearLayout) bindings[11];
        this.seatNumText = (TextView) bindings[13];
        this.textView7 = (TextView) bindings[12];
        this.ticketEntranceLayout = (LinearLayout) bindings[9];
        this.ticketEntranceText = (TextView) bindings[10];
        this.ticketInfoLayout = (LinearLayout) bindings[3];
        this.timeText = (TextView) bindings[7];
        this.qrCodeListLayout = (android.widget.LinearLayout) bindings[17];
        // Attaches this binding to the root view, which lets DataBindingUtil find it again from
        // that view.
        setRootTag(root);
        // Sets the flag to pending and schedules the first executeBindings pass.
        invalidateAll();
    }

    /**
     * Writes the flag under the same lock that executeBindings uses to clear it, then asks the
     * base class to schedule a pass.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    /**
     * Returns true from construction until executeBindings runs, then false until invalidateAll is
     * called again.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    /**
     * This layout declares no variables, so every id is rejected and the value is not stored.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    /**
     * No observable field is registered, so a change never triggers a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Zeroes the flag under the lock, which ends the pending state reported by hasPendingBindings.
     * No view is touched.
     */
    @Override
    protected void executeBindings() {
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
    }

    public static ExploreImageBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * DataBindingUtil inflates R.layout.activity_explore_image into root, attaching the result
     * only when attachToRoot is true, and returns the binding it builds.
     */
    public static ExploreImageBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (ExploreImageBinding) DataBindingUtil.inflate(inflater, R.layout.activity_explore_image, root, attachToRoot, bindingComponent);
    }

    public static ExploreImageBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates with no parent and attachToRoot false, then passes the view through bind for the
     * tag check.
     */
    public static ExploreImageBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.activity_explore_image, null, false), bindingComponent);
    }

    public static ExploreImageBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Only the exact tag string is accepted. Any other tag, including null, throws, for example
     * "view tag isn't correct on view:null".
     */
    public static ExploreImageBinding bind(View view, DataBindingComponent bindingComponent) {
        if ("layout/activity_explore_image_0".equals(view.getTag())) {
            return new ExploreImageBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
