/*
 * Binds the QR-code layout: a QR code view plus rows for ticket entrance, seat number,
 * instructions with a check box, and tips, each exposed as a typed field. sViewsWithIds assigns
 * the nine ids to slots 1 to 9 of a ten-slot array that mapBindings fills, with the root at slot
 * 0. The constructor casts each slot to its field and marks the binding pending. With no variables
 * or observed fields, a binding pass only clears the flag. The inflate and bind factories create
 * instances after the root's layout tag is checked.
 */
package app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gartetec.R;
import com.gartetec.common.view.QRCodeView;

public class FragmentQrCodeBinding extends ViewDataBinding {

    private static final IncludedLayouts INCLUDES = null;

    /**
     * Ids map in layout order to slots 1 to 9: entrance row and text, seat row and text, the QR
     * view, the instruction row, the check box, and the tips row and text.
     */
    private static final SparseIntArray sViewsWithIds;

    public final LinearLayout instructionLayout;

    public final LinearLayout qrCodeTipsLayout;

    public final TextView qrCodeTipsText;

    public final CheckBox checkBox;

    private final LinearLayout rootLayout;

    public final QRCodeView qrCodeView;

    public final LinearLayout seatNumLayout;

    public final TextView seatNumText;

    public final LinearLayout ticketEntranceLayout;

    public final TextView ticketEntranceText;

    /**
     * Pending bit 0x1 under synchronized(this); -1 until invalidateAll narrows it.
     */
    private long dirtyFlags = -1L;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ticketEntranceLayout, 1);
        sViewsWithIds.put(R.id.ticketEntranceText, 2);
        sViewsWithIds.put(R.id.seatNumLayout, 3);
        sViewsWithIds.put(R.id.seatNumText, 4);
        sViewsWithIds.put(R.id.qrCodeView, 5);
        sViewsWithIds.put(R.id.InstructionLayout, 6);
        sViewsWithIds.put(R.id.checkbox, 7);
        sViewsWithIds.put(R.id.QRCodeTipsLayout, 8);
        sViewsWithIds.put(R.id.QRCodeTipsText, 9);
    }

    public FragmentQrCodeBinding(DataBindingComponent bindingComponent, View root) {
        // Zero observed local fields, matching the empty switch in onFieldChange.
        super(bindingComponent, root, 0);
        // Ten slots: the root plus nine mapped views.
        final Object[] bindings = mapBindings(bindingComponent, root, 10, INCLUDES, sViewsWithIds);
        // Each cast relies on sViewsWithIds, so changing a slot number there means changing the
        // matching cast here.
        this.instructionLayout = (LinearLayout) bindings[6];
        this.qrCodeTipsLayout = (LinearLayout) bindings[8];
        this.qrCodeTipsText = (TextView) bindings[9];
        this.checkBox = (CheckBox) bindings[7];
        this.rootLayout = (LinearLayout) bindings[0];
        // Clearing the root's layout tag makes a repeated bind on this view throw.
        this.rootLayout.setTag(null);
        this.qrCodeView = (QRCodeView) bindings[5];
        this.seatNumLayout = (LinearLayout) bindings[3];
        this.seatNumText = (TextView) bindings[4];
        this.ticketEntranceLayout = (LinearLayout) bindings[1];
        this.ticketEntranceText = (TextView) bindings[2];
        setRootTag(root);
        // Marks the binding pending and requests the first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // True only between invalidateAll and the next binding pass.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The layout declares no variables, so every id is rejected.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No local fields are observed, so changes are never acted on.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            // Copy-and-clear is the whole pass; nothing in the layout depends on data.
            this.dirtyFlags = 0;
        }
    }

    public static FragmentQrCodeBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentQrCodeBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentQrCodeBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return DataBindingUtil.inflate(inflater, R.layout.fragment_qr_code, root, attachToRoot, bindingComponent);
    }

    public static FragmentQrCodeBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates detached from any parent and then binds the result.
        return bind(inflater.inflate(R.layout.fragment_qr_code, null, false), bindingComponent);
    }

    public static FragmentQrCodeBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentQrCodeBinding bind(View view, DataBindingComponent bindingComponent) {
        // A root with any tag other than this layout's _0 tag, including null, throws a
        // RuntimeException.
        if (!"layout/fragment_qr_code_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentQrCodeBinding(bindingComponent, view);
    }
}
