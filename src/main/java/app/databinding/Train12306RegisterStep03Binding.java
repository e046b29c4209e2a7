/*
 * Binds the third registration step: the progress indicator, a message description and phone text,
 * a verification code input and label, a complete-registration button, and a captcha field with
 * finish and send-SMS buttons, all under a LinearLayout root. The static table sends view ids to
 * slots, the constructor casts each slot into a typed field, and the inflate and bind methods
 * create instances. There are no variables, includes or observed fields, so the dirty flag only
 * records whether a rebind is queued.
 */
package app.databinding;

import android.databinding.DataBindingUtil;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gartetec.R;
import com.gartetec.main.login.CleanableEditText;

public class Train12306RegisterStep03Binding extends android.databinding.ViewDataBinding  {
  
    private  static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
  /**
   * Slot 0 is the root, so ids take slots 1 to 17. For example, R.id.verifyCodeText goes to slot
   * 12 and becomes the CleanableEditText verifyCodeInput, while R.id.verifyCodeView goes to slot
   * 13 and stays a TextView.
   */
  private  static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.registerProcessLayout, 1);
        sViewsWithIds.put(R.id.registerStep01View, 2);
        sViewsWithIds.put(R.id.process01View, 3);
        sViewsWithIds.put(R.id.registerStep02View, 4);
        sViewsWithIds.put(R.id.process02View, 5);
        sViewsWithIds.put(R.id.registerStep03View, 6);
        sViewsWithIds.put(R.id.checkIdentityText, 7);
        sViewsWithIds.put(R.id.checkAccountText, 8);
        sViewsWithIds.put(R.id.checkMessageText, 9);
        sViewsWithIds.put(R.id.messageDescText, 10);
        sViewsWithIds.put(R.id.phoneText, 11);
        sViewsWithIds.put(R.id.verifyCodeText, 12);
        sViewsWithIds.put(R.id.verifyCodeView, 13);
        sViewsWithIds.put(R.id.completeRegisterBtn, 14);
        sViewsWithIds.put(R.id.captcha_edit, 15);
        sViewsWithIds.put(R.id.finish_button, 16);
        sViewsWithIds.put(R.id.send_sms_button, 17);
      }
  // views
  public final  TextView checkAccountText;
  public final  TextView checkIdentityText;
  public final  TextView checkMessageText;
  public final  Button completeRegisterButton;
  private final LinearLayout rootLayout;
  public final  TextView messageDescText;
  public final  TextView phoneText;
  public final  View process01View;
  public final  View process02View;
  public final  LinearLayout registerProcessLayout;
  public final  TextView registerStep01View;
  public final  TextView registerStep02View;
  public final  TextView registerStep03View;
  public final  CleanableEditText verifyCodeInput;
  public final  TextView verifyCodeView;

  /**
   * Starts at -1 and is set to 0x1 by the constructor's invalidateAll. Non-zero means a rebind is
   * pending, and it is accessed only under the instance lock.
   */
  private long mDirtyFlags = -1;
    /**
     * Together with the next two fields, these are filled from slots 15 to 17, which the table
     * maps from captcha_edit, finish_button and send_sms_button.
     */
    public final android.widget.EditText captchaEdit;
    public final android.widget.Button finishButton;
    public final android.widget.Button sendSmsButton;
  public Train12306RegisterStep03Binding(android.databinding.DataBindingComponent bindingComponent, View root) {
    // The 0 means no observed local fields, so onFieldChange has nothing to dispatch and returns
    // false.
    super(bindingComponent, root, 0);
    // 18 slots, the root plus seventeen ids, so slots 0 to 17; the last three fields depend on
    // this count reaching 17.
    final Object[] bindings = mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds);
    this.checkAccountText = (TextView) bindings[8];
    this.checkIdentityText = (TextView) bindings[7];
    this.checkMessageText = (TextView) bindings[9];
    this.completeRegisterButton = (Button) bindings[14];
    this.rootLayout = (LinearLayout) bindings[0];
    // Clears the layout tag string on the root that bind checked, before setRootTag records this
    // binding on the root.
    this.rootLayout.setTag(null);
    this.messageDescText = (TextView) bindings[10];
    this.phoneText = (TextView) bindings[11];
    this.process01View = (View) bindings[3];
    this.process02View = (View) bindings[5];
    this.registerProcessLayout = (LinearLayout) bindings[1];
    this.registerStep01View = (TextView) bindings[2];
    this.registerStep02View = (TextView) bindings[4];
    this.registerStep03View = (TextView) bindings[6];
    this.verifyCodeInput = (CleanableEditText) bindings[12];
    this.verifyCodeView = (TextView) bindings[13];
        this.captchaEdit = (android.widget.EditText) bindings[15];
        this.finishButton = (android.widget.Button) bindings[16];
        this.sendSmsButton = (android.widget.Button) bindings[17];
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
      return mDirtyFlags != 0;
    }
  }
  @Override
  public boolean setVariable(int variableId, Object variable) {
    boolean variableSet = false;
      // Returns false for every id, because this layout declares no variables.
      return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      // Zeroing the flags is the whole pass, since nothing is bound to data. hasPendingBindings
      // then returns false until invalidateAll runs again.
      mDirtyFlags = 0;
    }
  }

  public static Train12306RegisterStep03Binding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
      }
  public static Train12306RegisterStep03Binding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
    return (Train12306RegisterStep03Binding)DataBindingUtil.inflate(inflater, R.layout.activity_train_12306_register_step03, root, attachToRoot, bindingComponent);
  }
  public static Train12306RegisterStep03Binding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
      }
  public static Train12306RegisterStep03Binding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
    // Inflates with no parent and without attaching, then passes the view through bind so the tag
    // is checked before any cast.
    return bind(inflater.inflate(R.layout.activity_train_12306_register_step03, null, false), bindingComponent);
  }
  public static Train12306RegisterStep03Binding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
      }
  public static Train12306RegisterStep03Binding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
    // Only this layout's root carries this tag. Any other view throws here instead of having slots
    // 1 to 17 cast to the wrong types.
    if (!"layout/activity_train_12306_register_step03_0".equals(view.getTag())) {
      throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
    return new Train12306RegisterStep03Binding(bindingComponent, view);
  }
}
