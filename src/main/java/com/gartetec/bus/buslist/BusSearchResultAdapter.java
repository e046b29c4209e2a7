/*
 * Renders a paged list of bus search results with three row kinds: a recommendation header, a
 * no-result row and one row per schedule. bindItemViewHolder fills schedule rows from
 * GetBusSchedule.Schedule fields. It greys out rows with no tickets left and sets a click handler
 * that leads to booking. That handler shows a notice for local schedules, asks the server through
 * requestRecommendedSchedule whether a lineType 3 schedule should open a custom car web page, or
 * opens the order screen. The header row reports through a listener and removes itself when it has
 * nothing to show.
 */
package com.gartetec.bus.buslist;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.util.FormatUtils;
import app.servicetype.JsonUtils;
import app.text.SpannedTextBuilder;
import app.text.StyledTextBuilder;
import app.effect.LoadingDialogListener;
import app.http.HttpError;
import app.http.HttpResult;
import app.http.HttpTask;
import app.params.CommonStartParams;
import date.DateUtils;

import com.gartetec.R;
import com.gartetec.bus.orderwrite.BusOrderWriteActivity;
import com.gartetec.common.view.DateSelectionView;
import com.gartetec.httpservice.DefaultViewHost;
import com.gartetec.httpservice.paging.FreePagerAdapter;
import com.gartetec.hybrid.project.customcar.CustomCarProject;
import com.gartetec.hybrid.ui.WebViewActivity;
import com.gartetec.track.Tracker;
import com.gartetec.ui.LoadingDialog;
import com.gartetec.ui.statefullayout.StatefulLayoutState;
import com.gartetec.webservice.busqueryhandler.GetBusSchedule;
import com.gartetec.webservice.regularexpressbushandler.JudgeAndTransfer;

public class BusSearchResultAdapter extends FreePagerAdapter {

    /**
     * View type codes: createItemViewHolder maps 1 to the recommend header, 99 to the no-result
     * row and 0 to a schedule row, and throws for any other value.
     */
    public static final int TOP_RECOMMEND_VIEW_TYPE = 1;
    public static final int NO_RESULT_VIEW_TYPE = 99;

    public DateSelectionView dateSelectionView;
    /**
     * Event category passed to Tracker on every booking click and on every recommended-schedule
     * request.
     */
    public String searchFrom;
    public LoadingDialog searchConditionCallback;
    /**
     * Supplies projectType each time an order screen is opened, so it must be set before any
     * schedule row can be clicked.
     */
    public BusSearchListActivity.SearchParams listActivityCallback;

