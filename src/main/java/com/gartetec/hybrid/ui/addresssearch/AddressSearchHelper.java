/*
 * Checks a picked address against the service rules before handing it to an AddressSearchListener,
 * and shows dialogs or toasts when it cannot be used as is. searchAddress first requires network
 * access, then starts an asynchronous reverse-geocode query for the address's coordinates. All
 * decisions happen later, in the search callback, using the listener's ReqParams. When the request
 * carries service areas, findServiceArea picks the first polygon holding the point, and its extra
 * fees decide whether a confirmation dialog appears; otherwise isAddressSupported decides between
 * selecting at once and showing a not-supported message. createDialogBuilder and
 * showSelectCityDialog build dialogs that can only be closed through their buttons.
 */
package com.gartetec.hybrid.ui.addresssearch;

import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.KeyEvent;

import app.servicetype.JsonUtils;
import app.util.FormatUtils;
import com.gartetec.androidcommon.utils.NetworkUtils;
import app.util.UiUtils;

import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.gartetec.R;
import com.gartetec.amap.locate.convert.CoordinateConverter;
import com.gartetec.hybrid.entity.locate.AddressSearchEntity.AddressData;
import com.gartetec.hybrid.entity.locate.AddressSearchEntity.ReqParams.ServiceAreas;

import java.util.List;

/**
 * Static helpers only; no state is kept between calls.
 */
public class AddressSearchHelper {

