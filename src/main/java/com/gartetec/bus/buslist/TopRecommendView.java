/*
 * Fetches one recommended product for the bus route and date and shows it as a card inside this
 * LinearLayout. loadRecommend validates the params and skips the request while a result is held
 * and no reload is asked. On success it clears old children and, by projectType, builds either the
 * car card or the tour card. The outcome goes to RecommendListener.onHasRecommend. Each card's
 * click handler tracks an event and then opens a train list, a web project page or the carpooling
 * home. onMeasure sizes the view to its children's total height.
 */
package com.gartetec.bus.buslist;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.graphics.Paint;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import app.util.FormValidator;
import app.util.FormatUtils;
import app.util.ParamsValidator;

import date.DateUtils;

import com.gartetec.R;
import com.gartetec.hybrid.project.airportcharteredbus.AirportCharteredBusProject;
import com.gartetec.hybrid.project.carpooling.CarPoolingProject;
import com.gartetec.hybrid.project.customcar.CustomCarProject;
import com.gartetec.hybrid.project.traveltraffic.TravelTrafficProject;
import com.gartetec.hybrid.ui.WebViewActivity;
import com.gartetec.httpservice.DefaultViewHost;
import com.gartetec.track.Tracker;
import com.gartetec.train.TrainProject;
import com.gartetec.train.searchlist.TrainSearchListActivity;
import com.gartetec.ui.freerecyclerview.BaseItem;
import com.gartetec.ui.statefullayout.StatefulLayout;
import com.gartetec.ui.statefullayout.StatefulLayoutState;
import com.gartetec.webservice.tourtransporthandler.GetProductRecommend;
import com.squareup.picasso.Picasso;

import app.databinding.SearchResultCustomCharteredBinding;
import app.databinding.SearchTourWithTransportBinding;
import app.params.CommonStartParams;
import app.http.HttpError;
import app.http.HttpResult;
import app.http.HttpTask;
import app.servicetype.JsonUtils;
import app.text.SpannedTextBuilder;
import app.text.StyledTextBuilder;

import java.io.Serializable;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * 长途汽车 车次列表页 顶部推荐界面，可查询到推荐的机场包车、火车票等产品
 */
public class TopRecommendView extends LinearLayout {

    /**
     * The last successful response body. It is null before any success and after an error, and
     * while it is non-null loadRecommend only reloads on request.
     */
    private GetProductRecommend.ResBody resBody;
    /**
     * Sent as RecommendType in every request.
     */
    private static final String recommendType = "1";

    private RecommendListener recommendListener;

    public TopRecommendView(Context context) {
        super(context);
    }

