/*
 * Gives callers typed fields for the three text views of the bus-map footer item layout, so they
 * can fill them without looking views up by id. The inflate overloads that take a parent hand the
 * work to DataBindingUtil, while the parentless inflate overloads and bind build the instance
 * through the constructor after a tag check. The constructor places the views in a four-slot array
 * by id, keeps references to them and marks the binding dirty. No binding variables are declared,
 * so setVariable accepts nothing and executeBindings only clears the dirty flag.
 */
package app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * 城市频道页，汽车票地图类型数据底部显示的网点信息对应的Binding
 */
public class CityChannelBusFooterItemBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each child view id to its slot in the array that mapBindings builds; slot 0 holds the
     * root, so the three ids take slots 1 to 3.
     */
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.gartetec.R.id.name_text, 1);
        sViewsWithIds.put(com.gartetec.R.id.label_nearest, 2);
        sViewsWithIds.put(com.gartetec.R.id.address_text, 3);
    }

    // views
    public final android.widget.TextView addressText;
    public final android.widget.TextView nameText;
    private final android.widget.LinearLayout root;
    /**
     * Starts as -1L, with all 64 bits set, so hasPendingBindings reports true even before
     * invalidateAll narrows the value to 0x1L.
     */
    private long dirtyFlags = -1L;

    public final android.widget.TextView labelNearest;

    public CityChannelBusFooterItemBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The count 4 covers slot 0 for the root plus slots 1 to 3 from sViewsWithIds, which is
        // why the casts below read indexes 0 to 3.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.addressText = (android.widget.TextView) bindings[3];
        this.labelNearest = (android.widget.TextView) bindings[2];
        this.root = (android.widget.LinearLayout) bindings[0];
        this.root.setTag(null);
        this.nameText = (android.widget.TextView) bindings[1];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reads the flag under the same lock that invalidateAll and executeBindings use; without
        // it, a long write could be seen half done, since Java does not make plain long writes
        // atomic.
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        switch (variableId) {
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }

    public static CityChannelBusFooterItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static CityChannelBusFooterItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot,
                                                          DataBindingComponent bindingComponent) {
        return ((CityChannelBusFooterItemBinding) (DataBindingUtil.<ViewDataBinding> inflate(inflater,
                com.gartetec.R.layout.layout_citychannel_buslistmap_footer_item, root, attachToRoot, bindingComponent)));
    }

    public static CityChannelBusFooterItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static CityChannelBusFooterItemBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent and attachToRoot false, so the new view stays detached, then
        // passes it through bind for the tag check.
        return bind(inflater.inflate(com.gartetec.R.layout.layout_citychannel_buslistmap_footer_item, null, false), bindingComponent);
    }

    public static CityChannelBusFooterItemBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static CityChannelBusFooterItemBinding bind(View view, DataBindingComponent bindingComponent) {
        // Compares from the literal side, so a view whose tag is null fails the check and raises
        // this RuntimeException instead of a NullPointerException.
        if (!"layout/layout_citychannel_buslistmap_footer_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new CityChannelBusFooterItemBinding(bindingComponent, view);
    }
}
