/*
 * Binds the views of the layout_stateful layout to typed fields. The layout's FrameLayout root
 * holds a progress panel with a GIF view and text, plus no-result, no-network and HTTP 404 panels.
 * Nineteen view ids map to slots 1 to 19 of the array from mapBindings, and the root fills slot 0.
 * Creation, dirty tracking and the tag check in bind follow the same pattern as NoResultBinding.
 * No data variables exist, so executeBindings only clears the flags, and the code holding the
 * binding toggles the panels through the public fields.
 */
package app.binding;

import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gartetec.R;

import pl.droidsonroids.gif.GifImageView;

public class StatefulLayoutBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * View id to slot index. Slot 0 is reserved for the root, so the numbers here begin at 1.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.progressLayout, 1);
        sViewsWithIds.put(R.id.gifView, 2);
        sViewsWithIds.put(R.id.progress_text, 3);
        sViewsWithIds.put(R.id.noResultLayout, 4);
        sViewsWithIds.put(R.id.noNetworkLayout, 5);
        sViewsWithIds.put(R.id.noNetworkIcon, 6);
        sViewsWithIds.put(R.id.noNetworkText, 7);
        sViewsWithIds.put(R.id.noNetworkButton, 8);
        sViewsWithIds.put(R.id.http404Layout, 9);
        sViewsWithIds.put(R.id.http404Icon, 10);
        sViewsWithIds.put(R.id.http404Button, 11);
        sViewsWithIds.put(R.id.http404_view, 12);
        sViewsWithIds.put(R.id.no_network_view, 13);
        sViewsWithIds.put(R.id.no_result_button, 14);
        sViewsWithIds.put(R.id.no_result_icon, 15);
        sViewsWithIds.put(R.id.no_result_text, 16);
        sViewsWithIds.put(R.id.no_result_view, 17);
        sViewsWithIds.put(R.id.progress_image, 18);
        sViewsWithIds.put(R.id.progress_view, 19);
    }

    /**
     * GifImageView comes from the pl.droidsonroids.gif library.
     */
    public final GifImageView gifView;
    public final Button http404Button;
    public final ImageView http404Icon;
    public final LinearLayout http404Layout;
    public final Button noNetworkButton;
    public final ImageView noNetworkIcon;
    public final LinearLayout noNetworkLayout;
    public final TextView noNetworkText;
    public final LinearLayout noResultLayout;
    public final LinearLayout progressLayout;
    public final TextView progressText;
    /**
     * Public here, unlike the private root field in NoResultBinding.
     */
    public final FrameLayout rootLayout;
    /**
     * Fields from here to progressView read slots 12 to 19. Those slots come from snake_case ids
     * that are separate from the camelCase ids above, so for example noResultButton and
     * noResultLayout come from different entries.
     */
    public final android.view.View http404View;
    public final android.view.View noNetworkView;
    public final android.widget.Button noResultButton;
    public final android.widget.ImageView noResultIcon;
    public final android.widget.TextView noResultText;
    public final android.view.View noResultView;
    public final android.widget.ImageView progressImage;
    public final android.view.View progressView;
    /**
     * -1 means pending before the first invalidateAll. invalidateAll sets 1 and executeBindings
     * sets 0.
     */
    private long mDirtyFlags = -1;

    public StatefulLayoutBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // 20 slots: the root plus the 19 mapped ids.
        final Object[] bindings = mapBindings(bindingComponent, root, 20, includes, sViewsWithIds);
        // Each cast must match the view type in layout_stateful. A mismatch throws
        // ClassCastException during construction.
        this.gifView = (GifImageView) bindings[2];
        this.http404Button = (Button) bindings[11];
        this.http404Icon = (ImageView) bindings[10];
        this.http404Layout = (LinearLayout) bindings[9];
        this.noNetworkButton = (Button) bindings[8];
        this.noNetworkIcon = (ImageView) bindings[6];
        this.noNetworkLayout = (LinearLayout) bindings[5];
        this.noNetworkText = (TextView) bindings[7];
        this.noResultLayout = (LinearLayout) bindings[4];
        this.progressLayout = (LinearLayout) bindings[1];
        this.progressText = (TextView) bindings[3];
        this.rootLayout = (FrameLayout) bindings[0];
        // Clears the root's layout tag after mapping, so a later bind check on this view would
        // fail.
        this.rootLayout.setTag(null);
        this.http404View = (android.view.View) bindings[12];
        this.noNetworkView = (android.view.View) bindings[13];
        this.noResultButton = (android.widget.Button) bindings[14];
        this.noResultIcon = (android.widget.ImageView) bindings[15];
        this.noResultText = (android.widget.TextView) bindings[16];
        this.noResultView = (android.view.View) bindings[17];
        this.progressImage = (android.widget.ImageView) bindings[18];
        this.progressView = (android.view.View) bindings[19];
        setRootTag(root);
        // Marks all bindings dirty and requests the first rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True while a rebind is still owed.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are bound, so changes never trigger a rebind.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variables exist, so every id is reported as unknown.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dataBindingDirtyFlags = 0;
        synchronized (this) {
            // Swaps the flags to 0 under the lock. With no expressions bound, nothing more is
            // updated.
            dataBindingDirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @SuppressWarnings("unchecked,deprecation")
    public static StatefulLayoutBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @SuppressWarnings("unchecked")
    public static StatefulLayoutBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        // The cast holds only because R.layout.layout_stateful maps to this binding class.
        return (StatefulLayoutBinding) android.databinding.DataBindingUtil.inflate(inflater, R.layout.layout_stateful, root, attachToRoot, bindingComponent);
    }

    @SuppressWarnings("unchecked,deprecation")
    public static StatefulLayoutBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @SuppressWarnings("unchecked")
    public static StatefulLayoutBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflated without a parent, so root layout params from the XML are dropped.
        return bind(inflater.inflate(R.layout.layout_stateful, null, false), bindingComponent);
    }

    @SuppressWarnings("unchecked")
    public static StatefulLayoutBinding bind(View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @SuppressWarnings("unchecked")
    public static StatefulLayoutBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // A null or different tag throws, which stops a view from another layout being bound.
        if (!"layout/layout_stateful_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new StatefulLayoutBinding(bindingComponent, view);
    }
}
