/*
 * Exposes the selected icon and the two text views of an inflated item_indexed_list_data row,
 * keeping its LinearLayout root private. Callers reach the constructor through inflate or bind. It
 * maps the four views by slot, clears the root's string tag, registers the binding on the root and
 * invalidates. No data is written to the views; mDirtyFlags only tracks whether a rebind is
 * pending.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gartetec.R;

/**
 * Binds R.layout.item_indexed_list_data. It declares no variables and only exposes view references.
 */
public class IndexedListDataItemBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot 0 is the root; the ids take slots 1 to 3, so mapBindings is given a length of 4.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.selected_icon, 1);
        sViewsWithIds.put(R.id.content_text, 2);
        sViewsWithIds.put(R.id.sub_content_text, 3);
    }
    // views
    public final TextView contentText;
    public final ImageView selectedIcon;
    public final TextView subContentText;
    private final LinearLayout rootLayout;

    /**
     * Read and written only inside synchronized(this). It holds -1 at field initialisation, 1
     * after invalidateAll and 0 after executeBindings.
     */
    private long mDirtyFlags = -1;

    public IndexedListDataItemBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Searches from root once and returns four slots: 0 for the root, 1 for selected_icon, 2
        // for content_text and 3 for sub_content_text.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.selectedIcon = (ImageView) bindings[1];
        this.contentText = (TextView) bindings[2];
        this.subContentText = (TextView) bindings[3];
        this.rootLayout = (LinearLayout) bindings[0];
        // Once the tag is cleared, the root no longer matches the tag bind looks for, so binding
        // the same view again throws.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Setting the value instead of OR-ing is enough here, because bit 0 is the only flag
            // this binding uses.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                // A new binding holds 1, so this returns true; after the requested rebind runs
                // executeBindings, 0 gives false.
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // This layout has no variables, so false is returned for any id.
        return false;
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

    public static IndexedListDataItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static IndexedListDataItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        // The cast assumes DataBindingUtil builds this class for item_indexed_list_data.
        return (IndexedListDataItemBinding) android.databinding.DataBindingUtil.inflate(inflater, R.layout.item_indexed_list_data, root, attachToRoot, bindingComponent);
    }
    public static IndexedListDataItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static IndexedListDataItemBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // No parent is given, and bind then checks the tag before construction.
        return bind(inflater.inflate(R.layout.item_indexed_list_data, null, false), bindingComponent);
    }
    public static IndexedListDataItemBinding bind(View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * Only a view tagged for this layout is accepted. Any other tag, null included, throws
     * RuntimeException.
     */
    public static IndexedListDataItemBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        if (!"layout/item_indexed_list_data_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new IndexedListDataItemBinding(bindingComponent, view);
    }
}
