/*
 * Binds the arrow tab layout to typed view fields: the constructor maps the inflated tree once
 * into a slot array, casts each slot to its widget type and then asks for a rebind. Every inflate
 * overload ends either in DataBindingUtil.inflate or in bind, and bind refuses any view whose tag
 * is not this layout's marker. The only mutable state is the dirty-flag word, which invalidateAll,
 * hasPendingBindings and executeBindings share under the instance lock. The layout has no
 * variables or observed fields, so a rebind only clears those flags.
 */
package app.databinding;

import android.databinding.DataBindingComponent;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gartetec.R;
import com.gartetec.common.view.ClickableImageView;

public class ArrowTabLayoutBinding extends android.databinding.ViewDataBinding {

    private static final IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its index in the array that mapBindings returns; index 0 is kept for
     * the root, so ids run from 1 to 7, and the constructor's casts depend on these exact numbers.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.tabLayout, 1);
        sViewsWithIds.put(R.id.close_button, 2);
        sViewsWithIds.put(R.id.leftTab, 3);
        sViewsWithIds.put(R.id.leftTabText, 4);
        sViewsWithIds.put(R.id.rightTab, 5);
        sViewsWithIds.put(R.id.rightTabText, 6);
        sViewsWithIds.put(R.id.indicator_arrow, 7);
    }
    /**
     * Starts at -1L, with all 64 bits set, so the binding counts as pending from the moment it
     * exists until the first executeBindings clears it.
     */
    private long mDirtyFlags = -1L;
    // views
    public final ClickableImageView closeButton;
    public final ImageView indicatorArrow;
    public final LinearLayout leftTab;
    public final TextView leftTabText;
    private final FrameLayout mRootLayout;
    public final LinearLayout rightTab;
    public final TextView rightTabText;
    public final LinearLayout tabLayout;

    public ArrowTabLayoutBinding(DataBindingComponent bindingComp, View view) {
        super(bindingComp, view, 0);
        // Eight slots: the root in slot 0 plus the seven ids registered above.
        final Object[] bindings = mapBindings(bindingComp, view, 8, sIncludes, sViewsWithIds);
        this.closeButton = (ClickableImageView) bindings[2];
        this.indicatorArrow = (ImageView) bindings[7];
        this.leftTab = (LinearLayout) bindings[3];
        this.leftTabText = (TextView) bindings[4];
        this.mRootLayout = (FrameLayout) bindings[0];
        // Removes the layout marker tag from the root, so a later bind on this same view fails the
        // tag check and throws.
        this.mRootLayout.setTag(null);
        this.rightTab = (LinearLayout) bindings[5];
        this.rightTabText = (TextView) bindings[6];
        this.tabLayout = (LinearLayout) bindings[1];
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object obj) {
        return false;
    }
    @Override
    protected boolean onFieldChange(int _localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    public static ArrowTabLayoutBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ArrowTabLayoutBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComp) {
        return (ArrowTabLayoutBinding)android.databinding.DataBindingUtil.inflate(inflater, R.layout.view_arrow_tab_layout, root, attachToRoot, bindingComp);
    }
    public static ArrowTabLayoutBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ArrowTabLayoutBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComp) {
        return bind(inflater.inflate(R.layout.view_arrow_tab_layout, null, false), bindingComp);
    }
    public static ArrowTabLayoutBinding bind(View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * A null tag also fails the check, because equals on null returns false; the exception message
     * carries the tag that was found.
     */
    public static ArrowTabLayoutBinding bind(View view, DataBindingComponent bindingComp) {
        if (!"layout/view_arrow_tab_layout_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ArrowTabLayoutBinding(bindingComp, view);
    }
}
