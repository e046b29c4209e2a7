/*
 * Gives the about-app screen's inflated layout typed access to its views, one final field per view
 * with an id. The static id table tells mapBindings in the constructor which slot each view goes
 * into, and the constructor casts those slots into the fields. The inflate and bind factories both
 * end in that constructor. No data is bound, so the dirty flag only records whether the rebind
 * requested at construction has run yet.
 */
package app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.gartetec.R;
import com.gartetec.common.view.WebLinkViewWithArrow;
import com.gartetec.push.RedDotView;

public class ActivityAboutAppBinding extends ViewDataBinding {
    
    /**
     * Null because the layout includes no sub-layouts for mapBindings to resolve.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps a view id to its slot in the array that mapBindings returns; numbering starts at 1
     * because slot 0 holds the root.
     */
    private static final SparseIntArray sViewsWithIds;
    /**
     * Starts with every bit set, so a new binding counts as dirty; invalidateAll narrows it to 1
     * and executeBindings clears it to 0.
     */
    private long mDirtyFlags = -1L;

    public final TextView aboutServiceNumber;
    public final WebLinkViewWithArrow aboutUsText;
    public final TextView appVersion;
    public final LinearLayout checkNewVersion;
    public final TextView checkStatus;
    public final WebLinkViewWithArrow companyProfile;
    public final ImageView ivArrow;
    private final LinearLayout rootLayout;
    public final LinearLayout onlineServicePhone;
    public final ProgressBar progressBar;
    public final RedDotView redDot;
    public final LinearLayout welcomeLayout;
    
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.appVersion, 1);
        sViewsWithIds.put(R.id.aboutUsText, 2);
        sViewsWithIds.put(R.id.checkNewVersion, 3);
        sViewsWithIds.put(R.id.progressBar, 4);
        sViewsWithIds.put(R.id.checkStatus, 5);
        sViewsWithIds.put(R.id.redDot, 6);
        sViewsWithIds.put(R.id.iv_arrow, 7);
        sViewsWithIds.put(R.id.welcomeLayout, 8);
        sViewsWithIds.put(R.id.onlineServicePhone, 9);
        sViewsWithIds.put(R.id.aboutServiceNumber, 10);
        sViewsWithIds.put(R.id.companyProfile, 11);
    }
    
    public ActivityAboutAppBinding(final DataBindingComponent bindingComponent, final View root) {
        super(bindingComponent, root, 0);
        // Twelve slots: the eleven ids in sViewsWithIds plus the root in slot 0, which is the
        // index named by the _0 ending of its layout tag. A view that is not found leaves its slot
        // null, and that null is stored in the field.
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 12, ActivityAboutAppBinding.sIncludes, ActivityAboutAppBinding.sViewsWithIds);
        this.aboutServiceNumber = (TextView)bindings[10];
        this.aboutUsText = (WebLinkViewWithArrow)bindings[2];
        this.appVersion = (TextView)bindings[1];
        this.checkNewVersion = (LinearLayout)bindings[3];
        this.checkStatus = (TextView)bindings[5];
        this.companyProfile = (WebLinkViewWithArrow)bindings[11];
        this.ivArrow = (ImageView)bindings[7];
        this.rootLayout = (LinearLayout)bindings[0];
        // Clears the layout tag once mapping is done; bind checks that tag, so binding the same
        // root view a second time throws.
        this.rootLayout.setTag((Object)null);
        this.onlineServicePhone = (LinearLayout)bindings[9];
        this.progressBar = (ProgressBar)bindings[4];
        this.redDot = (RedDotView)bindings[6];
        this.welcomeLayout = (LinearLayout)bindings[8];
        this.setRootTag(root);
        this.invalidateAll();
    }
    
    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        // The flag is set inside the lock before requestRebind schedules executeBindings, so the
        // scheduled pass sees it.
        this.requestRebind();
    }
    
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }
    
    @Override
    public boolean setVariable(final int variableId, final Object variable) {
        boolean variableSet = false;
        // Returns false for every id, because this layout declares no variables.
        return variableSet;
    }
    
    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        switch (localFieldId) {
            default: {
                return false;
            }
        }
    }
    
    @Override
    protected void executeBindings() {
        synchronized (this) {
            final long dirtyFlags = this.mDirtyFlags;
            // Resetting to 0 is all a pass does here, and it makes hasPendingBindings return
            // false.
            this.mDirtyFlags = 0L;
        }
    }
    
    public static ActivityAboutAppBinding inflate(final LayoutInflater inflater, final ViewGroup root, final boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    
    public static ActivityAboutAppBinding inflate(final LayoutInflater inflater, final ViewGroup root, final boolean attachToRoot, final DataBindingComponent bindingComponent) {
        return DataBindingUtil.inflate(inflater, R.layout.activity_about_app, root, attachToRoot, bindingComponent);
    }
    
    public static ActivityAboutAppBinding inflate(final LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    
    public static ActivityAboutAppBinding inflate(final LayoutInflater inflater, final DataBindingComponent bindingComponent) {
        // Inflates with no parent and attachToRoot false, so the root comes back detached and then
        // goes through the tag check in bind.
        return bind(inflater.inflate(R.layout.activity_about_app, (ViewGroup)null, false), bindingComponent);
    }
    
    public static ActivityAboutAppBinding bind(final View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    
    public static ActivityAboutAppBinding bind(final View view, final DataBindingComponent bindingComponent) {
        // A view from another layout carries a different tag, for example
        // layout/activity_hotel_list_0, and a view without a tag gives null. Both fail here with a
        // RuntimeException before any cast happens.
        if (!"layout/activity_about_app_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityAboutAppBinding(bindingComponent, view);
    }
}
