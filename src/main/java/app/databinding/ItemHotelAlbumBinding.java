/*
 * Binds the item_hotel_album layout so callers get its AdjustImageView and label TextView as
 * public fields. The static sViewsWithIds table assigns slots 1 and 2, and the constructor reads
 * them from the 3-slot array that mapBindings returns. Callers get instances from the inflate
 * overloads or from bind, which accepts only a root still tagged with this layout's marker. No
 * data is bound, so rebinding only clears the pending flag.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.gartetec.R;
import com.gartetec.hotel.album.AdjustImageView;

public class ItemHotelAlbumBinding extends android.databinding.ViewDataBinding {
    public final AdjustImageView imageView;
    private final FrameLayout rootView;
    public final TextView typeText;

    public ItemHotelAlbumBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Three slots: the root FrameLayout at 0, then imageView at 1 and typeText at 2, as listed
        // in sViewsWithIds.
        final Object[] views = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.imageView = (AdjustImageView) views[1];
        this.rootView = (FrameLayout) views[0];
        // The marker tag is cleared once the binding exists, so this class's bind will reject the
        // same root afterwards.
        this.rootView.setTag(null);
        this.typeText = (TextView) views[2];
        setRootTag(root);
        invalidateAll();
    }

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slot numbers must be unique and below the count 3 used in the constructor.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.imageView, 1);
        sViewsWithIds.put(R.id.typeText, 2);
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Setting 0x1 and then calling requestRebind marks the binding as pending and
            // schedules executeBindings.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    /**
     * It starts at -1 so it is non-zero from the moment the object is created; the constructor
     * then sets it to 0x1 through invalidateAll.
     */
    private long mDirtyFlags = -1L;

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observables are registered, since the superclass was given zero local fields, so
        // nothing triggers a rebind from here.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // Clearing under the lock is what makes hasPendingBindings false once the rebind has
            // run.
            mDirtyFlags = 0;
        }
    }

    public static ItemHotelAlbumBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static ItemHotelAlbumBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        // The cast holds only while R.layout.item_hotel_album is bound by this class.
        return (ItemHotelAlbumBinding) android.databinding.DataBindingUtil.inflate(inflater, R.layout.item_hotel_album, root, attachToRoot, bindingComponent);
    }

    public static ItemHotelAlbumBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static ItemHotelAlbumBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.item_hotel_album, null, false), bindingComponent);
    }

    public static ItemHotelAlbumBinding bind(View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static ItemHotelAlbumBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // A root without the item_hotel_album marker throws before any cast runs, so a wrong view
        // is reported by its tag rather than by a ClassCastException.
        if (!"layout/item_hotel_album_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemHotelAlbumBinding(bindingComponent, view);
    }
}
