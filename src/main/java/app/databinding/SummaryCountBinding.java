/*
 * Gives typed access to the views of the view_summary_count layout: three rows, each with a
 * layout, a label and a count, plus two RedDotView markers. Instances come from the static
 * inflate() or bind() methods. The constructor gathers the views by id into an array and casts
 * each slot into a field. There are no variables or observed fields, so rebinding only sets and
 * clears one dirty bit under the instance lock.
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
import com.gartetec.push.RedDotView;

public class SummaryCountBinding extends android.databinding.ViewDataBinding {

    /**
     * No included layouts, so no include slots are reserved.
     */
    private static final IncludedLayouts sIncludes = null;
    /**
     * Id-to-slot table for mapBindings. Slots run 1 to 11 because slot 0 is the root, which is why
     * the constructor asks for 12 slots.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.red_packet_layout, 1);
        sViewsWithIds.put(R.id.red_packet_label, 2);
        sViewsWithIds.put(R.id.red_packet_count, 3);
        sViewsWithIds.put(R.id.rd_red_packet, 4);
        sViewsWithIds.put(R.id.coupon_layout, 5);
        sViewsWithIds.put(R.id.coupon_label, 6);
        sViewsWithIds.put(R.id.coupon_count, 7);
        sViewsWithIds.put(R.id.rd_coupon, 8);
        sViewsWithIds.put(R.id.bank_card_layout, 9);
        sViewsWithIds.put(R.id.bank_card_label, 10);
        sViewsWithIds.put(R.id.bank_card_count, 11);
    }
    /**
     * Each field is cast from its slot. A view under that id with another class makes the
     * constructor throw ClassCastException.
     */
    public final TextView bankCardCount;
    public final TextView bankCardLabel;
    public final RelativeLayout bankCardLayout;
    public final TextView couponCount;
    public final TextView couponLabel;
    public final RelativeLayout couponLayout;
    private final LinearLayout rootLayout;
    public final RedDotView rdCoupon;
    public final RedDotView rdRedPacket;
    public final TextView redPacketCount;
    public final TextView redPacketLabel;
    public final RelativeLayout redPacketLayout;

    /**
     * The 0 given to super means no observable fields are tracked, which fits onFieldChange()
     * always returning false.
     */
    public SummaryCountBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Fills 12 slots in one pass over the tree. For example, the view with id R.id.rd_coupon
        // goes to slot 8 and is cast to RedDotView for rdCoupon.
        final Object[] bindings = mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds);
        this.bankCardCount = (TextView) bindings[11];
        this.bankCardLabel = (TextView) bindings[10];
        this.bankCardLayout = (RelativeLayout) bindings[9];
        this.couponCount = (TextView) bindings[7];
        this.couponLabel = (TextView) bindings[6];
        this.couponLayout = (RelativeLayout) bindings[5];
        this.rootLayout = (LinearLayout) bindings[0];
        // Removes the layout marker from the root's plain tag. A repeated bind() on the same view
        // then fails its tag check.
        this.rootLayout.setTag(null);
        this.rdCoupon = (RedDotView) bindings[8];
        this.rdRedPacket = (RedDotView) bindings[4];
        this.redPacketCount = (TextView) bindings[3];
        this.redPacketLabel = (TextView) bindings[2];
        this.redPacketLayout = (RelativeLayout) bindings[1];
        // Stores this binding on the root view so the library can look it up from the view.
        setRootTag(root);
        invalidateAll();
    }
    /**
     * -1 sets all 64 bits, so hasPendingBindings() reports pending work until invalidateAll() or executeBindings() resets the flags.
     */
    private long mDirtyFlags = -1L;
    /**
     * No variables exist in this layout, so every id returns false and nothing changes.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        switch (variableId) {
            default:
                return false;
        }
    }
    /**
     * Sets exactly bit 0 under the lock, then calls requestRebind() outside it, so the flags are already
     * marked when requestRebind() runs.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    /**
     * Reads the flags under the same lock that invalidateAll() and executeBindings() write under.
     * It is non-zero until the first executeBindings().
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
                return mDirtyFlags != 0;
        }
    }

    /**
     * Nothing is observed, so no change is ever reported.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Swaps the flags to 0 under the lock. No views are updated because the layout has no
     * expressions.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    public static SummaryCountBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * The cast relies on DataBindingUtil.inflate returning the binding class registered for
     * view_summary_count.
     */
    public static SummaryCountBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return (SummaryCountBinding)android.databinding.DataBindingUtil.inflate(inflater, com.gartetec.R.layout.view_summary_count, root, attachToRoot, bindingComponent);
    }
    public static SummaryCountBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static SummaryCountBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates without a parent and routes through bind(), so the root must carry the expected
        // layout tag.
        return bind(inflater.inflate(com.gartetec.R.layout.view_summary_count, null, false), bindingComponent);
    }
    public static SummaryCountBinding bind(View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static SummaryCountBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // Accepts only the exact tag "layout/view_summary_count_0". A null or other tag throws
        // RuntimeException with that tag in the message.
        if (!"layout/view_summary_count_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new SummaryCountBinding(bindingComponent, view);
    }
}
