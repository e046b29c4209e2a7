/*
 * Gives typed access to the HeadIndexView, UnderlinePageIndicator and ViewPager inside layout
 * activity_hotel_album, whose root LinearLayout is kept private. bind and the inflate factories
 * check the root tag, and the constructor fills the fields from one mapBindings pass. No data is
 * bound, so the dirty flag is the only state that invalidateAll and executeBindings change.
 */
package app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v4.view.ViewPager;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.gartetec.R;
import com.gartetec.hotel.album.HeadIndexView;
import com.gartetec.hotel.album.UnderlinePageIndicator;

public class HotelAlbumBinding extends ViewDataBinding {
    private static final IncludedLayouts includes = null;
    /**
     * R.id.indexView goes to slot 1, R.id.indicator to slot 2 and R.id.viewPager to slot 3, and
     * the constructor reads the fields from those slots.
     */
    private static final SparseIntArray sViewsWithIds;
    public final HeadIndexView indexView;
    public final UnderlinePageIndicator indicator;
    /**
     * Set to -1 in the constructor and to 1 by invalidateAll. Any nonzero value means a rebind is
     * pending.
     */
    private long mDirtyFlags;
    /**
     * The root LinearLayout from slot 0. It is kept only so its tag can be cleared.
     */
    private final LinearLayout mboundView0;
    public final ViewPager viewPager;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.indexView, 1);
        sViewsWithIds.put(R.id.indicator, 2);
        sViewsWithIds.put(R.id.viewPager, 3);
    }

    public HotelAlbumBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1;
        // Four slots: the root at 0 plus the three mapped ids.
        Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 4, includes, sViewsWithIds);
        this.indexView = (HeadIndexView) bindings[1];
        this.indicator = (UnderlinePageIndicator) bindings[2];
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the layout tag after bind has matched it.
        this.mboundView0.setTag(null);
        this.viewPager = (ViewPager) bindings[3];
        // Records this binding on the root view.
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Raises the flag inside the lock and then requests a pass from the base class.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    /**
     * Reports true while the flag is nonzero, which is from construction until the next
     * executeBindings.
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
     * With no variables in this layout, every call returns false.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Clearing the flag is the only effect, because no view depends on data.
     */
    @Override
    protected void executeBindings() {
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
    }

    public static HotelAlbumBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * DataBindingUtil inflates R.layout.activity_hotel_album under root and creates the binding.
     */
    public static HotelAlbumBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (HotelAlbumBinding) DataBindingUtil.inflate(inflater, R.layout.activity_hotel_album, root, attachToRoot, bindingComponent);
    }

    public static HotelAlbumBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Uses a null parent and attachToRoot false, then verifies the result through bind.
     */
    public static HotelAlbumBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.activity_hotel_album, null, false), bindingComponent);
    }

    public static HotelAlbumBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Rejects any view whose tag is not "layout/activity_hotel_album_0" by throwing a
     * RuntimeException that includes the tag found.
     */
    public static HotelAlbumBinding bind(View view, DataBindingComponent bindingComponent) {
        if ("layout/activity_hotel_album_0".equals(view.getTag())) {
            return new HotelAlbumBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
