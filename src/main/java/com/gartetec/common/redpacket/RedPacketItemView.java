/*
 * Compound row that offers a red packet for an order and remembers which one is selected. init
 * stores the activity, request code, project type and prices, then requests the available packets;
 * setOrderAmount repeats that request with a new total. applyRedPacketList makes the row visible
 * and, for a positive total, prefers a cached packet whose rule is confirmed, otherwise the first
 * list entry. Tapping the row opens RedPacketPickActivity for a result, and the caller hands the
 * returned intent to onPickResult. The selection lives in selectedRedPacket and shows as either
 * the hint text or the selected text.
 */
package com.gartetec.common.redpacket;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gartetec.R;
import com.gartetec.androidcommon.ui.ToastUtils;
import com.gartetec.common.CbdApplication;
import com.gartetec.projectcommon.ui.BaseActivity;
import com.gartetec.projectcommon.utils.MoneyFormatter;
import com.gartetec.projectcommon.webservice.JsonUtils;
import com.gartetec.webservice.redpackethandler.GetRedPackageList;

import java.util.List;

/**
 * 该View把红包选择封装在内部处理,仅暴露简单的接口.复用的时候请看好接口方法.
 * <p/>{@link #openRedPacketPicker()}
 * <p/>{@link #onPickResult(Intent)}
 * <p/>{@link #setOrderAmount(float)}
 * <p/><b>切记,不同的参数不要复用! 该View的红包选择是跟规则参数绑定的!</b>如果需要多个红包选择器请写多个重复的View
 */
public class RedPacketItemView extends LinearLayout implements View.OnClickListener {

    private BaseActivity activity;
    /**
     * -1 marks that init has not run. openRedPacketPicker does nothing while it stays -1.
     */
    private int requestCode = -1;
    /**
     * Sent as projectType in list requests. init replaces this default.
     */
    private String projectType = "0";
    private float orderAmount;
    private float unitPrice;
    private TextView hintText;
    private TextView selectedText;
    private GetRedPackageList.RedPacketData selectedRedPacket;
    /**
     * Must be set before a list is applied, because applyRedPacketList and chooseRedPacketFromList
     * call it without a null check.
     */
    RedPacketItemListener listener;

    public RedPacketItemView(Context context) {
        super(context);
        initView(context);
    }

    public RedPacketItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public RedPacketItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void initView(Context context) {
        // The row stays hidden until a packet list is applied.
        setVisibility(View.GONE);// 初始状态为隐藏
        // Inflated with no root, then added as a child of this layout.
        View layout = LayoutInflater.from(context).inflate(R.layout.red_packet_item_view, null);
        addView(layout);

        setOnClickListener(this);

        //点击后弹出的界面的提示信息
        hintText = layout.findViewById(R.id.red_packet_item_view_hint_text);
        hintText.setVisibility(View.VISIBLE);

        //选择的文案
        selectedText = layout.findViewById(R.id.red_packet_item_view_selected_text);
        selectedText.setVisibility(View.GONE);
    }

    /**
     * 处理请求到的红包列表
     *
     * @param redPackageList 从接口上获取到的红包列表
     */
    private void applyRedPacketList(List<GetRedPackageList.RedPacketData> redPackageList) {
        // 显示
        setVisibility(VISIBLE);
        // With a total of zero or less no packet is chosen, so the row shows but keeps its current
        // state. A cached packet wins only when its rule is confirmed; otherwise the list decides.
        if (orderAmount > 0) {
            GetRedPackageList.RedPacketData cacheRedPacket =
                    RedPacketUtil.getCachedRedPacket();
            if (cacheRedPacket != null) {
                if (JsonUtils.isTrue(cacheRedPacket.isConfirmRule)) {
                    listener.onInitializeResult(true, cacheRedPacket);
                    setSelectedRedPackage(cacheRedPacket);
                } else {
                    chooseRedPacketFromList(redPackageList);
                }
            } else {
                chooseRedPacketFromList(redPackageList);
            }
        }
    }

    private void requestRedPacketList() {
        GetRedPackageList.ReqBody reqBody = new GetRedPackageList.ReqBody();
        reqBody.memberId = CbdApplication.getMemberId(
                activity);
        reqBody.projectType = projectType;
        // Only active packets of batch type 0 are requested. perAmount carries the unit price, so
        // 12.5f is sent as "12.5".
        reqBody.isActive = "1";
        reqBody.batchType = "0";
        reqBody.perAmount = String.valueOf(unitPrice);
        // The total is sent only when it is positive. A zero total leaves orderAmount unset in the
        // request.
        if (orderAmount > 0) {
            reqBody.orderAmount = String.valueOf(orderAmount);
        }
        new RedPacketListTask(this, activity, new GetRedPackageList(
                activity), reqBody).startRequest();
    }

