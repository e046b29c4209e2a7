/*
 * Wraps the inflated driver-location screen in one object and exposes each view that has an id as
 * a typed field. The views are a map, a driver info panel with avatar, name, licence, car and
 * phone icon, and a location-sharing switch text. The static table gives each view id a slot, the
 * constructor casts those slots into fields, and the static inflate and bind methods are the ways
 * to get an instance. The layout has no variables, includes or observed fields, so the dirty-flag
 * methods only track whether a rebind is queued.
 */
package app.databinding;

import android.databinding.DataBindingUtil;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.maps.MapView;
import com.gartetec.R;

public class ShowDriverLocationBinding extends android.databinding.ViewDataBinding  {
  
    private  static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
  /**
   * Maps a view resource id to its slot in the array that mapBindings fills. Slot 0 is kept for
   * the root, so ids start at 1; for example R.id.mobile goes to slot 7, which the constructor
   * reads back as mobileIcon.
   */
  private  static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.driver_info, 1);
        sViewsWithIds.put(R.id.switch_location_share, 2);
        sViewsWithIds.put(R.id.driver_avatar, 3);
        sViewsWithIds.put(R.id.driver_name, 4);
        sViewsWithIds.put(R.id.license, 5);
        sViewsWithIds.put(R.id.car_info, 6);
        sViewsWithIds.put(R.id.mobile, 7);
        sViewsWithIds.put(R.id.mapView, 8);
      }
  // views
  public final  TextView carInfo;
  public final  ImageView driverAvatar;
  public final  LinearLayout driverInfo;
  public final  TextView driverName;
  public final  TextView license;
  public final  MapView mapView;
  private final RelativeLayout rootLayout;
  public final  ImageView mobileIcon;
  public final  TextView switchLocationShare;

  /**
   * A non-zero value means a rebind is pending. It starts at -1 and becomes 0x1 when the
   * constructor calls invalidateAll, before anything reads it; every read and write holds the
   * instance lock.
   */
  private long mDirtyFlags = -1;
  public ShowDriverLocationBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root, 0);
    // The 9 is the slot count: the root plus the eight ids in sViewsWithIds, so slots 0 to 8.
    final Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
    this.carInfo = (TextView) bindings[6];
    this.driverAvatar = (ImageView) bindings[3];
    this.driverInfo = (LinearLayout) bindings[1];
    this.driverName = (TextView) bindings[4];
    this.license = (TextView) bindings[5];
    this.mapView = (MapView) bindings[8];
    this.rootLayout = (RelativeLayout) bindings[0];
    // Clears the layout tag string that bind checked on this root, before setRootTag records this
    // binding on the root.
    this.rootLayout.setTag(null);
    this.mobileIcon = (ImageView) bindings[7];
    this.switchLocationShare = (TextView) bindings[2];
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
      // Returns false for every id, because this layout declares no variables to set.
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
      // Clearing the flags is all a rebind does here, because there is no bound expression to
      // update. hasPendingBindings then reports false until invalidateAll runs again.
      mDirtyFlags = 0;
    }
  }

  public static ShowDriverLocationBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
      }
  public static ShowDriverLocationBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
    return (ShowDriverLocationBinding)DataBindingUtil.inflate(inflater, R.layout.activity_show_driver_location, root, attachToRoot, bindingComponent);
  }
  public static ShowDriverLocationBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
      }
  public static ShowDriverLocationBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
    // Inflates with no parent and without attaching, so the root's layout_ attributes are not
    // resolved against a parent. The view then goes through bind for the tag check.
    return bind(inflater.inflate(R.layout.activity_show_driver_location, null, false), bindingComponent);
  }
  public static ShowDriverLocationBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
      }
  public static ShowDriverLocationBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
    // Only the root of this layout carries this tag. Any other view, including a root that a
    // previous binding already cleared, throws here instead of having the wrong views cast.
    if (!"layout/activity_show_driver_location_0".equals(view.getTag())) {
      throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
    return new ShowDriverLocationBinding(bindingComponent, view);
  }
}
