/*
 * Central push configuration. A static initializer fills a table from message action number to a
 * single handler instance, plus a small table from action to app link, before any method runs.
 * registerXGPush registers the device with the XG push service; on success it reports the device
 * token and details to the server, stores the token and passes it to the tracker. createMessage is
 * the entry point used when a message arrives: it reads the action from the JSON extras, picks the
 * matching handler and loads title, text and extras into it. Callers must therefore use the
 * returned handler before the next message for the same action arrives.
 */
package com.gartetec.push;

import android.content.Context;
import android.os.Build;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import app.http.HttpTask;
import app.servicetype.JsonUtils;
import app.util.ChannelUtils;
import app.util.Logger;
import app.util.SystemUtils;

import com.amap.api.location.AMapLocation;
import com.gartetec.amap.locate.AMapLocator;
import com.gartetec.amap.locate.LocationUtils;
import com.gartetec.common.AppPreferences;
import com.gartetec.core.DebugConfig;
import com.gartetec.core.push.PushMessageTemplate;
import com.gartetec.core.push.PushMsgEntity;
import com.gartetec.httpservice.DefaultViewHost;
import com.gartetec.httpservice.EmptyBody;
import com.gartetec.push.message.airportbus.OpenAirportBusHome;
import com.gartetec.push.message.airportcharteredbus.OpenAirportCharteredBusOrderDetail;
import com.gartetec.push.message.bus.OpenBusHome;
import com.gartetec.push.message.bus.OpenBusOrderDetail;
import com.gartetec.push.message.bus.OpenBusOrderList;
import com.gartetec.push.message.citychannel.OpenProductDetail;
import com.gartetec.push.message.customcar.OpenCustomCarHome;
import com.gartetec.push.message.customcar.OpenCustomCarOrderDetail;
import com.gartetec.push.message.customcar.OpenCustomCarOrderList;
import com.gartetec.push.message.customcharteredbus.OpenCustomCharteredBusOrderDetail;
import com.gartetec.push.message.main.NewCardCouponAlert;
import com.gartetec.push.message.main.NewMsgBoxMsg;
import com.gartetec.push.message.main.NewRedPacketAlert;
import com.gartetec.push.message.main.OpenApp;
import com.gartetec.push.message.main.OpenCardCouponDetail;
import com.gartetec.push.message.main.OpenCardCouponList;
import com.gartetec.push.message.main.OpenCityChannelTab;
import com.gartetec.push.message.main.OpenLinkInExplorer;
import com.gartetec.push.message.main.OpenLinkInWebView;
import com.gartetec.push.message.main.OpenMineTab;
import com.gartetec.push.message.main.OpenOrderList;
import com.gartetec.push.message.main.OpenRedPacketList;
import com.gartetec.push.message.main.OpenUserCenter;
import com.gartetec.push.message.main.OpenVipCenter;
import com.gartetec.push.message.main.VipCenterAlert;
import com.gartetec.push.message.msgbox.NewActivity;
import com.gartetec.push.message.msgbox.NewNotice;
import com.gartetec.push.message.msgbox.OpenMsgBox;
import com.gartetec.push.message.resorts.OpenResorts;
import com.gartetec.push.message.schoolbus.OpenSchoolBusHome;
import com.gartetec.push.message.shuttlebus.OpenShuttleBusHome;
import com.gartetec.push.message.shuttlebus.OpenShuttleBusOrderDetail;
import com.gartetec.push.message.shuttlebus.OpenShuttleBusOrderList;
import com.gartetec.push.message.train.OpenTrainHome;
import com.gartetec.push.message.train.OpenTrainOrderDetail;
import com.gartetec.track.Tracker;
import com.gartetec.webservice.commonhandler.SaveMemberDeviceAndroid;
import com.tencent.android.tpush.XGIOperateCallback;
import com.tencent.android.tpush.XGPushConfig;
import com.tencent.android.tpush.XGPushManager;

import java.util.HashMap;
import java.util.Map;

/**
 * 推送配置
 */
public class PushMsgConfigs {
    private static final String TAG = "PushMsgConfigs";

    /**
     * Holds exactly one instance per action, and createMessage mutates and returns that same
     * instance, so two messages with the same action share one object. A later put with an
     * existing key replaces the earlier handler. The map is filled only in the static block below.
     */
    private static final Map<Integer, PushMessageTemplate> MESSAGE_HANDLERS = new HashMap<>();
    /** 消息ID对应的AppLink(点击推送通知打开APP的页面) */
    public static final Map<Integer, String> ACTION_LINKS = new HashMap<>();

