/*
 * Binds the train search result list and drives booking from it. Rows are either a bus
 * recommendation header, which opens a bus search for the same route and date, or a schedule row.
 * A schedule row shows times, stations, up to four seat slots and a starting price, and is greyed
 * out when the booking state is "6". Tapping a schedule goes through bookSchedule, which asks the
 * server for a grab permit or a search permit and, if allowed, opens the grab flow or the order
 * writing screen. setSearchParams supplies the query key, date and search parameters these steps
 * read, so it must be called before rows are tapped.
 */
package com.gartetec.train.searchlist;

import android.content.Context;
import android.content.DialogInterface;
import android.databinding.DataBindingUtil;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.databinding.ItemTrainSearchResultBinding;
import app.databinding.TrainRecommendBinding;
import app.effect.LoadingDialogListener;
import app.http.HttpError;
import app.http.HttpResult;
import app.http.HttpTask;
import app.servicetype.JsonUtils;
import app.text.SpannedTextBuilder;
import app.text.StyledTextBuilder;
import app.util.FormatUtils;
import util.input.InputUtils;
import date.DateUtils;

import com.gartetec.R;
import com.gartetec.bus.BusProject;
import com.gartetec.bus.buslist.BusSearchListActivity;
import com.gartetec.httpservice.DefaultViewHost;
import com.gartetec.httpservice.EmptyBody;
import com.gartetec.httpservice.paging.FreePagerAdapter;
import com.gartetec.track.Tracker;
import com.gartetec.train.grab.GrabStepOneActivity;
import com.gartetec.train.orderwriter.TrainOrderRequest;
import com.gartetec.train.orderwriter.base.TrainOrderWriteActivity;
import com.gartetec.webservice.train.order.TrainPermit;
import com.gartetec.webservice.train.trainno.TrainDetail;
import com.gartetec.webservice.train.trainno.TrainList;
import com.gartetec.webservice.train.trainno.TrainSearchPermit;

import java.util.Date;

/**
 * 车次列表adapter
 */
public class NormalSearchResultAdapter extends FreePagerAdapter {

    /**
     * Error code from the search-permit request that is answered with a dialog showing the
     * server's description, instead of the default error handling.
     */
    private static final String GRAB_FAILED_CODE = "1005007";

    /**
     * These three fields are set together through setSearchParams and read at tap time by
     * bookSchedule, checkGrabPermit and the recommendation click, not at bind time.
     */
    public String queryKey;
    public Date trainDate;
    public TrainSearchListActivity.SearchParams searchParam;

