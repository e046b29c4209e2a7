/*
 * Declares the two sides of the hotel detail screen's presenter–view pairing. DetailListener is an
 * abstract presenter base that implements BasePresenter and takes user actions such as searching
 * rooms, booking, opening the map, images, policy and facilities, and showing dialogs or messages.
 * DetailView is what the presenter drives: it owns a DetailListener through PresenterOwner,
 * supplies a Context, an event id and an HTTP ViewHost, and receives detail, room-list, inventory
 * and collect-status results.
 */
package com.gartetec.hotel.detail;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;

import com.gartetec.hotel.HotelMapActivity;
import com.gartetec.httpservice.ViewHost;
import com.gartetec.webservice.hotelhandler.GetHotelDetail;
import com.gartetec.webservice.hotelhandler.GetHotelDetailRoomList;
import com.gartetec.webservice.hotelhandler.GetImageList;
import com.gartetec.webservice.hotelhandler.GetInventoryCheck;

import app.mvp.BasePresenter;
import app.mvp.PresenterOwner;

import java.util.ArrayList;
import java.util.Date;

interface HotelDetailContract {
    abstract class DetailListener implements BasePresenter {
        public abstract void searchRooms(String resourceId, Date startDate, Date endDate);

        public abstract void openHotelMap(HotelMapActivity.HotelMapParams params);

        public abstract void setDatesAndRooms(Date checkInDate, Date checkOutDate, int roomCount);

        public abstract void showNearbyHotels(Date checkInDate, Date checkOutDate, GetHotelDetail.ResBody detailBody,
                                              DetailNearByHotelView nearByHotelView);

        /**
         * submitBook, bookRoom and bookRoomForResult all take the same RoomBookParams.
         * HotelPolicyDetailView's pay button uses bookRoomForResult.
         */
        public abstract void submitBook(HotelRoomListAdapter.RoomBookParams bookParams);

        public abstract void showError(String error);

        public abstract void setCollected(String hotelId, boolean collected);

        public abstract void setNotice(String bookNotice, boolean shouldWarn);

        public abstract void showImages(int clickPos, ArrayList<GetImageList.ImageBean> imageList);

        public abstract void showPolicy(HotelPolicyDetailView.PolicyDetailParams params);

        public abstract void showFacilities(HotelFacilitiesView view);

        public abstract void bookRoom(HotelRoomListAdapter.RoomBookParams params);

        public abstract void bookRoomForResult(HotelRoomListAdapter.RoomBookParams roomBookParams, int requestCode);

        /**
         * HotelDetailNoticeView passes a freshly inflated, already filled dialog body here each
         * time its policy title is tapped.
         */
        public abstract void showNoticeDialog(View contentView);

        public abstract void showMessage(String message);
    }

    interface DetailView extends PresenterOwner<DetailListener> {
        @NonNull String getEventId();

        @NonNull Context getContext();

        void setCollectStatus(boolean isCollected);

        boolean isLogin(int status);

        @NonNull ViewHost getHttpTaskCallback();

        void setLayoutStateProgress();

        void setBookParams(HotelRoomListAdapter.RoomBookParams bookParams);

        void setDetailData(GetHotelDetail.ResBody response);

        void setRoomListSuccess(GetHotelDetailRoomList.ResBody response);

        void setRoomListError();

        /**
         * Gets the RoomBookParams alongside the inventory response, so the view can compare the
         * two.
         */
        void checkInventory(HotelRoomListAdapter.RoomBookParams bookParams, GetInventoryCheck.ResBody response);
    }
}
