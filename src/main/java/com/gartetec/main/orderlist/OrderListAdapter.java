/*
 * Binds order rows for a paged list. Each TYPE_ITEM item is cast to GetOrderList.OrderData, and
 * its projectType picks a BaseProject through ProjectFactory. That project's status checker
 * decides whether the row is drawn as canceled (disabled text color and a tint on icons and tags)
 * or unfinished (red state text). Each action button shows only when its flag in the order data is
 * a true string. Taps go to the OrderActionListener given at construction, except evaluation and
 * online service, which open web pages directly. pageId is passed to every tracking event the
 * buttons fire.
 */
package com.gartetec.main.orderlist;

import android.content.Context;
import android.content.DialogInterface;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.util.FormatUtils;
import app.util.UiUtils;

import com.gartetec.R;
import com.gartetec.bus.BusProject;
import com.gartetec.common.BaseProject;
import com.gartetec.common.OrderStatusChecker;
import com.gartetec.common.ProjectFactory;
import com.gartetec.httpservice.paging.FreePagerAdapter;
import com.gartetec.hybrid.project.airportbus.AirportBusProject;
import com.gartetec.hybrid.project.shuttlebus.ShuttleBusProject;
import com.gartetec.hybrid.ui.WebViewActivity;
import com.gartetec.track.Tracker;
import com.gartetec.train.TrainProject;
import com.gartetec.ui.freerecyclerview.BaseItem;
import com.gartetec.ui.utils.KeyValue;
import com.gartetec.webservice.orderhandler.GetOrderList;
import com.squareup.picasso.Picasso;

import app.dictionary.DictionaryHelper;
import app.dictionary.StringResultCallback;
import app.databinding.ItemOrdersListBinding;
import app.params.CommonStartParams;
import app.servicetype.JsonUtils;

/**
 * 订单列表adapter
 */
class OrderListAdapter extends FreePagerAdapter {

    /**
     * Template for the live-chat link. When it is null or empty, the link is loaded through
     * DictionaryHelper on each tap instead.
     */
    String urlTemplate;
    /**
     * Receives the cancel, delete, pay and detail requests from row taps. It is only assigned in
     * the constructor.
     */
    private OrderListContract.OrderActionListener orderActionListener;
    /**
     * Read when a button is tapped, not when the row is bound, so a later setPageId call also
     * affects rows that are already bound.
     */
    public String pageId;

    OrderListAdapter(@NonNull OrderListContract.OrderActionListener actionListener) {
        orderActionListener = actionListener;
    }

