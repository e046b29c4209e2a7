/*
 * Binds the login row of the train order form to typed fields: images, texts and buttons inside a
 * RelativeLayout root. The static table places one set of ids in slots 1 to 7 and a second set in
 * slots 8 to 13, and the constructor copies every slot into its field. The class declares no
 * variables or observable fields, so the dirty flag only tracks whether the scheduled rebind pass
 * has run, and that pass writes nothing to the views. All of the static inflate and bind overloads
 * end at the constructor.
 */
package app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gartetec.R;

public class ViewTrainOrderWriterLoginBinding extends ViewDataBinding {

    private static final IncludedLayouts sIncludes = null;

    /**
     * Gives each view id its slot, 1 to 13, with slot 0 kept for the root. A field reads only the
     * slot its id is given here.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.iv_logo, 1);
        sViewsWithIds.put(R.id.tv_login_account, 2);
        sViewsWithIds.put(R.id.image, 3);
        sViewsWithIds.put(R.id.tv_login_tips, 4);
        sViewsWithIds.put(R.id.right_arrow, 5);
        sViewsWithIds.put(R.id.tv_change, 6);
        sViewsWithIds.put(R.id.login_btn, 7);
        sViewsWithIds.put(R.id.login_button, 8);
        sViewsWithIds.put(R.id.login_tips_text, 9);
        sViewsWithIds.put(R.id.login_title_text, 10);
        sViewsWithIds.put(R.id.switch_account_button, 11);
        sViewsWithIds.put(R.id.switch_account_icon, 12);
        sViewsWithIds.put(R.id.sale_icon_image, 13);
    }
    // views
    public final ImageView image;
    public final ImageView ivLogo;
    public final Button loginBtn;
    /**
     * Private; the root is exposed through getRoot(). Here it is used only to clear the root's
     * tag.
     */
    private final RelativeLayout rootLayout;
    public final ImageView rightArrow;
    public final TextView tvChange;
    public final TextView tvLoginAccount;
    public final TextView tvLoginTips;

    /**
     * The second set of fields uses fully qualified names for the same widget types that are
     * imported above. They read slots 8 to 13.
     */
    public final android.widget.Button loginButton;
    public final android.widget.TextView loginTipsText;
    public final android.widget.TextView loginTitleText;
    public final android.widget.Button switchAccountButton;
    public final android.widget.ImageView switchAccountIcon;
    public final android.widget.ImageView saleIconImage;
    /**
     * Begins as -1L (all bits set), is set to 1 by invalidateAll and to 0 by executeBindings.
     */
    private long mDirtyFlags = -1L;

    public ViewTrainOrderWriterLoginBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Thirteen ids plus the root give 13 + 1 = 14 slots. Adding an id at slot 14 would mean
        // raising this number.
        final Object[] bindings = mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds);
        this.image = (ImageView) bindings[3];
        this.ivLogo = (ImageView) bindings[1];
        this.loginBtn = (Button) bindings[7];
        this.rootLayout = (RelativeLayout) bindings[0];
        // Removing the layout tag here means a later bind call on the same view fails the tag
        // check.
        this.rootLayout.setTag(null);
        this.rightArrow = (ImageView) bindings[5];
        this.tvChange = (TextView) bindings[6];
        this.tvLoginAccount = (TextView) bindings[2];
        this.tvLoginTips = (TextView) bindings[4];
        this.loginButton = (android.widget.Button) bindings[8];
        this.loginTipsText = (android.widget.TextView) bindings[9];
        this.loginTitleText = (android.widget.TextView) bindings[10];
        this.switchAccountButton = (android.widget.Button) bindings[11];
        this.switchAccountIcon = (android.widget.ImageView) bindings[12];
        this.saleIconImage = (android.widget.ImageView) bindings[13];
        // Stores this binding on the root view so DataBindingUtil can find it.
        setRootTag(root);
        // rebind dirty flags
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Sets the single dirty bit while holding the lock on this.
            mDirtyFlags = 1;
        }
        // Schedules executeBindings; it does not run here.
        requestRebind();
    }

    /**
     * Reports pending work until executeBindings has reset the flag.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * No variables are declared, so this returns false whatever the id or value.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = false;
        return variableSet;
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Only clears the dirty flag, because no expressions are bound to these views.
     */
    @Override
    protected void executeBindings() {
        synchronized (this) {
                mDirtyFlags = 0;
        }
    }
    public static ViewTrainOrderWriterLoginBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Whether the view is added to root depends on attachToRoot. The cast expects DataBindingUtil
     * to build this class for this layout.
     */
    public static ViewTrainOrderWriterLoginBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (ViewTrainOrderWriterLoginBinding) DataBindingUtil.inflate(inflater, R.layout.view_train_order_writer_login, root, attachToRoot, bindingComponent);
    }
    public static ViewTrainOrderWriterLoginBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates detached with no parent, so the root's layout_ attributes are not applied, then
     * goes through bind.
     */
    public static ViewTrainOrderWriterLoginBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.view_train_order_writer_login, null, false), bindingComponent);
    }
    public static ViewTrainOrderWriterLoginBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    /**
     * A view carrying any other tag, null included, throws with that tag in the message, and no
     * binding is created.
     */
    public static ViewTrainOrderWriterLoginBinding bind(View view, DataBindingComponent bindingComponent) {
        if (!"layout/view_train_order_writer_login_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ViewTrainOrderWriterLoginBinding(bindingComponent, view);
    }

}
