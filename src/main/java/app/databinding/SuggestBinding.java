/*
 * Holds the feedback screen's views as typed fields over a scroll view root: a phone number field,
 * a free recycler view, a suggestion text box and a submit button. The static table maps each view
 * id to a slot, the constructor reads the slots into fields, and the inflate and bind methods
 * create instances. There are no variables, includes or observed fields, so rebinding only clears
 * the dirty flag.
 */
package app.databinding;

import android.databinding.DataBindingUtil;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;

import com.gartetec.R;
import com.gartetec.main.login.CleanableEditText;
import com.gartetec.ui.freerecyclerview.FreeRecyclerView;

public class SuggestBinding extends android.databinding.ViewDataBinding  {
  
    private  static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
  /**
   * Sends a view id to its slot in the array from mapBindings; for example R.id.submit_btn goes to
   * slot 4, which becomes submitButton.
   */
  private  static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.phone_number_edit, 1);
        sViewsWithIds.put(R.id.freeRecyclerView, 2);
        sViewsWithIds.put(R.id.suggest_edit, 3);
        sViewsWithIds.put(R.id.submit_btn, 4);
      }
  // views
  public final  FreeRecyclerView freeRecyclerView;
  private final ScrollView rootScroll;
  public final  CleanableEditText phoneNumberEdit;
  public final  Button submitButton;
  public final  EditText suggestEdit;

  /**
   * Starts at -1 and becomes 0x1 through the constructor's invalidateAll. Non-zero means a rebind
   * is pending, and it is read and written only under the instance lock.
   */
  private long mDirtyFlags = -1;
  public SuggestBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root, 0);
    // Five slots: the scroll view root at 0 and the four ids at 1 to 4.
    final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
    this.freeRecyclerView = (FreeRecyclerView) bindings[2];
    this.rootScroll = (ScrollView) bindings[0];
    // Clears the layout tag string on the root that bind checked, before setRootTag records this
    // binding there.
    this.rootScroll.setTag(null);
    this.phoneNumberEdit = (CleanableEditText) bindings[1];
    this.submitButton = (Button) bindings[4];
    this.suggestEdit = (EditText) bindings[3];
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
      // Resetting the flags completes the pass, since nothing here is bound to data;
      // hasPendingBindings then returns false.
      mDirtyFlags = 0;
    }
  }

  public static SuggestBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
      }
  public static SuggestBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
    return (SuggestBinding)DataBindingUtil.inflate(inflater, R.layout.activity_suggest, root, attachToRoot, bindingComponent);
  }
  public static SuggestBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
      }
  public static SuggestBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
    // Inflates with no parent and without attaching, then routes the view through bind for the tag
    // check.
    return bind(inflater.inflate(R.layout.activity_suggest, null, false), bindingComponent);
  }
  public static SuggestBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
      }
  public static SuggestBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
    // The view must be this layout's root. Anything else throws instead of having its children
    // cast to the wrong types.
    if (!"layout/activity_suggest_0".equals(view.getTag())) {
      throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
    return new SuggestBinding(bindingComponent, view);
  }
}
