/*
 * Binds the start-station map screen: it exposes the map view and back button and holds a child
 * binding for the included station-info layout. Dirty state moves in both directions.
 * invalidateAll marks both this binding and the child, a change reported by the child sets a bit
 * through onFieldChange, and executeBindings clears the flags and then runs the child's pending
 * bindings. hasPendingBindings is true while either side still has work.
 */
package app.databinding;

import android.databinding.DataBindingUtil;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.amap.api.maps.MapView;
import com.gartetec.R;

/**
 * Binds R.layout.activity_start_station_map. It includes view_map_station_info, whose binding is
 * kept in stationInfo.
 */
public class StartStationMapBinding extends android.databinding.ViewDataBinding  {
  
    private  static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
  private  static final SparseIntArray sViewsWithIds;
  static {
    // There are four slots: the root, the included binding, the map and the back button.
    // setIncludes(0, ...) places the include inside slot 0, the root, and puts its binding in slot
    // 1.
    sIncludes = new android.databinding.ViewDataBinding.IncludedLayouts(4);
    sIncludes.setIncludes(0, 
            new String[]{"view_map_station_info"},
            new int[]{1},
            new int[]{R.layout.view_map_station_info});
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.view_gd_map, 2);
        sViewsWithIds.put(R.id.btn_back, 3);
      }
  // views
  public final  ImageButton backButton;
  private final RelativeLayout rootLayout;
  public final  ViewMapStationInfoBinding stationInfo;
  public final  MapView mapView;

  /**
   * Bit 0x2 comes from invalidateAll and bit 0x1 from a change in the included binding. The field
   * holds -1 until the constructor's invalidateAll sets it to 0x2.
   */
  private long mDirtyFlags = -1;
  public StartStationMapBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
    // The 1 is the number of observed local fields; the included binding is local field 0, which
    // is why onFieldChange switches on 0.
    super(bindingComponent, root, 1);
    final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
    this.backButton = (ImageButton) bindings[3];
    this.rootLayout = (RelativeLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.stationInfo = (ViewMapStationInfoBinding) bindings[1];
    // Makes this binding the child's container, so the child's rebind requests are routed through
    // this binding.
    setContainedBinding(this.stationInfo);
    this.mapView = (MapView) bindings[2];
    setRootTag(root);
    invalidateAll();

  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x2L;
    }
    // The child is marked dirty before requestRebind, so the executeBindingsOn call in the coming
    // pass finds work to do in it.
    stationInfo.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    // The child is checked outside the lock. If this binding's own flags are 0 but the child has
    // work queued, the result is still true.
    if (stationInfo.hasPendingBindings()) {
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
        return onChildChanged((ViewMapStationInfoBinding) object, fieldId);
    }
    return false;
  }
  /**
   * Only field id 0 sets bit 0x1 and reports a change; any other id leaves the flags alone and
   * returns false.
   */
  private boolean onChildChanged(ViewMapStationInfoBinding viewMapStationInfo, int fieldId) {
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
    // Runs the included binding's pending work in the same pass, after this binding's own flags
    // have been cleared.
    executeBindingsOn(stationInfo);
  }

  public static StartStationMapBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
      }
  public static StartStationMapBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
    return (StartStationMapBinding)DataBindingUtil.inflate(inflater, R.layout.activity_start_station_map, root, attachToRoot, bindingComponent);
  }
  public static StartStationMapBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
      }
  public static StartStationMapBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
    // Inflates with no parent and without attaching, then passes the view through bind so the root
    // tag is checked.
    return bind(inflater.inflate(R.layout.activity_start_station_map, null, false), bindingComponent);
  }
  public static StartStationMapBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
      }
  public static StartStationMapBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
    // Only this layout's root carries this tag. Any other view throws here instead of having its
    // children cast to the wrong types.
    if (!"layout/activity_start_station_map_0".equals(view.getTag())) {
      throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
    return new StartStationMapBinding(bindingComponent, view);
  }
}
