/*
 * Runs the payment counter screen for one order. It reads a PayParams from saved state or the
 * launching intent, loads the payment channels offered for the project type and the member's first
 * saved bank card, and hands the chosen channel to its launcher. A countdown started from the
 * server time disables the pay button through mPaymentExpired and shows a blocking dialog when it
 * finishes. Payment outcomes arrive as PayResult events on EventBus, registered in onCreate and
 * unregistered in onDestroy, while launcher errors go through onErrorResponse. Leaving asks for
 * confirmation and may cancel the order or open the main screen on page 2.
 */
package com.gartetec.common.payment;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;

import app.util.UiUtils;

import com.gartetec.R;
import com.gartetec.common.AllProject;
import com.gartetec.common.AppPreferences;
import com.gartetec.common.BaseProject;
import com.gartetec.common.ProjectFactory;
import com.gartetec.common.ServerTimeHelper;
import com.gartetec.common.countdown.CountDownCallback;
import com.gartetec.core.BaseActivity;
import com.gartetec.core.interceptor.InterceptWith;
import com.gartetec.httpservice.EmptyBody;
import com.gartetec.main.homepage.MainActivity;
import com.gartetec.track.ActivityDesc;
import com.gartetec.track.Tracker;
import com.gartetec.ui.LoadingDialog;
import com.gartetec.webservice.orderhandler.CancelOrder;
import com.gartetec.webservice.payhandler.GetBankcard;
import com.gartetec.webservice.payhandler.GetPayStatement;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import app.databinding.PaymentCounterBinding;

import app.pay.PayChannel;

import app.pay.PayResult;

import app.pay.PayStatus;

import app.params.CommonStartParams;
import app.params.OrderParams;

import app.http.HttpError;
import app.http.HttpResult;
import app.http.HttpTask;

import app.effect.LoadingDialogListener;

import app.auth.LoginInterceptor;

import pay.launcher.AlipayLauncher;
import pay.launcher.LianLianPayLauncher;
import pay.launcher.PayErrorCallback;
import pay.launcher.WeChatPayLauncher;

import de.greenrobot.event.EventBus;

import java.util.Date;
import java.util.List;

/**
 * 支付订单
 */
@InterceptWith({LoginInterceptor.class})
@ActivityDesc(pageId = "公共", pageLabel = "支付收银台页", idPrefix = "cbd_")
public class PayCounterActivity extends BaseActivity {

    // Checked in onActivityResult: a RESULT_OK reply with this code opens the main screen on page
    // 2 with a refresh extra, then finishes this screen.
    public static final int REQUEST_CODE_PAY_RESULT = 1;

    // 埋点常量
    private static final String EVENT_PARAM_BACK_PRESSED = "fanhuip";
    // Event codes sent to Tracker.trackEvent with the params' track code: this one on each
    // pay-button click, the one above on each back press.
    private static final String EVENT_PARAMS_PAY_BUTTON = "querenzhifu";

    /** 错误码, 表示订单已经取消 */
    private static final String CODE_ORDER_CANCELED = "144";
    /** 错误码, 表示订单已经支付过 */
    private static final String CODE_ORDER_PAID = "150";

    // The same key names the intent extra and the saved-state entry, so onCreate reads params from
    // either source under one name.
    private static final String EXTRA_PAYMENT_PARAMETERS = "paymentParameters";

    // Starts the counter only when params.isParamsValid() returns true; otherwise nothing happens
    // and the caller gets no signal. The params travel as a Serializable extra.
    public static void startActivity(@NonNull Context context, @NonNull PayParams params) {
        if (params.isParamsValid()) {
            Intent intent = new Intent(context, PayCounterActivity.class);
            intent.putExtra(EXTRA_PAYMENT_PARAMETERS, params);
            context.startActivity(intent);
        }
    }

    private PaymentCounterBinding mBinding;

