/*
 * Presenter for the hotel detail screen. The view calls its methods, and each one either sends a
 * request through HttpTask and hands the response back to the view, or records a tracking event
 * and opens another screen or dialog. The only instance state is the DetailView set in the
 * constructor. Every request is built on that view's HttpTask callback and Context, and reads the
 * member id from AppPreferences where the request needs one. Results reach the view through
 * setDetailData, setRoomListSuccess or setRoomListError, setCollectStatus and checkInventory,
 * while nearby hotels are written straight into the DetailNearByHotelView passed in. Booking runs
 * through bookRoomForResult, which checks login, and then bookRoom, which checks inventory before
 * the view continues.
 */
package com.gartetec.hotel.detail;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomSheetDialog;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;

import app.effect.LoadingDialogListener;
import app.effect.StatefulLayoutListener;
import app.effect.SwipeRefreshListener;
import app.http.HttpError;
import app.http.HttpResult;
import app.http.HttpTask;
import app.util.UiUtils;

import date.DateUtils;

import com.amap.api.maps.model.LatLng;
import com.gartetec.R;
import com.gartetec.amap.locate.convert.CoordinateConverter;
import com.gartetec.common.AppPreferences;
import com.gartetec.hotel.HotelMapActivity;
import com.gartetec.hotel.album.HotelAlbumActivity;
import com.gartetec.hotel.album.HotelAlbumDetailActivity;
import com.gartetec.hotel.calendar.HotelCalendarActivity;
import com.gartetec.hotel.comment.HotelCommentListActivity;
import com.gartetec.hotel.favorite.HotelFavoriteActivity;
import com.gartetec.hotel.list.CoordinateTextHelper;
import com.gartetec.hotel.orderwrite.HotelOrderWriteActivity;
import com.gartetec.hotel.widget.FullWidthBottomDialog;
import com.gartetec.track.Tracker;
import com.gartetec.ui.statefullayout.StatefulLayoutState;
import com.gartetec.webservice.hotelhandler.GetHotelDetail;
import com.gartetec.webservice.hotelhandler.GetHotelDetailRoomList;
import com.gartetec.webservice.hotelhandler.GetHotelList;
import com.gartetec.webservice.hotelhandler.GetImageList;
import com.gartetec.webservice.hotelhandler.GetInventoryCheck;
import com.gartetec.webservice.hotelhandler.HotelCollect;

import java.util.ArrayList;
import java.util.Date;

/**
 * 酒店详情Presenter
 */
public class HotelDetailPresenter extends HotelDetailContract.DetailListener {
    /**
     * 收藏已达到上限
     */
    private static final String COLLECT_FULL_CODE = "6005";

    /**
     * The view this presenter drives. It also supplies the Context for every toast, dialog,
     * resource lookup and Activity launch below.
     */
    private HotelDetailContract.DetailView view;

    /**
     * The presenter registers itself with the view straight away, so the view can call back into
     * it as soon as construction returns. view must be non-null.
     */
    protected HotelDetailPresenter(HotelDetailContract.DetailView view) {
        this.view = view;
        view.setPresenter(this);
    }

    /**
     * 请求酒店详情
     */
    @Override
    public void setCollected(String resourceId, boolean showProgress) {
        // Loads the detail for resourceId. The member id is read from AppPreferences on every call
        // rather than cached.
        GetHotelDetail.ReqBody reqBody = new GetHotelDetail.ReqBody();
        reqBody.resourceId = resourceId;
        reqBody.memberId = AppPreferences.getMemberId(view.getContext());
        HttpTask<GetHotelDetail.ResBody> httpTask =
                new HttpTask<GetHotelDetail.ResBody>(view.getHttpTaskCallback(), reqBody) {
                    @Override
                    protected void onSuccess(@NonNull HttpResult<GetHotelDetail.ResBody> task) {
                        super.onSuccess(task);
                        GetHotelDetail.ResBody response =
                                task.getResponse().getBody();
                        // A successful call with a null body leaves the view untouched, so the
                        // screen keeps whatever detail it already shows.
                        if (null != response) {
                            view.setDetailData(response);
                        }
                    }
                };
        // Both UI effects are attached before startRequest. showProgress is handed to the
        // stateful-layout effect, and the swipe-refresh effect is added alongside it.
        httpTask.appendUIEffect(StatefulLayoutListener.createWithProgress(showProgress));
        httpTask.appendUIEffect(SwipeRefreshListener.create());
        httpTask.startRequest();
    }

