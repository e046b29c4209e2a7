package com.gartetec.common;

import android.support.annotation.NonNull;

import com.gartetec.bus.BusProject;
import com.gartetec.bus.schoolbus.SchoolBusProject;
import com.gartetec.hotel.HotelProject;
import com.gartetec.hybrid.project.PublicAssets;
import com.gartetec.hybrid.project.airportbus.AirportBusProject;
import com.gartetec.hybrid.project.airportcharteredbus.AirportCharteredBusProject;
import com.gartetec.hybrid.project.carpooling.CarPoolingProject;
import com.gartetec.hybrid.project.customcar.CustomCarProject;
import com.gartetec.hybrid.project.customcharateredbus.CustomCharteredBusProject;
import com.gartetec.hybrid.project.directexpressbus.DirectExpressBusProject;
import com.gartetec.hybrid.project.officialcar.OfficialCarProject;
import com.gartetec.hybrid.project.shuttlebus.ShuttleBusProject;
import com.gartetec.hybrid.project.tour.TourProject;
import com.gartetec.hybrid.project.traveltraffic.TravelTrafficProject;
import com.gartetec.hybrid.project.vipcenter.VipCenterProject;
import com.gartetec.train.TrainProject;

public class ProjectFactory {

    /**
     * 获取所有业务id
     */
    @NonNull
    public static int[] getProjectIds() {
        // The order of this array is the order callers receive. 21 and 28 are not listed, though
        // createProject still handles them.
        return new int[]{
                1,
                3,
                4,
                5,
                9,
                8,
                7,
                12,
                14,
                25,
                26,
                27,
                15,
                34,
                99
        };
    }

    /**
     * 创建Project
     *
     * @param projectId 业务id
     */
    @NonNull
    public static BaseProject createProject(int projectId) {
        // 业务id 28 与 14 使用同一个Project
        if (28 == projectId) {
            // Id 28 is remapped before dispatch, so it always gets a CustomCharteredBusProject.
            projectId = 14;
        }
        if (1 == projectId) {
            return new BusProject();
        } else if (3 == projectId) {
            return new ShuttleBusProject();
        } else if (4 == projectId) {
            return new SchoolBusProject();
        } else if (5 == projectId) {
            return new AirportBusProject();
        } else if (9 == projectId) {
            return new CustomCarProject();
        } else if (8 == projectId) {
            return new OfficialCarProject();
        } else if (7 == projectId) {
            return new TrainProject();
        } else if (12 == projectId) {
            return new AirportCharteredBusProject();
        } else if (14 == projectId) {
            return new CustomCharteredBusProject();
        } else if (25 == projectId) {
            return new TravelTrafficProject();
        } else if (21 == projectId) {
            return new VipCenterProject();
        } else if (26 == projectId) {
            return new DirectExpressBusProject();
        } else if (27 == projectId) {
            return new TourProject();
        } else if (15 == projectId) {
            return new CarPoolingProject();
        } else if (34 == projectId) {
            return new HotelProject();
        } else if (99 == projectId) {
            return new PublicAssets();
        }
        // Any id not matched above falls back to AllProject, so this never returns null.
        return new AllProject();
    }
}
