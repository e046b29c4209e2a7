/*
 * Binds the bulletin bar layout to its two images and vertical pager. It follows the same path as
 * the other bindings here: inflate or bind, a tag check, one mapBindings pass, then a rebind
 * request. The dirty-flag word, guarded by the instance lock, is the only state that changes after
 * construction, and a rebind just clears it because the layout has no variables to apply.
 */
package app.databinding;

import android.databinding.DataBindingComponent;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.gartetec.R;
import com.gartetec.ui.VerticalViewPager;

public class BulletinBarBinding extends android.databinding.ViewDataBinding {

    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // These slot numbers must match the bindings indices read in the constructor; slot 0 stays
        // free for the root.
        sViewsWithIds.put(R.id.icon_image, 1);
        sViewsWithIds.put(R.id.viewPage, 2);
        sViewsWithIds.put(R.id.arrow_image, 3);
    }
    private long mDirtyFlags = -1L;
    // views
    public final ImageView arrowImage;
    public final ImageView iconImage;
    /**
     * Public, so callers reach the root LinearLayout through the binding; it is the object stored
     * in slot 0.
     */
    public final LinearLayout mRootLayout;
    public final VerticalViewPager viewPage;

    public BulletinBarBinding(DataBindingComponent bindingComp, View view) {
        super(bindingComp, view, 0);
        // Four slots: root at 0, then icon_image, viewPage and arrow_image at 1 to 3.
        final Object[] bindings = mapBindings(bindingComp, view, 4, sIncludes, sViewsWithIds);
        this.arrowImage = (ImageView) bindings[3];
        this.iconImage = (ImageView) bindings[1];
        this.mRootLayout = (LinearLayout) bindings[0];
        this.mRootLayout.setTag(null);
        this.viewPage = (VerticalViewPager) bindings[2];
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Setting one bit is enough, since hasPendingBindings only tests for non-zero and
                // executeBindings clears the whole word.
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
        // Returns false for every id: the layout declares no variables, so nothing is stored.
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
    public static BulletinBarBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static BulletinBarBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComp) {
        return (BulletinBarBinding)android.databinding.DataBindingUtil.inflate(inflater, R.layout.view_bulletin_bar, root, attachToRoot, bindingComp);
    }
    public static BulletinBarBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static BulletinBarBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComp) {
        return bind(inflater.inflate(R.layout.view_bulletin_bar, null, false), bindingComp);
    }
    public static BulletinBarBinding bind(View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static BulletinBarBinding bind(View view, DataBindingComponent bindingComp) {
        // Stops a view inflated from some other layout from being bound; a view without a tag, or
        // one already bound and cleared, throws.
        if (!"layout/view_bulletin_bar_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new BulletinBarBinding(bindingComp, view);
    }
}
