/*
 * Binds the view_location layout to typed fields for its root LinearLayout, a progress bar, two
 * text views and one plain view. The constructor gets the views from mapBindings, using
 * VIEWS_WITH_IDS to find each view's slot, and then calls invalidateAll to mark the binding dirty
 * and request a rebind. The binding has no variables or observed fields, so executeBindings only
 * clears the dirty flag. Every static inflate and bind overload ends in DataBindingUtil or the
 * constructor. bind rejects any view whose tag is not the layout marker.
 */
package app.location.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.gartetec.R;

public class ViewLocationBinding extends ViewDataBinding {

    private static final IncludedLayouts INCLUDES = null;
    /**
     * Maps each view's resource id to its slot in the array that mapBindings returns. Slot 0 is
     * the root, which has no entry here.
     */
    private static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();

    static {
        VIEWS_WITH_IDS.put(R.id.progressBar, 1);
        VIEWS_WITH_IDS.put(R.id.title_text, 2);
        VIEWS_WITH_IDS.put(R.id.sub_title_text, 3);
        VIEWS_WITH_IDS.put(R.id.locate_progress, 4);
    }

    public final TextView subTitleText;
    public final ProgressBar progressBar;
    public final TextView titleText;
    public final android.view.View locateProgress;
    private final LinearLayout rootLayout;

    /**
     * Starts at -1, with all bits set, so hasPendingBindings reports true even before
     * invalidateAll runs. It is read and written only while holding the instance lock.
     */
    private long dirtyFlags = -1L;

    public ViewLocationBinding(DataBindingComponent bindingComponent, View root) {
        // The 0 is the count of observable local fields, which is why onFieldChange matches none.
        super(bindingComponent, root, 0);
        // The array size of 5 covers the root at index 0 plus the four mapped views at indices 1
        // to 4.
        final Object[] views = mapBindings(bindingComponent, root, 5, INCLUDES, VIEWS_WITH_IDS);
        this.rootLayout = (LinearLayout) views[0];
        // The root's plain tag holds the layout marker that bind checks. It is cleared after
        // mapping, so the marker no longer reads from this view.
        this.rootLayout.setTag(null);
        this.progressBar =
                (ProgressBar) views[1];
        this.subTitleText = (TextView) views[3];
        this.titleText = (TextView) views[2];
        this.locateProgress = (android.view.View) views[4];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Sets 0x1, the only dirty bit this binding uses. This replaces the initial -1.
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = false;
        return variableSet;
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

        synchronized (this) {
            long dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }
    public static ViewLocationBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static ViewLocationBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates R.layout.view_location into root and returns its binding, which
        // is cast to this type.
        return (ViewLocationBinding)DataBindingUtil.inflate(inflater, R.layout.view_location, root, attachToRoot, bindingComponent);
    }
    public static ViewLocationBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static ViewLocationBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, then goes through bind so that the tag
        // check still applies.
        return bind(inflater.inflate(R.layout.view_location, null, false), bindingComponent);
    }
    public static ViewLocationBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ViewLocationBinding bind(View view, DataBindingComponent bindingComponent) {
        // A view from any other layout, or one with a null tag, fails the equals test and throws
        // with the tag it found.
        if (!"layout/view_location_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ViewLocationBinding(bindingComponent, view);
    }
}
