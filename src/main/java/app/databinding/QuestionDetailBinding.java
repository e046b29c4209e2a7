/*
 * Wraps the activity_question_detail layout, whose root is a StatefulLayout exposed directly as a
 * public field together with a title TextView and a WebView. The constructor maps those three
 * views by id, clears the root's layout tag and marks the binding dirty; executeBindings later
 * just resets the flags, as no variables exist. Instances come from the inflate overloads or from
 * bind on a view that still carries the layout tag.
 */
package app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.gartetec.R;
import com.gartetec.ui.statefullayout.StatefulLayout;

public class QuestionDetailBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Only the title and web views are listed; the root is found through its tag and always lands
     * in slot 0.
     */
    private static final SparseIntArray sViewsWithIds;

    public final StatefulLayout statefulLayout;
    public final TextView titleText;
    public final WebView webView;

    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_title, 1);
        sViewsWithIds.put(R.id.webView, 2);
    }

    public QuestionDetailBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Three slots: the root plus the two ids above.
        Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.statefulLayout = (StatefulLayout) bindings[0];
        // Unlike the other fields this one is the root itself, so clearing its tag also stops a
        // second bind on it from passing the tag check.
        this.statefulLayout.setTag(null);
        this.titleText = (TextView) bindings[1];
        this.webView = (WebView) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any nonzero value counts as pending, including the initial all-ones value before
            // invalidateAll.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            default:
                return false;
        }
    }

    @Override
    public boolean setVariable(int localFieldId, Object object) {
        // Returning false tells the caller the id is not a variable of this layout.
        switch (localFieldId) {
            default:
                return false;
        }
    }

    @Override
    protected void executeBindings() {
        // no variables to bind; only the dirty flags are cleared
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    public static QuestionDetailBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static QuestionDetailBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.inflate(inflater, R.layout.activity_question_detail, root, attachToRoot,
                bindingComponent);
    }

    public static QuestionDetailBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    /**
     * Takes the path without a parent: plain inflation, then bind with the chosen component.
     */
    public static QuestionDetailBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.activity_question_detail, null, false), bindingComponent);
    }

    public static QuestionDetailBinding bind(View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static QuestionDetailBinding bind(View view, DataBindingComponent bindingComponent) {
        // The expected tag string is fixed to this layout; any other value, null included, throws.
        if (!"layout/activity_question_detail_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new QuestionDetailBinding(bindingComponent, view);
    }
}