    /**
     * 搜索地址
     */
    public static void searchAddress(@NonNull final Context context, @NonNull final AddressData data, final boolean needCheckCity,
                                     @NonNull final AddressSearchListener listener, final LatLng latLng) {
        // needCheckCity chooses between the service-area checks and the plain not-supported path.
        // latLng, when non-null, replaces the address's own coordinates in the polygon test.
        // Without network the method only shows a toast and never calls the listener.
        if (!NetworkUtils.isNetworkAvailable(context)) {
            UiUtils.showToast(context, R.string.http_service_network_is_not_available);
            return;
        }

        // A fresh GeocodeSearch is made per call, and its callback captures the arguments, so the
        // outcome reaches the listener only after the asynchronous query started at the end
        // returns.
        final GeocodeSearch search = new GeocodeSearch(context);
        search.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {

            @Override
            public void onGeocodeSearched(GeocodeResult geocodeResult, int rCode) {
            }

            @Override
            public void onRegeocodeSearched(@NonNull RegeocodeResult result, int rCode) {
                // A failed query leaves address null; when a result has a province but no city,
                // the province is copied into the city field.
                RegeocodeAddress address = rCode == AMapException.CODE_AMAP_SUCCESS ? result.getRegeocodeAddress() : null;
                if (address != null && TextUtils.isEmpty(address.getCity()) && !TextUtils.isEmpty(address.getProvince())) {
                    address.setCity(address.getProvince());
                }
                // selectedCity comes from the request parameters and newCity from the address
                // itself; data.isLocate decides which one is shown or written back below.
                final String selectedCity = listener.getReqParams().selectedCity;
                final String newCity = data.city;//data地址所在的城市
                // Without the city check the user is only told the address is not served: if
                // enableChooseCity is a true string, a dialog offers picking another city, else a
                // message names the located or selected city.
                if (!needCheckCity) {//不需要判断城市
                    //直接跳转到不开通对话框
                    if (JsonUtils.isTrueString(listener.getReqParams().enableChooseCity)) {
                        showSelectCityDialog(context, listener);
                    } else {
                        AlertDialog.Builder builder = createDialogBuilder(context);
                        String city = data.isLocate ? newCity : selectedCity;
                        String msg = context.getString(R.string.hybrid_address_history_not_support, city);
                        builder.setMessage(msg)
                               .setNegativeButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                                   @Override
                                   public void onClick(@NonNull DialogInterface dialog, int which) {
                                       dialog.dismiss();
                                   }
                               }).create().show();
                    }
                } else {
                    /**
                     * 是否包含追加费用： 有：显示追加费用对话框. 无：不显示追加费用对话框.
                     */
                    if (listener.getReqParams().serviceAreaList.size() != 0) {
                        final ServiceAreas area = findServiceArea(listener, data, latLng);
                        if (area != null) {
                            // When both fees parse to zero, the address is selected at once; if
                            // either is non-zero, both formatted fees are shown and selection
                            // waits for OK.
                            if (JsonUtils.parseFloat(area.carAddFee) == 0 && JsonUtils.parseFloat(area.carPoolAddFee) == 0) {
                                listener.onAddressSelected(data);
                            } else {
                                String carPoolingExtraCost = FormatUtils.formatFloatString(area.carPoolAddFee);
                                String carExtraCost = FormatUtils.formatFloatString(area.carAddFee);
                                final String city = newCity;
                                AlertDialog.Builder builder = createDialogBuilder(context);
                                String msg = context.getString(R.string.hybrid_address_extra_costs, carPoolingExtraCost, carExtraCost);
                                builder.setMessage(msg)
                                        .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(@NonNull DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                                // Fees are copied onto data only on confirmation;
                                                // the neutral button just closes the dialog, so data
                                                // stays unchanged and the listener is not called.
                                                data.carAddFee = area.carAddFee;//添加追加费用和拼车费用到data中
                                                data.carPoolAddFee = area.carPoolAddFee;
                                                // A located address keeps the city captured in
                                                // newCity, while any other address is tagged with
                                                // the selected city.
                                                if (data.isLocate) {
                                                    data.city = city;
                                                } else {
                                                    data.city = selectedCity;
                                                }
                                                listener.onAddressSelected(data);
                                            }
                                        })
                                        .setNeutralButton(android.R.string.cancel, null)
                                        .create().show();
                            }

                        } else {
                            // The point lies in no extra-fee area: a supported address asks for
                            // confirmation before being selected, and an unsupported one gets a
                            // not-supported dialog with only OK.
                            if (listener.getReqParams().isAddressSupported(context, data)) {
                                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                                builder.setMessage(R.string.hybrid_address_search_history_tips);
                                // Back presses and outside taps cannot close it, so the user must
                                // choose OK or cancel; cancel leaves the address unselected.
                                builder.setCancelable(false);
                                builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        listener.onAddressSelected(data);
                                    }
                                });
                                builder.setNegativeButton(android.R.string.cancel, null);
                                builder.show();
                            } else {
                                AlertDialog.Builder builder = createDialogBuilder(context);
                                String city = data.isLocate ? newCity : selectedCity;
                                String msg = context.getString(R.string.hybrid_address_history_not_support, city);
                                builder.setMessage(msg)
                                       .setNegativeButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                                           @Override
                                           public void onClick(@NonNull DialogInterface dialog, int which) {
                                               dialog.dismiss();
                                           }
                                       }).create().show();
                            }
                        }
                    }
                    // Runs only when there are no service areas. Supported addresses get the same
                    // city tagging as in the fee dialog and are selected at once; unsupported ones
                    // produce a toast naming the located or selected city.
                    if (listener.getReqParams().serviceAreaList == null || listener.getReqParams().serviceAreaList.size() == 0) {
                        if (listener.getReqParams().isAddressSupported(context, data)) {
                            if (data.isLocate) {
                                data.city = newCity;
                            } else {
                                data.city = selectedCity;
                            }
                            listener.onAddressSelected(data);
                        } else {
                            if (needCheckCity) {
                                String city = data.isLocate ? newCity : selectedCity;
                                String msg = context.getString(R.string.hybrid_address_history_not_support, city);
                                UiUtils.showToast(context, msg);
                            } else {
                                if (JsonUtils.isTrueString(listener.getReqParams().enableChooseCity)) {
                                    showSelectCityDialog(context, listener);
                                } else {
                                    String city = data.isLocate ? newCity : selectedCity;
                                    String msg = context.getString(R.string.hybrid_address_history_not_support, city);
                                    UiUtils.showToast(context, msg);
                                }
                            }
                        }
                    }
                }
            }
        });

        // Reverse geocodes the point within a 1000-metre radius in AMap's own coordinate system;
        // the callback above runs when the result arrives.
        RegeocodeQuery query = new RegeocodeQuery(new LatLonPoint(data.lat, data.lng), 1000, "autonavi");
        search.getFromLocationAsyn(query);
    }

    /**
     * 创建对话框
     */
    @NonNull
    public static AlertDialog.Builder createDialogBuilder(@NonNull Context context) {
        // The key listener returns true for every key, consuming back presses, and
        // setCancelable(false) blocks outside taps, so dialogs built here close only through
        // buttons the caller adds.
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(@NonNull DialogInterface dialog) {
                dialog.dismiss();
            }
        });
        builder.setOnKeyListener(new DialogInterface.OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                return true;
            }
        });
        builder.setCancelable(false);
        return builder;
    }

    /**
     * 计算当前选中点是否包含在追加费用的多边区域内
     *
     * @param addressSearchData 地址
     * @param latLng            经纬度
     * @return 包含该点的服务区域，没有时为null
     */
    private static ServiceAreas findServiceArea(@NonNull AddressSearchListener listener, @NonNull AddressData addressSearchData,
                                                @Nullable LatLng latLng) {
        // Returns the first area, in list order, whose polygon from toGDLatLngList contains the
        // point, so overlapping areas resolve to the earlier entry.
        List<ServiceAreas> serviceAreas = listener.getReqParams().serviceAreaList;
        if (serviceAreas.size() == 0) {
            return null;
        }
        //增加选中点坐标点
        LatLng position = new LatLng(addressSearchData.lat, addressSearchData.lng);
        // The caller's latLng, when given, takes precedence over the address's stored lat/lng.
        if (latLng != null) {
            position = latLng;
        }
        for (ServiceAreas area : serviceAreas) {
            List<LatLng> latLngList = area.toGDLatLngList();
            boolean isValid = CoordinateConverter.isInsideRegion(latLngList, position.latitude, position.longitude);
            if (isValid) {
                return area;
            }
        }
        return null;
    }

    /**
     * 请求城市
     */
    private static void showSelectCityDialog(@NonNull final Context context, @NonNull final AddressSearchListener listener) {
        // Same non-closable setup as createDialogBuilder, built inline here.
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(@NonNull DialogInterface dialog) {
                dialog.dismiss();
            }
        });
        builder.setOnKeyListener(new DialogInterface.OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                return true;
            }
        });
        builder.setCancelable(false);
        // The positive button only closes the dialog; the negative one dismisses it and then calls
        // onRequestSelectCity.
        builder.setMessage(context.getString(R.string.hybrid_address_history_not_support_address, listener.getSelectedCity()))
               .setPositiveButton(R.string.hybrid_address_history_not_support_address_cancel, null)
               .setNegativeButton(R.string.hybrid_address_history_not_support_address_ok, new DialogInterface.OnClickListener() {
                   @Override
                   public void onClick(@NonNull DialogInterface dialog, int which) {
                       dialog.dismiss();
                       listener.onRequestSelectCity();
                   }
               }).create().show();
    }


}
