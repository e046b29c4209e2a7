/*
 * Exposes the views of a one-price-free panel as fields: a mark icon, a title link text, a count
 * view, description and price texts, and a rule link view. The constructor maps six child ids plus
 * the root into a 7-slot array, casts each into its field, then marks the binding dirty. Two of
 * the views are this app's own WebLinkTextView and CountNumberView classes, so the layout must use
 * exactly those classes for the casts to succeed. No values are bound, and the dirty flag alone
 * drives hasPendingBindings.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gartetec.R;
import com.gartetec.common.widget.CountNumberView;
import com.gartetec.hybrid.ui.WebLinkTextView;

public class ViewOnePriceFreeBinding extends android.databinding.ViewDataBinding {

    private static final IncludedLayouts sIncludes = null;
    /**
     * Static id-to-slot table read by mapBindings. Its slot numbers and the constructor's casts
     * must stay in step.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    // view id -> index in the mapped bindings array
    static {
        sViewsWithIds.put(R.id.mark_icon, 1);
        sViewsWithIds.put(R.id.one_free_title_text, 2);
        sViewsWithIds.put(R.id.count_number, 3);
        sViewsWithIds.put(R.id.desc_text, 4);
        sViewsWithIds.put(R.id.price_text, 5);
        sViewsWithIds.put(R.id.rule_link_view, 6);
    }

    /**
     * This view class is referenced only by this field here; the binding itself calls nothing on
     * it.
     */
    public final CountNumberView countNumber;
    public final TextView descText;
    public final ImageView markIcon;
    public final RelativeLayout rootLayout;
    public final WebLinkTextView oneFreeTitleText;
    public final TextView priceText;
    /**
     * Same class as oneFreeTitleText, written with its fully qualified name.
     */
    public final com.gartetec.hybrid.ui.WebLinkTextView ruleLinkView;
    /**
     * Initial -1 has all bits set, so the binding reports pending bindings until the first pass
     * clears the flag.
     */
    private long mDirtyFlags = -1;

    public ViewOnePriceFreeBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);

        // The count of 7 covers the root in slot 0 and ids 1 through 6. For example, the price
        // text id maps to 5, so priceText comes from bindings[5].
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.countNumber = (CountNumberView) bindings[3];
        this.descText = (TextView) bindings[4];
        this.markIcon = (ImageView) bindings[1];
        this.rootLayout = (RelativeLayout) bindings[0];
        // Drops the root's layout tag once the tree has been mapped. The root is exposed publicly
        // as rootLayout.
        this.rootLayout.setTag(null);
        // Fails with a ClassCastException if the layout declares a different class for the title
        // id.
        this.oneFreeTitleText = (WebLinkTextView) bindings[2];
        this.priceText = (TextView) bindings[5];

        this.ruleLinkView = (com.gartetec.hybrid.ui.WebLinkTextView) bindings[6];
        // Links this binding to its root view for later lookup by the base class.
        setRootTag(root);

        invalidateAll();
    }

    /**
     * Raises the flag to 1 while holding the lock, and only afterwards requests the rebind.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    /**
     * Any nonzero flag means a pass is still owed.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    /**
     * Always false: the binding has no variables to receive a value.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {

        return false;
    }

    /**
     * No observable fields are watched, so this never requests a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    /**
     * Swaps the flags to zero atomically with respect to the other locked methods, leaving
     * hasPendingBindings false until the next invalidateAll.
     */
    @Override
    protected void executeBindings() {
        // nothing is bound; only the dirty flags are cleared
        long mDirtyFlags = 0;
        synchronized (this) {
            mDirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
    }
    /**
     * Default-component form of the four-argument inflate.
     */
    public static ViewOnePriceFreeBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * DataBindingUtil inflates the resource, may attach it to root, and returns the binding that
     * is cast here.
     */
    public static ViewOnePriceFreeBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return (ViewOnePriceFreeBinding)android.databinding.DataBindingUtil.inflate(inflater, R.layout.view_one_price_free, root, attachToRoot, bindingComponent);
    }
    public static ViewOnePriceFreeBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates a detached tree and hands it to bind for the tag check.
     */
    public static ViewOnePriceFreeBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.view_one_price_free, null, false), bindingComponent);
    }
    public static ViewOnePriceFreeBinding bind(View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * Guards the constructor: only a view tagged with this layout's marker string is wrapped, and
     * anything else raises a RuntimeException.
     */
    public static ViewOnePriceFreeBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        if (!"layout/view_one_price_free_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ViewOnePriceFreeBinding(bindingComponent, view);
    }
}
