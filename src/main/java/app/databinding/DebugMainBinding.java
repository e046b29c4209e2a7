/*
 * Gives typed handles to the eight text views of the debug menu screen, which sit inside a private
 * scroll view root. bind checks the root's layout tag, and then the constructor asks mapBindings
 * for nine slots and casts each into its field. It also clears the root tag and registers itself
 * on the root. The layout declares no variables, so invalidateAll and executeBindings only set and
 * clear a single dirty bit and do not update the views.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.gartetec.R;

public class DebugMainBinding extends android.databinding.ViewDataBinding {

    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // IDs are numbered 1 through 8, and these numbers are the array indexes the constructor
        // reads.
        sViewsWithIds.put(R.id.hostDebugBtn, 1);
        sViewsWithIds.put(R.id.hybridTestBtn, 2);
        sViewsWithIds.put(R.id.pushTestBtn, 3);
        sViewsWithIds.put(R.id.simulateLocateBtn, 4);
        sViewsWithIds.put(R.id.enableAccessSdcard, 5);
        sViewsWithIds.put(R.id.enableRate, 6);
        sViewsWithIds.put(R.id.activityReportBtn, 7);
        sViewsWithIds.put(R.id.autoCbdBtn, 8);
    }
    // views
    public final TextView activityReportButton;
    public final TextView autoCbdButton;
    public final TextView enableAccessSdcardText;
    public final TextView enableRateText;
    public final TextView hostDebugButton;
    public final TextView hybridTestButton;
    public final TextView pushTestButton;
    public final TextView simulateLocateButton;

    public DebugMainBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Nine slots: the root at 0 and the eight text views at 1 to 8. The size must exceed the
        // largest index in sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.activityReportButton = (TextView) bindings[7];
        this.autoCbdButton = (TextView) bindings[8];
        // Each cast throws ClassCastException if the layout declares that ID on a view that is not
        // a TextView.
        this.enableAccessSdcardText = (TextView) bindings[5];
        this.enableRateText = (TextView) bindings[6];
        this.hostDebugButton = (TextView) bindings[1];
        this.hybridTestButton = (TextView) bindings[2];
        this.scrollView = (ScrollView) bindings[0];
        // With the tag cleared, calling bind on this root again throws.
        this.scrollView.setTag(null);
        this.pushTestButton = (TextView) bindings[3];
        this.simulateLocateButton = (TextView) bindings[4];
        setRootTag(root);
        invalidateAll();
    }
    /**
     * Non-zero from the start, so hasPendingBindings is true even before invalidateAll runs.
     */
    private long dirtyFlags = -1;
    private final ScrollView scrollView;

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Every variable ID is refused, because the debug layout declares none.
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Read under the same lock that invalidateAll and executeBindings write under.
            return dirtyFlags != 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }
    public static DebugMainBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static DebugMainBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        // Casts the result of DataBindingUtil.inflate, and the layout resource decides which
        // binding class that call returns.
        return (DebugMainBinding)android.databinding.DataBindingUtil.inflate(inflater, R.layout.activity_debug_main, root, attachToRoot, bindingComponent);
    }
    public static DebugMainBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static DebugMainBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.activity_debug_main, null, false), bindingComponent);
    }
    public static DebugMainBinding bind(View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static DebugMainBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // Rejects a view not inflated from the debug menu layout, or one whose tag a previous
        // binding already cleared.
        if (!"layout/activity_debug_main_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new DebugMainBinding(bindingComponent, view);
    }
}
