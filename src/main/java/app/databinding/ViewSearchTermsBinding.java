/*
 * Gives typed access to a three-column search-terms bar. The left, middle and right columns each
 * expose a layout, an image, a text, a selected-state image, an arrow and a mark. Construction
 * maps 18 child ids plus the root into a 19-slot array and casts each slot into a field. All
 * static factories lead to the constructor, and bind checks the root tag first. No data is bound,
 * so the only state is a dirty flag that invalidateAll sets and executeBindings clears under the
 * instance lock.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gartetec.R;

public class ViewSearchTermsBinding extends android.databinding.ViewDataBinding {

    private static final IncludedLayouts sIncludes = null;
    /**
     * Slots 1 to 12 hold the columns in groups of four: layout, image, text and selected image,
     * with the middle column listing its text before its image. Slots 13 to 18 hold the arrow and
     * mark pairs in left, middle, right order.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    // view id -> index in the mapped bindings array
    static {
        sViewsWithIds.put(R.id.left_layout, 1);
        sViewsWithIds.put(R.id.left_image, 2);
        sViewsWithIds.put(R.id.left_text, 3);
        sViewsWithIds.put(R.id.item_selected_left_image, 4);
        sViewsWithIds.put(R.id.middle_layout, 5);
        sViewsWithIds.put(R.id.middle_text, 6);
        sViewsWithIds.put(R.id.middle_image, 7);
        sViewsWithIds.put(R.id.item_selected_middle_image, 8);
        sViewsWithIds.put(R.id.right_layout, 9);
        sViewsWithIds.put(R.id.right_image, 10);
        sViewsWithIds.put(R.id.right_text, 11);
        sViewsWithIds.put(R.id.item_selected_right_image, 12);
        sViewsWithIds.put(R.id.left_arrow, 13);
        sViewsWithIds.put(R.id.left_mark, 14);
        sViewsWithIds.put(R.id.middle_arrow, 15);
        sViewsWithIds.put(R.id.middle_mark, 16);
        sViewsWithIds.put(R.id.right_arrow, 17);
        sViewsWithIds.put(R.id.right_mark, 18);
    }

    /**
     * The selected-state images of the three columns, read from slots 4, 8 and 12.
     */
    public final ImageView itemSelectedLeftImage;
    public final ImageView itemSelectedMiddleImage;
    public final ImageView itemSelectedRightImage;
    public final ImageView leftImage;
    public final RelativeLayout leftLayout;
    public final TextView leftText;
    /**
     * The root stays private; callers reach the columns only through the public fields.
     */
    private final LinearLayout rootLayout;
    public final ImageView middleImage;
    public final RelativeLayout middleLayout;
    public final TextView middleText;
    public final ImageView rightImage;
    public final RelativeLayout rightLayout;
    public final TextView rightText;
    /**
     * Arrow and mark images for each column, written with the fully qualified ImageView name but
     * of the same class as the fields above.
     */
    public final android.widget.ImageView leftArrow;
    public final android.widget.ImageView leftMark;
    public final android.widget.ImageView middleArrow;
    public final android.widget.ImageView middleMark;
    public final android.widget.ImageView rightArrow;
    public final android.widget.ImageView rightMark;
    /**
     * Starts at -1, so every flag bit is set until the first bindings pass.
     */
    private long mDirtyFlags = -1;

    public ViewSearchTermsBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);

        // Nineteen slots: the root at 0 plus 18 ids. For example, the middle text id maps to 6, so
        // middleText is bindings[6].
        final Object[] bindings = mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds);
        this.itemSelectedLeftImage = (ImageView) bindings[4];
        this.itemSelectedMiddleImage = (ImageView) bindings[8];
        this.itemSelectedRightImage = (ImageView) bindings[12];
        this.leftImage = (ImageView) bindings[2];
        // Only the three column layouts are RelativeLayouts; the rest are ImageViews or TextViews.
        // Because twelve of the fields are ImageViews, a misnumbered image slot still casts and
        // quietly points the field at another image.
        this.leftLayout = (RelativeLayout) bindings[1];
        this.leftText = (TextView) bindings[3];
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the root's layout tag after the tree has been mapped.
        this.rootLayout.setTag(null);
        this.middleImage = (ImageView) bindings[7];
        this.middleLayout = (RelativeLayout) bindings[5];
        this.middleText = (TextView) bindings[6];
        this.rightImage = (ImageView) bindings[10];
        this.rightLayout = (RelativeLayout) bindings[9];
        this.rightText = (TextView) bindings[11];

        // Slots 13 to 18 come in arrow/mark pairs, column by column.
        this.leftArrow = (android.widget.ImageView) bindings[13];
        this.leftMark = (android.widget.ImageView) bindings[14];
        this.middleArrow = (android.widget.ImageView) bindings[15];
        this.middleMark = (android.widget.ImageView) bindings[16];
        this.rightArrow = (android.widget.ImageView) bindings[17];
        this.rightMark = (android.widget.ImageView) bindings[18];
        // Associates this binding with the root view for later retrieval.
        setRootTag(root);

        invalidateAll();
    }

    /**
     * Sets the flag to 1 inside the lock, then asks the base class for a rebind pass outside it.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    /**
     * Returns true while the flag is nonzero, meaning executeBindings has not run since the last
     * invalidation.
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
     * There are no variables, so every id is rejected with false.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {

        return false;
    }

    /**
     * Never asks for a rebind, because no observable field is tracked.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    /**
     * Reading and zeroing the flags happen together under the lock, so an invalidation that
     * arrives mid-pass is not erased.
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
     * Default-component shortcut to the four-argument inflate.
     */
    public static ViewSearchTermsBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * DataBindingUtil inflates the resource, optionally attaches it, and returns the binding cast
     * to this class.
     */
    public static ViewSearchTermsBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return (ViewSearchTermsBinding)android.databinding.DataBindingUtil.inflate(inflater, R.layout.view_search_terms, root, attachToRoot, bindingComponent);
    }
    public static ViewSearchTermsBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates with a null parent and no attachment, then validates the result in bind.
     */
    public static ViewSearchTermsBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.view_search_terms, null, false), bindingComponent);
    }
    public static ViewSearchTermsBinding bind(View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * Throws a RuntimeException that names the found tag unless the view carries this layout's
     * exact marker string.
     */
    public static ViewSearchTermsBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        if (!"layout/view_search_terms_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ViewSearchTermsBinding(bindingComponent, view);
    }
}