    public BusSearchResultAdapter(BusSearchListActivity.SearchParams listActivityCallback,
                                  DateSelectionView dateSelectionView,
                                  String typeOfSearchCondition, LoadingDialog searchConditionCallback) {
        this.listActivityCallback = listActivityCallback;
        this.dateSelectionView = dateSelectionView;
        // The typeOfSearchCondition argument becomes searchFrom, the tracking category used by the
        // click handlers.
        this.searchFrom = typeOfSearchCondition;
        this.searchConditionCallback = searchConditionCallback;
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder createItemViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Views are inflated against the parent for layout params but not attached, because
        // RecyclerView attaches holders itself.
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        RecyclerView.ViewHolder viewHolder;
        if (viewType == TOP_RECOMMEND_VIEW_TYPE) {
            viewHolder = new TopRecommendViewHolder(
                    inflater.inflate(R.layout.item_bus_search_list_recommend, parent, false));
        } else if (viewType == NO_RESULT_VIEW_TYPE) {
            viewHolder = new SearchNoResultViewHolder(
                    inflater.inflate(R.layout.item_search_no_result, parent, false));
        } else if (viewType == 0) {
            viewHolder = new SearchResultViewHolder(
                    inflater.inflate(R.layout.item_search_result, parent, false));
        } else {
            // Fails with a RuntimeException instead of returning a holder, since the method is
            // declared @NonNull.
            throw new RuntimeException("unknown viewType: " + viewType);
        }
        return viewHolder;
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void bindItemViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        final Context context = holder.itemView.getContext();

        // 头部推荐信息
        if (holder instanceof TopRecommendViewHolder) {
            TopRecommendViewHolder topRecommendViewHolder = (TopRecommendViewHolder) holder;
            // Header rows must hold a TopRecommendView.RecommendParams, which carries the ticket
            // count and the stateful layout that the listener changes.
            final TopRecommendView.RecommendParams params = (TopRecommendView.RecommendParams) getItem(
                    position);
            topRecommendViewHolder.recommendView.loadRecommend(params);
            topRecommendViewHolder.recommendView.setRecommendListener(
                    new TopRecommendView.RecommendListener() {
                        @Override
                        public void onHasRecommend(boolean hasRecommend) {
                            if (!hasRecommend) {
                                // With no recommendation and zero tickets, the whole page switches
                                // to NO_RESULT with the empty message. With tickets, only the
                                // header row goes away.
                                if (params.ticketCount == 0) {
                                    params.statefulLayout.setState(StatefulLayoutState.NO_RESULT);
                                    params.statefulLayout.getNoResultText().setText(
                                            context.getString(R.string.text_search_no_result));
                                }
                                // position is the one captured at bind time, and the item is
                                // looked up again when the callback fires and removed only if it
                                // is still this recommend item.
                                if (getItem(position) == params) {
                                    removeItem(params);
                                }
                                // Runs even when nothing was removed, which rebinds every visible
                                // row.
                                notifyDataSetChanged();
                            } else {
                                // A recommendation restores NORMAL, undoing a NO_RESULT state set
                                // by an earlier bind.
                                params.statefulLayout.setState(StatefulLayoutState.NORMAL);
                            }
                        }
                    });
        } else

        // 搜索结果
        if (holder instanceof SearchResultViewHolder) {
            SearchResultViewHolder resultViewHolder = (SearchResultViewHolder) holder;
            final GetBusSchedule.Schedule schedule = (GetBusSchedule.Schedule) getItem(position);

            // 发车时间
            if (JsonUtils.isTrueString(schedule.isScrollCoach)) {
                resultViewHolder.binding.departTimeText.setText(
                        DateUtils.formatDate(context, schedule.dptDateTime, false));
                resultViewHolder.binding.displayUntilText.setText(
                        context.getString(R.string.text_search_result_display_until) +
                                DateUtils.formatDate(context, schedule.endOperationTime, false));
                resultViewHolder.binding.displayUntilText.setVisibility(View.VISIBLE);
            } else {
                resultViewHolder.binding.departTimeText.setText(
                        DateUtils.formatDate(context, schedule.dptDateTime, false));
                resultViewHolder.binding.displayUntilText.setVisibility(View.GONE);
            }

            // 出发地点、目的地点、用时
            resultViewHolder.binding.departStationText.setText(schedule.dptStation);
            resultViewHolder.binding.arriveStationText.setText(schedule.arrStation);
            // TextUtils.isEmpty treats null and "" alike, so a missing run time hides the view.
            if (!TextUtils.isEmpty(schedule.runTime)) {
                resultViewHolder.binding.runTimeText.setVisibility(View.VISIBLE);
                resultViewHolder.binding.runTimeText.setText(schedule.runTime);
            } else {
                resultViewHolder.binding.runTimeText.setVisibility(View.GONE);
            }

            // 途经站点
            if (JsonUtils.isTrueString(schedule.isPassingStation)) {
                resultViewHolder.binding.passingStationText.setVisibility(View.VISIBLE);
                resultViewHolder.binding.passingStationText.setText(context.getString(R.string.text_search_result_passing));
            } else {
                resultViewHolder.binding.passingStationText.setVisibility(View.GONE);
            }

            // 车辆类别
            if (!TextUtils.isEmpty(schedule.coachType.trim())) {
                if (JsonUtils.isTrueString(schedule.isPassingStation)) {
                    resultViewHolder.binding.coachTypeText.setText(" | " + schedule.coachType);
                } else {
                    resultViewHolder.binding.coachTypeText.setText(schedule.coachType);
                }
                resultViewHolder.binding.coachTypeText.setVisibility(View.VISIBLE);
            } else {
                resultViewHolder.binding.coachTypeText.setVisibility(View.INVISIBLE);
            }

            // 班次类型标记
            resultViewHolder.binding.lineTypeMark.setVisibility(View.VISIBLE);
            if (schedule.lineType == 1) {
                resultViewHolder.binding.lineTypeMark.setImageResource(R.drawable.ic_bus_search_scroll_coach_mark);
            } else if (schedule.lineType == 3) {
                resultViewHolder.binding.lineTypeMark.setImageResource(R.drawable.ic_bus_search_suggest_mark);
            } else {
                resultViewHolder.binding.lineTypeMark.setVisibility(View.GONE);
            }

            // 票价
            SpannedTextBuilder priceText = new SpannedTextBuilder();
            priceText.append(new StyledTextBuilder(context.getString(R.string.rmb_static_symbol))
                            .setAbsoluteSize(context.getResources().getDimensionPixelSize(R.dimen.text_size_small))
                            .setStyle(Typeface.BOLD));
            priceText.append(" ");
            priceText.append(new StyledTextBuilder("" + FormatUtils.formatFloatString(schedule.ticketPrice))
                    .setAbsoluteSize(context.getResources().getDimensionPixelSize(R.dimen.text_size_list))
                    .setStyle(Typeface.BOLD));
            resultViewHolder.binding.ticketPriceText.setText(priceText.build());


            // 默认颜色
            final int defaultHintTextColor = ContextCompat.getColor(context, R.color.hint);
            final int defaultPrimaryTextColor = ContextCompat
                    .getColor(context, R.color.primary);
            final int defaultTicketPriceColor = ContextCompat
                    .getColor(context, R.color.red);

            // 默认可售状态
            resultViewHolder.itemView.setEnabled(true);
            resultViewHolder.binding.passingStationText.setTextColor(defaultHintTextColor);
            resultViewHolder.binding.runTimeText.setTextColor(defaultPrimaryTextColor);
            resultViewHolder.binding.coachTypeText.setTextColor(defaultHintTextColor);
            resultViewHolder.binding.arriveStationText.setTextColor(defaultPrimaryTextColor);
            resultViewHolder.binding.ticketPriceText.setTextColor(defaultTicketPriceColor);
            resultViewHolder.binding.displayUntilText.setTextColor(defaultPrimaryTextColor);
            resultViewHolder.binding.departStationText.setTextColor(defaultPrimaryTextColor);
            resultViewHolder.binding.departTimeText.setTextColor(defaultPrimaryTextColor);
            resultViewHolder.binding.ticketLeftText.setTextColor(defaultPrimaryTextColor);
            // Local schedules replace the ticket count with a description in the disabled color.
            // The row stays enabled, and ticketLeft is not read.
            if (JsonUtils.isTrueString(schedule.isLocalSchedule)) {
                SpannedTextBuilder localSchedule = new SpannedTextBuilder();
                localSchedule.append(new StyledTextBuilder(context.getString(R.string.text_search_result_local_schedule_description))
                        .setColor(ContextCompat.getColor(context, R.color.disabled))
                        .setAbsoluteSize(context.getResources().getDimensionPixelSize(R.dimen.text_size_list)));

                resultViewHolder.binding.ticketLeftText.setText(localSchedule.build());
            } else {
                // Zero or a negative count is treated as sold out. For example, "0" gives the
                // sold-out text, while "5" gives the remaining-tickets label followed by the
                // formatted count.
                int ticketLeft = JsonUtils.parseInt(schedule.ticketLeft);
                if (ticketLeft <= 0) { // 已订完
                    final int disabledTextColor = ContextCompat.getColor(context, R.color.disabled);
                    // Sold-out rows are disabled and every text is set to the disabled color. Only
                    // the default block above undoes this on rebind.
                    resultViewHolder.itemView.setEnabled(false);
                    resultViewHolder.binding.passingStationText.setTextColor(disabledTextColor);
                    resultViewHolder.binding.runTimeText.setTextColor(disabledTextColor);
                    resultViewHolder.binding.coachTypeText.setTextColor(disabledTextColor);
                    resultViewHolder.binding.arriveStationText.setTextColor(disabledTextColor);
                    resultViewHolder.binding.ticketPriceText.setTextColor(disabledTextColor);
                    resultViewHolder.binding.displayUntilText.setTextColor(disabledTextColor);
                    resultViewHolder.binding.departStationText.setTextColor(disabledTextColor);
                    resultViewHolder.binding.departTimeText.setTextColor(disabledTextColor);
                    resultViewHolder.binding.ticketLeftText.setTextColor(disabledTextColor);

                    // The pixel size from getDimensionPixelSize is applied unscaled.
                    resultViewHolder.binding.ticketLeftText.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(R.dimen.text_size_list));

                    int disabledStringRes = R.string.text_search_result_ticket_sold_out;
                    String disabledDisplayText = context.getString(disabledStringRes);
                    resultViewHolder.binding.ticketLeftText.setText(disabledDisplayText);
                } else {
                    // Label and count are separate spans, both in the primary color at list size.
                    SpannedTextBuilder ticketLeftText = new SpannedTextBuilder();
                    ticketLeftText.append(new StyledTextBuilder(context.getString(R.string.text_search_result_ticket_remained))
                            .setColor(ContextCompat.getColor(context, R.color.primary))
                            .setAbsoluteSize(context.getResources().getDimensionPixelSize(R.dimen.text_size_list)));

                    // 余票
                    ticketLeftText
                            .append(new StyledTextBuilder("" + FormatUtils.formatFloat(ticketLeft))
                                    .setColor(ContextCompat.getColor(context, R.color.primary))
                                    .setAbsoluteSize(context.getResources().getDimensionPixelSize(R.dimen.text_size_list)));
                    resultViewHolder.binding.ticketLeftText.setText(ticketLeftText.build());
                }
            }

            // 备注信息
            if (!TextUtils.isEmpty(schedule.remark)) {
                // The remark is shown after a fixed label, and the view is hidden when the remark
                // is null or empty.
                String remarkText = context.getString(R.string.text_search_result_remark) + schedule.remark;
                resultViewHolder.binding.remarkText.setText(remarkText);
                resultViewHolder.binding.remarkText.setVisibility(View.VISIBLE);
            } else {
                resultViewHolder.binding.remarkText.setVisibility(View.GONE);
            }

            // 点击预订
            resultViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Tracker.trackEvent(context, searchFrom, "yuding");
                    // 本地班次弹出提示
                    if (JsonUtils.isTrueString(schedule.isLocalSchedule)) {
                        new AlertDialog.Builder(context).setMessage(R.string.text_search_result_local_schedule_tips)
                                .setPositiveButton(android.R.string.ok, null).show();
                        // 是否为推荐班次
                    } else if (schedule.lineType == 3) {// 判断如果是推荐班次
                        requestRecommendedSchedule(context, schedule, searchFrom);
                    } else {//正常购票
                        // The cast requires the holder's context to be an Activity.
                        BusOrderWriteActivity.startActivity((Activity) context, schedule, listActivityCallback.projectType);
                    }
                }
            });
        }
    }

    /**
     * 	判断推荐购票
     */
    private void requestRecommendedSchedule(@NonNull final Context context, @NonNull final GetBusSchedule.Schedule schedule, String typeOfSearchCondition) {
        Tracker.trackEvent(context,typeOfSearchCondition,"tuijiancheci");
        JudgeAndTransfer.ReqBody reqBody = new JudgeAndTransfer.ReqBody();
        reqBody.dptStation = schedule.dptStation;
        reqBody.arrStation = schedule.arrStation;
        reqBody.coachNo = schedule.coachNo;
        reqBody.dptTime = schedule.dptDateTime;
        HttpTask<JudgeAndTransfer.ResBody> recommendTask = new HttpTask<JudgeAndTransfer.ResBody>(
                new DefaultViewHost(context), reqBody) {
            @Override
            protected void onSuccess(@NonNull HttpResult<JudgeAndTransfer.ResBody> result) {
                super.onSuccess(result);
                // super.onSuccess runs first so the base task finishes its own handling before
                // navigation starts.
                JudgeAndTransfer.ResBody responseBody = result.getResponse().getBody();
                if (JsonUtils.isTrueString(responseBody.isConsistent)) {
                    CustomCarProject customCarProject = new CustomCarProject();
                    customCarProject.pageIndex = 2;
                    customCarProject.pageParams.put("startCity", schedule.departure);
                    customCarProject.pageParams.put("endCity", schedule.destination);
                    customCarProject.pageParams.put("searchDate", schedule.dptDate);
                    customCarProject.pageParams.put("lineId", responseBody.lineId);
                    customCarProject.pageParams.put("entrance", "buslist");
                    WebViewActivity.startActivity(context, new CommonStartParams(customCarProject));
                } else {
                    BusOrderWriteActivity.startActivity((Activity) context, schedule, listActivityCallback.projectType);
                }
            }

            @Override
            protected void onError(HttpError error) {
                super.onError(error);
                // The error path falls back to normal booking after the base handling, so a failed
                // check never blocks a purchase.
                BusOrderWriteActivity.startActivity((Activity) context, schedule, listActivityCallback.projectType);
            }
        };
        // The UI effect and error setting are attached before startRequest, which sends the
        // request.
        recommendTask.appendUIEffect(LoadingDialogListener.create());
        recommendTask.ignoreError();
        recommendTask.startRequest();
    }

}
