/*
 * Order detail screen for a hotel order, reachable only through the LoginInterceptor named in the
 * annotation. It receives OrderParams under the "params" extra, keeps them across recreation, and
 * calls presenter.viewRefundFailedReason with the order serial id on creation and on every reload.
 * The order body arrives through onOrderDetailLoaded, and setData spreads it over the child views,
 * which send their taps back to the same presenter. The activity implements the presenter's view
 * contract, so dialogs, the refund-progress sheet and the back-refresh flag are driven through it.
 */
package com.gartetec.hotel.orderdetail;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetDialog;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.dictionary.DictionaryHelper;
import app.dictionary.StringResultCallback;

import com.gartetec.R;
import com.gartetec.common.AllProject;
import com.gartetec.common.countdown.CountDownCallback;
import com.gartetec.common.view.OrderRefundProgressView;
import com.gartetec.core.BaseActivity;
import com.gartetec.core.interceptor.InterceptWith;
import com.gartetec.hotel.HotelProject;
import com.gartetec.hotel.orderwrite.HotelOrderPriceDetailView;
import com.gartetec.hybrid.ui.WebViewActivity;
import com.gartetec.main.homepage.MainActivity;
import com.gartetec.track.ActivityDesc;
import com.gartetec.track.Tracker;
import com.gartetec.httpservice.ViewHost;
import com.gartetec.webservice.commonobject.RefundProgressItems;
import com.gartetec.webservice.hotelhandler.HotelApiOrderDetail;

import app.databinding.HotelOrderDetailBinding;

import app.auth.LoginInterceptor;
import app.params.CommonStartParams;
import app.params.OrderParams;
import app.util.SystemUtils;

import date.DateUtils;

import java.util.ArrayList;
import java.util.Date;

/**
 * 酒店订单详情页
 */
@InterceptWith(interceptors = LoginInterceptor.class)
@ActivityDesc(pageId = "酒店", pageLabel = "酒店订单详情页", idPrefix = "cbd_")
public class HotelOrderDetailActivity extends BaseActivity implements HotelOrderDetailContract.OrderDetailView {

    /**
     * Tracking id used for the events logged here and also returned by getEventId.
     */
    private static final String EVENT_ID = "cbd_189";

    /**
     * Created in onCreate; setPresenter can replace it.
     */
    private HotelOrderDetailContract.OrderDetailPresenter mPresenter;
    private HotelOrderDetailBinding mBinding;

    /**
     * Set through setBackToRefreshOrderList and read only in onBackPressed.
     */
    private boolean mBackToRefreshOrderList;
    /**
     * Stays null until the live chat URL loads after the order data arrives; the customer service
     * menu item appears only once it is non-empty.
     */
    private String mCustomServiceUrl;
    @Nullable
    private OrderParams mOrderParams;