    static {
        // 抢红包
        MESSAGE_HANDLERS.put(NewRedPacketAlert.ACTION, new NewRedPacketAlert());

        // 打开 App
        MESSAGE_HANDLERS.put(OpenApp.ACTION, new OpenApp());
        // 打开个人中心
        MESSAGE_HANDLERS.put(OpenMineTab.ACTION, new OpenMineTab());
        // 在内部浏览器打开页面
        MESSAGE_HANDLERS.put(OpenLinkInWebView.ACTION, new OpenLinkInWebView());
        // 在外部浏览器打开页面
        MESSAGE_HANDLERS.put(OpenLinkInExplorer.ACTION, new OpenLinkInExplorer());
        // 红包列表
        MESSAGE_HANDLERS.put(OpenRedPacketList.ACTION, new OpenRedPacketList());
        // 卡券列表
        MESSAGE_HANDLERS.put(OpenCardCouponList.ACTION, new OpenCardCouponList());
        // 卡券详情
        MESSAGE_HANDLERS.put(OpenCardCouponDetail.ACTION, new OpenCardCouponDetail());
        // 有新卡券提醒
        MESSAGE_HANDLERS.put(NewCardCouponAlert.ACTION, new NewCardCouponAlert());

        // 打开城市频道
        MESSAGE_HANDLERS.put(OpenCityChannelTab.ACTION, new OpenCityChannelTab());
        // 订单列表
        MESSAGE_HANDLERS.put(OpenOrderList.ACTION, new OpenOrderList());
        // 会员中心
        MESSAGE_HANDLERS.put(OpenVipCenter.ACTION, new OpenVipCenter());
        // 新红包提醒
        MESSAGE_HANDLERS.put(1000, new NewRedPacketAlert());
        // 打开用户中心
        MESSAGE_HANDLERS.put(OpenUserCenter.ACTION, new OpenUserCenter());
        // 会员中心提醒
        MESSAGE_HANDLERS.put(VipCenterAlert.ACTION, new VipCenterAlert());

        //////////// 长途汽车 ////////////
        // 汽车票订单详情
        MESSAGE_HANDLERS.put(OpenBusOrderDetail.ACTION, new OpenBusOrderDetail());
        // 打开汽车票首页
        MESSAGE_HANDLERS.put(OpenBusHome.ACTION, new OpenBusHome());
        // 长途汽车订单列表
        MESSAGE_HANDLERS.put(OpenBusOrderList.ACTION, new OpenBusOrderList());

        //////////// 班车 ////////////
        // 班车订单详情
        MESSAGE_HANDLERS.put(OpenShuttleBusOrderDetail.ACTION, new OpenShuttleBusOrderDetail());
        // 班车首页
        MESSAGE_HANDLERS.put(OpenShuttleBusHome.ACTION, new OpenShuttleBusHome());
        // 班车订单列表
        MESSAGE_HANDLERS.put(OpenShuttleBusOrderList.ACTION, new OpenShuttleBusOrderList());

        //////////// 定制用车 ////////////
        // 打开定制用车首页
        MESSAGE_HANDLERS.put(OpenCustomCarHome.ACTION, new OpenCustomCarHome());
        // 打开定制用车订单列表
        MESSAGE_HANDLERS.put(OpenCustomCarOrderList.ACTION, new OpenCustomCarOrderList());
        // 打开定制用车订单详情
        MESSAGE_HANDLERS.put(OpenCustomCarOrderDetail.ACTION, new OpenCustomCarOrderDetail());
        // 打开校车预约首页
        MESSAGE_HANDLERS.put(OpenSchoolBusHome.ACTION, new OpenSchoolBusHome());
        // 打开接送机首页
        MESSAGE_HANDLERS.put(OpenAirportBusHome.ACTION, new OpenAirportBusHome());
        // 打开机场包车订单详情
        MESSAGE_HANDLERS.put(OpenAirportCharteredBusOrderDetail.ACTION, new OpenAirportCharteredBusOrderDetail());
        // 打开火车票订单详情
        MESSAGE_HANDLERS.put(OpenTrainOrderDetail.ACTION, new OpenTrainOrderDetail());
        //打开火车界面
        MESSAGE_HANDLERS.put(OpenTrainHome.ACTION, new OpenTrainHome());
        //打开定制包车订单详情
        MESSAGE_HANDLERS.put(OpenCustomCharteredBusOrderDetail.ACTION,
                             new OpenCustomCharteredBusOrderDetail());
        //////////// 活动推送 start ////////////
        // 消息通知
        MESSAGE_HANDLERS.put(NewNotice.ACTION, new NewNotice());
        // 活动通知
        MESSAGE_HANDLERS.put(NewActivity.ACTION, new NewActivity());
        // 打开消息盒子
        MESSAGE_HANDLERS.put(OpenMsgBox.ACTION, new OpenMsgBox());
        // 消息盒子有未读消息
        MESSAGE_HANDLERS.put(NewMsgBoxMsg.ACTION, new NewMsgBoxMsg());
        //////////// 活动推送 end ////////////

        //打开产品详情页
        MESSAGE_HANDLERS.put(OpenProductDetail.ACTION, new OpenProductDetail());
        // 打开景区
        MESSAGE_HANDLERS.put(OpenResorts.ACTION, new OpenResorts());

        // Only these two actions have a fallback link, which XGPushMessageReceiver uses when the
        // incoming extras carry no appLink. Both strings also appear in
        // RedDotView.ALERT_APP_LINKS, so both places have to change together to keep the same
        // text.
        ACTION_LINKS.put(NewCardCouponAlert.ACTION, "cbdbusbutler://GTPCardTicket/Alert");
        ACTION_LINKS.put(NewRedPacketAlert.ACTION, "cbdbusbutler://GTPRedPacket/Alert");
    }

