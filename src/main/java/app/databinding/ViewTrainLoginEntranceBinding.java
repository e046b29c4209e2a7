/*
 * Exposes the title, tips, entrance button and logged-in text of the train login-entrance layout
 * as typed fields filled once at construction. Callers reach the constructor through
 * DataBindingUtil.inflate, by way of the layout id, or through bind, which first requires the
 * root's tag to equal this layout's string. The constructor maps the tree into five slots, casts
 * each slot to its field, records the binding on the root and marks it dirty. A single flag
 * guarded by the instance lock tracks pending bindings, and executeBindings only resets it.
 */
package app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gartetec.R;

/**
 * Binding for R.layout.view_train_login_entrance with no variables and no observed fields, so
 * nothing is ever written into the views.
 */
public class ViewTrainLoginEntranceBinding extends ViewDataBinding {

    private static final IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the array returned by mapBindings. Slot 0 is reserved for
     * the root, so ids use 1 to 4.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.login_title, 1);
        sViewsWithIds.put(R.id.login_tips, 2);
        sViewsWithIds.put(R.id.login_entrance, 3);
        sViewsWithIds.put(R.id.logged_in_view, 4);
    }
    // views
    public final TextView loginTitle;
    public final TextView loginTips;
    public final Button loginEntrance;
    public final TextView loggedInView;
    private final LinearLayout rootLayout;
    /**
     * All bits are set until the constructor's invalidateAll sets the value to 1, and
     * executeBindings later brings it to 0.
     */
    private long mDirtyFlags = -1L;

    public ViewTrainLoginEntranceBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The length 5 covers the root at slot 0 plus the four id slots.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        // Once this tag is cleared, the root no longer matches the string that bind checks, so
        // binding it again throws.
        this.rootLayout.setTag(null);
        this.loginTitle = (TextView) bindings[1];
        this.loginTips = (TextView) bindings[2];
        this.loginEntrance = (Button) bindings[3];
        this.loggedInView = (TextView) bindings[4];
        // Stores this binding on the root so that it can be retrieved from the view.
        setRootTag(root);
        // rebind dirty flags
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1;
        }
        // Schedules executeBindings rather than running it immediately.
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
        // Stays false because the layout declares no variables, which tells the caller that the id
        // was not accepted.
        boolean variableSet = false;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    public static ViewTrainLoginEntranceBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ViewTrainLoginEntranceBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // The mapper keyed by the layout id constructs the binding, which is then cast to this
        // class.
        return (ViewTrainLoginEntranceBinding) DataBindingUtil.inflate(inflater, R.layout.view_train_login_entrance, root, attachToRoot, bindingComponent);
    }

    public static ViewTrainLoginEntranceBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ViewTrainLoginEntranceBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflating with a null parent leaves the view unattached and discards its root layout
        // parameters.
        return bind(inflater.inflate(R.layout.view_train_login_entrance, null, false), bindingComponent);
    }

    public static ViewTrainLoginEntranceBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Rejects any view whose tag is not this layout's string, null included, by throwing
     * RuntimeException.
     */
    public static ViewTrainLoginEntranceBinding bind(View view, DataBindingComponent bindingComponent) {
        if (!"layout/view_train_login_entrance_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ViewTrainLoginEntranceBinding(bindingComponent, view);
    }

}
