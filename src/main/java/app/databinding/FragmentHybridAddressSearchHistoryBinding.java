/*
 * Binds the address-search-history layout, which holds a map view, a locate image button and an
 * included footer layout with its own binding. The static tables tell mapBindings which slot of a
 * bindings array each view fills, and the constructor casts those slots into fields. Pending
 * updates are tracked as bits in dirtyFlags. Invalidation, pending checks and the binding pass are
 * all forwarded to the footer binding, so parent and footer refresh together. Instances come from
 * the inflate and bind factories, which check the root view's layout tag before construction.
 */
package app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.amap.api.maps.MapView;
import com.gartetec.R;

public class FragmentHybridAddressSearchHistoryBinding extends ViewDataBinding {

    /**
     * Include table sized for the four binding slots; only slot 0, the root, hosts an included
     * layout.
     */
    private static final IncludedLayouts INCLUDES;

    /**
     * Maps view ids to binding slots: the map view goes to slot 2 and the locate button to slot 3,
     * while slot 0 is the root and slot 1 is the footer.
     */
    private static final SparseIntArray sViewsWithIds;

    public final ImageView locateBtn;

    public final FragmentHybridAddressSearchHistoryFooterBinding historyFooter;

    public final MapView mapView;

    private final LinearLayout rootLayout;

    /**
     * Pending-update bits, always touched under synchronized(this): 0x1 marks a footer change and
     * 0x2 a full invalidation. Starting at -1 sets every bit until the constructor's invalidateAll
     * narrows it to 0x2.
     */
    private long dirtyFlags = -1L;

    static {
        INCLUDES = new IncludedLayouts(4);
        // The footer layout is included into the root layout at binding index 1.
        INCLUDES.setIncludes(0, new String[]{"fragment_hybrid_address_search_history_footer"},
                new int[]{1}, new int[]{R.layout.fragment_hybrid_address_search_history_footer});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.mapView, 2);
        sViewsWithIds.put(R.id.locate_btn, 3);
    }

    public FragmentHybridAddressSearchHistoryBinding(DataBindingComponent bindingComponent,
                                                     View root) {
        // The last argument reserves one observed local field, slot 0, which onFieldChange routes
        // to the footer binding.
        super(bindingComponent, root, 1);
        // mapBindings walks the root view tree and fills a 4-slot array using INCLUDES and
        // sViewsWithIds; the casts below depend on those slot numbers matching.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, INCLUDES, sViewsWithIds);
        this.locateBtn = (ImageView) bindings[3];
        this.historyFooter = (FragmentHybridAddressSearchHistoryFooterBinding) bindings[1];
        // Links the footer to this binding as its container, so rebind requests from the footer
        // are handled through this binding.
        setContainedBinding(this.historyFooter);
        this.mapView = (MapView) bindings[2];
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the layout-name tag from the root, so calling bind again on the same view fails
        // the tag check and throws.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Schedules the first binding pass for both this binding and the footer.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, so a pending footer-change bit 0x1 is replaced by the
            // full-invalidation bit.
            dirtyFlags = 0x2L;
        }
        historyFooter.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the footer counts as pending here even when this binding's own flags are
        // zero.
        if (historyFooter.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The layout declares no variables, so every id is rejected.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0: {
                // Local field 0 is the footer, the only field reserved in the constructor; any
                // other id falls through to false.
                return onChangeHistoryFooter((FragmentHybridAddressSearchHistoryFooterBinding) object, fieldId);
            }
        }
        return false;
    }

    private boolean onChangeHistoryFooter(FragmentHybridAddressSearchHistoryFooterBinding HistoryFooter, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    // Field id 0 sets the footer-change bit and returning true lets the base class
                    // schedule a rebind; other field ids are ignored.
                    dirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Takes and clears the flags under the lock, so a change arriving during the pass sets
            // fresh bits for the next one.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Runs the footer's pending bindings inside this pass; this layout has no expressions of
        // its own to evaluate.
        executeBindingsOn(historyFooter);
    }

    public static FragmentHybridAddressSearchHistoryBinding inflate(LayoutInflater inflater) {
        // Inflates with no parent, so no parent layout params are applied.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentHybridAddressSearchHistoryBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentHybridAddressSearchHistoryBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return DataBindingUtil.inflate(inflater, R.layout.fragment_hybrid_address_search_history, root, attachToRoot, bindingComponent);
    }

    public static FragmentHybridAddressSearchHistoryBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates detached from any parent and then runs the same tag check as bind.
        return bind(inflater.inflate(R.layout.fragment_hybrid_address_search_history, null, false), bindingComponent);
    }

    public static FragmentHybridAddressSearchHistoryBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentHybridAddressSearchHistoryBinding bind(View view, DataBindingComponent bindingComponent) {
        // The root must carry this layout's _0 tag; any other tag, including null, throws a
        // RuntimeException that prints the tag found.
        if (!"layout/fragment_hybrid_address_search_history_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentHybridAddressSearchHistoryBinding(bindingComponent, view);
    }
}