    /**
     * The params must carry an order serial id, since onCreate reads orderSerialId from them right
     * away.
     */
    public static void startActivity(@NonNull Context context, OrderParams params) {
        Intent intent = new Intent(context, HotelOrderDetailActivity.class);
        intent.putExtra("params", params);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_hotel_order_detail_view);
        // Saved state takes priority over the intent, so after recreation the params written in
        // onSaveInstanceState are used; both paths use the "params" key.
        if (savedInstanceState != null) {
            mOrderParams = (OrderParams) savedInstanceState.getSerializable("params");
        } else {
            mOrderParams = (OrderParams) getIntent().getSerializableExtra("params");
        }
        // The presenter gets this activity as its view.
        mPresenter = new OrderDetailPresenterImpl(this);
        bindSwipeRefreshLayout(mBinding.swipeRefreshLayout, new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mPresenter.viewRefundFailedReason(mOrderParams.orderSerialId);
            }
        });
        bindStatefulLayout(mBinding.statefulLayout, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.viewRefundFailedReason(mOrderParams.orderSerialId);
            }
        });
        // The same presenter call is repeated on swipe refresh, on the stateful layout's retry
        // click, when the pay countdown ends and after an invoice result.
        mPresenter.viewRefundFailedReason(mOrderParams.orderSerialId);
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("params", mOrderParams);
    }

    @Override
    public void onBackPressed() {
        // Back doesn't return to the previous screen: it opens the main activity on page index 2
        // and finishes this one, without calling super.
        Tracker.trackEvent(mContext, EVENT_ID, "fanhui");

        AllProject project = new AllProject();
        project.pageIndex = 2;
        // The "refresh" extra is set when the params ask for it or when setBackToRefreshOrderList
        // turned the flag on.
        if (mOrderParams.needRefresh || mBackToRefreshOrderList) {
            project.startParams.extras.put("refresh", "1");
        }
        MainActivity.startActivity(this, new CommonStartParams(project));
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling the countdown here stops its finish callback from firing after the activity
        // is destroyed.
        mBinding.countDownView.cancelCountDown();
    }

    @Override
    public boolean onPrepareOptionsMenu(@NonNull Menu menu) {
        // The item is added only after the chat URL arrives; setData then calls
        // invalidateOptionsMenu, which runs this method again. The method returns true so the menu
        // is shown either way.
        if (!TextUtils.isEmpty(mCustomServiceUrl)) {
            getToolbarMenuHelper().addTitleResMenuItem(menu, R.string.customer_service, new Runnable() {
                @Override
                public void run() {
                    CommonStartParams startParams = new CommonStartParams(mCustomServiceUrl);
                    WebViewActivity.startActivity(HotelOrderDetailActivity.this, startParams);
                }
            });
        }
        return true;
    }

    private void setData(@NonNull final HotelApiOrderDetail.ResBody body) {
        // The chat URL loads asynchronously, and the order serial id and hotel project type are
        // appended to it before it is stored.
        DictionaryHelper.loadLiveChatUrl(this, new StringResultCallback() {
            @Override
            public void onResult(String data) {
                mCustomServiceUrl = DictionaryHelper.appendPageParams(data, body.orderSerialId, HotelProject.PROJECT_TYPE);
                invalidateOptionsMenu();
            }
        });

        setTitle(body.orderStateName);

        // region 订单支付倒计时
        if (body.orderState == 0) {
            Date serverTime = DateUtils.parseDate(body.serverTime);
            Date expireTime = DateUtils.parseDate(body.payExpireDate);
            mBinding.countDownView.setVisibility(View.VISIBLE);
            mBinding.countDownView.startCountDown(serverTime, expireTime, new CountDownCallback() {
                @Override
                public void onFinish() {
                    mPresenter.viewRefundFailedReason(mOrderParams.orderSerialId);
                }
            });
        } else {
            mBinding.countDownView.setVisibility(View.GONE);
        }
        // endregion

        // 酒店信息
        mBinding.addressInfoView.bind(mPresenter, body);
        // Each child view receives the presenter and the body, so its taps reach this same
        // presenter.
        mBinding.roomInfoView.bindOrder(mPresenter, body);
        // 住客信息、订单金额
        mBinding.customerInfoView.bind(mPresenter, body);
        mBinding.refundStatusView.bindOrder(mPresenter, body);
        mBinding.orderControlView.bindOrder(mPresenter, body);

        // The invoice view is put in REQUEST_CODE_INVOICE mode with the order body;
        // onActivityResult checks for that same code.
        HotelOrderDetailInvoiceView.InvoiceViewParams invoiceViewParams = new HotelOrderDetailInvoiceView.InvoiceViewParams();
        invoiceViewParams.mode = HotelOrderDetailInvoiceView.REQUEST_CODE_INVOICE;
        invoiceViewParams.orderDetail = body;
        mBinding.invoiceView.setParams(invoiceViewParams);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @NonNull Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for the invoice request is handled: the returned intent is
        // loaded into the invoice view, then the presenter call with the order serial id runs
        // again.
        if (resultCode == Activity.RESULT_OK && requestCode == HotelOrderDetailInvoiceView.REQUEST_CODE_INVOICE) {
            mBinding.invoiceView.loadFromIntent(data);
            mPresenter.viewRefundFailedReason(mOrderParams.orderSerialId);
        }
    }

    // --------------------------------- interface ----------------------------------------------------------------

    @Override
    @NonNull
    public String getEventId() {
        return EVENT_ID;
    }

    @Override
    @NonNull
    public ViewHost getHttpCallback() {
        // The activity itself is returned as the ViewHost.
        return this;
    }

    /**
     * 退回到列表页，是否刷新该页面
     */
    @Override
    public void setBackToRefreshOrderList(boolean backToRefreshOrderList) {
        mBackToRefreshOrderList = backToRefreshOrderList;
    }

    @Override
    public void showPriceDetailInDialog(HotelOrderPriceDetailView priceDetailView) {
        // The price detail view becomes the content of a bottom sheet.
        BottomSheetDialog dialog = new BottomSheetDialog(this);
        dialog.setContentView(priceDetailView);
        dialog.show();
    }

    @Override
    public void showRefundConfirmDialog(final String orderId) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(R.string.orders_refund_ticket_dialog_title);
        builder.setPositiveButton(R.string.orders_refund_order_dialog_ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Confirming calls confirmRefund with the same order id.
                mPresenter.confirmRefund(orderId);
            }
        });
        builder.setNegativeButton(R.string.orders_refund_dialog_cancel, null);
        builder.show();
    }

    @Override
    public void showCancelConfirmDialog(final String orderId) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(R.string.orders_cancel_dialog_title);
        builder.setPositiveButton(R.string.orders_cancel_dialog_ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The cancel confirmation's positive button calls requestRefund with the order id.
                mPresenter.requestRefund(orderId);
            }
        });
        builder.setNegativeButton(R.string.orders_cancel_dialog_cancel, null);
        builder.show();
    }

    @Override
    public void onOrderDetailLoaded(@NonNull HotelApiOrderDetail.ResBody body) {
        setData(body);
    }

    @Override
    public void showRefundProgressView(String refundRatio, String realServiceCharge,
                                       String promotionAmount, @NonNull ArrayList<RefundProgressItems> refundInfoList) {
        OrderRefundProgressView.show(getSupportFragmentManager(),
                refundRatio, realServiceCharge, promotionAmount, refundInfoList);
    }

    @Override
    public void showRefundFailedReasonInDialog(String content) {
        // Built on mContext rather than this; its only button is OK, which closes the dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setMessage(content);
        builder.setPositiveButton(android.R.string.ok, null);
        builder.show();
    }

    @Override
    public void showRefundSuccessDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(R.string.hotel_order_detail_view_refund_success);
        // The confirm listener is empty, so tapping it only closes the dialog.
        builder.setPositiveButton(R.string.hotel_order_detail_view_refund_success_confirm, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
            }
        });
        builder.show();
    }

    @Override
    public void showCallPhoneDialog(final String recevierPhone) {
        // Row 0 is the hotel's phone and row 1 a fixed service number; this array shares its
        // indices with callTitles.
        final String[] callPhones = {recevierPhone, "400-555-0123"};
        final String[] callTitles = {getString(R.string.hotel_detail_contact_hotel_phone),
                getString(R.string.hotel_detail_contact_service_phone)};
        new AlertDialog.Builder(getContext()).setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return callTitles.length;
            }

            @Override
            public Object getItem(int position) {
                return callTitles[position];
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Reuses convertView when one is given and inflates the row layout only when none
                // is passed.
                if (convertView == null) {
                    convertView = LayoutInflater.from(parent.getContext())
                            .inflate(R.layout.item_hotel_detail_phone_call, parent, false);
                }
                TextView titleText = convertView.findViewById(R.id.callTitle);
                titleText.setText(callTitles[position]);
                TextView phoneText = convertView.findViewById(R.id.callPhone);
                // An empty phone shows the no-phone text in the disabled colour instead of a
                // number.
                phoneText.setText(TextUtils.isEmpty(callPhones[position]) ? getString(R.string.hotel_detail_no_tel_phone)
                        : callPhones[position]);
                phoneText.setTextColor(TextUtils.isEmpty(callPhones[position])
                        ? ContextCompat.getColor(getContext(), R.color.disabled)
                        : ContextCompat.getColor(getContext(), R.color.blue));
                // The last row gets the plain white background, and the others get the one with a
                // bottom line.
                convertView.setBackgroundResource(getCount() - 1 == position
                        ? R.drawable.selector_item_white
                        : R.drawable.selector_item_down_line);
                return convertView;
            }
        }, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Row 0 logs tel_hotel and any other row logs tel_bussteward before that row's
                // number is dialed.
                Tracker.trackEvent(getContext(), EVENT_ID, which == 0 ? "tel_hotel" : "tel_bussteward");
                SystemUtils.dialPhone(getContext(), callPhones[which]);
            }
        }).show();
    }

    @Override
    public void setPresenter(HotelOrderDetailContract.OrderDetailPresenter presenter) {
        mPresenter = presenter;
    }
}
