/*
 * Maps integer business ids to BaseProject instances. getProjectIds lists a fixed set of ids.
 * createProject builds a new project for one id by comparing it with each project class's
 * PROJECT_TYPE constant, falling back to AllProject when none matches.
 */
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
        // A new array is built on each call, so a caller that edits or reorders it does not affect
        // later callers. The order is fixed as written and is not numeric: 9, 8 and 7 follow 5,
        // and 15 follows 27. Id 28 is not listed, though createProject accepts it.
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
            // The rewrite happens before any comparison, so 28 then takes the same branch as
            // CustomCharteredBusProject.PROJECT_TYPE.
            projectId = CustomCharteredBusProject.PROJECT_TYPE;
        }
        // Branches are tried top to bottom and the first equal constant wins; each call returns a
        // fresh instance.
        if (BusProject.PROJECT_TYPE_BUS == projectId) {
            return new BusProject();
        } else if (ShuttleBusProject.PROJECT_TYPE == projectId) {
            return new ShuttleBusProject();
        } else if (SchoolBusProject.PROJECT_TYPE == projectId) {
            return new SchoolBusProject();
        } else if (AirportBusProject.PROJECT_TYPE == projectId) {
            return new AirportBusProject();
        } else if (CustomCarProject.PROJECT_TYPE == projectId) {
            return new CustomCarProject();
        } else if (OfficialCarProject.PROJECT_TYPE == projectId) {
            return new OfficialCarProject();
        } else if (7 == projectId) {
            return new TrainProject();
        } else if (AirportCharteredBusProject.PROJECT_TYPE == projectId) {
            return new AirportCharteredBusProject();
        } else if (CustomCharteredBusProject.PROJECT_TYPE == projectId) {
            return new CustomCharteredBusProject();
        } else if (TravelTrafficProject.PROJECT_TYPE == projectId) {
            return new TravelTrafficProject();
        } else if (VipCenterProject.PROJECT_TYPE == projectId) {
            return new VipCenterProject();
        } else if (DirectExpressBusProject.PROJECT_TYPE == projectId) {
            return new DirectExpressBusProject();
        } else if (TourProject.PROJECT_TYPE == projectId) {
            return new TourProject();
        } else if (CarPoolingProject.PROJECT_TYPE == projectId) {
            return new CarPoolingProject();
        } else if (HotelProject.PROJECT_TYPE == projectId) {
            return new HotelProject();
        } else if (PublicAssets.PROJECT_TYPE == projectId) {
            return new PublicAssets();
        }
        // An id equal to none of the constants produces AllProject, so the method never returns
        // null.
        return new AllProject();
    }
}
