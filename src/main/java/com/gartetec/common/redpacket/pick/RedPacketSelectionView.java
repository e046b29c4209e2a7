/*
 * A row that loads the member's usable red packets for the current order, picks one and shows its
 * amount, or shows an unused hint. initRedPacket and setOrderAmount fill the shared reqBody and
 * call loadRedPackets, whose response goes to autoSelectPacket and then, if needed,
 * selectFromList. Tapping the row opens RedPacketPickActivity with the current selection and
 * reqBody, and the host passes the returned Intent to onPickerResult. initRedPacket must run
 * before the picker can open, and listener hears each load's outcome.
 */
package com.gartetec.common.redpacket.pick;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.servicetype.JsonUtils;
import app.http.HttpError;
import app.http.HttpResult;
import app.http.HttpTask;
import app.util.FormatUtils;

import com.gartetec.R;
import com.gartetec.common.AppPreferences;
import com.gartetec.common.redpacket.RedPacketSelection;
import com.gartetec.httpservice.DefaultViewHost;
import com.gartetec.track.Tracker;
import com.gartetec.webservice.redpackethandler.GetRedPackageList;

import java.util.List;

/**
 * 用户挑选红包
 */
public class RedPacketSelectionView extends LinearLayout implements View.OnClickListener {

    /**
     * A value of -1 means initRedPacket has not run yet, and launchPicker returns without doing
     * anything.
     */
    private int channelType = -1;
    private String eventId;
    private InitializeListener listener;

    /**
     * A single request body is reused by every load and handed to the picker, and the setters
     * change it in place rather than building a new one.
     */
    @NonNull
    private GetRedPackageList.ReqBody reqBody = new GetRedPackageList.ReqBody();

    private TextView notUsedHint;
    private TextView pickedAmount;

    /**
     * Holds the current choice, or null when none is chosen; setSelectedRedPackage and
     * onPickerResult set it and resetSelection clears it.
     */
    @Nullable
    private GetRedPackageList.RedPacketData selectedRedPacket;

    /**
     * Holds the latest list request so that a newer load, or an order amount of zero, can cancel
     * it.
     */
    @Nullable
    private HttpTask<GetRedPackageList.ResBody> request;

    /**
     * After a load, gets a success flag and the chosen packet; it gets false with null when the
     * amount is zero or less, the list is empty, or the request fails.
     */
    public interface InitializeListener {
        void onInitializeResult(boolean success, GetRedPackageList.RedPacketData redPacketData);
    }

    public RedPacketSelectionView(Context context) {
        super(context);
        initView(context);
    }

    public RedPacketSelectionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public RedPacketSelectionView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    /**
     * 设置使用红包的事件
     */
    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public void setListener(InitializeListener listener) {
        this.listener = listener;
    }

    private void initView(Context context) {
        // 第一次初始化隐藏
        setVisibility(View.GONE);
        // The row stays hidden until a load finds something to show, and the whole row is the
        // click target.
        LayoutInflater.from(context).inflate(R.layout.view_red_packet_item, this);
        setOnClickListener(this);
        notUsedHint = findViewById(R.id.tv_not_used_hint);
        notUsedHint.setVisibility(View.VISIBLE);
        pickedAmount = findViewById(R.id.tv_picked_red_packet_amount);
        pickedAmount.setVisibility(View.GONE);

        int color = getResources().getColor(R.color.red);
        int colorWhite = getResources().getColor(R.color.white);
        // The amount label's background is built in code: white fill with corner radius 2 and a
        // 2-pixel red stroke.
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(colorWhite);
        drawable.setCornerRadius(2);
        drawable.setStroke(2, color);
        pickedAmount.setBackgroundDrawable(drawable);
    }

    /**
     * 初始化红包查询信息
     */
    public void initRedPacket(int channelType, int projectType, float orderAmount, float perAmount, String cities, String resourceLimit, String accountLimit) {
        // Negative types throw before any field changes, so a rejected call leaves channelType at
        // -1. Amounts are stored as strings, so 12.5f becomes "12.5"; isActive and batchType are
        // fixed for every query.
        if (channelType < 0 || projectType < 0) {
            throw new RuntimeException("parameter for init red packet are not invalid.");
        }
        this.channelType = channelType;
        reqBody.projectType = projectType;
        reqBody.isActive = 1;
        reqBody.batchType = "0";
        reqBody.orderAmount = String.valueOf(orderAmount);
        reqBody.perAmount = String.valueOf(perAmount);
        reqBody.cities = cities;
        reqBody.resourceLimit = resourceLimit;
        reqBody.accountLimit = accountLimit;
        loadRedPackets();
    }

    public void setOrderAmount(float orderAmount) {
        // A new order amount changes which packets apply and whether the row shows, so it triggers
        // a reload.
        reqBody.orderAmount = String.valueOf(orderAmount);
        loadRedPackets();
    }

    public void setPerAmount(float perAmount) {
        // Only updates the body, with no reload; the value is sent with the next load or picker
        // launch.
        reqBody.perAmount = String.valueOf(perAmount);
    }

    @Override
    public void onClick(View v) {
        // eventId is whatever setEventId stored, and is null if it was never called.
        Tracker.trackEvent(getContext(), eventId, "hongbao");
        launchPicker();
    }

    public void launchPicker() {
        if (channelType == -1) {
            return;
        }
        // The context is cast to Activity, so the view must live in an Activity. The picked packet
        // only reaches this view through onPickerResult.
        RedPacketPickActivity.startActivityForResult((Activity) getContext(), channelType, selectedRedPacket, reqBody);
    }

