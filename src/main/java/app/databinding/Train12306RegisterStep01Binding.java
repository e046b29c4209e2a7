/*
 * Binds the first step of a three-step registration form. It exposes the name, ID number and phone
 * inputs, the step indicator views, the toolbar parts and the next-step button, and it holds a
 * child binding for an included passenger-name description layout. The root is a NightCheckLayout
 * in slot 0, and the include sits inside the frame in slot 1. Dirty state is shared with the
 * child: invalidateAll marks both, a change in the child sets a bit through onFieldChange, and
 * executeBindings clears the flags and then runs the child's pending bindings.
 */
package app.databinding;

import android.databinding.DataBindingUtil;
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
import com.gartetec.train.widget.NightCheckLayout;
import com.gartetec.main.login.CleanableEditText;

public class Train12306RegisterStep01Binding extends android.databinding.ViewDataBinding  {
  
    private  static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
  private  static final SparseIntArray sViewsWithIds;
  static {
    // 25 slots, 0 to 24. setIncludes(1, ...) places the include inside slot 1, the FrameLayout,
    // and puts its binding in slot 2, so the plain view ids start at 3.
    sIncludes = new android.databinding.ViewDataBinding.IncludedLayouts(25);
    sIncludes.setIncludes(1, 
            new String[]{"layout_passenger_name_desc"},
            new int[]{2},
            new int[]{R.layout.layout_passenger_name_desc});
    sViewsWithIds = new SparseIntArray();
    // Maps view ids to slots. Some fields are named differently from their ids: R.id.nameInputText
    // goes to slot 17 and becomes nameInput, R.id.IDNumInputText goes to slot 21 and becomes
    // idNumInput, and R.id.descView goes to slot 18 and becomes the ImageView descImage.
    sViewsWithIds.put(R.id.registerInfoLayout, 3);
        sViewsWithIds.put(R.id.toolbar_content, 4);
        sViewsWithIds.put(R.id.backBtn, 5);
        sViewsWithIds.put(R.id.title, 6);
        sViewsWithIds.put(R.id.registerProcessLayout, 7);
        sViewsWithIds.put(R.id.registerStep01View, 8);
        sViewsWithIds.put(R.id.process01View, 9);
        sViewsWithIds.put(R.id.registerStep02View, 10);
        sViewsWithIds.put(R.id.process02View, 11);
        sViewsWithIds.put(R.id.registerStep03View, 12);
        sViewsWithIds.put(R.id.checkIdentityText, 13);
        sViewsWithIds.put(R.id.checkAccountText, 14);
        sViewsWithIds.put(R.id.checkMessageText, 15);
        sViewsWithIds.put(R.id.nameText, 16);
        sViewsWithIds.put(R.id.nameInputText, 17);
        sViewsWithIds.put(R.id.descView, 18);
        sViewsWithIds.put(R.id.identityText, 19);
        sViewsWithIds.put(R.id.identityNumText, 20);
        sViewsWithIds.put(R.id.IDNumInputText, 21);
        sViewsWithIds.put(R.id.phoneText, 22);
        sViewsWithIds.put(R.id.phoneInputText, 23);
        sViewsWithIds.put(R.id.nextStepBtn, 24);
      }
  // views
  public final  CleanableEditText idNumInput;
  public final  ImageView backButton;
  public final  TextView checkAccountText;
  public final  TextView checkIdentityText;
  public final  TextView checkMessageText;
  public final  ImageView descImage;
  public final  TextView identityNumText;
  public final  TextView identityText;
  private final FrameLayout registerFrame;
  public final  CleanableEditText nameInput;
  public final  TextView nameText;
  public final  Button nextStepButton;
  public final  NightCheckLayout nightCheckRoot;
  public final  PassengerNameDescBinding passengerNameDesc;
  public final  CleanableEditText phoneInput;
  public final  TextView phoneText;
  public final  View process01View;
  public final  View process02View;
  public final  LinearLayout registerInfoLayout;
  public final  LinearLayout registerProcessLayout;
  public final  TextView registerStep01View;
  public final  TextView registerStep02View;
  public final  TextView registerStep03View;
  public final  TextView title;
  public final  LinearLayout toolbarContent;

