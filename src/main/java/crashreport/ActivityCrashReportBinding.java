/*
 * Binds the views of the activity_crash_report layout to typed fields through the Android data
 * binding library. sViewsWithIds maps each view id to a slot in the array that mapBindings fills,
 * and the constructor reads those slots into fields. The layout declares no variables, so
 * setVariable and onFieldChange reject every id, and executeBindings only clears the dirty flag
 * that invalidateAll sets. Callers get an instance through an inflate overload or through bind,
 * which checks the root view's layout tag.
 */
package crashreport;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gartetec.R;

public class ActivityCrashReportBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slot numbers must match the casts in the constructor: 1 is the scroll view, 2 the detail
     * text, and 3 and 4 the two buttons.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.reportDetailLayout, 1);
        sViewsWithIds.put(R.id.reportDetailText, 2);
        sViewsWithIds.put(R.id.viewOrPostBtn, 3);
        sViewsWithIds.put(R.id.closeBtn, 4);
    }

    public final Button closeBtn;
    private final LinearLayout rootLayout;
    public final HorizontalScrollView reportDetailLayout;
    public final TextView reportDetailText;
    public final Button viewOrPostBtn;
    private long mDirtyFlags = -1;

    public ActivityCrashReportBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Five slots: the four ids above plus the root layout at index 0.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.closeBtn = (Button) bindings[4];
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.reportDetailLayout = (HorizontalScrollView) bindings[1];
        this.reportDetailText = (TextView) bindings[2];
        this.viewOrPostBtn = (Button) bindings[3];
        setRootTag(root);
        // Marks the binding dirty and schedules a rebind, so hasPendingBindings reports true until
        // executeBindings runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x1 is the only flag, and any nonzero value means a rebind is pending.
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
        switch (variableId) {
        default:
            return false;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        default:
            return false;
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // The flags are read and cleared under the same lock as invalidateAll. A concurrent
            // invalidation is therefore either consumed here or left for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // batch finished
    }

    public static ActivityCrashReportBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityCrashReportBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (ActivityCrashReportBinding) DataBindingUtil.inflate(inflater, R.layout.activity_crash_report, root, attachToRoot, bindingComponent);
    }

    public static ActivityCrashReportBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityCrashReportBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates without a parent and without attaching, then checks the tag through bind.
        return bind(inflater.inflate(R.layout.activity_crash_report, null, false), bindingComponent);
    }

    public static ActivityCrashReportBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityCrashReportBinding bind(View view, DataBindingComponent bindingComponent) {
        // Rejects any view whose tag is not exactly this layout's tag string.
        if (!"layout/activity_crash_report_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityCrashReportBinding(bindingComponent, view);
    }
}
