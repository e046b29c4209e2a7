/*
 * Binds the search-history footer layout, exposing a tips text, a stateful container, a recycler
 * view, a progress bar and a loading view. mapBindings places each view in a six-slot array using
 * sViewsWithIds, and the constructor casts the slots into fields. The layout has no variables,
 * includes or observed fields, so a binding pass only clears the pending flag. The
 * address-search-history binding invokes this binding's invalidateAll and hasPendingBindings, and
 * runs its binding pass, as part of its own.
 */
package app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gartetec.R;
import com.gartetec.ui.freerecyclerview.FreeRecyclerView;

public class FragmentHybridAddressSearchHistoryFooterBinding extends ViewDataBinding {

    /**
     * No included layouts, so mapBindings receives null for the include table.
     */
    private static final IncludedLayouts INCLUDES = null;

    /**
     * Slot 0 is the root; the five ids fill slots 1 to 5.
     */
    private static final SparseIntArray sViewsWithIds;

    private final LinearLayout rootLayout;

    public final FreeRecyclerView recyclerView;

    public final ProgressBar progressBar;

    public final RelativeLayout statefulLayout;

    public final TextView tipsText;

    public final android.view.View loadingView;
    /**
     * Single pending bit 0x1 under synchronized(this); -1 marks everything pending until the
     * constructor's invalidateAll resets it.
     */
    private long dirtyFlags = -1L;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_tips, 1);
        sViewsWithIds.put(R.id.stateful_layout, 2);
        sViewsWithIds.put(R.id.freeRecyclerView, 3);
        sViewsWithIds.put(R.id.progress_bar, 4);
        sViewsWithIds.put(R.id.loading_view, 5);
    }

    public FragmentHybridAddressSearchHistoryFooterBinding(DataBindingComponent bindingComponent,
                                                           View root) {
        // Zero observed local fields, which is why onFieldChange has no cases.
        super(bindingComponent, root, 0);
        // Six slots: the root plus the five mapped ids.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, INCLUDES, sViewsWithIds);
        this.recyclerView = (FreeRecyclerView) bindings[3];
        this.rootLayout = (LinearLayout) bindings[0];
        // Drops the layout-name tag, so a second bind on this root throws.
        this.rootLayout.setTag(null);
        this.progressBar = (ProgressBar) bindings[4];
        this.statefulLayout = (RelativeLayout) bindings[2];
        this.tipsText = (TextView) bindings[1];
        this.loadingView = (android.view.View) bindings[5];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x1 is the only flag this binding uses.
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Non-zero from construction or invalidateAll until the next executeBindings clears
            // it.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variables exist in this layout, so any id returns false.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No local fields are observed, so every change report returns false.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Reading and clearing the flag is the whole pass; with no expressions nothing is
            // written to the views, and hasPendingBindings returns false afterwards.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }

    public static FragmentHybridAddressSearchHistoryFooterBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentHybridAddressSearchHistoryFooterBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentHybridAddressSearchHistoryFooterBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return DataBindingUtil.inflate(inflater, R.layout.fragment_hybrid_address_search_history_footer, root, attachToRoot, bindingComponent);
    }

    public static FragmentHybridAddressSearchHistoryFooterBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Null parent with attach false leaves the view detached and without parent layout params.
        return bind(inflater.inflate(R.layout.fragment_hybrid_address_search_history_footer, null, false), bindingComponent);
    }

    public static FragmentHybridAddressSearchHistoryFooterBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentHybridAddressSearchHistoryFooterBinding bind(View view, DataBindingComponent bindingComponent) {
        // A view inflated from any other layout has a different tag and is rejected here.
        if (!"layout/fragment_hybrid_address_search_history_footer_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentHybridAddressSearchHistoryFooterBinding(bindingComponent, view);
    }
}
