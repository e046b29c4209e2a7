/*
 * Wraps the insurance screen layout and exposes its StatefulLayout root, a FreeRecyclerView, a
 * mail-address selection view and a web-link view as typed fields. The static inflate overloads
 * build the view tree, and bind checks the root's layout tag before the constructor runs. The
 * constructor pulls the three id-mapped views and the root from the slot array filled by
 * mapBindings. It then attaches itself to the root and marks itself dirty. The dirty-flag word,
 * locked on the instance, is the only state that changes, and executeBindings clears it without
 * updating any view.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.gartetec.R;
import com.gartetec.common.insurance.MailAddressSelectionView;
import com.gartetec.common.view.WebLinkViewWithArrow;
import com.gartetec.ui.freerecyclerview.FreeRecyclerView;
import com.gartetec.ui.statefullayout.StatefulLayout;

public class InsuranceBinding extends android.databinding.ViewDataBinding {
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Slots 1 to 3 follow this order: recyclerView is slot 1, mailAddressSelectionView slot 2,
        // webLinkView slot 3.
        sViewsWithIds.put(R.id.recyclerView, 1);
        sViewsWithIds.put(R.id.mail_address_selection_view, 2);
        sViewsWithIds.put(R.id.webLinkView, 3);
    }
    // views
    public final MailAddressSelectionView mailAddressSelectionView;
    public final FreeRecyclerView recyclerView;
    public final StatefulLayout statefulLayout;
    public final WebLinkViewWithArrow webLinkView;
    private long mDirtyFlags = -1L;

    public InsuranceBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Four slots: the root at 0 plus the three ids above.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.mailAddressSelectionView = (MailAddressSelectionView) bindings[2];
        this.recyclerView = (FreeRecyclerView) bindings[1];
        this.statefulLayout = (StatefulLayout) bindings[0];
        // The root loses its layout tag here, so a second direct bind on the same view throws.
        this.statefulLayout.setTag(null);
        this.webLinkView = (WebLinkViewWithArrow) bindings[3];
        // Attaches this binding to the root view so DataBindingUtil can look it up from there.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Sets a single pending bit under the lock before scheduling the rebind.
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
        boolean variableSet = false;
        // Returns false for every variableId, since no variable is accepted here.
        return variableSet;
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
            // Clears the pending bit; no view is written, so the screen fills these views itself.
            mDirtyFlags = 0;
        }
    }
    public static InsuranceBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static InsuranceBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        // The cast assumes DataBindingUtil returns this binding type for activity_insurance.
        return (InsuranceBinding)android.databinding.DataBindingUtil
            .inflate(inflater, R.layout.activity_insurance, root, attachToRoot, bindingComponent);
    }
    public static InsuranceBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static InsuranceBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.activity_insurance, null, false), bindingComponent);
    }
    public static InsuranceBinding bind(View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static InsuranceBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // A missing or different root tag throws, and the message shows the tag found.
        if (!"layout/activity_insurance_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new InsuranceBinding(bindingComponent, view);
    }
}
