/*
 * Binds the question-type list item: an icon and a name label, each found once and kept as a
 * field. mapBindings fills a 3-slot array from the id table, the constructor casts the slots, and
 * the static inflate and bind factories are the entry points. There are no variables, so the dirty
 * flag is the only state and a rebind just clears it.
 */
package app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.gartetec.R;

public class ItemAboutUsQuestionTypeBinding extends android.databinding.ViewDataBinding  {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps R.id.iv_icon to slot 1 (the icon field) and R.id.tv_name to slot 2 (nameText). Slot 0
     * is the root linear layout, so mapBindings needs 3 entries.
     */
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.iv_icon, 1);
        sViewsWithIds.put(R.id.tv_name, 2);
    }
    // views
    public final android.widget.ImageView icon;
    /**
     * Private because callers reach the root through the binding's getRoot.
     */
    private final android.widget.LinearLayout rootLayout;
    public final android.widget.TextView nameText;

    public ItemAboutUsQuestionTypeBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // A view whose type does not match its slot makes the cast below throw ClassCastException.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.icon = (android.widget.ImageView) bindings[1];
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // Clearing the root's layout tag means a later bind on this same view fails its tag check.
        this.rootLayout.setTag(null);
        this.nameText = (android.widget.TextView) bindings[2];
        setRootTag(root);
        invalidateAll();
    }
    /**
     * Starts nonzero so a new binding reports pending work until executeBindings sets it to 0. It
     * is only touched while holding this.
     */
    private long mDirtyFlags = -1;

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1;
        }
        requestRebind();
    }


    @Override
    protected boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variables are declared, so every setVariable call is refused with false.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Zeroes the flags under the lock. Nothing is bound from them because the layout has no
        // binding expressions.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // batch finished
    }

    public static ItemAboutUsQuestionTypeBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static ItemAboutUsQuestionTypeBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (ItemAboutUsQuestionTypeBinding)DataBindingUtil.inflate(inflater, R.layout.item_about_us_question_type, root, attachToRoot, bindingComponent);
    }
    public static ItemAboutUsQuestionTypeBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static ItemAboutUsQuestionTypeBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflated without a parent, so layout_ attributes on the root are dropped before bind
        // checks the tag.
        return bind(inflater.inflate(R.layout.item_about_us_question_type, null, false), bindingComponent);
    }
    public static ItemAboutUsQuestionTypeBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ItemAboutUsQuestionTypeBinding bind(View view, DataBindingComponent bindingComponent) {
        // The tag must match exactly; otherwise a RuntimeException reports the tag that was found,
        // and a null view fails at getTag.
        if (!"layout/item_about_us_question_type_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemAboutUsQuestionTypeBinding(bindingComponent, view);
    }
}
