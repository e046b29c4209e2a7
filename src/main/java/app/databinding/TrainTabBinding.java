/*
 * Gives the train tab strip typed access to its four tabs, each a container paired with a text:
 * booking, online pick, layout12306 and service. The constructor maps nine slots from the tree
 * passed to bind: the root at 0, then container and text alternating at 1 to 8. It then clears the
 * root tag and requests a rebind. No variables exist, so the rebind only sets and clears one dirty
 * bit without touching the views.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gartetec.R;

public class TrainTabBinding extends android.databinding.ViewDataBinding {

    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Each container is followed by its text, from ll_booking at 1 and tv_booking at 2 up to
        // ll_service at 7 and tv_service at 8.
        sViewsWithIds.put(R.id.ll_booking, 1);
        sViewsWithIds.put(R.id.tv_booking, 2);
        sViewsWithIds.put(R.id.ll_online_pick, 3);
        sViewsWithIds.put(R.id.tv_online_pick, 4);
        sViewsWithIds.put(R.id.ll_12306, 5);
        sViewsWithIds.put(R.id.tv_12306, 6);
        sViewsWithIds.put(R.id.ll_service, 7);
        sViewsWithIds.put(R.id.tv_service, 8);
    }

    public TrainTabBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        // Slot 5 is cast to FrameLayout, unlike the other three containers, and a different view
        // type there would make this cast throw.
        this.layout12306 = (FrameLayout) bindings[5];
        this.bookingLayout = (LinearLayout) bindings[1];
        this.onlinePickLayout = (LinearLayout) bindings[3];
        this.serviceLayout = (LinearLayout) bindings[7];
        this.rootLayout = (LinearLayout) bindings[0];
        // Once the tag is cleared, bind refuses this root, so the same root cannot produce a
        // second binding.
        this.rootLayout.setTag(null);
        this.layout12306Text = (TextView) bindings[6];
        this.bookingText = (TextView) bindings[2];
        this.onlinePickText = (TextView) bindings[4];
        this.serviceText = (TextView) bindings[8];
        // Lets the data binding library find this binding again from the root view.
        setRootTag(root);
        invalidateAll();
    }
    private long dirtyFlags = -1;
    /**
     * The public view fields are declared after the constructor, and because they are final, each
     * is still assigned exactly once there.
     */
    public final FrameLayout layout12306;
    public final LinearLayout bookingLayout;
    public final LinearLayout onlinePickLayout;
    public final LinearLayout serviceLayout;
    private final LinearLayout rootLayout;
    public final TextView layout12306Text;
    public final TextView bookingText;
    public final TextView onlinePickText;
    public final TextView serviceText;

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns false for every ID, because the tab layout declares no variables.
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
            // Stays true from construction until executeBindings has run once.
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
    public static TrainTabBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static TrainTabBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        // Returns the binding that DataBindingUtil builds for view_train_tab, cast to this class.
        return (TrainTabBinding)android.databinding.DataBindingUtil.inflate(inflater, R.layout.view_train_tab, root, attachToRoot, bindingComponent);
    }
    public static TrainTabBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static TrainTabBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.view_train_tab, null, false), bindingComponent);
    }
    public static TrainTabBinding bind(View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static TrainTabBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // Any other tag, or null after a previous binding, raises a RuntimeException that reports
        // it.
        if (!"layout/view_train_tab_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new TrainTabBinding(bindingComponent, view);
    }
}