    /**
     * 请求房型列表
     */
    @Override
    public void searchRooms(String resourceId,
                            final Date checkInDate,
                            final Date checkOutDate) {
        // The view enters its progress state before the request is built. It leaves that state
        // only through setRoomListSuccess or setRoomListError in the callbacks below.
        view.setLayoutStateProgress();

        GetHotelDetailRoomList.ReqBody reqBody = new GetHotelDetailRoomList.ReqBody();
        reqBody.resourceId = resourceId;
        // Dates go through DateUtils.formatDate, the same formatting bookRoom and showNearbyHotels
        // use, so the room, inventory and nearby queries describe the same stay.
        reqBody.startDate = DateUtils.formatDate(checkInDate);
        reqBody.endDate = DateUtils.formatDate(checkOutDate);
        new HttpTask<GetHotelDetailRoomList.ResBody>(view.getHttpTaskCallback(), reqBody) {
            @Override
            protected void onSuccess(@NonNull
                                     HttpResult<GetHotelDetailRoomList.ResBody> task) {
                super.onSuccess(task);
                GetHotelDetailRoomList.ResBody verifyBulletinRes = task.getResponse().getBody();
                // Unlike the detail request, this body is passed on without a null check, so
                // setRoomListSuccess receives whatever the response holds, null included.
                view.setRoomListSuccess(verifyBulletinRes);
            }

            @Override
            protected void onError(HttpError error) {
                // super.onError runs first, then the view switches to its room-list error state.
                super.onError(error);
                view.setRoomListError();
            }
        }.startRequest();
    }

