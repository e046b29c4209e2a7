/*
 * Exposes the views of layout activity_hotel_album_detail: a FrameLayout root, a ViewPager, two
 * TextViews and two ImageViews. The factories inflate the layout or accept an inflated view, bind
 * checks its tag, and the constructor casts each slot of the mapBindings array into a field.
 * Nothing is data-bound, so executeBindings only clears the flag that invalidateAll set.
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
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.gartetec.R;

public class HotelAlbumDetailBinding extends ViewDataBinding {
    private static final IncludedLayouts includes = null;
    /**
     * The slot order differs from the field order: R.id.viewPager is 1, typeText 2, titleText 3,
     * backImage 4 and saveImage 5.
     */
    private static final SparseIntArray sViewsWithIds;
    public final ImageView backImage;
    /**
     * A rebind is pending while this is nonzero. It is accessed under the lock on this.
     */
    private long mDirtyFlags;
    public final ImageView saveImage;
    /**
     * Slot 0, the root view itself, cast to FrameLayout.
     */
    public final FrameLayout root;
    public final TextView titleText;
    public final TextView typeText;
    public final ViewPager viewPager;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.viewPager, 1);
        sViewsWithIds.put(R.id.typeText, 2);
        sViewsWithIds.put(R.id.titleText, 3);
        sViewsWithIds.put(R.id.backImage, 4);
        sViewsWithIds.put(R.id.saveImage, 5);
    }

    public HotelAlbumDetailBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1;
        // Six slots cover the root plus the five ids above. A cast that does not match the
        // layout's view class throws here.
        Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 6, includes, sViewsWithIds);
        this.backImage = (ImageView) bindings[4];
        this.root = (FrameLayout) bindings[0];
        // Drops the layout tag from the root after bind has accepted it.
        this.root.setTag(null);
        this.saveImage = (ImageView) bindings[5];
        this.titleText = (TextView) bindings[3];
        this.typeText = (TextView) bindings[2];
        this.viewPager = (ViewPager) bindings[1];
        // Attaches this binding to the root view so it can be found again through DataBindingUtil.
        setRootTag(root);
        // Starts the binding as pending so that one executeBindings pass is scheduled.
        invalidateAll();
    }

    /**
     * The flag is raised under the lock before requestRebind schedules the pass.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    /**
     * Returns true until executeBindings resets the flag to 0.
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
     * No variables are declared, so any id is refused.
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
     * Resets the flag under the lock. No view has an expression to update.
     */
    @Override
    protected void executeBindings() {
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
    }

    public static HotelAlbumDetailBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * DataBindingUtil does the inflation of R.layout.activity_hotel_album_detail and returns the
     * binding it built.
     */
    public static HotelAlbumDetailBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (HotelAlbumDetailBinding) DataBindingUtil.inflate(inflater, R.layout.activity_hotel_album_detail, root, attachToRoot, bindingComponent);
    }

    public static HotelAlbumDetailBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates with no parent and sends the view through bind for the tag check.
     */
    public static HotelAlbumDetailBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.activity_hotel_album_detail, null, false), bindingComponent);
    }

    public static HotelAlbumDetailBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Any tag other than "layout/activity_hotel_album_detail_0" causes a RuntimeException that
     * shows the tag actually found.
     */
    public static HotelAlbumDetailBinding bind(View view, DataBindingComponent bindingComponent) {
        if ("layout/activity_hotel_album_detail_0".equals(view.getTag())) {
            return new HotelAlbumDetailBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
