/*
 * Shows one fee kind's service areas as a list of fees and as colored polygons on a map, or shows
 * the city when there are none. newInstance stores the city name and area list as arguments.
 * onCreate restores them from saved state or those arguments, and onActivityCreated, once the view
 * binding exists, fills the list and posts the map drawing. Row colors and polygon colors both
 * come from ReqParams.COLORS by index, with red past its end, so each row's swatch matches its
 * polygon. The map view, aMap and the location and POI lookups come from BaseMapFragment.
 */
package com.gartetec.hybrid.ui.addresssearch.searchcost;

import android.databinding.DataBindingUtil;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.databinding.FragmentExtraCostBinding;
import app.databinding.ItemExtraCostBinding;
import app.servicetype.JsonUtils;
import app.util.FormatUtils;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.gartetec.R;
import com.gartetec.amap.locate.LocateCallback;
import com.gartetec.core.SaveInstanceNotRequired;
import com.gartetec.hybrid.entity.locate.AddressSearchEntity.ReqParams;
import com.gartetec.hybrid.entity.locate.AddressSearchEntity.ReqParams.ServiceAreas;
import com.gartetec.hybrid.ui.addresssearch.searchhistory.BaseMapFragment;
import com.gartetec.ui.freerecyclerview.FreeRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.List;

@SaveInstanceNotRequired
public class ExtraCostFragment extends BaseMapFragment {

    private static final String KEY_CITY_NAME = "cityName";
    private static final String KEY_SERVICE_AREA = "serviceArea";
    private FragmentExtraCostBinding binding;
    private String cityName;
    @NonNull
    private ArrayList<ServiceAreas> serviceAreas = new ArrayList<ServiceAreas>();

