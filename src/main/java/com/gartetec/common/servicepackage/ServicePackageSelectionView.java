/*
 * A compact row on a booking form that shows the current service package. It loads packages itself
 * to choose a default, and opens ServicePackageListActivity when tapped. It is hidden at
 * construction. Callers set the ServiceParam first, because every other setter reads it, and then
 * the departure time, unit price and total price. Each of these may reload packages once the
 * prices are positive. loadPackages cancels any earlier request and ends in setSelectedInsurance,
 * which updates the text, the visibility and the listener. The list page's result comes back
 * through restoreFromIntent.
 */
package com.gartetec.common.servicepackage;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.http.HttpError;
import app.http.HttpResult;
import app.http.HttpTask;
import app.servicetype.JsonUtils;
import app.util.FormValidator;

import com.gartetec.R;
import com.gartetec.bus.BusProject;
import com.gartetec.common.AppPreferences;
import com.gartetec.httpservice.DefaultViewHost;
import com.gartetec.track.Tracker;
import com.gartetec.webservice.packagehandler.GetPackages;
import com.gartetec.webservice.packagehandler.GetPackages.PackageDetail;
import com.gartetec.train.TrainProject;

import java.util.List;

/**
 * 保险/服务套餐选择组件
 *
 * 使用流程：
 * setServiceParam(serviceParam) ==》 setDepartureDateTime(departureDateTime) ==》 setUnitPrice(ticketAmount) ==》
 * setTotalPrice(totalPrice)，套餐页返回后使用 restoreFromIntent(intent) 设置选中结果
 *
 * 可选：选择项变化事件监听 {@link #setListener(SelectionListener)}
 **/

public class ServicePackageSelectionView extends LinearLayout {

    /**
     * Called by setSelectedInsurance on every selection, including automatic defaults and hidden
     * not-buy options.
     */
    public void setListener(SelectionListener listener) {
        this.listener = listener;
    }

    /** 套餐更新的回调 */
    public interface SelectionListener {

        void onPackageSelected(GetPackages.PackageDetail packageDetail);
    }

    /** 外部控件必须设置的参数 */
    public static class ServiceParam {
        /**
         * The default -1 fails the non-negative check in setServiceParam, so callers must set a
         * real project type.
         */
        public int projectType = -1;
        public float ticketAmount;// 机票价格/票
        public String cityName;//城市名称
        public String departureDateTime;//出发时间
        /**
         * Passed to startActivityForResult. The host activity must forward the matching result
         * intent to restoreFromIntent.
         */
        public int requestCode;//进入套餐页时候的requestCode
        /**
         * 是否抢票.
         * <p>请求时 0：非抢票；1：抢票
         */
        public boolean isGrabTicket;
    }

    private TextView priceView;
    private ServiceParam serviceParam;
    // 当前选中的套餐
    @Nullable
    private GetPackages.PackageDetail selectedPackage;
    // 当前选择的套餐是否是用户主动选择的
    private boolean grabTicket;
    /**
     * The most recently started package request. It is canceled before each new request is made.
     */
    @Nullable
    private HttpTask<GetPackages.ResBody> pendingRequest;
    // 总价
    private float totalPrice;
    private String eventId;

    private SelectionListener listener;

    public ServicePackageSelectionView(Context context) {
        super(context);
        init(context);
    }

    public ServicePackageSelectionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ServicePackageSelectionView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public void setEventId(@NonNull String evenId) {
        // The argument must be non-null, since equals is called on it.
        if (evenId.equals("")) {
            this.eventId = "";
        } else {
            this.eventId = evenId;
        }
    }

    /** 初始化默认的界面 */
    private void init(Context context) {
        // Stays hidden until a package is selected and the total price is positive.
        setVisibility(GONE);
        LayoutInflater.from(context).inflate(R.layout.view_insurance_item, this);
        priceView = findViewById(R.id.tv_insurance_price);
    }

    /**
     * With a zero or negative total the row is hidden. With a positive total and no selection yet,
     * packages are loaded, but only when the unit price is positive. Otherwise visibility follows
     * the current selection; for example, with a total of 200 and a hidden not-buy selection, the
     * row stays hidden.
     */
    public void setTotalPrice(float totalPrice) {
        this.totalPrice = totalPrice;
        if (this.totalPrice > 0) {
            if (selectedPackage == null) {
                if (serviceParam.ticketAmount > 0) {
                    loadPackages(serviceParam);
                }
            } else if (selectedPackage instanceof NotPickPackage) {
                // 判断保险是否获取过并隐藏
                if (((NotPickPackage) selectedPackage).visible) {
                    setVisibility(VISIBLE);
                } else {
                    setVisibility(GONE);
                }
            } else {
                setVisibility(VISIBLE);
            }
        } else {
            setVisibility(GONE);
        }
    }