    /**
     * 加载红包列表
     */
    private void loadRedPackets() {
        // The amount string is parsed back to a float, so "0.0" or a negative value hides the row.
        // The pending request is cancelled so its reply cannot show the row again.
        if (JsonUtils.parseFloat(reqBody.orderAmount) <= 0) {
            // 金额为0时，隐藏红包view，并取消正在进行的请求
            setVisibility(View.GONE);
            if (listener != null) {
                listener.onInitializeResult(false, null);
            }
            if(request != null) {
                request.cancel(true);
            }
            return;
        }

        // The member id is read again on each load, so the query follows the current login.
        reqBody.memberId = AppPreferences.getMemberId(getContext());
        // Each load cancels and replaces the stored request, so only the latest one stays active.
        if (request != null) {
            request.cancel(true);
        }
        request = new HttpTask<GetRedPackageList.ResBody>(new DefaultViewHost(getContext()), reqBody) {
            @Override
            protected void onSuccess(@NonNull HttpResult<GetRedPackageList.ResBody> result) {
                super.onSuccess(result);
                GetRedPackageList.ResBody resBody = result.getResponse().getBody();
                List<GetRedPackageList.RedPacketData> redPackets = resBody.memberCouponList;
                // A null or empty list hides the row; any packets go to auto-selection.
                if (redPackets != null && redPackets.size() > 0) {
                    // 有可用红包
                    autoSelectPacket(redPackets);
                } else {
                    if (listener != null) {
                        listener.onInitializeResult(false, null);
                    }
                    // 没有可用红包，隐藏红包块
                    setVisibility(View.GONE);
                }
            }

            @Override
            protected void onError(HttpError error) {
                super.onError(error);
                // 没有可用红包，隐藏红包块
                setVisibility(View.GONE);
                if (listener != null) {
                    listener.onInitializeResult(false, null);
                }
            }
        };
        request.ignoreError().startRequest(true);
    }

    private void autoSelectPacket(List<GetRedPackageList.RedPacketData> models) {
        // 如果存在系统自动选择的红包，且该红包可用
        GetRedPackageList.RedPacketData selectedPacketModel = RedPacketSelection.getSelected();
        if (selectedPacketModel != null) {
            if (JsonUtils.isTrueString(selectedPacketModel.isConfirmRule)) {
                if (listener != null) {
                    listener.onInitializeResult(true, selectedPacketModel);
                }
                setSelectedRedPackage(selectedPacketModel);
                // 如果输入价格为0，隐藏红包块
                if (JsonUtils.parseFloat(reqBody.orderAmount) <= 0) {
                    setVisibility(View.GONE);
                } else {
                    setVisibility(View.VISIBLE);
                }
                return;
            }
        }
        // 否则从列表中选择红包
        selectFromList(models);
    }

    /**
     * Only the first entry is looked at. For example, with [A (isConfirmRule false), B (true)]
     * nothing is selected, the listener gets (true, null), and the row shows the unused hint.
     */
    private void selectFromList(@Nullable List<GetRedPackageList.RedPacketData> models) {
        if (models == null || models.size() == 0) {
            if (listener != null) {
                listener.onInitializeResult(false, null);
            }
            resetSelection();
        } else {
            GetRedPackageList.RedPacketData model = models.get(0);
            if (JsonUtils.isTrueString(model.isConfirmRule)) {
                // 列表第一个红包可用
                setSelectedRedPackage(model);
                if (listener != null) {
                    listener.onInitializeResult(true, model);
                }
                setVisibility(View.VISIBLE);
            } else {
                // 列表第一个红包不可用
                if (listener != null) {
                    listener.onInitializeResult(true, null);
                }
                resetSelection();
            }
        }
    }

    public void setSelectedRedPackage(@Nullable GetRedPackageList.RedPacketData selectedPacketModel) {
        // A null argument changes nothing, so an earlier selection and its label stay;
        // resetSelection is the way to clear them.
        if (selectedPacketModel != null) {
            String formatAmount = FormatUtils.formatFloatString(selectedPacketModel.couponAmount);
            pickedAmount.setText(getContext().getString(R.string.red_packet_picked_amount, formatAmount));
            pickedAmount.setVisibility(View.VISIBLE);
            notUsedHint.setVisibility(View.GONE);
            selectedRedPacket = selectedPacketModel;
        }
    }

    /**
     * Clearing keeps the row visible while the amount is positive, so the user can still open the
     * picker.
     */
    public void resetSelection() {
        selectedRedPacket = null;
        pickedAmount.setVisibility(View.GONE);
        notUsedHint.setText(R.string.red_packet_unused_hint);
        notUsedHint.setVisibility(View.VISIBLE);
        // 金额为0时，隐藏红包块
        if (JsonUtils.parseFloat(reqBody.orderAmount) <= 0) {
            setVisibility(View.GONE);
        } else {
            setVisibility(View.VISIBLE);
        }
    }

    public void onPickerResult(@Nullable Intent data) {
        // No Intent or no extras, for example when the picker is closed without a result, clears
        // the selection.
        if (data == null || data.getExtras() == null) {
            selectedRedPacket = null;
            resetSelection();
        } else {
            // The packet comes back as a Serializable under the key "params".
            selectedRedPacket = (GetRedPackageList.RedPacketData) data.getExtras().getSerializable("params");
            setSelectedRedPackage(selectedRedPacket);
            // 既然用户选择了红包，则不再依赖系统自动选择
            RedPacketSelection.clearSelected();
        }
    }

    @Nullable
    public GetRedPackageList.RedPacketData getSelectedRedPacket() {
        return selectedRedPacket;
    }
}