  /**
   * Bit 0x2 comes from invalidateAll and bit 0x1 from a change in the included binding. The field
   * holds -1 until the constructor's invalidateAll sets it to 0x2, and it is touched only under
   * the instance lock.
   */
  private long mDirtyFlags = -1;
  public Train12306RegisterStep01Binding(android.databinding.DataBindingComponent bindingComponent, View root) {
    // The 1 is the count of observed local fields; the included binding is local field 0 in
    // onFieldChange.
    super(bindingComponent, root, 1);
    // The count must equal the size passed to IncludedLayouts, or slot 24 and the include mapping
    // would not line up.
    final Object[] bindings = mapBindings(bindingComponent, root, 25, sIncludes, sViewsWithIds);
    this.idNumInput = (CleanableEditText) bindings[21];
    this.backButton = (ImageView) bindings[5];
    this.checkAccountText = (TextView) bindings[14];
    this.checkIdentityText = (TextView) bindings[13];
    this.checkMessageText = (TextView) bindings[15];
    this.descImage = (ImageView) bindings[18];
    this.identityNumText = (TextView) bindings[20];
    this.identityText = (TextView) bindings[19];
    this.registerFrame = (FrameLayout) bindings[1];
    // Both the frame and the root carried layout tags that the slot mapping used. Clearing them
    // leaves only the tag that setRootTag sets on the root.
    this.registerFrame.setTag(null);
    this.nameInput = (CleanableEditText) bindings[17];
    this.nameText = (TextView) bindings[16];
    this.nextStepButton = (Button) bindings[24];
    this.nightCheckRoot = (NightCheckLayout) bindings[0];
    this.nightCheckRoot.setTag(null);
    this.passengerNameDesc = (PassengerNameDescBinding) bindings[2];
    // Makes this binding the container of the description binding, so the child's rebind requests
    // go through this binding.
    setContainedBinding(this.passengerNameDesc);
    this.phoneInput = (CleanableEditText) bindings[23];
    this.phoneText = (TextView) bindings[22];
    this.process01View = (View) bindings[9];
    this.process02View = (View) bindings[11];
    this.registerInfoLayout = (LinearLayout) bindings[3];
    this.registerProcessLayout = (LinearLayout) bindings[7];
    this.registerStep01View = (TextView) bindings[8];
    this.registerStep02View = (TextView) bindings[10];
    this.registerStep03View = (TextView) bindings[12];
    this.title = (TextView) bindings[6];
    this.toolbarContent = (LinearLayout) bindings[4];
    setRootTag(root);
    invalidateAll();

  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x2L;
    }
    // The child is invalidated before requestRebind, so the pass that follows has pending work to
    // run in it through executeBindingsOn.
    passengerNameDesc.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    // Checked outside the lock. The result is true if either this binding's flags or the child's
    // pending work is non-empty.
    if (passengerNameDesc.hasPendingBindings()) {
            return true;
          }
    return false;
  }
  @Override
  public boolean setVariable(int variableId, Object variable) {
    boolean variableSet = false;
      return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onChildChanged((PassengerNameDescBinding) object, fieldId);
    }
    return false;
  }
  /**
   * Only field id 0 sets bit 0x1 and returns true; other ids leave the flags unchanged and return
   * false.
   */
  private boolean onChildChanged(PassengerNameDescBinding passengerNameDesc, int fieldId) {
    switch (fieldId) {
        case 0:
        {
          synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // Runs the description binding's pending work in the same pass, after this binding's own flags
    // are reset.
    executeBindingsOn(passengerNameDesc);
  }

  public static Train12306RegisterStep01Binding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
      }
  public static Train12306RegisterStep01Binding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
    return (Train12306RegisterStep01Binding)DataBindingUtil.inflate(inflater, R.layout.activity_train_12306_register_step01, root, attachToRoot, bindingComponent);
  }
  public static Train12306RegisterStep01Binding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
      }
  public static Train12306RegisterStep01Binding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
    // Inflates with no parent and without attaching, then sends the view through bind so the root
    // tag is verified before any cast.
    return bind(inflater.inflate(R.layout.activity_train_12306_register_step01, null, false), bindingComponent);
  }
  public static Train12306RegisterStep01Binding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
      }
  public static Train12306RegisterStep01Binding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
    // Only this layout's root carries this tag. Any other view throws instead of having its
    // children cast to the wrong types.
    if (!"layout/activity_train_12306_register_step01_0".equals(view.getTag())) {
      throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
    return new Train12306RegisterStep01Binding(bindingComponent, view);
  }
}
