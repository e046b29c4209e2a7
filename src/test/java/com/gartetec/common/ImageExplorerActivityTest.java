/*
 * Builds the explorer's parameters by hand rather than from an order request. They hold a route
 * with its stations and times, and ticket info with an entrance, a seat and one code image whose
 * URL points at the test server's host. ImageExplorerActivity.startActivity is called from a real
 * CommonInformationActivity, and follow picks up the screen it starts. The test checks the trip
 * text, the visibility of the seat row and one child per code in the code list. Finally it taps
 * the close view, which must finish the screen.
 */
package com.gartetec.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gartetec.R;
import com.gartetec.StandInTest;
import com.gartetec.main.homepage.CommonInformationActivity;
import com.gartetec.webservice.busorderhandler.GetBusOrderDetail;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

/** A ticket's codes, opened as the order detail's code view opens them on a tap: the trip, the entrance, the seat and one image per code. */
@RunWith(RobolectricTestRunner.class)
public class ImageExplorerActivityTest extends StandInTest {

    @Test
    public void ticketCodesShowWithTheirTrip() {
        CommonInformationActivity detail = Robolectric.buildActivity(CommonInformationActivity.class).setup().get();
        GetBusOrderDetail.TicketInfo route = new GetBusOrderDetail.TicketInfo();
        route.dptStation = "苏州北广场汽车站";
        route.arrStation = "上海长途汽车总站";
        route.dptDateTime = "2026-12-20 08:30:00";
        route.endDateTime = "2026-12-20 10:30:00";
        GetBusOrderDetail.GetTicketInfos tickets = new GetBusOrderDetail.GetTicketInfos();
        tickets.ticketCheck = "3号检票口";
        tickets.seatNumber = "12";
        GetBusOrderDetail.Thumbnail code = new GetBusOrderDetail.Thumbnail();
        // The image URL is built from server.getHost(), so the code image is downloaded from the
        // test server.
        code.cvalue = server.getHost() + "/download/code-1.png";
        tickets.ticketImageFull = new ArrayList<>();
        tickets.ticketImageFull.add(code);
        ImageExplorerActivity.ExplorerParams params = new ImageExplorerActivity.ExplorerParams();
        params.baseImageName = "BS300001";
        // Position 0 is the only index that fits here, because thumbnails holds a single code.
        params.position = 0;
        params.thumbnails = tickets.ticketImageFull;
        params.sourceTitle = "cbd_042";
        params.ticketInfos = tickets;
        params.routeInfo = route;
        params.tripType = "0";
        ImageExplorerActivity.startActivity(detail, params);
        ImageExplorerActivity explorer = follow(detail, ImageExplorerActivity.class);

        assertEquals("苏州北广场汽车站", ((TextView) explorer.findViewById(R.id.departureText)).getText().toString());
        assertEquals("上海长途汽车总站", ((TextView) explorer.findViewById(R.id.destinationText)).getText().toString());
        assertEquals("3号检票口", ((TextView) explorer.findViewById(R.id.ticketEntranceText)).getText().toString());
        assertEquals("12", ((TextView) explorer.findViewById(R.id.seatNumText)).getText().toString());
        assertEquals(View.VISIBLE, explorer.findViewById(R.id.seatNumLayout).getVisibility());
        // The single child matches the one Thumbnail added to ticketImageFull above.
        assertEquals(1, ((LinearLayout) explorer.findViewById(R.id.qr_code_list_layout)).getChildCount());

        explorer.findViewById(R.id.closeView).performClick();
        assertTrue(explorer.isFinishing());
    }
}
