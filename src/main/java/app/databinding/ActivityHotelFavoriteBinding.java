/*
 * Binds the favorite hotels screen and exposes its tab strip and pager as fields that the
 * constructor resolves once. It has no variables and observes nothing, so the dirty flag only
 * records that a first rebind is owed, and executeBindings just clears it. Instances come from the
 * static inflate and bind methods: the layout is inflated, the root tag is checked, and then the
 * views are mapped.
 */
package app.databinding;

public class ActivityHotelFavoriteBinding extends android.databinding.ViewDataBinding  {

    @SuppressWarnings("unused")
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Only the tab strip (slot 1) and the pager (slot 2) are found by id; slot 0 is the root,
     * which is found by its tag.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.gartetec.R.id.tabLayout, 1);
        sViewsWithIds.put(com.gartetec.R.id.pager, 2);
    }
    /**
     * Holds -1 until the first executeBindings clears it; invalidateAll sets it to 0x1, its only
     * flag.
     */
    private long mDirtyFlags = -1L;
    // views
    private final android.widget.LinearLayout rootLayout;
    public final android.support.v4.view.ViewPager viewPager;
    public final android.support.design.widget.TabLayout tabLayout;

    public ActivityHotelFavoriteBinding(android.databinding.DataBindingComponent bindingComponent, android.view.View root) {
        // Zero observed fields, which is why onFieldChange returns false.
        super(bindingComponent, root, 0);
        // Three slots in the order root, tab strip, pager; the casts below rely on that order.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // Clears the binding tag that mapBindings used to locate the root.
        this.rootLayout.setTag(null);
        this.viewPager = (android.support.v4.view.ViewPager) bindings[2];
        this.tabLayout = (android.support.design.widget.TabLayout) bindings[1];
        setRootTag(root);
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
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Clears the flag under the lock; there are no expressions to evaluate.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    public static ActivityHotelFavoriteBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ActivityHotelFavoriteBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return (ActivityHotelFavoriteBinding)android.databinding.DataBindingUtil.inflate(inflater, com.gartetec.R.layout.activity_hotel_favorite, root, attachToRoot, bindingComponent);
    }
    public static ActivityHotelFavoriteBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ActivityHotelFavoriteBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // The null parent means the root's XML layout params are not applied; the detached view is
        // bound directly.
        return bind(inflater.inflate(com.gartetec.R.layout.activity_hotel_favorite, null, false), bindingComponent);
    }
    public static ActivityHotelFavoriteBinding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ActivityHotelFavoriteBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // A view whose tag is not this layout's throws here instead of being cast wrongly later.
        if (!"layout/activity_hotel_favorite_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityHotelFavoriteBinding(bindingComponent, view);
    }
}