    @NonNull
    public static ExtraCostFragment newInstance(String cityName, ArrayList<ServiceAreas> serviceAreas) {
        ExtraCostFragment fragment = new ExtraCostFragment();
        Bundle bundle = new Bundle();
        bundle.putString(KEY_CITY_NAME, cityName);
        bundle.putSerializable(KEY_SERVICE_AREA, serviceAreas);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Saved state takes precedence, so values written in onSaveInstanceState survive
        // recreation; otherwise the arguments from newInstance are read.
        if (savedInstanceState != null) {
            cityName = savedInstanceState.getString(KEY_CITY_NAME);
            serviceAreas = (ArrayList<ServiceAreas>) savedInstanceState.getSerializable(KEY_SERVICE_AREA);
        } else {
            cityName = getArguments().getString(KEY_CITY_NAME);
            serviceAreas = (ArrayList<ServiceAreas>) getArguments().getSerializable(KEY_SERVICE_AREA);
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated without attaching to container; the fragment manager adds the returned root
        // itself.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_extra_cost, container, false);
        return binding.getRoot();
    }

    @Override
    public MapView getMapView() {
        // Reads the map from the binding, so it only works after onCreateView has run.
        return binding.mapView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs here instead of in onCreate because it needs binding, which onCreateView creates.
        setupServiceAreaList();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(KEY_CITY_NAME, cityName);
        // Both values are written under the same keys that onCreate reads back.
        outState.putSerializable(KEY_SERVICE_AREA, serviceAreas);
    }

    /**
     * 填充服务区域列表和地图覆盖物
     */
    private void setupServiceAreaList() {
        binding.contentLayout.setVisibility(View.GONE);
        ServiceAreaAdapter adapter = new ServiceAreaAdapter();
        binding.recyclerView.setAdapter(adapter);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setAutoMeasureEnabled(false);
        binding.recyclerView.setLayoutManager(manager);
        int visibility = View.GONE;
        if (serviceAreas.size() != 0) {//当追加费用站点为零时整个列表为空不显示
            visibility = View.VISIBLE;
        }
        binding.contentLayout.setVisibility(visibility);
        adapter.replaceItems(serviceAreas);
        ViewGroup.LayoutParams params = binding.recyclerView.getLayoutParams();
        // The list grows with its rows up to three and then scrolls: 2 areas give 2 × item_height,
        // 5 areas give 3 × item_height, and none give height 0.
        int number = adapter.getItemCount() > 3 ? 3 : adapter.getItemCount();
        params.height = number * (int) getResources().getDimension(R.dimen.item_height);
        binding.recyclerView.setLayoutParams(params);
        // Drawing is posted to the map view's message queue, so it runs after this setup pass has
        // returned.
        binding.mapView.post(new Runnable() {
            @Override
            public void run() {
                drawServiceAreas();
            }
        });
    }

    /**
     * 画服务区域
     */
    private void drawServiceAreas() {
        if (serviceAreas.size() == 0) {//当服务区域为零时， 展示当前城市。
            showCityOnMap(cityName);
        } else if (serviceAreas.size() == 1) {//当服务区域个数为1时，只绘制第一个服务区域
            List<LatLng> latLngs = copyLatLngList(serviceAreas.get(0).toGDLatLngList());
            int color = ReqParams.COLORS[0];
            drawPolygon(latLngs, color);
            moveCameraToBounds(aMap, latLngs);
        } else {//绘制每个服务区域
            // Points from every polygon are collected so the camera fits all areas at once. For
            // example, three areas use COLORS[0], COLORS[1] and COLORS[2], and any area past the
            // array's length is drawn red.
            List<LatLng> latLngList = new ArrayList<>();
            for (int i = 0; i < serviceAreas.size(); i++) {
                List<LatLng> latLngs = copyLatLngList(serviceAreas.get(i).toGDLatLngList());
                latLngList.addAll(latLngs);
                int color = i >= ReqParams.COLORS.length ? Color.RED : ReqParams.COLORS[i];
                drawPolygon(latLngs, color);
            }
            moveCameraToBounds(aMap, latLngList);
        }
    }

    /**
     * 在地图上显示城市，城市为空时显示当前定位
     */
    private void showCityOnMap(@NonNull String cityName) {
        // An empty or null name falls back to the device location: the camera moves there at zoom
        // 13 and a non-draggable GPS marker is placed on it.
        if (TextUtils.isEmpty(cityName)) {
            requestLocation(mActivity, new LocateCallback() {
                @Override
                public void onSuccess(@NonNull AMapLocation aMapLocation) {
                    final LatLng currentLatLng = new LatLng(aMapLocation.getLatitude(),
                            aMapLocation.getLongitude());
                    aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(currentLatLng, 13));
                    MarkerOptions markerOptions = new MarkerOptions();
                    markerOptions.draggable(false);
                    markerOptions.icon(BitmapDescriptorFactory
                            .fromBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.ic_gps_point)));
                    Marker gpsMarker = aMap.addMarker(markerOptions);
                    gpsMarker.setPosition(currentLatLng);
                    gpsMarker.setZIndex(0f);//数字变大时候才可以置顶
                }
            });
        } else {
            // Otherwise the city name is searched as a POI, and the camera centres at zoom 13 on
            // the position passed to onFound.
            searchPoi(cityName, new PoiResultCallback() {
                @Override
                public void onFound(LatLng position) {
                    aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(position, 13));//移动城市点;
                }
            });
        }
    }

    @NonNull
    private List<LatLng> copyLatLngList(@NonNull List<LatLng> latLngs) {
        // Builds new LatLng objects point by point, so drawing and camera fitting get a list
        // separate from the one toGDLatLngList returned.
        List<LatLng> circleList = new ArrayList<>();
        for (LatLng latLng : latLngs) {
            circleList.add(new LatLng(latLng.latitude, latLng.longitude));
        }
        return circleList;
    }

    /**
     * 服务区域列表适配器
     */
    private class ServiceAreaAdapter extends FreeRecyclerViewAdapter {

        @Override
        @NonNull
        protected RecyclerView.ViewHolder createItemViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Only view type 0 is supported; any other type fails at once with an exception.
            switch (viewType) {
                case 0:
                    View itemView = LayoutInflater.from(parent.getContext())
                                                  .inflate(R.layout.item_extra_cost, parent, false);
                    return new ServiceAreaViewHolder(itemView);
                default:
                    throw new RuntimeException("unknown viewType: " + viewType);
            }
        }

        @Override
        protected void bindItemViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            // The instanceof check skips any holder that createItemViewHolder did not create.
            if (viewHolder instanceof ServiceAreaViewHolder) {
                ServiceAreaViewHolder holder = (ServiceAreaViewHolder) viewHolder;
                ServiceAreas serviceAreas = (ServiceAreas) getItem(position);
                // Each fee is parsed, formatted, then parsed again from the formatted text. A
                // value that comes out as zero shows the no-extra-cost text, and any other value
                // gets the currency word appended.
                String carPoolAddFee = FormatUtils.formatFloat(
                        JsonUtils.parseFloat(serviceAreas.carPoolAddFee));
                if (JsonUtils.parseFloat(carPoolAddFee) == 0) {
                    holder.binding.carPoolingPriceText.setText(getString(R.string.hybrid_no_extra_cost));
                } else {
                    carPoolAddFee = String.format("%s%s", carPoolAddFee, getActivity().getString(R.string.rmb_static_word));
                    holder.binding.carPoolingPriceText.setText(carPoolAddFee);
                }
                // The same rule applies to the car fee, written to carPriceText.
                String carAddFee = FormatUtils.formatFloat(JsonUtils.parseFloat(serviceAreas.carAddFee));
                if (JsonUtils.parseFloat(carAddFee) == 0) {
                    holder.binding.carPriceText.setText(getString(R.string.hybrid_no_extra_cost));
                } else {
                    carAddFee = String.format("%s%s", carAddFee, getActivity().getString(R.string.rmb_static_word));
                    holder.binding.carPriceText.setText(carAddFee);
                }
                // Same index-to-color rule as drawServiceAreas, so row 0 uses COLORS[0] and rows
                // beyond the array are red.
                int color = position >= ReqParams.COLORS.length ? Color.RED : ReqParams.COLORS[position];
                holder.binding.colorText.setBackgroundColor(color);
            }
        }

        private class ServiceAreaViewHolder extends RecyclerView.ViewHolder {

            public ItemExtraCostBinding binding;

            ServiceAreaViewHolder(@NonNull View itemView) {
                super(itemView);
                // Binds the generated item binding to the inflated row so bindItemViewHolder can
                // reach its text views.
                binding = DataBindingUtil.bind(itemView);
            }
        }
    }
}