    /**
     * Only BaseItem.TYPE_ITEM is built here. A subclass with extra view types must handle them
     * before falling back to this method, because any other type throws.
     */
    @Override
    protected RecyclerView.ViewHolder createItemViewHolder(@NonNull ViewGroup parent, int viewType) {
        switch (viewType) {
            case BaseItem.TYPE_ITEM:
                ItemOrdersListBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                        R.layout.item_orders_list, parent, false);
                return new OrderViewHolder(binding.getRoot());
            default:
                throw new RuntimeException("unknown viewType: " + viewType);
        }
    }

    @Override
    protected void bindItemViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The row view's context, captured by every click listener below for tracking, dialogs and
        // starting activities.
        final Context context = holder.itemView.getContext();
        final BaseItem item = getItem(position);
        final int viewType = item.getViewType();
        if (viewType == BaseItem.TYPE_ITEM) {
            final OrderViewHolder orderViewHolder = (OrderViewHolder) holder;
            final GetOrderList.OrderData orderData = (GetOrderList.OrderData) item;

            // The order's projectType picks the project that supplies the icon, display name,
            // status rules and whether station info is shown.
            BaseProject project = ProjectFactory.createProject(orderData.projectType);

            OrderStatusChecker statusConfig = project.getOrderStatusConfig();
            boolean canceled = project.getOrderStatusConfig().isCanceled(orderData.orderState);
            boolean unfinished = statusConfig.isUnfinished(orderData.orderState);
            // The tint applied to the icon, flag images and tag images of a canceled order.
            final int canceledColor = Color.parseColor("#a2ffffff");

            /* 业务图标及其点颜色*/
            if (project.getOrderIconId() > 0) {
                // The tint is set or cleared on every bind because holders are reused, and a
                // canceled row's tint would otherwise stay on the next row. When getOrderIconId()
                // is 0 or less, this whole block is skipped and the icon view is left as the
                // reused holder had it.
                orderViewHolder.binding.moduleType.setImageResource(project.getOrderIconId());
                if (canceled) {
                    orderViewHolder.binding.moduleType.setColorFilter(canceledColor);
                } else {
                    orderViewHolder.binding.moduleType.clearColorFilter();
                }
            }
            /* 业务名称及其点颜色*/
            orderViewHolder.binding.moduleName.setText(project.getProjectNameCn(context));
            orderViewHolder.binding.moduleName.setTextColor(ContextCompat.getColor(context, canceled ? R.color.disabled : R.color.secondary));

            /* 产品名称及其点颜色 */
            if (TextUtils.isEmpty(orderData.productName)) {
                // A null or empty product name hides the line instead of showing blank text.
                orderViewHolder.binding.productName.setVisibility(View.GONE);
            } else {
                orderViewHolder.binding.productName.setVisibility(View.VISIBLE);
                orderViewHolder.binding.productName.setText(orderData.productName);
                orderViewHolder.binding.productName.setTextColor(ContextCompat.getColor(context, canceled ? R.color.disabled : R.color.primary));
            }

            /* 抢票标签及其点颜色 */
            if (JsonUtils.isTrueString(orderData.isGrabTicket)) {
                // isGrabTicket, isChangeTicket and trainTicketModel each control one flag image
                // through JsonUtils.isTrueString, with the same set-or-clear tint rule as the
                // icon.
                orderViewHolder.binding.flagGrabTicket.setVisibility(View.VISIBLE);
                if (canceled) {
                    orderViewHolder.binding.flagGrabTicket.setColorFilter(canceledColor);
                } else {
                    orderViewHolder.binding.flagGrabTicket.clearColorFilter();
                }
            } else {
                orderViewHolder.binding.flagGrabTicket.setVisibility(View.GONE);
            }

            /* 改签标签及其点颜色 */
            if (JsonUtils.isTrueString(orderData.isChangeTicket)) {
                orderViewHolder.binding.flagChangeTicket.setVisibility(View.VISIBLE);
                if (canceled) {
                    orderViewHolder.binding.flagChangeTicket.setColorFilter(canceledColor);
                } else {
                    orderViewHolder.binding.flagChangeTicket.clearColorFilter();
                }
            } else {
                orderViewHolder.binding.flagChangeTicket.setVisibility(View.GONE);
            }

            /* 12306标签及其点颜色 */
            if (JsonUtils.isTrueString(orderData.trainTicketModel)) {
                orderViewHolder.binding.flag12306.setVisibility(View.VISIBLE);
                if (canceled) {
                    orderViewHolder.binding.flag12306.setColorFilter(canceledColor);
                } else {
                    orderViewHolder.binding.flag12306.clearColorFilter();
                }
            } else {
                orderViewHolder.binding.flag12306.setVisibility(View.GONE);
            }

            /* 订单状态及其颜色*/
            orderViewHolder.binding.orderState.setText(orderData.orderStateName);
            // Canceled is checked before unfinished, so an order that the project's checker
            // reports as both is shown in the disabled color, not red.
            if (canceled) {
                orderViewHolder.binding.orderState.setTextColor(ContextCompat.getColor(context, R.color.disabled));
            } else if (unfinished) {
                orderViewHolder.binding.orderState.setTextColor(ContextCompat.getColor(context, R.color.red));
            } else {
                orderViewHolder.binding.orderState.setTextColor(ContextCompat.getColor(context, R.color.primary));
            }
            /* 出发 - 到达的信息及其颜色 */
            if (project.displayingStationInfo()) {
                // The station text comes from buildStationInfo and is shown only for projects
                // whose displayingStationInfo() returns true.
                orderViewHolder.binding.stationInfo.setVisibility(View.VISIBLE);
                orderViewHolder.binding.stationInfo.setText(buildStationInfo(project, orderData));
                orderViewHolder.binding.stationInfo.setTextColor(ContextCompat.getColor(context, canceled ? R.color.disabled : R.color.primary));
            } else {
                orderViewHolder.binding.stationInfo.setVisibility(View.GONE);
            }
            /* 价格 */
            if (TextUtils.isEmpty(orderData.totalAmount)) {
                // An empty amount clears the price text, so a reused row never shows the previous
                // order's price.
                orderViewHolder.binding.price.setText("");
            } else {
                // The amount string is formatted by FormatUtils.formatFloatString and then put
                // into the rmb_dynamic_symbol string resource.
                orderViewHolder.binding.price.setText(context.getString(R.string.rmb_dynamic_symbol,
                        FormatUtils.formatFloatString(orderData.totalAmount)));
            }
            orderViewHolder.binding.price.setTextColor(ContextCompat.getColor(context, canceled ? R.color.disabled : R.color.primary));

            /* 详细日期（出发时间） */
            orderViewHolder.binding.departureInfos.removeAllViews();
            // The departure lines are rebuilt on each bind, after removeAllViews above, with one
            // inflated TextView per KeyValue. An entry with an empty key shows only its value;
            // otherwise it reads key, colon, value. For example, key Departure and value 08:30
            // give "Departure: 08:30". A null or empty list hides the container.
            if (orderData.dptTimeDetail != null && orderData.dptTimeDetail.size() > 0) {
                orderViewHolder.binding.departureInfos.setVisibility(View.VISIBLE);
                for (KeyValue<String> kv : orderData.dptTimeDetail) {
                    TextView departureInfoView = (TextView) LayoutInflater.from(context).inflate(R.layout.item_order_departure_info, null);
                    departureInfoView.setTextColor(ContextCompat.getColor(context, canceled ? R.color.disabled : R.color.hint));
                    if (TextUtils.isEmpty(kv.key)) {
                        departureInfoView.setText(kv.value);
                    } else {
                        departureInfoView.setText(kv.key + ": " + kv.value);
                    }
                    orderViewHolder.binding.departureInfos.addView(departureInfoView);
                }
            } else {
                orderViewHolder.binding.departureInfos.setVisibility(View.GONE);
            }

            /* 取消按钮 */
            orderViewHolder.binding.cancelOrder.setVisibility(
                    JsonUtils.isTrueString(orderData.ifCanCancel) ? View.VISIBLE : View.GONE);
            // The listener is attached even when the button is hidden. A tap opens a confirm
            // dialog with setCancelable(false), so it must be closed by one of its buttons, and
            // only the positive button calls cancelOrder with this row's order.
            orderViewHolder.binding.cancelOrder.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Tracker.trackEvent(context, pageId, "quxiaodingdan");
                    AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
                    alertDialog.setMessage(R.string.orders_cancel_dialog_title);
                    alertDialog.setPositiveButton(R.string.orders_cancel_dialog_ok,
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    orderActionListener.cancelOrder(orderData);
                                }
                            });
                    alertDialog.setNegativeButton(R.string.orders_cancel_dialog_cancel, null);
                    alertDialog.setCancelable(false);
                    alertDialog.show();
                }
            });
            /* 删除按钮 */
            orderViewHolder.binding.deleteOrder.setVisibility(
                    JsonUtils.isTrueString(orderData.isCanDelete) ? View.VISIBLE : View.GONE);
            // Uses the same non-cancelable confirm flow as cancel, but the positive button calls
            // deleteOrder.
            orderViewHolder.binding.deleteOrder.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Tracker.trackEvent(context, pageId, "shanchudingdan");
                    AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
                    alertDialog.setMessage(R.string.orders_delete_dialog_title);
                    alertDialog.setPositiveButton(R.string.orders_delete_dialog_ok,
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    orderActionListener.deleteOrder(orderData);
                                }
                            });
                    alertDialog.setNegativeButton(R.string.orders_delete_dialog_cancel, null);
                    alertDialog.setCancelable(false);
                    alertDialog.show();
                }
            });
            /* 支付按钮 */
            orderViewHolder.binding.payOrder.setVisibility(
                    JsonUtils.isTrueString(orderData.ifCanPay) ? View.VISIBLE : View.GONE);
            // Pay goes straight to the listener without a confirm dialog.
            orderViewHolder.binding.payOrder.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Tracker.trackEvent(context, pageId, "lijizhifu");
                    orderActionListener.payOrder(orderData);
                }
            });
            /* 评价按钮 */
            orderViewHolder.binding.evaluate.setVisibility(
                    JsonUtils.isTrueString(orderData.ifCanEvaluation) ? View.VISIBLE : View.GONE);
            orderViewHolder.binding.evaluate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Tracker.trackEvent(context, pageId, "pingjia");
                    // Evaluation bypasses the listener and opens the shuttle bus EVALUATE page in
                    // WebViewActivity, passing orderId and orderSerialId as page params, whatever
                    // the order's projectType is.
                    ShuttleBusProject project = new ShuttleBusProject();
                    project.pageIndex = ShuttleBusProject.PageIndex.EVALUATE;
                    project.pageParams.put("orderId", orderData.orderId);
                    project.pageParams.put("orderSerialId", orderData.orderSerialId);
                    CommonStartParams params = new CommonStartParams(project);
                    WebViewActivity.startActivity(context, params);
                }
            });
            /* 在线客服按钮 */
            orderViewHolder.binding.onlineService.setVisibility(
                    JsonUtils.isTrueString(orderData.ifLiveChat) ? View.VISIBLE : View.GONE);
            orderViewHolder.binding.onlineService.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Tracker.trackEvent(context, pageId, "zaixiangkefu");
                    // Without a template, the chat URL is fetched through a callback and the page
                    // opens only when onResult fires. Both branches append the order's serial id
                    // and project type through appendPageParams.
                    if (TextUtils.isEmpty(urlTemplate)) {
                        DictionaryHelper.loadLiveChatUrl(context, new StringResultCallback() {
                            @Override
                            public void onResult(String url) {
                                String hyperLink = DictionaryHelper.appendPageParams(
                                        url, orderData.orderSerialId, orderData.projectType);
                                CommonStartParams params = new CommonStartParams(hyperLink);
                                WebViewActivity.startActivity(context, params);
                            }
                        });
                    } else {
                        // Each replaceAll removes an optional '&', a parameter name and everything
                        // up to the nearest '#}'. For example, '&orderId=#{id#}' is removed
                        // entirely, so appendPageParams can add its own values. The match is
                        // case-sensitive.
                        String url = urlTemplate.replaceAll("&?pagetype=.*?#\\}", "")
                                .replaceAll("&?pageid=.*?#\\}", "")
                                .replaceAll("&?orderId=.*?#\\}", "");
                        url = DictionaryHelper.appendPageParams(url, orderData.orderSerialId, orderData.projectType);
                        CommonStartParams params = new CommonStartParams(url);
                        WebViewActivity.startActivity(context, params);
                    }
                }
            });
            /* 标签 */
            orderViewHolder.binding.autoLayout.removeAllViews();
            // Tags are rebuilt on each bind. Every non-empty entry of packageTagList is loaded by
            // Picasso into a new ImageView, resized to 45 by 15 dp and stretched with FIT_XY. The
            // shared params give each tag a right and top margin of border_padding.
            if (orderData.packageTagList != null && orderData.packageTagList.length > 0) {
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                int tagPadding = context.getResources().getDimensionPixelSize(R.dimen.border_padding);
                params.rightMargin = params.topMargin = tagPadding;
                params.gravity = Gravity.CENTER_VERTICAL;
                int width = UiUtils.dpToPx(context, 45.0F);
                int height = UiUtils.dpToPx(context, 15.0F);
                for (int i = 0; i < orderData.packageTagList.length; i++) {
                    String pacakgeTag = orderData.packageTagList[i];
                    if (!TextUtils.isEmpty(pacakgeTag)) {
                        ImageView packageTagImageView = new ImageView(context);
                        if (canceled) {
                            packageTagImageView.setColorFilter(canceledColor);
                        } else {
                            packageTagImageView.clearColorFilter();
                        }
                        packageTagImageView.setScaleType(ImageView.ScaleType.FIT_XY);
                        Picasso.with(context)
                                .load(pacakgeTag)
                                .resize(width, height)
                                .into(packageTagImageView);
                        orderViewHolder.binding.autoLayout.addView(packageTagImageView, params);
                    }
                }
            }

            /* 订单按钮列 */
            boolean hasOrderButtons = orderViewHolder.binding.cancelOrder.getVisibility() == View.VISIBLE
                    || orderViewHolder.binding.deleteOrder.getVisibility() == View.VISIBLE
                    || orderViewHolder.binding.payOrder.getVisibility() == View.VISIBLE
                    || orderViewHolder.binding.evaluate.getVisibility() == View.VISIBLE
                    || orderViewHolder.binding.onlineService.getVisibility() == View.VISIBLE;
            // The divider shows only when at least one of the five action buttons is visible, so
            // this check has to come after all their visibilities are set above.
            orderViewHolder.binding.lineView.setVisibility(hasOrderButtons ? View.VISIBLE : View.GONE);

            // 订单详情
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap on the row outside its buttons asks the listener to show this order's
                    // detail.
                    orderActionListener.showOrderDetail(orderData);
                }
            });
        }
    }

    /**
     * Bus and airport bus orders read "dptStation(departure) - arrStation(destination)", for
     * example "A(X) - B(Y)". Other projects show departure and destination joined by " - ", or
     * only destination when departure is empty, or only departure when destination is empty. Train
     * orders with a coach number then add " (coachNo)".
     */
    private String buildStationInfo(BaseProject project, @NonNull GetOrderList.OrderData orderData) {
        StringBuilder stationInfo = new StringBuilder();
        if (project instanceof BusProject
                || project instanceof AirportBusProject) {
            stationInfo.append(orderData.dptStation);
            stationInfo.append("(").append(orderData.departure).append(")");
            stationInfo.append(" - ");
            stationInfo.append(orderData.arrStation);
            stationInfo.append("(").append(orderData.destination).append(")");
        } else {
            if (TextUtils.isEmpty(orderData.departure)) {
                stationInfo.append(orderData.destination);
            } else if (TextUtils.isEmpty(orderData.destination)) {
                stationInfo.append(orderData.departure);
            } else {
                stationInfo.append(orderData.departure).append(" - ").append(orderData.destination);
            }
            if (orderData.projectType == TrainProject.projectType && !TextUtils.isEmpty(orderData.coachNo)) {
                stationInfo.append(" (").append(orderData.coachNo).append(")");
            }
        }
        return stationInfo.toString();
    }

    /**
     * Sets the page id that each button's tracking call reads when it is tapped.
     */
    public void setPageId(String pageId) {
        this.pageId = pageId;
    }
}