    /**
     * 自动选择红包
     */
    private void chooseRedPacketFromList(List<GetRedPackageList.RedPacketData> redPackageList) {
        // The listener gets false only when the list is null or empty.
        if (redPackageList == null || redPackageList.size() == 0) {
            // 没有可用红包的情况
            listener.onInitializeResult(false, null);
            clearSelection();
            return;
        }
        // Only the first entry is considered. If its rule is not confirmed, the listener gets true
        // with a null packet, which tells a non-empty but unusable list apart from an empty one.
        GetRedPackageList.RedPacketData redPacket = redPackageList.get(0);
        if (JsonUtils.isTrue(redPacket.isConfirmRule)) {
            setSelectedRedPackage(redPacket);
            listener.onInitializeResult(true, redPacket);
        } else {
            // 没有可用红包的情况
            listener.onInitializeResult(true, null);
            clearSelection();
        }
    }

    /**
     * 清空红包选择结果
     */
    private void clearSelection() {
        selectedRedPacket = null;
        // The no-packet text is set but stays hidden. After clearing, the hint text is what shows.
        selectedText.setText(R.string.choose_red_package_hint_no_red_packet);
        selectedText.setVisibility(GONE);
        hintText.setVisibility(VISIBLE);
    }

    /**
     * 选择完红包后反馈到调用View
     */
    public GetRedPackageList.RedPacketData onPickResult(Intent result) {
        // The picked packet is read from the activityResult extra. If that key is absent, the
        // field becomes null while setSelectedRedPackage ignores null, so the texts keep showing
        // the previous choice.
        if (result != null && result.getExtras() != null) {
            selectedRedPacket = (GetRedPackageList.RedPacketData) result.getExtras().getSerializable(
                    "activityResult");
            setSelectedRedPackage(selectedRedPacket);
            RedPacketUtil.clearCache();
        } else {
            // A null intent, or one without extras, clears the selection, and the method then
            // returns null.
            selectedRedPacket = null;
            clearSelection();
        }
        return selectedRedPacket;
    }

    public void openRedPacketPicker() {
        // A zero or negative total shows a toast instead of opening the picker.
        if (orderAmount <= 0) {
            ToastUtils.showToast(
                    activity, R.string.no_total_price);
            return;
        }
        // Opening also needs init to have run. The current selection is passed along so the picker
        // starts from it.
        if (activity != null && requestCode != -1) {
            RedPacketPickActivity.startActivityForResult(activity, requestCode, selectedRedPacket,
                    projectType,
                    orderAmount,
                    unitPrice);
        }
    }

    @Override public void onClick(View v) {
        openRedPacketPicker();
    }

    public void setListener(RedPacketItemListener listener) {
        this.listener = listener;
    }

    /**
     * Null is ignored, which leaves the texts and the selection unchanged. The string comes from
     * activity, so init must run first.
     */
    public void setSelectedRedPackage(
            GetRedPackageList.RedPacketData red) {
        if (red != null) {
            String price = MoneyFormatter.format(red.couponAmount);
            selectedText.setText(activity.getString(R.string.choose_red_package_hint, price));
            selectedText.setVisibility(VISIBLE);
            hintText.setVisibility(GONE);
            selectedRedPacket = red;
        }
    }

    /**
     * Also requests the list again. That request reads activity for the member id, so init must be
     * called first.
     */
    public void setOrderAmount(float orderAmount) {
        this.orderAmount = orderAmount;
        // 触发列表请求
        requestRedPacketList();
    }

    public void init(BaseActivity activity, int requestCode, String projectType, float orderAmount,
            float unitPrice) {
        // requestCode 0 and orderAmount 0 pass this check, and unitPrice is not checked. A failing
        // check throws before any field changes.
        if (activity == null
                || requestCode < 0
                || TextUtils.isEmpty(projectType)
                || orderAmount < 0) {
            throw new RuntimeException("parameter for init red packet are not invalid.");
        }
        this.activity = activity;
        this.requestCode = requestCode;
        this.projectType = projectType;
        this.orderAmount = orderAmount;
        this.unitPrice = unitPrice;
        // 触发列表请求
        requestRedPacketList();
    }
}
