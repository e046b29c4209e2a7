/*
 * Walks from the located hotel list into one hotel's detail and exercises each part reachable from
 * it, logged in so favourites are kept for that member. After the rooms load it checks the address
 * and room size, shares to QQ, keeps the hotel as a favourite, then opens the comments, album and
 * one picture, the facilities dialog and the map. The detail stays open throughout and launches
 * each part, except the picture, which the album opens. Each opened screen is checked only for its
 * first content.
 */
package com.gartetec.hotel.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.gartetec.R;
import com.gartetec.hotel.HotelJobTest;
import com.gartetec.hotel.HotelMapActivity;
import com.gartetec.hotel.album.HotelAlbumActivity;
import com.gartetec.hotel.album.HotelAlbumDetailActivity;
import com.gartetec.hotel.comment.HotelCommentListActivity;
import com.gartetec.hotel.list.HotelListActivity;
import com.gartetec.share.ShareParams;
import com.gartetec.share.platform.qq.QQShareActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The hotel detail from the list: its rooms and prices, QQ share, favourite, comments, album, facilities and map. */
@RunWith(RobolectricTestRunner.class)
public class HotelDetailActivityTest extends HotelJobTest {

    @Test
    public void detailShowsRoomsAndOpensItsParts() {
        // The member id is kept to read this member's favourite records from the server's store.
        final String memberId = loginAs("13900000043");
        HotelListActivity list = openHotelList();
        waitFor("no hotels listed", list, () -> find(list.getWindow().getDecorView(), "陆家嘴商务酒店") != null);
        tap(list, "陆家嘴商务酒店");
        final HotelDetailActivity detail = follow(list, HotelDetailActivity.class);
        final View decor = detail.getWindow().getDecorView();
        waitFor("no rooms", detail, () -> find(decor, "商务大床房") != null);
        assertNotNull(texts(decor), find(decor, "上海市浦东新区世纪大道88号"));
        assertNotNull(texts(decor), find(decor, "30㎡"));

        // shared to QQ (installed on this phone) with the hotel's own page
        PackageInfo qq = new PackageInfo();
        qq.packageName = "com.tencent.mobileqq";
        // Registering a package with QQ's name makes QQ count as installed, so the share dialog
        // offers the QQ好友 channel.
        shadowOf(app.getPackageManager()).installPackage(qq);
        detail.findViewById(R.id.shareIcon).performClick();
        RecyclerView channels = ShadowDialog.getLatestDialog().findViewById(R.id.shareRecyclerView);
        // A RecyclerView creates its rows only once measured and laid out; 1080 wide and at most
        // 1920 high gives it a phone-sized screen, so tap can find the channel texts.
        channels.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        channels.layout(0, 0, 1080, channels.getMeasuredHeight());
        tap(channels, "QQ好友");
        Intent share = shadowOf(detail).getNextStartedActivity();
        assertEquals(QQShareActivity.class.getName(), share.getComponent().getClassName());
        // The share URL is the server host plus the page path for hotel 1003, the same id that the
        // favourite check looks for.
        assertEquals(server.getHost() + "/hotel/pages/1003.html",
                ((ShareParams) share.getSerializableExtra("REQUEST_PARAMS")).shareUrl);

        detail.findViewById(R.id.collectIcon).performClick();
        idleUntil("not kept as favourite", () -> server.getStore().records("hotelFavorite", memberId).toString().contains("1003"));

        detail.findViewById(R.id.cmtLayout).performClick();
        final HotelCommentListActivity comments = follow(detail, HotelCommentListActivity.class);
        waitFor("no comments", comments, () -> find(comments.getWindow().getDecorView(), "商务出行首选。") != null);

        detail.findViewById(R.id.hotelDetailPicView).performClick();
        final HotelAlbumActivity album = follow(detail, HotelAlbumActivity.class);
        // texts ends each shown text with '|', so "房间\n1|" matches one whole text of 房间 over a
        // count of 1.
        waitFor("no album", album, () -> texts(album.getWindow().getDecorView()).contains("房间\n1|"));
        View picture = album.getWindow().getDecorView().findViewById(R.id.imageView);
        picture.performClick();
        HotelAlbumDetailActivity pictures = follow(album, HotelAlbumDetailActivity.class);
        assertEquals(HotelAlbumDetailActivity.class, pictures.getClass());

        detail.findViewById(R.id.hotelDetailSummaryView).performClick();
        final Dialog facilities = ShadowDialog.getLatestDialog();
        idleUntil("no facilities: " + texts(facilities.getWindow().getDecorView()),
                () -> find(facilities.getWindow().getDecorView(), "停车场") != null);
        // Lays the dialog out once with the facilities loaded before it is dismissed.
        layOut(facilities.getWindow().getDecorView());
        facilities.dismiss();

        detail.findViewById(R.id.hotelDetailAddressView).performClick();
        HotelMapActivity map = follow(detail, HotelMapActivity.class);
        assertEquals(HotelMapActivity.class, map.getClass());
    }
}