    public TopRecommendView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadRecommend(@NonNull final RecommendParams params) {
        if (!params.isParamsValid()) {
            return;
        }
        // The request is skipped when a body is held and needsReload is off. The flag is cleared
        // before sending, so later calls with the same params object reuse the current card.
        if (resBody != null && !params.needsReload) {
            return;
        }
        params.needsReload = false;

        GetProductRecommend.ReqBody reqBody = new GetProductRecommend.ReqBody();
        reqBody.departureDate = DateUtils.toString(params.date);
        reqBody.startCity = params.startCity;
        reqBody.endCity = params.endCity;
        reqBody.RecommendType = recommendType;

        new HttpTask<GetProductRecommend.ResBody>(new DefaultViewHost(getContext()), reqBody) {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                // The progress state is shown only when the caller asks for it and the bus list
                // has no tickets, so existing results are not covered by a spinner.
                if (params.showProgress && params.ticketCount == 0) {
                    params.statefulLayout.setState(StatefulLayoutState.ON_PROGRESS);
                }
            }

            @Override
            protected void onSuccess(@NonNull HttpResult<GetProductRecommend.ResBody> result) {
                // The old card is removed and the body stored even when no listener is set. Cards
                // are built only inside the listener check, so with no listener the view just ends
                // up empty.
                removeAllViews();
                resBody = result.getResponse().getBody();

                if (recommendListener != null) {
                    // A missing body or an isHaveTickets false string reports no recommendation
                    // and leaves the view empty.
                    if (resBody == null || JsonUtils.isFalseString(resBody.isHaveTickets)) {
                        recommendListener.onHasRecommend(false);
                        return;
                    }
                    // Stays false for any projectType not matched below, so an unknown type leaves
                    // the view empty and reports false.
                    boolean handled = false;

                    // 定制快车、机场包车、拼车
                    if (resBody.projectType == CustomCarProject.PROJECT_TYPE
                            || resBody.projectType == AirportCharteredBusProject.PROJECT_TYPE
                            || resBody.projectType == CarPoolingProject.PROJECT_TYPE) {
                        addCarItemView(params, resBody);
                        handled = true;
                    }

                    // 旅游产品、火车票
                    else if (resBody.projectType == TravelTrafficProject.PROJECT_TYPE
                            || resBody.projectType == TrainProject.projectType) {
                        addTourItemView(params, resBody);
                        handled = true;
                    }

                    recommendListener.onHasRecommend(handled);
                }
            }

            @Override
            protected void onError(HttpError error) {
                // Dropping the cached body means the next loadRecommend call requests again,
                // whatever needsReload says.
                removeAllViews();
                resBody = null;
                if (recommendListener != null) {
                    recommendListener.onHasRecommend(false);
                }
            }
        }.startRequest();
    }

    /**
     * 添加定制快车/机场包车/拼车布局
     */
    public void addCarItemView(@NonNull final RecommendParams params,
                               @NonNull final GetProductRecommend.ResBody resBody) {
        // Inflating with attachToParent true adds the card as a child of this view straight away.
        SearchResultCustomCharteredBinding recommendCarBinding =
                DataBindingUtil.inflate(LayoutInflater.from(getContext()),
                        R.layout.item_search_result_custom_chartered, this, true);
        // A carpooling product with an alias shows only the alias, with the destination and
        // connector hidden. Every other case shows startCity and endCity as the two ends of the
        // route.
        if (resBody.projectType == CarPoolingProject.PROJECT_TYPE
                && !TextUtils.isEmpty(resBody.aliasName)) {
            recommendCarBinding.destinationText.setVisibility(View.GONE);
            recommendCarBinding.stationConnectionView.setVisibility(View.GONE);
            recommendCarBinding.departureText.setText(resBody.aliasName);
            recommendCarBinding.departureText.setMaxEms(10);
        } else {
            recommendCarBinding.destinationText.setVisibility(View.VISIBLE);
            recommendCarBinding.stationConnectionView.setVisibility(View.VISIBLE);
            recommendCarBinding.departureText.setText(resBody.startCity);
            recommendCarBinding.destinationText.setText(resBody.endCity);
        }
        recommendCarBinding.customCharteredText.setText(resBody.productName);
        // 处理图片
        if (!TextUtils.isEmpty(resBody.picturePath)) {
            Picasso.with(getContext()).load(resBody.picturePath)
                    .placeholder(R.drawable.ic_bus_entrance_default)
                    .into(recommendCarBinding.customCharteredView);
        }
        //处理价格
        recommendCarBinding.orgPriceText.setVisibility(View.GONE);
        recommendCarBinding.discountTapText.setVisibility(View.INVISIBLE);
        // Carpooling prices go through a format string. The original price, when present, is shown
        // struck through next to it.
        if (resBody.projectType == CarPoolingProject.PROJECT_TYPE) {
            recommendCarBinding.priceText.setText(getContext()
                    .getString(R.string.text_search_pooling_car_price, resBody.price));
            if (!TextUtils.isEmpty(resBody.discountTap)) {
                recommendCarBinding.discountTapText.setVisibility(View.VISIBLE);
                recommendCarBinding.discountTapText.setText(resBody.discountTap);
            } else {
                recommendCarBinding.discountTapText.setVisibility(View.INVISIBLE);
            }
            if (!TextUtils.isEmpty(resBody.orgPrice)) {
                recommendCarBinding.orgPriceText.setVisibility(View.VISIBLE);
                recommendCarBinding.orgPriceText.setText(getContext()
                        .getString(R.string.text_search_pooling_car_price, resBody.orgPrice));
                recommendCarBinding.orgPriceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            } else {
                recommendCarBinding.orgPriceText.setVisibility(View.GONE);
            }

        } else {
            // The other car types build a styled price: a small bold currency symbol, a space, the
            // formatted price in a larger bold size, and then a small suffix string.
            SpannedTextBuilder spannedTextBuilder = new SpannedTextBuilder();
            spannedTextBuilder.append(
                    new StyledTextBuilder(getContext().getString(R.string.rmb_static_symbol))
                            .textSize(getContext().getResources().getDimensionPixelSize(R.dimen.text_size_small))
                            .textStyle(1));
            spannedTextBuilder.append(" ");
            spannedTextBuilder.append(new StyledTextBuilder("" + FormatUtils.formatFloatString(resBody.price))
                    .textSize(getContext().getResources().getDimensionPixelSize(R.dimen.text_size_list))
                    .textStyle(1));
            spannedTextBuilder.append(new StyledTextBuilder(getContext().getString(R.string.text_search_result_fast_car_price))
                    .textSize(getContext().getResources().getDimensionPixelSize(R.dimen.text_size_small)));
            recommendCarBinding.priceText.setText(spannedTextBuilder.build());
        }

        recommendCarBinding.carTypeText.setText(resBody.productManual);
        recommendCarBinding.tipText.setText(resBody.remark);
        // The no-result block shows whenever ticketCount is not positive, so the card also
        // explains that the bus search found nothing.
        recommendCarBinding.noResultDescLayout.setVisibility(params.ticketCount > 0 ? View.GONE : View.VISIBLE);
        recommendCarBinding.recommendLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // resBody here is the method parameter, not the field, so the click acts on the
                // body this card was built from even after a later load replaces the field.
                if (resBody.projectType == CustomCarProject.PROJECT_TYPE) {
                    //track 定制快车
                    Tracker.trackEvent(getContext(), params.extraParam, "dingzhikuaiche");
                    String departureDate = DateUtils.toString(params.date);
                    CustomCarProject.loadLinesInfo(getContext(), resBody.startCity, resBody.endCity,
                            departureDate, "buslistone");
                } else if (resBody.projectType == AirportCharteredBusProject.PROJECT_TYPE) {
                    //track 机场包车
                    Tracker.trackEvent(getContext(), params.extraParam, "jichangbaoche");
                    AirportCharteredBusProject airportCharteredBusProject =
                            new AirportCharteredBusProject();
                    airportCharteredBusProject.pageIndex = 0;
                    // When serviceType is 1, startCity is sent as the airport name and endCity as
                    // the city, together with airportCode as siteCode. For any other value the
                    // roles swap, serviceType is sent as "2" and no siteCode is added.
                    if (1 == resBody.serviceType) {
                        airportCharteredBusProject.pageParams.put("city", resBody.endCity);
                        airportCharteredBusProject.pageParams.put("airportCity", resBody.airportCity);
                        airportCharteredBusProject.pageParams.put("airportName", resBody.startCity);
                        airportCharteredBusProject.pageParams.put("serviceType", String.valueOf(resBody.serviceType));
                        airportCharteredBusProject.pageParams.put("siteCode", resBody.airportCode);
                    } else {
                        airportCharteredBusProject.pageParams.put("city", resBody.startCity);
                        airportCharteredBusProject.pageParams.put("airportCity", resBody.airportCity);
                        airportCharteredBusProject.pageParams.put("airportName", resBody.endCity);
                        airportCharteredBusProject.pageParams.put("serviceType", String.valueOf(2));
                    }
                    // The searched bus date is passed on as the start date of the charter page.
                    String departureDate = DateUtils.toString(params.date);
                    airportCharteredBusProject.pageParams.put("startDate", departureDate);
                    CommonStartParams startParams = new CommonStartParams(airportCharteredBusProject);
                    startParams.finishOnSuccess = true;
                    WebViewActivity.startActivity(getContext(), startParams);
                } else if (resBody.projectType == CarPoolingProject.PROJECT_TYPE) {
                    // track 顺路拼车
                    Tracker.trackEvent(getContext(), params.extraParam, "pingche");
                    CarPoolingProject carPoolingProject = new CarPoolingProject();
                    // Route parameters for the carpooling home, taken from the bus search rather
                    // than from the response.
                    Map<String, String> parmas = new HashMap<String, String>();
                    parmas.put("entrance", "buslist");
                    parmas.put("LocationName", "");
                    parmas.put("startCity", params.startCity);
                    parmas.put("endCity", params.endCity);
                    carPoolingProject.openProjectHome(getContext(), parmas);
                }
            }
        });
    }

    /**
     * 添加火车票/旅游交通产品布局
     */
    public void addTourItemView(@NonNull final RecommendParams params,
                                @NonNull final GetProductRecommend.ResBody resBody) {
        SearchTourWithTransportBinding searchTourWithTransportBinding =
                DataBindingUtil.inflate(LayoutInflater.from(getContext()),
                        R.layout.item_search_tour_with_transport, this, true);
        searchTourWithTransportBinding.tourProductText.setText(resBody.productName);
        // Train products describe the trip as startPlace-endPlace, for example "A-B". Travel
        // products show productManual instead.
        if (resBody.projectType == TrainProject.projectType) {
            searchTourWithTransportBinding.tourProductDescText
                    .setText(resBody.startPlace + "-" + resBody.endPlace);
        } else {
            searchTourWithTransportBinding.tourProductDescText.setText(resBody.productManual);
        }
        // 处理图片
        if (!TextUtils.isEmpty(resBody.picturePath)) {
            Picasso.with(getContext()).load(resBody.picturePath)
                    .placeholder(R.drawable.ic_bus_entrance_default)
                    .into(searchTourWithTransportBinding.tourProductView);
        }
        //处理价格
        if (resBody.projectType == TrainProject.projectType) {
            SpannedTextBuilder spannedTextBuilder = new SpannedTextBuilder();
            spannedTextBuilder.append(
                    new StyledTextBuilder(getContext().getString(R.string.rmb_static_symbol))
                            .textSize(getContext().getResources().getDimensionPixelSize(R.dimen.text_size_small))
                            .textStyle(1));
            spannedTextBuilder.append(" ");
            spannedTextBuilder.append(new StyledTextBuilder("" + FormatUtils.formatFloatString(resBody.price))
                    .textSize(getContext().getResources().getDimensionPixelSize(R.dimen.text_size_list))
                    .textStyle(1));
            spannedTextBuilder.append(new StyledTextBuilder(getContext().getString(R.string.text_search_result_fast_car_price))
                    .textStyle(1)
                    .textSize(getContext().getResources().getDimensionPixelSize(R.dimen.text_size_small)));
            searchTourWithTransportBinding.tourProductPriceText.setText(spannedTextBuilder.build());
        } else {
            SpannedTextBuilder spannedTextBuilder = new SpannedTextBuilder();
            spannedTextBuilder.append(
                    new StyledTextBuilder(getContext().getString(R.string.rmb_static_symbol))
                            .textSize(getContext().getResources().getDimensionPixelSize(R.dimen.text_size_small))
                            .textStyle(1));
            spannedTextBuilder.append(" ");
            spannedTextBuilder.append(new StyledTextBuilder("" + FormatUtils.formatFloatString(resBody.price))
                    .textSize(getContext().getResources().getDimensionPixelSize(R.dimen.text_size_list))
                    .textStyle(1));
            searchTourWithTransportBinding.tourProductPriceText.setText(spannedTextBuilder.build());
        }
        searchTourWithTransportBinding.noResultDescLayout.setVisibility(params.ticketCount > 0 ? View.GONE : View.VISIBLE);
        searchTourWithTransportBinding.recommendLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A train product opens the train search list with the recommended stations and
                // the bus search date. queryOnly sets onlyGD and sortType is "0". Any other
                // product opens page 2 of the travel web project for productId.
                if (resBody.projectType == TrainProject.projectType) {
                    Tracker.trackEvent(getContext(), params.extraParam, "tuijianhuochepiao");
                    TrainSearchListActivity.SearchParams sParams = new TrainSearchListActivity.SearchParams();
                    sParams.fromStation = resBody.startPlace;
                    sParams.toStation = resBody.endPlace;
                    sParams.searchDate = params.date;
                    sParams.onlyGD = JsonUtils.isTrueString(resBody.queryOnly);
                    sParams.sortType = "0";
                    TrainSearchListActivity.startActivity(getContext(), sParams);
                } else {
                    Tracker.trackEvent(getContext(), params.extraParam, "yunyouchanpin");
                    TravelTrafficProject travelTrafficProject = new TravelTrafficProject();
                    travelTrafficProject.pageIndex = 2;
                    travelTrafficProject.pageParams.put("productId",
                            resBody.productId);
                    CommonStartParams startParams =
                            new CommonStartParams(travelTrafficProject);
                    WebViewActivity.startActivity(getContext(), startParams);
                }
            }
        });
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (getChildCount() == 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } else {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            // 测量推荐产品的控件
            measureChildren(widthMeasureSpec, heightMeasureSpec);

            int height = 0;
            for (int i = 0; i < getChildCount(); i++) {
                height += getChildAt(i).getMeasuredHeight();
            }

            setMeasuredDimension(width, height);
        }
    }

    /**
     * Must be set before a request succeeds, or no card is built for that response.
     */
    public void setRecommendListener(RecommendListener recommendListener) {
        this.recommendListener = recommendListener;
    }

    interface RecommendListener {
        /**
         * Receives true only when a card was added, and false for an error, an empty or ticketless
         * body, or an unknown project type.
         */
        void onHasRecommend(boolean hasRecommend);
    }

    /**
     * Serves both as a list item carrying a view type and as the input of loadRecommend. It is the
     * same mutable object across calls, so needsReload set by the caller is consumed here.
     */
    public static class RecommendParams extends BaseItem implements ParamsValidator, Serializable {
        public boolean hasReturn;
        public Date date;// 出发时间
        /**
         * Zero both allows the progress state and makes each card show its no-result block.
         */
        public int ticketCount;//车次数，用于判断是否更改显示UI
        /**
         * Set by the caller when the search changes and cleared by loadRecommend as it sends the
         * request.
         */
        public boolean needsReload;//更改搜索条件的情况要加载数据
        public boolean showProgress;//是否需要加载动画
        /**
         * Used only when showProgress is set and ticketCount is 0.
         */
        public StatefulLayout statefulLayout;
        public String extraParam;
        public String startCity;// 出发地
        public String endCity;// 目的地

        public RecommendParams() {
        }

        public RecommendParams(int viewType) {
            super(viewType);
        }

        @Override
        public boolean isParamsValid() {
            return !FormValidator.checkNotNull(date, "date")
                    && !FormValidator.checkNotEmpty(startCity, "startCity")
                    && !FormValidator.checkNotEmpty(endCity, "endCity");
        }
    }
}