    private PayTypesAdapter mAdapter;
    // Built once in onCreate from the params' project type; onBackPressed asks it whether leaving
    // should cancel the order. Other methods build a fresh project from the same type instead.
    private BaseProject mProject;
    /** 支付时间失效 */
    private boolean mPaymentExpired = false;
    // Kept so onDestroy can dismiss it if it is still showing when the activity goes away.
    private AlertDialog mPayTimeoutDialog;
    // Restored in onCreate and written back in onSaveInstanceState, so entries added to extraMap
    // survive recreation.
    @Nullable
    private PayParams mParams;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_payment_counter);
        // Saved state wins over the intent, so a recreated activity keeps the params it saved
        // rather than the ones it was first started with.
        if (savedInstanceState != null) {
            mParams = (PayParams) savedInstanceState.getSerializable(EXTRA_PAYMENT_PARAMETERS);
        } else {
            mParams = (PayParams) getIntent().getSerializableExtra(EXTRA_PAYMENT_PARAMETERS);
        }
        mProject = ProjectFactory.createProject(mParams.projectType);
        mAdapter = new PayTypesAdapter();
        mAdapter.setTrackId(mParams.getTrackCode());
        // Selecting a payment item re-enables the pay button, but only while the countdown has not
        // expired.
        mAdapter.setOnItemClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!mPaymentExpired) {
                    mBinding.payBtn.setEnabled(true);
                }
            }
        });
        mBinding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mBinding.recyclerView.setNestedScrollingEnabled(false);
        mBinding.recyclerView.setAdapter(mAdapter);
        mBinding.payBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disabled before dispatch so repeated taps do not start a second payment;
                // launcher error callbacks, the card-number check in startLlpay and every
                // PayResult event turn it back on.
                mBinding.payBtn.setEnabled(false);
                Tracker.trackEvent(mContext, mParams.getTrackCode(), EVENT_PARAMS_PAY_BUTTON);
                getPayInfos();
            }
        });
        LoadingDialog loadingDialog = buildLoadingDialog();
        // 支付失效倒计时
        ServerTimeHelper.fetchServerTime(mTracker, loadingDialog,
                new ServerTimeHelper.ServerTimeCallback() {
                    @Override
                    public void onTimeReceived(Date serverTime) {
                        // The countdown runs from the server's time, not the device clock, up to
                        // params.travelDate.
                        mBinding.countDown.startCountDown(serverTime, mParams.travelDate,
                                new CountDownCallback() {

                                    @Override
                                    public void onFinish() {
                                        // 禁止订单继续支付
                                        mBinding.payBtn.setEnabled(false);
                                        // Once set, item clicks no longer re-enable the pay
                                        // button.
                                        mPaymentExpired = true;
                                        // A project from the same type supplies the positive
                                        // button's label and handles the timeout.
                                        final BaseProject project = ProjectFactory.createProject(mParams.projectType);
                                        // 弹框警告
                                        mPayTimeoutDialog = new AlertDialog.Builder(PayCounterActivity.this).create();
                                        mPayTimeoutDialog.setTitle(R.string.payment_time_out);
                                        // Back presses and outside taps cannot dismiss it; the
                                        // positive button is the only way out.
                                        mPayTimeoutDialog.setCancelable(false);
                                        mPayTimeoutDialog.setMessage(getString(R.string.payment_time_out_tips));
                                        mPayTimeoutDialog.setButton(DialogInterface.BUTTON_POSITIVE,
                                                project.confirmLabelAfterPaymentTimeout(mContext), new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(@NonNull DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                                // Order id and serial id are written into extraMap
                                                // before paymentTimeout receives it, replacing any
                                                // entries already under those keys.
                                                mParams.extraMap.put("orderId", mParams.orderId);
                                                mParams.extraMap.put("orderSerialId", mParams.orderSerialId);
                                                project.paymentTimeout(PayCounterActivity.this, mParams.extraMap);
                                            }
                                        });
                                        mPayTimeoutDialog.show();
                                    }
                                });
                    }
                });
        if (mPaymentExpired) {
            mBinding.payBtn.setEnabled(false);
        }
        // Registration makes onEvent receive PayResult posts, including the ones startWeChatPay
        // posts itself.
        EventBus.getDefault().register(this);
    }

    // Override of a BaseActivity hook: fills the order summary from params.extraItems, then
    // requests the payment channels.
    @Override
    protected void invoked() {
        mBinding.orderInfoLayout.setData(mParams.extraItems);

        loadAvailablePayTypes();
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable(EXTRA_PAYMENT_PARAMETERS, mParams);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK replies are handled; any other result code leaves the counter open.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_PAY_RESULT:
                    // 支付结果
                    AllProject allProject = new AllProject();
                    // Page index 2 plus refresh=1 is the same main-screen target built again in
                    // onBackPressed and cancelOrder.
                    allProject.pageIndex = 2;
                    allProject.startParams.extras.put("refresh", "1");// 已支付完成，刷新订单列表页面
                    CommonStartParams startParams = new CommonStartParams(allProject);
                    MainActivity.startActivity(this, startParams);
                    finish();
                    break;
                default:
                    break;
            }
        }
    }

    // Never calls super, so back never closes the screen directly. The dialog's positive button
    // only dismisses it; the negative one cancels the order on the server when the project
    // requires it, otherwise finishes, first opening main page 2 when params.autoReturn is set.
    @Override
    public void onBackPressed() {
        Tracker.trackEvent(mContext, mParams.getTrackCode(), EVENT_PARAM_BACK_PRESSED);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(R.string.payment_leave_warning);
        builder.setPositiveButton(R.string.payment_continue, null);
        builder.setNegativeButton(R.string.return_back, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (mProject.cancelOrderWhenLeavePayCounter()) {
                    cancelOrder();
                } else if (mParams.autoReturn) {
                    AllProject allProject = new AllProject();
                    allProject.pageIndex = 2;
                    allProject.startParams.extras.put("refresh", "1");// 刷新订单列表页面
                    CommonStartParams startParams = new CommonStartParams(allProject);
                    MainActivity.startActivity(PayCounterActivity.this, startParams);
                    finish();
                } else {
                    finish();
                }
            }
        });
        builder.show();
    }

    // Cancels the countdown and dismisses a still-showing timeout dialog before the activity is
    // torn down.
    @Override
    protected void onDestroy() {
        mBinding.countDown.cancelCountDown();
        if (mPayTimeoutDialog != null && mPayTimeoutDialog.isShowing()) {
            mPayTimeoutDialog.dismiss();
        }
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    // Slide-back is offered only when params.useCoupon is true.
    @Override
    public boolean supportSlideBack() {
        return mParams.useCoupon;
    }

    /**
     * 请求可用支付方式
     */
    private void loadAvailablePayTypes() {
        // The adapter receives the list even when it is empty or null, but preselection, enabling
        // the pay button and loading bank cards happen only for a non-empty list.
        GetPayStatement.ReqBody reqBody = new GetPayStatement.ReqBody();
        reqBody.projectId = mParams.projectType;
        new HttpTask<GetPayStatement.ResBody>(this, reqBody) {
            @Override
            protected void onSuccess(@NonNull HttpResult<GetPayStatement.ResBody> result) {
                super.onSuccess(result);
                GetPayStatement.ResBody resBody = result.getResponse().getBody();
                mAdapter.replaceItems(resBody.payitemlist);
                if (resBody.payitemlist != null && resBody.payitemlist.size() > 0) {
                    // Preselects the stored method if the server still lists it, otherwise the
                    // first item; a stored value equal to PayChannel.None's code also falls back
                    // to the first. Example: stored code matches neither entry of list [A, B], so
                    // A is selected.
                    String lastPayMethod = AppPreferences.getLastPayMethod(mContext);
                    PayChannel payChannel;
                    if (!PayChannel.None.getCode().equals(lastPayMethod)) {
                        boolean match = false;
                        for (GetPayStatement.PayItem item : resBody.payitemlist) {
                            if (lastPayMethod.equals(item.payMethod)) {
                                match = true;
                                break;
                            }
                        }
                        if (match) {
                            payChannel = PayChannel.fromCode(lastPayMethod);
                        } else {
                            payChannel = PayChannel.fromCode(resBody.payitemlist.get(0).payMethod);
                        }
                    } else {
                        payChannel = PayChannel.fromCode(resBody.payitemlist.get(0).payMethod);
                    }
                    mAdapter.setSelectedPayType(payChannel);
                    mAdapter.notifyDataSetChanged();
                    mBinding.payBtn.setEnabled(true);
                    // 加载银行卡
                    loadBankList();
                }
            }

            @Override
            protected void onError(HttpError error) {
                super.onError(error);
                // A failed channel request turns the pay button off.
                mBinding.payBtn.setEnabled(false);
            }
        }.startRequest();
    }

    /** 加载可用银行卡 */
    private void loadBankList() {
        // Runs only after a non-empty channel list loads. Only the first card in the member's list
        // becomes the selection, and a null first entry leaves the selection unchanged.
        GetBankcard.ReqBody reqBody = new GetBankcard.ReqBody();
        reqBody.memberId = AppPreferences.getMemberId(mContext);
        new HttpTask<GetBankcard.ResBody>(this, reqBody) {

            @Override
            protected void onSuccess(@NonNull HttpResult<GetBankcard.ResBody> result) {
                super.onSuccess(result);
                GetBankcard.ResBody body = result.getResponse().getBody();
                List<GetBankcard.Bankcard> resBodyList = body.bankCardList;
                if (resBodyList != null && resBodyList.size() > 0) {
                    GetBankcard.Bankcard card = resBodyList.get(0);
                    if (card != null) {
                        mAdapter.setSelectedBankcard(resBodyList.get(0));
                        mAdapter.notifyDataSetChanged();
                    }
                }
            }
        }.startRequest();
    }

    /** 启动支付流程 */
    private void getPayInfos() {
        // The PayChannel returned by mAdapter.isAtBottom() picks the launcher. Its code is stored
        // after the launcher call, even when that call fails or startLlpay rejects it; any other
        // channel stores None's code, so the next load selects the first listed item.
        String lastPay;
        PayChannel payMethod = mAdapter.isAtBottom();
        if (PayChannel.AliPay == payMethod) {
            startAlipay();
            lastPay = PayChannel.AliPay.getCode();
        } else if (PayChannel.WeChatPay == payMethod) {
            startWeChatPay();
            lastPay = PayChannel.WeChatPay.getCode();
        } else if (PayChannel.CreditCardPay == payMethod) {
            startLlpay();
            lastPay = PayChannel.CreditCardPay.getCode();
        } else {
            lastPay = PayChannel.None.getCode();
        }
        AppPreferences.setLastPayMethod(this, lastPay);
    }

    /** 支付宝 */
    private void startAlipay() {
        // The error callback turns the pay button back on and routes the error to onErrorResponse;
        // the WeChatPay and CreditCardPay launchers use the same callback.
        AlipayLauncher.pay(this, mParams.projectType, mParams.orderSerialId, new PayErrorCallback() {
            @Override
            public void onError(@NonNull HttpError error) {
                mBinding.payBtn.setEnabled(true);
                onErrorResponse(error);
            }
        });
    }

    /** 微信 */
    private void startWeChatPay() {
        // 判断是否安装了微信, 以及是否支持支付接口
        final IWXAPI api = WXAPIFactory.createWXAPI(this, null);
        // Neither failed check launches a payment: each posts a PayResult with status UNINSTALL,
        // and onEvent then re-enables the pay button.
        if (!api.isWXAppInstalled()) { // 判断 是否安装了微信客户端
            UiUtils.showToast(this, R.string.payment_we_chat_not_installed_warning);
            EventBus.getDefault().post(new PayResult(PayChannel.WeChatPay, PayStatus.UNINSTALL));
        } else if (api.getWXAppSupportAPI() < 570425345) { // 判断 微信是否支持支付
            UiUtils.showToast(this, R.string.payment_we_chat_payment_not_support_warning);
            EventBus.getDefault().post(new PayResult(PayChannel.WeChatPay, PayStatus.UNINSTALL));
        } else {
            // 此时可以保证已安装微信且支持支付，发起请求
            WeChatPayLauncher.pay(this, mParams.projectType, mParams.orderSerialId, new PayErrorCallback() {
                @Override
                public void onError(@NonNull HttpError error) {
                    mBinding.payBtn.setEnabled(true);
                    onErrorResponse(error);
                }
            });
        }
    }

    /** 连连 */
    private void startLlpay() {
        // startInput is true only when no card number was typed; in that case the selected card's
        // agreeNo must be non-empty, or a toast asks for a number and the button is re-enabled.
        // Example: empty input with a stored card gives startInput true plus its agreeNo; a typed
        // number gives startInput false. Both values go to the launcher.
        String userCardNo = mAdapter.getCardNo();
        GetBankcard.Bankcard bankcard = mAdapter.getSelectedBankcard();
        String agreeNo = bankcard == null ? null : bankcard.agreeNo;
        boolean startInput = TextUtils.isEmpty(userCardNo);
        // 如果用户未输入且无可用储存卡
        if (startInput && TextUtils.isEmpty(agreeNo)) {
            UiUtils.showToast(this, R.string.payment_card_no_hint);
            mBinding.payBtn.setEnabled(true);
            return;
        }
        LianLianPayLauncher.pay(this, mParams.projectType, mParams.orderSerialId, startInput, agreeNo,
                userCardNo, new PayErrorCallback() {
                    @Override
                    public void onError(@NonNull HttpError error) {
                        mBinding.payBtn.setEnabled(true);
                        onErrorResponse(error);
                    }
                });
    }

    // Only the canceled and already-paid codes get the non-cancelable dialog, whose button opens
    // order detail with autoRefresh off without finishing this screen; any other code falls back
    // to error.showError.
    private void onErrorResponse(@NonNull HttpError error) {
        String code = error.getHeader().getRspCode();
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(false);
        builder.setPositiveButton(R.string.payment_go_into_order, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                BaseProject project = ProjectFactory.createProject(mParams.projectType);
                OrderParams orderParams = new OrderParams(true, mParams.orderId,
                        mParams.orderSerialId);
                orderParams.autoRefresh = false;
                project.openOrderDetail(PayCounterActivity.this, orderParams);
            }
        });
        if (CODE_ORDER_CANCELED.equals(code)) {
            builder.setMessage(R.string.payment_order_canceled_message);
            builder.show();
        } else if (CODE_ORDER_PAID.equals(code)) {
            builder.setMessage(R.string.payment_order_paid);
            builder.show();
        } else {
            error.showError(mContext);
        }
    }

    /** 取消订单 */
    private void cancelOrder() {
        // Sends member id, order id, serial id and project type. Success toasts the server's
        // description; both success and error finish the screen, opening main page 2 first when
        // autoReturn is set. The loading effect cannot be cancelled, so the user waits for the
        // reply.
        CancelOrder.ReqBody reqBody = new CancelOrder.ReqBody();
        reqBody.memberId = AppPreferences.getMemberId(mContext);
        reqBody.orderId = mParams.orderId;
        reqBody.orderSerialId = mParams.orderSerialId;
        reqBody.projectType = mParams.projectType;
        new HttpTask<EmptyBody>(this, reqBody) {

            @Override
            protected void onSuccess(@NonNull HttpResult<EmptyBody> result) {
                super.onSuccess(result);
                UiUtils.showToast(mContext, result.getResponse().getHeader().getRspDesc());
                if (mParams.autoReturn) {
                    AllProject allProject = new AllProject();
                    allProject.pageIndex = 2;
                    allProject.startParams.extras.put("refresh", "1");// 刷新订单列表页面
                    CommonStartParams startParams = new CommonStartParams(allProject);
                    MainActivity.startActivity(PayCounterActivity.this, startParams);
                    finish();
                } else {
                    finish();
                }
            }

            @Override
            protected void onError(HttpError error) {
                super.onError(error);
                if (mParams.autoReturn) {
                    AllProject allProject = new AllProject();
                    allProject.pageIndex = 2;
                    CommonStartParams startParams = new CommonStartParams(allProject);
                    MainActivity.startActivity(PayCounterActivity.this, startParams);
                    finish();
                } else {
                    finish();
                }
            }
        }.appendUIEffect(LoadingDialogListener.createCancelable(false)).startRequest();
    }

    // EventBus handler for PayResult. The button is re-enabled through the main handler because
    // the event may be posted from another thread. SUCCESS or CONFIRM lets the project decide
    // through leaveAfterPayed whether to finish; FAILED shows the result's message; other statuses
    // only re-enable the button.
    public void onEvent(@NonNull PayResult result) {
        UiUtils.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                mBinding.payBtn.setEnabled(true);
            }
        });
        if (result.getStatusCode() == PayStatus.SUCCESS.getCode()
                || result.getStatusCode() == PayStatus.CONFIRM.getCode()) {
            BaseProject project = ProjectFactory.createProject(mParams.projectType);
            if (project != null && project.leaveAfterPayed(this, mParams)) {
                finish();
            }
        } else if (result.getStatusCode() == PayStatus.FAILED.getCode()) {
            UiUtils.showToast(mContext, result.getDisplayMessage(mContext));
        }
    }

}
