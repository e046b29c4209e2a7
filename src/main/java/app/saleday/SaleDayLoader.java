/*
 * Fills a SaleDayInfo for one project type and delivers it through SaleDayCallback. Bus-like types
 * query GetBusSaleDay by departure code, and the train type queries PreSalePeriod for sale days,
 * grab days, student-ticket data and customize-seat data. The custom chartered bus uses a fixed
 * value and makes no request. Network paths report from the request's success or error handlers,
 * while the chartered bus path reports before loadSaleDays returns. Any other project type gets no
 * callback.
 */
package app.saleday;

import android.content.Context;
import android.support.annotation.NonNull;

import app.http.HttpError;
import app.http.HttpResult;
import app.http.HttpTask;
import app.servicetype.JsonUtils;

import com.gartetec.bus.BusProject;
import com.gartetec.bus.schoolbus.SchoolBusProject;
import com.gartetec.httpservice.DefaultViewHost;
import com.gartetec.httpservice.response.Response;
import com.gartetec.hybrid.project.airportbus.AirportBusProject;
import com.gartetec.hybrid.project.airportcharteredbus.AirportCharteredBusProject;
import com.gartetec.hybrid.project.customcar.CustomCarProject;
import com.gartetec.hybrid.project.customcharateredbus.CustomCharteredBusProject;
import com.gartetec.train.TrainProject;
import com.gartetec.webservice.busqueryhandler.GetBusSaleDay;
import com.gartetec.webservice.train.order.PreSalePeriod;

public class SaleDayLoader {
    /**
     * 获取起售天数
     */
    public static void loadSaleDays(Context context,
                                    int projectType, String departureCode,
                                    @NonNull SaleDayCallback callback) {
        // One SaleDayInfo per call is captured by the request handlers and filled in place before
        // it is passed to the callback.
        final SaleDayInfo saleDayInfo = new SaleDayInfo(projectType);
        // Bus, airport bus, school bus, custom car and airport chartered bus all share the bus
        // sale-day service, which needs both the departure code and the project type.
        if (BusProject.PROJECT_TYPE_BUS == projectType || AirportBusProject.PROJECT_TYPE == projectType
                || SchoolBusProject.PROJECT_TYPE == projectType
                || CustomCarProject.PROJECT_TYPE == projectType || AirportCharteredBusProject.PROJECT_TYPE == projectType) {
            GetBusSaleDay.ReqBody reqBody = new GetBusSaleDay.ReqBody();
            reqBody.departure = departureCode;
            reqBody.projectType = projectType;
            new HttpTask<GetBusSaleDay.ResBody>(new DefaultViewHost(context), reqBody) {
                @Override
                protected void onSuccess(@NonNull HttpResult<GetBusSaleDay.ResBody> result) {
                    Response<GetBusSaleDay.ResBody> response = result.getResponse();
                    saleDayInfo.saleDayCount = JsonUtils.parseInt(response.getBody().saleDays);
                    callback.onSaleDayLoaded(saleDayInfo);
                }

                @Override
                protected void onError(HttpError error) {
                    super.onError(error);
                    // On failure a sale day count of 1 is reported instead of the field's default
                    // 0, so the caller still receives a result.
                    saleDayInfo.saleDayCount = 1;
                    callback.onSaleDayLoaded(saleDayInfo);
                }
            }.ignoreError().startRequest();
        } else if (TrainProject.projectType == projectType) {
            new HttpTask<PreSalePeriod.ResBody>(new DefaultViewHost(context), new PreSalePeriod()) {
                @Override
                protected void onSuccess(@NonNull HttpResult<PreSalePeriod.ResBody> result) {
                    super.onSuccess(result);
                    PreSalePeriod.ResBody resBody = result.getResponse().getBody();
                    saleDayInfo.saleDayCount = JsonUtils.parseInt(resBody.saleDays);
                    // grabDays is replaced by the server list, which getDays returns for the train
                    // type.
                    saleDayInfo.grabDays = resBody.grabDays;

                    // 学生票
                    saleDayInfo.studentTicketStart = resBody.studentTicketStart;
                    saleDayInfo.studentTicketSaleDayCount = JsonUtils.parseInt(resBody.studentTicketSaleDays);
                    saleDayInfo.studentTicketNote = resBody.studentTicketNote;

                    // 定制座
                    saleDayInfo.customizeSeatSaleDayCount = JsonUtils.parseInt(resBody.customizeSeatSaleDays);
                    saleDayInfo.customizeSeatStartDate = resBody.customizeSeatStartDate;

                    // callback
                    callback.onSaleDayLoaded(saleDayInfo);
                }

                @Override
                protected void onError(HttpError error) {
                    super.onError(error);
                    // A train failure falls back the same way, with a count of 1; grab days and
                    // the student-ticket and customize-seat fields stay at their defaults.
                    saleDayInfo.saleDayCount = 1;
                    callback.onSaleDayLoaded(saleDayInfo);
                }
            }.ignoreError().startRequest();
        } else if (CustomCharteredBusProject.PROJECT_TYPE == projectType) {
            // The chartered bus needs no request: 30 days is set and the callback runs
            // synchronously.
            saleDayInfo.saleDayCount = 30;
            callback.onSaleDayLoaded(saleDayInfo);
        }
    }
}