    /**
     * Reloads whenever the total is positive, even if the new unit price is zero.
     */
    public void setUnitPrice(float ticketAmount) {
        serviceParam.ticketAmount = ticketAmount;
        if (totalPrice > 0) {
            loadPackages(serviceParam);
        }
    }

    public void setDepartureDateTime(String departureDateTime) {
        serviceParam.departureDateTime = departureDateTime;
        if (totalPrice > 0 && serviceParam.ticketAmount > 0) {
            loadPackages(serviceParam);
        }
    }

    /**
     * If projectType or requestCode fails the non-negative check, the param is still stored but no
     * click listener is installed, so tapping the row does nothing.
     */
    public void setServiceParam(@NonNull ServiceParam serviceParam) {
        if (serviceParam == null) {
            throw new RuntimeException("ServiceParam can not be null !!!");
        }
        this.serviceParam = serviceParam;
        boolean errorNonNegative = FormValidator.checkNonNegative(this.serviceParam.projectType, "projectType");
        if (errorNonNegative) {
            return;
        }
        boolean errorRequestCode = FormValidator.checkNonNegative(this.serviceParam.requestCode, "requestCode");
        if (errorRequestCode) {
            return;
        }
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.trackEvent(getContext(), eventId, "baoxian");// Event ID 这里依赖页面传递

                ServicePackageListActivity.RequestParams requestParams = new ServicePackageListActivity.RequestParams();
                requestParams.projectType = ServicePackageSelectionView.this.serviceParam.projectType;
                requestParams.cityName = ServicePackageSelectionView.this.serviceParam.cityName;
                requestParams.ticketAmount = ServicePackageSelectionView.this.serviceParam.ticketAmount;
                requestParams.eventId = eventId;
                requestParams.departureDateTime = ServicePackageSelectionView.this.serviceParam.departureDateTime;
                requestParams.isGrabTicket = ServicePackageSelectionView.this.serviceParam.isGrabTicket;

                requestParams.restoreSelection = grabTicket;
                // A real package, or a not-buy option the user picked explicitly, is passed on to
                // the list page. An automatically chosen not-buy option is sent as null.
                if (NotPickPackage.isUserSelected(selectedPackage)) {
                    requestParams.selectedPackage = selectedPackage;
                } else {
                    requestParams.selectedPackage = null;
                }
                // start next page
                if (getContext() instanceof Activity) {
                    // The list page opens only when the view's context is an Activity; otherwise
                    // the tap is only tracked.
                    ServicePackageListActivity.startActivityForResult((Activity) getContext(), requestParams,
                            ServicePackageSelectionView.this.serviceParam.requestCode);
                }
            }
        });
        // Train projects use the secondary color for the package text.
        if (this.serviceParam.projectType == TrainProject.projectType) {
            priceView.setTextColor(ContextCompat.getColor(getContext(), R.color.secondary));
        }
    }

    /** 设置已经选中的套餐,并且显示到界面上 */
    private void setSelectedInsurance(@Nullable PackageDetail packageDetail) {
        // Null is rejected; restoreFromIntent replaces a null result with a not-buy option before
        // calling here.
        if (packageDetail == null) {
            throw new RuntimeException("selectedPackage can not be null !!!");
        }
        selectedPackage = packageDetail;
        String titleTips = "";
        // selectedTitle is preferred over name, and the text is empty when both are empty.
        if (!TextUtils.isEmpty(packageDetail.selectedTitle)) {
            titleTips = packageDetail.selectedTitle;
        } else if (!TextUtils.isEmpty(packageDetail.name)) {
            titleTips = packageDetail.name;
        }
        priceView.setText(titleTips);
        if (packageDetail instanceof NotPickPackage) {
            // 判断保险是否获取过并隐藏
            if (((NotPickPackage) packageDetail).visible) {
                setVisibility(VISIBLE);
            } else {
                setVisibility(GONE);
            }
        } else {
            setVisibility(VISIBLE);
        }
        // 总价为0的时候直接隐藏
        if (totalPrice == 0) {
            // Checked after the visibility branches, so a total of exactly 0 overrides them.
            setVisibility(GONE);
        }
        if (listener != null) {
            listener.onPackageSelected(packageDetail);
        }
    }

    @Nullable
    public GetPackages.PackageDetail getSelectedPackage() {
        return selectedPackage;
    }

    /** 加载保险服务列表 */
    private void loadPackages(@Nullable ServiceParam param) {

        // A null param does nothing.
        if (param != null) {
            if (pendingRequest != null) {
                pendingRequest.cancel(true);
            }

            GetPackages.ReqBody reqBody = new GetPackages.ReqBody();
            reqBody.memberId = AppPreferences.getMemberId(getContext());
            reqBody.cityName = param.cityName;
            reqBody.projectType = param.projectType;
            reqBody.ticketAmount = String.valueOf(param.ticketAmount);
            // The departure time and the grab flag come from the field rather than the argument.
            // Every caller passes that same field, so the values agree.
            reqBody.dptDateTime = serviceParam.departureDateTime;
            reqBody.isGrabTicket = serviceParam.isGrabTicket ? "1" : "0";
            pendingRequest = new HttpTask<GetPackages.ResBody>(new DefaultViewHost(getContext()), reqBody) {
                @Override
                protected void onSuccess(@NonNull HttpResult<GetPackages.ResBody> result) {
                    super.onSuccess(result);
                    List<PackageDetail> packageList = result.getResponse().getBody().packageList;
                    PackageDetail whichPackageNeedToSelect = null;

                    // Picks the first package the server marks as default, or else a visible
                    // not-buy option. For bus projects, a stored sort greater than that choice's
                    // sort switches to the package with that sort, if one exists. For example, a
                    // default with sort 2 and a stored sort 3 selects the sort-3 package.
                    if (packageList != null && packageList.size() > 0) {
                        if (whichPackageNeedToSelect == null) {
                            // 加载后默认选择服务器标定的那个套餐
                            for (PackageDetail packageDetail : packageList) {
                                if (JsonUtils.isTrueString(packageDetail.isDefault)) {
                                    whichPackageNeedToSelect = packageDetail;
                                    break;
                                }
                            }
                            if (whichPackageNeedToSelect == null) {
                                whichPackageNeedToSelect = NotPickPackage.create(
                                        ServicePackageSelectionView.this.getContext(), new String[] {});
                            }
                        }

                        // 保险特殊处理
                        if (serviceParam.projectType == BusProject.PROJECT_TYPE_BUS) {
                            // 保险特殊处理, 如果上次选择的套餐序号 > 服务器标定的套餐序号，就选择上次选择的套餐序号
                            int lastRecordSort = AppPreferences.getServerPackageSort(
                                    ServicePackageSelectionView.this.getContext(), serviceParam.projectType);
                            if (lastRecordSort > whichPackageNeedToSelect.sort) {
                                for (PackageDetail packageDetail : packageList) {
                                    if (packageDetail.sort == lastRecordSort) {
                                        whichPackageNeedToSelect = packageDetail;
                                        break;
                                    }
                                }
                            }
                        }
                    } else {
                        // An empty or missing list selects a hidden not-buy option, so the row
                        // stays hidden.
                        NotPickPackage notPickPackage = NotPickPackage.create(
                                ServicePackageSelectionView.this.getContext(), new String[] {});
                        notPickPackage.visible = false;
                        whichPackageNeedToSelect = notPickPackage;
                    }
                    setSelectedInsurance(whichPackageNeedToSelect);
                }

                @Override
                protected void onError(HttpError httpError) {
                    super.onError(httpError);
                    // 失败的时候取消显示
                    NotPickPackage notPickPackage = NotPickPackage.create(
                            ServicePackageSelectionView.this.getContext(), new String[] {});
                    notPickPackage.visible = false;
                    setSelectedInsurance(notPickPackage);
                }
            };
            pendingRequest.ignoreError().startRequest(true);
        }
    }

    /**
     * 根据 intent 设置选中项
     */
    public void restoreFromIntent(@Nullable Intent data) {
        // Without result extras the selection is cleared and replaced by a fresh, visible not-buy
        // option.
        if (data == null || data.getExtras() == null) {
            selectedPackage = null;
        } else {
            ServicePackageListActivity.PickResult pickResult = (ServicePackageListActivity.PickResult) data.getSerializableExtra(
                    "params");
            // A not-buy result carries a null package and is replaced below by a new not-buy
            // option. That option's selected flag is false, so isUserSelected reports false for
            // it.
            selectedPackage = pickResult.packageDetail;
            // Stores the result's pickedByUser flag. The next tap on the row sends it to the list
            // page as restoreSelection.
            grabTicket = pickResult.pickedByUser;
        }
        if (selectedPackage == null) {
            selectedPackage = NotPickPackage.create(getContext(), new String[] {});
        }
        setSelectedInsurance(selectedPackage);
    }
}
