/*
 * Binds the activity_mail_address layout, which has the same view structure as the invoice title
 * screen: an add row with its text, a StatefulLayout, a swipe refresh layout and a list, all as
 * public typed fields. Each inflate or bind call reaches the constructor, which resolves the five
 * ID-bearing views and the root in one mapBindings pass and then schedules a first bind. There are
 * no variables, includes or observed fields, so executeBindings only resets the dirty flag.
 */
package app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.gartetec.R;

public class MailAddressBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        // The IDs map to slots 1 to 5, with slot 0 kept for the root, which is why mapBindings is
        // given a size of 6.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.add_layout, 1);
        sViewsWithIds.put(R.id.add_text, 2);
        sViewsWithIds.put(R.id.stateful_layout, 3);
        sViewsWithIds.put(R.id.swipeRefreshLayout, 4);
        sViewsWithIds.put(R.id.recyclerView, 5);
    }

    // views
    public final android.widget.LinearLayout addLayout;
    public final android.widget.TextView addText;
    public final com.gartetec.ui.freerecyclerview.FreeRecyclerView recyclerView;
    public final com.gartetec.ui.statefullayout.StatefulLayout statefulLayout;
    public final android.support.v4.widget.SwipeRefreshLayout swipeRefreshLayout;

    /**
     * The root LinearLayout is kept private; callers use the named child views.
     */
    private final android.widget.LinearLayout rootLayout;

    // runtime
    private long mDirtyFlags = -1L;

    public MailAddressBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // One tree walk fills all six slots. With sIncludes null, every slot holds a plain View.
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.addLayout = (android.widget.LinearLayout) bindings[1];
        this.addText = (android.widget.TextView) bindings[2];
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // Removes the marker tag that bind() matched, then setRootTag attaches this binding to the
        // root view.
        this.rootLayout.setTag(null);
        this.recyclerView = (com.gartetec.ui.freerecyclerview.FreeRecyclerView) bindings[5];
        this.statefulLayout = (com.gartetec.ui.statefullayout.StatefulLayout) bindings[3];
        this.swipeRefreshLayout = (android.support.v4.widget.SwipeRefreshLayout) bindings[4];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Set under the same lock that executeBindings uses to take and clear the flags.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Nonzero covers both the initial -1 and the 0x1 set by invalidateAll.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        {
            // There are no variables, so every id is refused.
            return false;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Zero observed fields were registered, so this always returns false.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // The reset is the whole rebind, because no expressions are bound.
            mDirtyFlags = 0;
        }
    }

    public static MailAddressBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static MailAddressBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // Inflates into root, attaching only when attachToRoot is true.
        return DataBindingUtil.<MailAddressBinding>inflate(inflater, R.layout.activity_mail_address, root, attachToRoot, bindingComponent);
    }

    public static MailAddressBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static MailAddressBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // The view is inflated without a parent, then its tag is checked in bind.
        return bind(inflater.inflate(R.layout.activity_mail_address, null, false), bindingComponent);
    }

    public static MailAddressBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static MailAddressBinding bind(View view, DataBindingComponent bindingComponent) {
        // The equals call on the literal handles a null tag. A mismatch throws with the tag found
        // in the message.
        if (!"layout/activity_mail_address_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new MailAddressBinding(bindingComponent, view);
    }
}