    /** 上报设备信息 */
    private static void saveDeviceInfo(@NonNull Context context, String token) {
        // The body is filled from the token plus device, app version, member, location and channel
        // data. The request is sent with errors ignored, so a failed report is neither retried nor
        // surfaced here.
        final SaveMemberDeviceAndroid.ReqBody body = new SaveMemberDeviceAndroid.ReqBody();
        body.token = token;
        body.appId = "0";
        body.deviceId = SystemUtils.getDeviceId(context);
        body.deviceName = Build.MODEL;
        body.deviceVer = Build.VERSION.RELEASE;
        body.appVer = SystemUtils.getVersionName(context);
        body.memberId = AppPreferences.getMemberId(context);
        body.cityId = "";
        // When no last location is available, cityName is sent empty rather than formatting a
        // missing city.
        AMapLocation lastLocation = AMapLocator.getInstance(context).getLastLocation();
        if (lastLocation != null) {
            body.cityName = LocationUtils.formatCityName(context, lastLocation.getCity());
        } else {
            body.cityName = "";
        }
        // Always "1" here, since the only caller is the registration success callback.
        body.isActivePush = "1";
        body.channelID = ChannelUtils.getChannel(context);
        // The empty braces make an anonymous subclass of HttpTask, which records the EmptyBody
        // type argument in the subclass's generic superclass, where reflection can read it.
        new HttpTask<EmptyBody>(new DefaultViewHost(context), new SaveMemberDeviceAndroid(), body) {
        }.ignoreError().startRequest();
    }

    /**
     * 初始化推送服务
     *
     * @param context 上下文
     */
    public static void registerXGPush(@NonNull final Context context) {
        // 调试时开启信鸽调试模式
        if (DebugConfig.enabled) {
            // XG debug output is turned on only when DebugConfig.enabled is set; otherwise the
            // library's default is left untouched.
            XGPushConfig.enableDebug(context, true);
        }
        Logger.debug(TAG, "request to register xg push service");
        // Registration is asynchronous: the registration itself receives the application context,
        // while the callback runs later and still holds the original context passed in.
        XGPushManager.registerPush(context.getApplicationContext(),
                                   new XGIOperateCallback() {
                                       @Override
                                       public void onSuccess(Object data, int flag) {
                                           Logger.debug(TAG, "registerPush - SUCCESS");
                                           // String.valueOf turns a null data object into the text
                                           // "null", so the token is never a null reference in the
                                           // steps below.
                                           String token = String.valueOf(data);
                                           // The token is reported to the server before it is
                                           // saved locally. Both steps run on every successful
                                           // registration, so a repeated registration reports
                                           // again.
                                           saveDeviceInfo(context, token);
                                           AppPreferences.setXGToken(context, token);

                                           // The tracker gets the application context rather than
                                           // the caller's context.
                                           Tracker.setLaunchSource(context.getApplicationContext(), token);
                                       }

                                       @Override
                                       public void onFail(Object data, int errCode, String msg) {
                                           // A failure is only logged: no retry happens, and any
                                           // token saved earlier stays in preferences.
                                           Logger.debug(TAG, "registerPush - failed, due to " + msg);
                                       }
                                   });
    }

    /**
     * 根据消息内容找到对应的 PushMessage，并设置标题、内容和附加内容。
     *
     * @param title  通知标题
     * @param text   通知内容
     * @param values 附加内容 (JSON)
     * @return 对应推送消息的处理类，未配置时为 null
     */
    public static PushMessageTemplate createMessage(String title, String text, String values) {
        // Empty or null extras are rejected with IllegalArgumentException rather than a null
        // return. XGPushMessageReceiver does not catch it, so a message without extras ends that
        // callback with this exception.
        if (TextUtils.isEmpty(values)) {
            throw new IllegalArgumentException();
        }
        // Only the action field of the parsed extras is used here; the full JSON string is still
        // handed to the handler below.
        PushMsgEntity pushMsgEntity = JsonUtils.fromJson(values, PushMsgEntity.class);
        int action = pushMsgEntity.getAction();
        PushMessageTemplate pushMessage = MESSAGE_HANDLERS.get(action);
        // An action with no handler throws in debug builds, so missing entries show up during
        // development; in other builds null is returned and the receiver shows nothing. Example:
        // an action absent from MESSAGE_HANDLERS makes get() return null, so both setters are
        // skipped and null is returned.
        if (pushMessage == null) {
            if (DebugConfig.enabled) {
                throw new RuntimeException("push message with action " + action + " has not been added into config yet.");
            }
        } else {
            // These setters overwrite the title, content and values left on the shared handler by
            // the previous message with the same action.
            pushMessage.setTitle(title);
            pushMessage.setContent(text);
            pushMessage.setValues(values);
        }
        return pushMessage;
    }

}
