/*
 * Binds the main screen layout to typed view references: a fragment container and a tab bar
 * holding four tab items. The constructor maps the inflated tree into a slot array once, casts
 * each slot into a final field, attaches the binding to the root and marks it dirty so a rebind is
 * scheduled. Every static inflate and bind entry point ends in that constructor, either directly
 * or through DataBindingUtil. There are no variables or observed fields, so a rebind pass only
 * clears the dirty flag.
 */
package app.databinding;

import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.gartetec.R;
import com.gartetec.main.homepage.TabItemView;
import com.gartetec.main.homepage.TabLayout;

public class MainActivityBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts includes = null;

    /**
     * Maps each view id to its slot in the array built by mapBindings; slot 0 is reserved for the
     * root view, so the ids start at 1.
     */
    private static final SparseIntArray viewsWithIds;

    static {
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.fragment_container, 1);
        viewsWithIds.put(R.id.bottomTabView, 2);
        viewsWithIds.put(R.id.homeTab, 3);
        viewsWithIds.put(R.id.cityTab, 4);
        viewsWithIds.put(R.id.ordersTab, 5);
        viewsWithIds.put(R.id.mineTab, 6);
    }

    // views
    public final TabLayout bottomTabView;
    public final TabItemView cityTab;
    public final FrameLayout fragmentContainer;
    public final TabItemView homeTab;
    private final LinearLayout rootLayout;
    public final TabItemView mineTab;
    public final TabItemView ordersTab;

    public MainActivityBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Walks the tree once and fills 7 slots, the root plus six ids; for example
        // fragment_container lands in slot 1 and is read back below as fragmentContainer.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, includes, viewsWithIds);
        this.bottomTabView = (TabLayout) bindings[2];
        this.cityTab = (TabItemView) bindings[4];
        this.fragmentContainer = (FrameLayout) bindings[1];
        this.homeTab = (TabItemView) bindings[3];
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the layout tag that bind checked, so the same root view cannot pass that check a
        // second time.
        this.rootLayout.setTag(null);
        this.mineTab = (TabItemView) bindings[6];
        this.ordersTab = (TabItemView) bindings[5];
        // Registers this binding on the root view so it can be found from the view later.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, so any earlier bits are replaced by 0x1, the only bit this
            // class uses.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Read under the same lock that executeBindings holds while clearing the flags.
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
        // Takes and zeroes the flags in one locked step, so an invalidation that arrives after
        // this point sets them again for the next pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    public static MainActivityBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static MainActivityBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        // The cast throws ClassCastException if the binding the library returns for activity_main
        // is of another class.
        return (MainActivityBinding)android.databinding.DataBindingUtil.<ViewDataBinding>inflate(inflater, com.gartetec.R.layout.activity_main, root, attachToRoot, bindingComponent);
    }
    public static MainActivityBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static MainActivityBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent, so the root's layout_* attributes get no parent to apply them,
        // then validates the view through bind.
        return bind(inflater.inflate(com.gartetec.R.layout.activity_main, null, false), bindingComponent);
    }
    public static MainActivityBinding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static MainActivityBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // Only a view that still carries this layout tag passes; a null or different tag throws.
        if (!"layout/activity_main_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new MainActivityBinding(bindingComponent, view);
    }
}
