/*
 * Binds the fragment_home layout. It checks the root view's marker tag, then collects a
 * FrameLayout root and eight views found by id into public fields; among them are an ad view, a
 * tab layout, a scroll view and a shake image. The layout declares no variables, observes nothing
 * and has no included bindings, so executeBindings only clears the dirty mask. The mask still lets
 * hasPendingBindings report true from construction until the first pass. Instances come from the
 * inflate overloads, which end in bind or in DataBindingUtil, or from bind on a view that is
 * already inflated.
 */
package app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.gartetec.R;
import com.gartetec.bus.home.ObservableScrollView;
import com.gartetec.bus.home.ScrollTipsTextView;
import com.gartetec.main.home.BusTrainViewGroup;
import com.gartetec.main.home.HomeAdView;
import com.gartetec.main.home.SubProjectsViewGroup;
import com.gartetec.main.home.SwipeTabLayout;

public class FragmentHomeBinding extends ViewDataBinding {

@SuppressWarnings("UnusedDeclaration")
private static final ViewDataBinding.IncludedLayouts includes;
@SuppressWarnings("UnusedDeclaration")
private static final SparseIntArray viewsWithIds;
static {
    // There are no included layouts, so mapBindings is given null for them.
    includes = null;
    viewsWithIds = new SparseIntArray();
    // Slots 1 to 8 are assigned by id in this order; slot 0 is left for the root, which is found
    // by its tag.
    viewsWithIds.put(R.id.scroller, 1);
    viewsWithIds.put(R.id.adView, 2);
    viewsWithIds.put(R.id.swipe_tab_layout, 3);
    viewsWithIds.put(R.id.busTrainViewGroup, 4);
    viewsWithIds.put(R.id.subProjectsViewGroup, 5);
    viewsWithIds.put(R.id.spaceView, 6);
    viewsWithIds.put(R.id.scroll_tips_text, 7);
    viewsWithIds.put(R.id.shakeView, 8);
}
// views
@NonNull
public final HomeAdView adView;
@NonNull
public final BusTrainViewGroup busTrainViewGroup;
@NonNull
public final ScrollTipsTextView scrollTipsText;
@NonNull
public final ObservableScrollView scroller;
@NonNull
public final ImageView shakeView;
@NonNull
public final View spaceView;
@NonNull
public final SubProjectsViewGroup subProjectsViewGroup;
@NonNull
public final SwipeTabLayout swipeTabLayout;
private final FrameLayout rootLayout;
// dirty flags, -1 until the first invalidateAll
private long mDirtyFlags = -1L;

    public FragmentHomeBinding(DataBindingComponent bindingComponent, View root) {
        // No local observable field slots are needed.
        super(bindingComponent, root, 0);
    // Nine entries: the root at index 0 and the eight id-mapped views. The casts below index into
    // this array, so they must change together with the slot numbers above.
    final Object[] bindings = mapBindings(bindingComponent, root, 9, includes, viewsWithIds);
    this.adView = (HomeAdView) bindings[2];
    this.busTrainViewGroup = (BusTrainViewGroup) bindings[4];
    this.rootLayout = (FrameLayout) bindings[0];
    // The root's marker tag is cleared once matched, so a second direct bind on this root would
    // throw.
    this.rootLayout.setTag(null);
    this.scrollTipsText = (ScrollTipsTextView) bindings[7];
    this.scroller = (ObservableScrollView) bindings[1];
    this.shakeView = (ImageView) bindings[8];
    // spaceView is typed as a plain View, so only base View methods are available on it without a
    // cast.
    this.spaceView = (View) bindings[6];
    this.subProjectsViewGroup = (SubProjectsViewGroup) bindings[5];
    this.swipeTabLayout = (SwipeTabLayout) bindings[3];
    setRootTag(root);
    // Sets the mask so the new binding reports pending work, and requests a rebind.
    invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A single bit stands for all of this layout's bindings.
                mDirtyFlags = 0x1L;
        }
        // Schedules executeBindings instead of running it now; executePendingBindings runs it at
        // once.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // There is no child binding to ask, so only the local mask decides.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
            // The layout has no variables, so every id is refused.
            return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Every reported change is refused, so none triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Clearing the mask under the lock is all a pass does for this layout, since no view
            // here takes a bound value.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses the default component when none is passed.
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull DataBindingComponent bindingComponent) {
        // Inflates unattached with no parent, then runs the tag check in bind.
        return bind(inflater.inflate(R.layout.fragment_home, null, false), bindingComponent);
    }
    @NonNull
    public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup root, boolean attachToRoot, @NonNull DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates into root and picks the binding class for the layout.
        return android.databinding.DataBindingUtil.<FragmentHomeBinding>inflate(inflater, R.layout.fragment_home, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static FragmentHomeBinding bind(@NonNull View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentHomeBinding bind(@NonNull View view, @NonNull DataBindingComponent bindingComponent) {
        // Requires this layout's exact marker tag; anything else throws with the tag found in the
        // message.
        if (!"layout/fragment_home_0".equals(view.getTag())) {
            throw new java.lang.RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentHomeBinding(bindingComponent, view);
    }
}