    /**
     * Plain assignment with no checks; nulls are stored as given and only fail later when a tap
     * reads them.
     */
    public void setSearchParams(String queryKey, Date trainDate, TrainSearchListActivity.SearchParams searchParam) {
        this.queryKey = queryKey;
        this.trainDate = trainDate;
        this.searchParam = searchParam;
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder createItemViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        switch (viewType) {
            case TrainSearchListActivity.VIEW_TYPE_HEAD_RECOMMEND:
                TrainRecommendBinding binding = DataBindingUtil.bind(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_train_recommend, parent, false));
                holder = new TopRecommendViewHolder(binding.getRoot());
                break;
            case 0:
                ItemTrainSearchResultBinding itemBinding = DataBindingUtil.bind(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_train_search_result, parent, false));
                holder = new TrainSearchResultViewHolder(itemBinding.getRoot());
                break;
            default:
                throw new RuntimeException("unknown viewType: " + viewType);
        }
        return holder;
    }

    @Override
    protected void bindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Dispatches on the holder class, and the item at the same position is cast to match. The
        // data list must therefore hold a Recommend wherever the header type is reported and a
        // Schedule for type 0, or the cast throws.
        if (holder instanceof TrainSearchResultViewHolder) {
            TrainSearchResultViewHolder scheduleHolder = (TrainSearchResultViewHolder) holder;
            bindSearchResult(scheduleHolder, position);
        } else if (holder instanceof TopRecommendViewHolder) {
            TopRecommendViewHolder recommendHolder = (TopRecommendViewHolder) holder;
            Context context = recommendHolder.itemView.getContext();
            final TrainList.Recommend recommend = (TrainList.Recommend) getItem(position);
            recommendHolder.binding.startText.setText(recommend.startPlace);
            recommendHolder.binding.endText.setText(recommend.endPlace);
            // The recommendation price uses the variant whose suffix has no colour set.
            recommendHolder.binding.priceText.setText(buildBasePriceText(recommend.price, context));
            // The listener captures this row's recommend but reads trainDate only when tapped, so
            // the bus search uses the date set most recently.
            recommendHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Tracker.trackEvent(context, "cbd_063", "tuijian_qichepiao");
                    BusSearchListActivity.SearchParams params = new BusSearchListActivity.SearchParams();
                    params.startCity = recommend.startPlace;
                    params.endCity = recommend.endPlace;
                    params.projectType = BusProject.PROJECT_TYPE_BUS;
                    params.date = trainDate;
                    BusSearchListActivity.startActivity(context, params);
                }
            });
        }
    }

    /**
     * Every view property is set on each bind, in both branches, because holders are recycled and
     * would otherwise keep values from an earlier row.
     */
    public void bindSearchResult(@NonNull TrainSearchResultViewHolder holder, int position) {
        Context context = holder.itemView.getContext();
        final TrainList.Schedule trainInfo = (TrainList.Schedule) getItem(position);
        // Only booking state "6" disables the row; null or any other value keeps it enabled. The
        // four colour choices below all follow this flag.
        boolean isEnable = !TextUtils.equals("6", trainInfo.bookState);
        //>>设置文字颜色
        int elementColor = isEnable ? R.color.primary : R.color.disabled;
        int timeColor = isEnable ? R.color.blue : R.color.disabled;
        int priceColor = isEnable ? R.color.red : R.color.disabled;
        int dashLineColor = isEnable ? R.color.line : R.color.disabled;
        //>>填充数据
        int ticketsCount = trainInfo.tickets.size();
        holder.binding.dashLineView.setLineColor(dashLineColor);
        // Booking state "1" shows the seat slots and hides the special note; any other state, "6"
        // included, hides the slots and shows the schedule's note instead.
        if ("1".equals(trainInfo.bookState)) {
            holder.binding.special.setVisibility(View.GONE);
            holder.binding.lvSeatNormal.setVisibility(View.VISIBLE);
            // Up to four tickets fill the slots in order, and unused slots are cleared. Tickets
            // past the fourth are not shown. With zero tickets all slots are cleared.
            switch (ticketsCount) {
                case 0:
                    holder.binding.seatO1.setText("");
                    holder.binding.seat02.setText("");
                    holder.binding.seat03.setText("");
                    holder.binding.seat04.setText("");
                    break;
                case 1:
                    holder.binding.seatO1.setText(buildTicketText(trainInfo.tickets.get(0), context));
                    holder.binding.seat02.setText("");
                    holder.binding.seat03.setText("");
                    holder.binding.seat04.setText("");
                    break;
                case 2:
                    holder.binding.seatO1.setText(buildTicketText(trainInfo.tickets.get(0), context));
                    holder.binding.seat02.setText(buildTicketText(trainInfo.tickets.get(1), context));
                    holder.binding.seat03.setText("");
                    holder.binding.seat04.setText("");
                    break;
                case 3:
                    holder.binding.seatO1.setText(buildTicketText(trainInfo.tickets.get(0), context));
                    holder.binding.seat02.setText(buildTicketText(trainInfo.tickets.get(1), context));
                    holder.binding.seat03.setText(buildTicketText(trainInfo.tickets.get(2), context));
                    holder.binding.seat04.setText("");
                    break;
                default:
                    holder.binding.seatO1.setText(buildTicketText(trainInfo.tickets.get(0), context));
                    holder.binding.seat02.setText(buildTicketText(trainInfo.tickets.get(1), context));
                    holder.binding.seat03.setText(buildTicketText(trainInfo.tickets.get(2), context));
                    holder.binding.seat04.setText(buildTicketText(trainInfo.tickets.get(3), context));
                    break;
            }
        } else {
            holder.binding.special.setVisibility(View.VISIBLE);
            holder.binding.lvSeatNormal.setVisibility(View.GONE);
            holder.binding.special.setText(trainInfo.note);
        }
        holder.binding.trainNumber.setText(trainInfo.trainNo);
        holder.binding.startTime.setText(trainInfo.fromTime);
        // An empty or null crossDate shows the arrival time alone. Otherwise a small
        // primary-coloured day offset follows it: for example, toTime "06:10" with crossDate "1"
        // reads "06:10 +1" followed by the days string.
        if (TextUtils.isEmpty(trainInfo.crossDate)) {
            holder.binding.endTime.setText(trainInfo.toTime);
        } else {
            SpannedTextBuilder builder = new SpannedTextBuilder();
            builder.appendText(trainInfo.toTime);
            builder.append(new StyledTextBuilder(" +" + trainInfo.crossDate + context.getString(R.string.days))
                    .setAbsoluteSize(context.getResources().getDimensionPixelSize(R.dimen.text_size_small))
                    .setForegroundColor(ContextCompat.getColor(context, R.color.primary)));
            holder.binding.endTime.setText(builder.build());
        }
        holder.binding.timeConsuming.setText(InputUtils.formatDuration(trainInfo.runTimeSpan));
        holder.binding.startStation.setText(trainInfo.fromStation);
        holder.binding.endStation.setText(trainInfo.toStation);
        // The price shown is that of the first ticket only, with its suffix in the row's element
        // colour; with no tickets the price is blanked.
        if (ticketsCount > 0) {
            holder.binding.price.setText(buildPriceText(trainInfo.tickets.get(0).price, elementColor, context));
        } else {
            holder.binding.price.setText("");
        }
        //>>>设置TextView图标
        if (JsonUtils.isTrueString(trainInfo.pullInByIdCard)) {
            Drawable idicon = ContextCompat.getDrawable(context, R.drawable.ic_train_list_id);
            holder.binding.trainNumber.setCompoundDrawablesWithIntrinsicBounds(null, null, idicon, null);
        } else {
            holder.binding.trainNumber.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }
        //>>>设置监听器
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bookSchedule(trainInfo, context);
            }
        });
        //>>>>抢票
        if (JsonUtils.isTrueString(trainInfo.isCanGrab)) {
            holder.binding.grabTicket.setVisibility(View.VISIBLE);
            holder.binding.grabTicket.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    bookSchedule(trainInfo, context);
                }
            });
        } else {
            holder.binding.grabTicket.setVisibility(View.GONE);
        }
        //> 设置颜色
        holder.binding.startStation.setTextColor(ContextCompat.getColor(context, elementColor));
        holder.binding.startTime.setTextColor(ContextCompat.getColor(context, timeColor));
        holder.binding.trainNumber.setTextColor(ContextCompat.getColor(context, elementColor));
        holder.binding.timeConsuming.setTextColor(ContextCompat.getColor(context, elementColor));
        holder.binding.endStation.setTextColor(ContextCompat.getColor(context, elementColor));
        holder.binding.endTime.setTextColor(ContextCompat.getColor(context, elementColor));
        holder.binding.price.setTextColor(ContextCompat.getColor(context, priceColor));
        holder.binding.special.setTextColor(ContextCompat.getColor(context, priceColor));

        // A disabled item view does not deliver taps to the click listener set above, so rows in
        // state "6" cannot be booked by tapping the row. The grab button's own enabled state is
        // not changed here.
        holder.itemView.setEnabled(isEnable);
    }

    /**
     * 预定车次，查询许可
     */
    public void bookSchedule(@NonNull final TrainList.Schedule scheduleInfo, @NonNull final Context context) {
        // Copies the tapped schedule, plus the adapter's trainDate and queryKey, into a
        // TrainNoInfo. It is final so the request callbacks below can hand it on.
        Tracker.trackEvent(context, "cbd_063", "yuding");
        final TrainDetail.TrainNoInfo trainNoInfo = new TrainDetail.TrainNoInfo();
        trainNoInfo.trainNo = scheduleInfo.trainNo;
        trainNoInfo.fromStation = scheduleInfo.fromStation;
        trainNoInfo.toStation = scheduleInfo.toStation;
        trainNoInfo.fromStationCode = scheduleInfo.fromStationCode;
        trainNoInfo.toStationCode = scheduleInfo.toStationCode;
        trainNoInfo.trainDate = trainDate;
        trainNoInfo.toDate = scheduleInfo.toDate;
        trainNoInfo.fromTime = scheduleInfo.fromTime;
        trainNoInfo.toTime = scheduleInfo.toTime;
        trainNoInfo.runtimeOrTrainNo = scheduleInfo.runTimeSpan;
        trainNoInfo.queryKey = queryKey;
        trainNoInfo.fromPassType = scheduleInfo.fromPassType;
        trainNoInfo.toPassType = scheduleInfo.toPassType;

        // Grabbable schedules go to the grab permit check. All others ask the search-permit
        // service, whose success opens the order writing screen with the student flag from
        // searchParam.
        if (JsonUtils.isTrueString(scheduleInfo.isCanGrab)) {
            checkGrabPermit(scheduleInfo, context, trainNoInfo);
        } else {
            TrainSearchPermit.ReqBody reqBody = new TrainSearchPermit.ReqBody();
            reqBody.fromStation = trainNoInfo.fromStation;
            reqBody.toStation = trainNoInfo.toStation;
            reqBody.queryKey = trainNoInfo.queryKey;
            reqBody.trainNo = trainNoInfo.trainNo;
            // The date is sent as formatted by DateUtils.formatDate, the same format used in the
            // grab permit's departure time.
            reqBody.trainDate = DateUtils.formatDate(trainNoInfo.trainDate);
            // DefaultViewHost wraps the plain context, since the adapter has no view host of its
            // own.
            new HttpTask<EmptyBody>(new DefaultViewHost(context), reqBody) {
                @Override
                protected void onSuccess(HttpResult<EmptyBody> result) {
                    super.onSuccess(result);
                    TrainOrderRequest trainOrderRequest = new TrainOrderRequest();
                    trainOrderRequest.trainNoInfo = trainNoInfo;
                    // searchParam is read only here, when the permit succeeds, so it must be set
                    // before the tap.
                    trainOrderRequest.isStudent = searchParam.isStudentTicket;
                    TrainOrderWriteActivity.startActivity(context, trainOrderRequest);
                }

                @Override
                protected void onError(HttpError error) {
                    // For the grab-failed code the dialog replaces super.onError, so the default
                    // handling runs only for other codes.
                    if (TextUtils.equals(error.getHeader().getRspCode(), GRAB_FAILED_CODE)) {
                        AlertDialog dialog = new AlertDialog.Builder(context).create();
                        dialog.setMessage(error.getHeader().getRspDesc());
                        dialog.setButton(DialogInterface.BUTTON_POSITIVE, context.getString(R.string.known), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(@NonNull DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                        // The dialog has one button that only dismisses it, so the user stays on
                        // the list.
                        dialog.show();
                    } else {
                        super.onError(error);
                    }
                }
            }.startRequest();
        }
    }

    /**
     * 检查抢票车票的许可
     */
    public void checkGrabPermit(TrainList.Schedule scheduleInfo, final Context context, final TrainDetail.TrainNoInfo trainNoInfo) {
        // The permit request carries the departure as the formatted train date, a space and the
        // schedule's departure time. It passes isCanGrab through unchanged as the grab flag.
        TrainPermit.ReqBody reqBody = new TrainPermit.ReqBody();
        reqBody.fromTime = DateUtils.formatDate(trainDate) + " " + scheduleInfo.fromTime;
        reqBody.isGrabTicket = scheduleInfo.isCanGrab;

        HttpTask<TrainPermit.ResBody> request = new HttpTask<TrainPermit.ResBody>(new DefaultViewHost(context), reqBody) {

            @Override
            protected void onSuccess(HttpResult<TrainPermit.ResBody> result) {
                super.onSuccess(result);
                TrainPermit.ResBody body = result.getResponse().getBody();
                // Only a value that isFalseString accepts blocks the grab and shows failMsg in a
                // dismiss-only dialog. Any other value opens the first grab step with the copied
                // train info.
                if (JsonUtils.isFalseString(body.isCanOrder)) {
                    AlertDialog dialog = new AlertDialog.Builder(context).create();
                    dialog.setMessage(body.failMsg);
                    dialog.setButton(DialogInterface.BUTTON_POSITIVE, context.getString(R.string.known), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(@NonNull DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                } else {
                    GrabStepOneActivity.GrabParams grabParams = new GrabStepOneActivity.GrabParams();
                    grabParams.trainInfo = trainNoInfo;
                    // grabParams carries only the train info; nothing else about the tap is set
                    // here.
                    GrabStepOneActivity.startActivity(context, grabParams);
                }
            }

        };
        // The loading dialog is attached before startRequest, so it is in place when the call
        // begins.
        request.appendUIEffect(LoadingDialogListener.create());
        request.startRequest(true);
    }

    /**
     * Builds one seat slot: the seat name, then the remaining-count string, both small and primary
     * when seatState is true or disabled otherwise. A count that parses to 0 adds a space and a
     * red grab hint. For example, seats "0" gives the name, the remaining text, a space and the
     * hint.
     */
    public Spanned buildTicketText(@NonNull TrainList.Ticket ticketInfo, @NonNull Context context) {
        int colorRes = JsonUtils.isTrueString(ticketInfo.seatState) ? R.color.primary : R.color.disabled;
        SpannedTextBuilder builder = new SpannedTextBuilder();
        builder.append(new StyledTextBuilder(ticketInfo.seatName)
                .setAbsoluteSize(context.getResources().getDimensionPixelSize(R.dimen.text_size_small))
                .setForegroundColor(ContextCompat.getColor(context, colorRes)));
        builder.append(new StyledTextBuilder(context.getString(R.string.train_search_list_ticket_remained, ticketInfo.seats))
                .setAbsoluteSize(context.getResources().getDimensionPixelSize(R.dimen.text_size_small))
                .setForegroundColor(ContextCompat.getColor(context, colorRes)));
        //>>>>余票为0时显示抢票提示
        if (JsonUtils.parseInt(ticketInfo.seats) == 0) {
            builder.appendText(" ");
            builder.append(new StyledTextBuilder(context.getString(R.string.train_search_list_ticket_remained_grab))
                    .setAbsoluteSize(context.getResources().getDimensionPixelSize(R.dimen.text_size_small))
                    .setForegroundColor(ContextCompat.getColor(context, R.color.red)));
        }
        return builder.build();
    }

    /**
     * Builds the schedule price: a small currency symbol, a space, the price formatted by
     * FormatUtils in bold list size with a trailing space, then a small suffix in the given colour
     * resource.
     */
    private Spanned buildPriceText(String price, int colorRes, @NonNull Context context) {
        SpannedTextBuilder builder = new SpannedTextBuilder();
        builder.append(new StyledTextBuilder(context.getString(R.string.rmb_static_symbol))
                .setAbsoluteSize(context.getResources().getDimensionPixelSize(R.dimen.text_size_small)));
        builder.appendText(" ");
        builder.append(new StyledTextBuilder(FormatUtils.formatFloatString(price) + " ")
                .setStyle(Typeface.BOLD)
                .setAbsoluteSize(context.getResources().getDimensionPixelSize(R.dimen.text_size_list)));
        builder.append(new StyledTextBuilder(context.getString(R.string.train_search_list_price_suffix))
                .setAbsoluteSize(context.getResources().getDimensionPixelSize(R.dimen.text_size_small))
                .setForegroundColor(ContextCompat.getColor(context, colorRes)));
        return builder.build();
    }


    /**
     * Same layout as buildPriceText, but the suffix gets no foreground colour.
     */
    private Spanned buildBasePriceText(String price, @NonNull Context context) {
        SpannedTextBuilder builder = new SpannedTextBuilder();
        builder.append(new StyledTextBuilder(context.getString(R.string.rmb_static_symbol))
                .setAbsoluteSize(context.getResources().getDimensionPixelSize(R.dimen.text_size_small)));
        builder.appendText(" ");
        builder.append(new StyledTextBuilder(FormatUtils.formatFloatString(price) + " ")
                .setStyle(Typeface.BOLD)
                .setAbsoluteSize(context.getResources().getDimensionPixelSize(R.dimen.text_size_list)));
        builder.append(new StyledTextBuilder(context.getString(R.string.train_search_list_price_suffix))
                .setAbsoluteSize(context.getResources().getDimensionPixelSize(R.dimen.text_size_small)));
        return builder.build();

    }
}
