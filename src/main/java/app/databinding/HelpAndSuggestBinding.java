/*
 * Binds the views of layout activity_help_and_suggest, whose root is a StatefulLayout, to public
 * fields: two RecyclerViews, several LinearLayouts, an ImageView and a TextView. A factory
 * inflates or receives the view, and bind accepts it only when its tag matches. The constructor
 * then fills every field from one array built by mapBindings. Because no variables are declared,
 * the rebind cycle consists only of invalidateAll raising a flag and executeBindings lowering it.
 */
package app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gartetec.R;
import com.gartetec.ui.statefullayout.StatefulLayout;

public class HelpAndSuggestBinding extends ViewDataBinding {
    private static final IncludedLayouts includes = null;
    /**
     * Lookup from resource id to array slot. Field names differ from the ids, so go by the slot:
     * R.id.tv_suggest maps to 8 and becomes suggestText, and R.id.ly_questions maps to 1 and
     * becomes questionsLayout.
     */
    private static final SparseIntArray sViewsWithIds;
    /**
     * Pending-rebind marker, guarded by synchronizing on this.
     */
    private long mDirtyFlags;
    public final RecyclerView listRecyclerView;
    public final ImageView onlineServiceImage;
    public final LinearLayout questionListLayout;
    public final LinearLayout questionsLayout;
    /**
     * The root view from slot 0, cast to StatefulLayout.
     */
    public final StatefulLayout root;
    public final LinearLayout submitLayout;
    public final TextView suggestText;
    public final LinearLayout typesLayout;
    public final RecyclerView typesRecyclerView;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ly_questions, 1);
        sViewsWithIds.put(R.id.iv_online_service, 2);
        sViewsWithIds.put(R.id.types_layout, 3);
        sViewsWithIds.put(R.id.types_recyclerView, 4);
        sViewsWithIds.put(R.id.question_list_layout, 5);
        sViewsWithIds.put(R.id.list_recyclerView, 6);
        sViewsWithIds.put(R.id.ll_submit, 7);
        sViewsWithIds.put(R.id.tv_suggest, 8);
    }

    public HelpAndSuggestBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1;
        // Allocates 9 slots: slot 0 for the root and slots 1 to 8 for the ids above. A layout view
        // of a different class than its cast fails here.
        Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 9, includes, sViewsWithIds);
        this.onlineServiceImage = (ImageView) bindings[2];
        this.listRecyclerView = (RecyclerView) bindings[6];
        this.submitLayout = (LinearLayout) bindings[7];
        this.questionsLayout = (LinearLayout) bindings[1];
        this.questionListLayout = (LinearLayout) bindings[5];
        this.root = (StatefulLayout) bindings[0];
        // Removes the layout tag from the root once it has been matched.
        this.root.setTag(null);
        this.suggestText = (TextView) bindings[8];
        this.typesLayout = (LinearLayout) bindings[3];
        this.typesRecyclerView = (RecyclerView) bindings[4];
        // Stores this binding on the root view for later lookup through DataBindingUtil.
        setRootTag(root);
        // Leaves the binding pending so that a first executeBindings pass is scheduled.
        invalidateAll();
    }

    /**
     * The flag becomes 1 under the lock, and requestRebind then asks for a pass.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    /**
     * Stays true until executeBindings has reset the flag.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    /**
     * No variable is declared here, so nothing is accepted.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    /**
     * No observed field exists, so no change can request a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Resets the flag under the lock. There are no expressions, so no view is written.
     */
    @Override
    protected void executeBindings() {
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
    }

    public static HelpAndSuggestBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflation and binding creation are handed to DataBindingUtil for
     * R.layout.activity_help_and_suggest.
     */
    public static HelpAndSuggestBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (HelpAndSuggestBinding) DataBindingUtil.inflate(inflater, R.layout.activity_help_and_suggest, root, attachToRoot, bindingComponent);
    }

    public static HelpAndSuggestBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates detached from any parent and checks the result through bind.
     */
    public static HelpAndSuggestBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.activity_help_and_suggest, null, false), bindingComponent);
    }

    public static HelpAndSuggestBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Only the tag "layout/activity_help_and_suggest_0" is accepted. Any other value, null
     * included, ends in a RuntimeException that quotes the tag.
     */
    public static HelpAndSuggestBinding bind(View view, DataBindingComponent bindingComponent) {
        if ("layout/activity_help_and_suggest_0".equals(view.getTag())) {
            return new HelpAndSuggestBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