    /**
     * 收藏/取消收藏
     *
     * @param isCollected 是否是收藏状态，false 收藏，true 取消收藏
     */
    @Override
    public void setNotice(final String hotelId, final boolean isCollected) {
        // Tracking happens only when adding. Removing a hotel from the collection sends no event.
        if (!isCollected) {
            Tracker.trackEvent(view.getContext(), view.getEventId(), "collect");
        }
        HotelCollect.ReqBody requestBody = new HotelCollect.ReqBody();
        requestBody.hotelId = hotelId;
        requestBody.memberId = AppPreferences.getMemberId(view.getContext());
        // type is always TYPE_COLLECT; only operation follows isCollected. For example, true sends
        // OPERATE_DELETE and false sends OPERATE_ADD.
        requestBody.type = HotelCollect.TYPE_COLLECT;
        // 操作类型，1 收藏；2 取消
        requestBody.operation = isCollected ? HotelCollect.OPERATE_DELETE : HotelCollect.OPERATE_ADD;
        new HttpTask<HotelCollect.ResBody>(view.getHttpTaskCallback(), requestBody) {
            @Override
            protected void onSuccess(HttpResult<HotelCollect.ResBody> task) {
                super.onSuccess(task);
                // The toast and the new state both follow the request. A hotel that was collected
                // (true) shows the cancel message and becomes false. One that was not collected
                // shows the success message and becomes true.
                UiUtils.showToast(view.getContext(),
                        isCollected ? view.getContext()
                                .getString(R.string.hotel_detail_collect_cancel) : view.getContext()
                                .getString(R.string.hotel_detail_collect_success));
                view.setCollectStatus(!isCollected);
            }

            @Override
            protected void onError(HttpError error) {
                super.onError(error);
                // TextUtils.equals tolerates a null response code. A null code never matches
                // COLLECT_FULL_CODE, so it falls through to the generic failure toast.
                if (TextUtils.equals(error.getHeader().getRspCode(), COLLECT_FULL_CODE)) {
                    // 用户收藏已达到上限
                    AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext());
                    builder.setMessage(view.getContext().getString(R.string.hotel_detail_collect_full));
                    // The dialog cannot be closed with back or an outside touch, so the user must
                    // press one of its two buttons.
                    builder.setCancelable(false);

                    // The negative button's listener is empty. AlertDialog dismisses itself on any
                    // button press, so this button only closes the dialog.
                    builder.setNegativeButton(view.getContext().getString(R.string.hotel_detail_collect_btn_left),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int id) {
                                }
                            });
                    builder.setPositiveButton(view.getContext().getString(R.string.hotel_detail_collect_btn_right),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int id) {
                                    // 跳转到收藏列表
                                    HotelFavoriteActivity.FavoriteParams extras = new HotelFavoriteActivity.FavoriteParams();
                                    // Opens the favorites screen on its TAB_FAVORITE tab.
                                    extras.tabIndex = HotelFavoriteActivity.TAB_FAVORITE;
                                    HotelFavoriteActivity.startActivity(view.getContext(), extras);
                                }
                            });
                    builder.show();
                } else {
                    UiUtils.showToast(view.getContext(),
                            view.getContext().getString(R.string.hotel_detail_collect_failed));
                }
                // 已收藏状态时失败和未收藏时失败都不再改变收藏状态
                view.setCollectStatus(isCollected);
            }
        }.ignoreError().startRequest();
    }

    /**
     * 预定房型之前先去查询价格/库存等信息
     */
    @Override
    public void bookRoom(@NonNull final HotelRoomListAdapter.RoomBookParams params) {
        // Copies the booking params into an inventory check request; productName is not sent. A
        // loading dialog covers the request, and view.checkInventory receives both the original
        // params and the response.
        GetInventoryCheck.ReqBody reqBody = new GetInventoryCheck.ReqBody();
        reqBody.paymentType = params.paymentType;
        reqBody.productId = params.productId;
        reqBody.resourceId = params.resourceId;
        reqBody.productUniqueId = params.productUniqueId;
        reqBody.startDate = DateUtils.formatDate(params.startDate);
        reqBody.endDate = DateUtils.formatDate(params.endDate);
        new HttpTask<GetInventoryCheck.ResBody>(view.getHttpTaskCallback(), reqBody) {
            @Override
            protected void onSuccess(@NonNull HttpResult<GetInventoryCheck.ResBody> task) {
                super.onSuccess(task);
                GetInventoryCheck.ResBody response = task.getResponse().getBody();
                view.checkInventory(params, response);
            }
        }.appendUIEffect(LoadingDialogListener.create()).startRequest();
    }

    @Override
    public void showMessage(String resourceId) {
        // Records a tracking event, then opens the hotel album for resourceId with the fixed
        // second argument "0".
        Tracker.trackEvent(view.getContext(), view.getEventId(), "jiudianxiangce");
        HotelAlbumActivity.startActivity(view.getContext(), resourceId, "0");
    }

    @Override
    public void openHotelMap(@NonNull HotelMapActivity.HotelMapParams params) {
        // Records a tracking event and opens the map screen with the caller's params unchanged.
        Tracker.trackEvent(view.getContext(), view.getEventId(), "jiudianditu");
        HotelMapActivity.startActivity(view.getContext(), params);
    }

    @Override
    public void showFacilities(HotelFacilitiesView view) {
        // The parameter view shadows the field. this.view is the presenter's DetailView, and view
        // is the content placed in a full-width bottom dialog that cannot be cancelled.
        Tracker.trackEvent(this.view.getContext(), this.view.getEventId(), "jiudiansheshi");
        new FullWidthBottomDialog(this.view.getContext()).content(view).cancelable(false).show();
    }

    @Override
    public void setDatesAndRooms(Date checkInDate, Date checkOutDate, int requestCode) {
        Tracker.trackEvent(this.view.getContext(), this.view.getEventId(), "zhudianriqi");
        HotelCalendarActivity.CalendarParams calendarParams = new HotelCalendarActivity.CalendarParams();
        // extraDays is fixed at 1, and the current check-in and check-out dates seed the calendar,
        // which is started for a result under requestCode.
        calendarParams.extraDays = 1;
        calendarParams.startDate = checkInDate;
        calendarParams.endDate = checkOutDate;
        // getContext() must return an Activity here; any other Context fails the cast with a
        // ClassCastException.
        HotelCalendarActivity.startActivity((Activity) this.view.getContext(), calendarParams, requestCode);
    }

    @Override
    public void showPolicy(@NonNull HotelPolicyDetailView.PolicyDetailParams request) {
        Tracker.trackEvent(this.view.getContext(), this.view.getEventId(), "fangxing");
        // The dialog is final so the book-button listener below can dismiss it. The local view
        // again shadows the field, which is why the listener qualifies it as
        // HotelDetailPresenter.this.view.
        final BottomSheetDialog dialog = new BottomSheetDialog(this.view.getContext());
        HotelPolicyDetailView view = new HotelPolicyDetailView(this.view.getContext());
        // The presenter itself is passed to bind, so actions inside the policy view call back into
        // this presenter. The extra click listener only tracks the tap and closes the sheet if it
        // is still showing.
        view.bind(request, this, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Tracker.trackEvent(HotelDetailPresenter.this.view.getContext(),
                        HotelDetailPresenter.this.view.getEventId(),
                        "detail_book");
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
        dialog.setContentView(view);
        dialog.show();
    }

    @Override
    public void showNoticeDialog(View view) {
        Tracker.trackEvent(this.view.getContext(), this.view.getEventId(), "ruzhuxuzhi");
        // Same non-cancellable full-width bottom dialog as showFacilities, with the caller's view
        // as content.
        new FullWidthBottomDialog(this.view.getContext()).content(view).cancelable(false).show();
    }

    @Override
    public void submitBook(@NonNull HotelRoomListAdapter.RoomBookParams params) {
        // Goes straight to order writing, without the inventory check that bookRoom performs.
        // paymentType and productName are not carried over.
        Tracker.trackEvent(view.getContext(), view.getEventId(), "zhijieyuding");
        HotelOrderWriteActivity.HotelOrderWriteParams orderParams =
                new HotelOrderWriteActivity.HotelOrderWriteParams();
        orderParams.comeDate = params.startDate;
        orderParams.leaveDate = params.endDate;
        orderParams.resourceId = params.resourceId;
        orderParams.productUniqueId = params.productUniqueId;
        orderParams.productId = params.productId;
        HotelOrderWriteActivity.startActivity(view.getContext(), orderParams);
    }

    @Override
    public void bookRoomForResult(@NonNull final HotelRoomListAdapter.RoomBookParams params,
                                  int requestCode) {
        Tracker.trackEvent(view.getContext(), view.getEventId(), "yuding");
        // Params are stored on the view before the login check, so the view holds them whether or
        // not isLogin passes. bookRoom runs only when isLogin(requestCode) returns true.
        view.setBookParams(params);
        if (view.isLogin(requestCode)) {
            bookRoom(params);
        }
    }

    @Override
    public void showNearbyHotels(final Date checkInDate,
                                 final Date checkOutDate,
                                 @NonNull GetHotelDetail.ResBody detail,
                                 final @NonNull DetailNearByHotelView nearbyHotelView) {
        // The nearby list enters its progress state here, and both callbacks below return it to
        // NORMAL.
        nearbyHotelView.setStateChangeListener(StatefulLayoutState.ON_PROGRESS);
        GetHotelList.ReqBody reqBody = new GetHotelList.ReqBody();
        reqBody.pageIndex = 1;
        reqBody.pageSize = 15;
        // The detail's coordinates are converted with CoordinateConverter.toBd09 before being sent
        // as lat and lon.
        LatLng latlng = new LatLng(detail.lat, detail.lon);
        LatLng bdLatLng = CoordinateConverter.toBd09(latlng);
        reqBody.lat = bdLatLng.latitude;
        reqBody.lon = bdLatLng.longitude;
        reqBody.cityId = detail.cityId;
        reqBody.sectionId = detail.sectionId;
        reqBody.sort = "2";
        reqBody.startDate = DateUtils.formatDate(checkInDate);
        reqBody.sndDate = DateUtils.formatDate(checkOutDate);
        // The price bounds are the first and sixth entries of the hotel_price_code array, so that
        // array needs at least six items.
        reqBody.priceMin = this.view.getContext().getResources().getStringArray(R.array.hotel_price_code)[0];
        reqBody.priceMax = this.view.getContext().getResources().getStringArray(R.array.hotel_price_code)[5];
        // The current hotel's resourceId goes into removeIds, and coordinateType is set to
        // TYPE_DESTINATION.
        reqBody.removeIds = detail.resourceId;
        reqBody.coordinateType = CoordinateTextHelper.TYPE_DESTINATION;
        new HttpTask<GetHotelList.ResBody>(this.view.getHttpTaskCallback(), reqBody) {

            @Override
            protected void onSuccess(@NonNull HttpResult<GetHotelList.ResBody> task) {
                super.onSuccess(task);
                nearbyHotelView.setStateChangeListener(StatefulLayoutState.NORMAL);
                GetHotelList.ResBody result = task.getResponse().getBody();
                nearbyHotelView.setListData(result);
            }

            @Override
            protected void onError(HttpError error) {
                super.onError(error);
                nearbyHotelView.setStateChangeListener(StatefulLayoutState.NORMAL);
                // On error the list is filled with an empty ResBody, so the section still leaves
                // its progress state and shows no hotels.
                nearbyHotelView.setListData(new GetHotelList.ResBody());
            }
        }.ignoreError().startRequest();
    }

    @Override
    public void showError(String resourceId) {
        // Records a tracking event and opens the comment list for resourceId.
        Tracker.trackEvent(view.getContext(), view.getEventId(), "pinglun");
        HotelCommentListActivity.startActivity(view.getContext(), resourceId);
    }

    @Override
    public void showImages(int index, ArrayList<GetImageList.ImageBean> images) {
        Tracker.trackEvent(view.getContext(), view.getEventId(), "roompicture");
        // Records a tracking event and opens the album detail; index selects the starting image
        // within images.
        HotelAlbumDetailActivity.startActivity(view.getContext(), index, images);
    }

}
