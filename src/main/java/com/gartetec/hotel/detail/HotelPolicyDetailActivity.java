/*
 * Shows the pre-booking detail page of one hotel room product: an image carousel, a room
 * configuration grid, collapsible stay details and a styled price with a payment label, leading on
 * to order writing. onCreate restores the request parameters from the intent or the saved state,
 * normalizes the stay dates in checkDate, wires the views in initView and fetches details in
 * loadData. Both network calls use the normalized dates, not the requested ones. The book button
 * runs the inventory check directly when the user is logged in, or after a successful login
 * result. The price kept by loadData is the baseline for spotting a price change before the order
 * page opens.
 */
package com.gartetec.hotel.detail;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import databinding.HotelPolicyDetailBinding;
import app.databinding.HotelPolicyDetailItemBinding;

import app.text.StyledTextBuilder;
import app.text.SpannedTextBuilder;

import date.DateUtils;

import com.gartetec.R;
import com.gartetec.androidcommon.utils.ScreenUtils;
import com.gartetec.common.view.ViewPagerAdapter;
import com.gartetec.hotel.HotelPayTypes;
import com.gartetec.hotel.orderwrite.HotelOrderWriteActivity;
import com.gartetec.main.login.LoginActivity;
import com.gartetec.core.BaseActivity;
import com.gartetec.projectcommon.track.ActivityDesc;
import com.gartetec.projectcommon.utils.ParamValidator;
import com.gartetec.projectcommon.utils.ParamsChecker;
import com.gartetec.projectcommon.utils.PriceFormatter;
import com.gartetec.projectcommon.webservice.JsonUtils;
import com.gartetec.projectcommon.webservice.threadtask.HttpTask;
import com.gartetec.projectcommon.webservice.threadtask.SuccessContent;
import com.gartetec.projectcommon.webservice.uieffect.DialogConfig;
import com.gartetec.projectcommon.webservice.uieffect.StatefulLayoutConfig;
import com.gartetec.webservice.hotelhandler.GetInventoryCheck;
import com.gartetec.webservice.hotelhandler.HotelPolicyDetail;
import com.squareup.picasso.Picasso;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 酒店买前详情活动
 */
@ActivityDesc(pageId = "酒店", pageName = "酒店政策详情页")
public class HotelPolicyDetailActivity extends BaseActivity {

    /**
     * This value is matched in onActivityResult so that a finished login resumes booking.
     */
    private static final int REQUEST_CODE_LOGIN = 101; //去登录界面的请求码

    //暴露的请求参数
    public static class RequestParams implements ParamsChecker, Serializable {
        public String resourceId;//Y 酒店id
        public String productId;//Y 房型id
        public String productUniqueId;//Y 商品唯一id
        public Date checkInDate;//Y 入住时间
        public Date checkOutDate;//Y 离店时间
        public int paymentType;//Y Int 支付方式(1现金 2在线)

        /**
         * Each field is checked in turn through ParamValidator, and the chain stops at the first
         * invalid one, which makes the method return false. The class is Serializable so the whole
         * request can travel as an intent extra and in the saved-state bundle.
         */
        @Override
        public boolean isParamsValid() {
            if (ParamValidator.isInvalid(resourceId, "resourceId")
                    || ParamValidator.isInvalid(productId, "productId")
                    || ParamValidator.isInvalid(productUniqueId, "productUniqueId")
                    || ParamValidator.isInvalid(checkInDate, "checkInDate")
                    || ParamValidator.isInvalid(checkOutDate, "checkOutDate")
                    || ParamValidator.isInvalid(paymentType, "paymentType")) {
                return false;
            }

            return true;
        }
    }

    /**
     * 已封装进 intent 里的请求参数。 使用时用它，减少代码编写复杂度
     */
    private RequestParams mActivityRequest;
    private HotelPolicyDetailBinding mBinding;

    private ViewPagerAdapter mViewPagerAdapter;
    private RoomInfoAdapter mConfigureAdapter;
    private FacilityAdapter mConfigureMoreAdapter;
    private Date checkInDate;
    private Date checkOutDate;
    private String mPrice;//用来存放原始价格，在校验房间状态时发生变化时作比较

    /**
     * Invalid parameters make this return without starting anything, so the caller gets no
     * feedback. The extra key "params" must match the key read in onCreate.
     */
    public static void startActivity(Context context, RequestParams requestParams) {
        if (!requestParams.isParamsValid()) {
            return;
        }
        Intent intent = new Intent(context, HotelPolicyDetailActivity.class);
        intent.putExtra("params", requestParams);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_hotel_policy_detail);
        // On first creation the request comes from the intent. After recreation it comes from the
        // bundle written in onSaveInstanceState under the same key.
        if (savedInstanceState == null) {
            mActivityRequest = (RequestParams) getIntent().getSerializableExtra("params");
        } else {
            mActivityRequest = (RequestParams) savedInstanceState.getSerializable("params");
        }
        // A missing request falls back to an empty one, so the field itself is never null
        // afterwards.
        if (mActivityRequest == null) {
            mActivityRequest = new RequestParams();
        }

        // The order matters: checkDate must run before loadData, because loadData's request reads
        // the checkInDate and checkOutDate fields set there.
        checkDate();
        initView();
        loadData();
    }

    /**
     * 日期合法性校验,防止出现数据过去的情况
     */
    private void checkDate() {
        // Check-in becomes the later of the requested time and now. Check-out is then at least one
        // day after that adjusted check-in. For example, a request with check-in yesterday and
        // check-out in two hours gives check-in = now and check-out = now + 24 h. Only the
        // activity's own fields change; the request object keeps its original dates.
        checkInDate = new Date();
        long checkInMillis = mActivityRequest.checkInDate.getTime();
        if (checkInMillis < System.currentTimeMillis()) {
            //若入住日期早于当前时间，则使用当前时间替换
            checkInMillis = System.currentTimeMillis();
        }
        checkInDate.setTime(checkInMillis);
        checkOutDate = new Date();
        long checkOutMillis = mActivityRequest.checkOutDate.getTime();
        // 86400000 ms is 24 × 60 × 60 × 1000, a full day measured from the adjusted check-in
        // moment, not from calendar midnight.
        long endTime = checkInMillis + 86400000L;

        if (checkOutMillis < endTime) {
            //若离店日期早于入住日期的第二天，则使用入住日期的第二天作为离店日期
            checkOutMillis = endTime;
        }
        checkOutDate.setTime(checkOutMillis);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Writing the request under "params" lets onCreate rebuild the same request when the
        // activity is recreated.
        outState.putSerializable("params", mActivityRequest);
    }

    private void initView() {
        // The stateful layout gets its no-result text and icon here. Its retry click calls
        // loadData again, which replaces all shown data.
        mBinding.statefulLayout.getNoResultText().setText(R.string.stateful_search_no_result);
        mBinding.statefulLayout.getNoResultIcon().setImageResource(R.drawable.ic_no_result);
        bindStatefulLayout(mBinding.statefulLayout, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadData();
            }
        });
        mBinding.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        //设置图片高度
        int height = ScreenUtils.getDisplayMetrics(mContext).widthPixels / 2;
        // The carousel height is half the screen width, the same ratio as the hotel header
        // picture.
        mBinding.viewPager.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        mBinding.scrollView.attachHeaderViews(mBinding.viewPager, mBinding.titleBar, mBinding.titleBarDivider);

        mViewPagerAdapter = new ViewPagerAdapter();
        mBinding.viewPager.setAdapter(mViewPagerAdapter);
        mBinding.viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // The indicator is 1-based, so the third page of five reads "3/5".
                mBinding.pageIndicator.setText((position + 1) + "/" + mViewPagerAdapter.getCount());
            }
        });

        mConfigureAdapter = new RoomInfoAdapter();
        // Room info is laid out in a two-column grid. Nested scrolling is disabled on both lists,
        // so they move with the enclosing scroll view instead of scrolling on their own.
        mBinding.roomInfoList.setLayoutManager(new GridLayoutManager(this, 2));
        mBinding.roomInfoList.setNestedScrollingEnabled(false);
        mBinding.roomInfoList.setAdapter(mConfigureAdapter);

        mConfigureMoreAdapter = new FacilityAdapter();
        mBinding.facilityList.setLayoutManager(new LinearLayoutManager(this));
        mBinding.facilityList.setNestedScrollingEnabled(false);
        mBinding.facilityList.setAdapter(mConfigureMoreAdapter);

        mBinding.expandLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //切换收起展开状态
                boolean expanded = mConfigureMoreAdapter.toggleExpanded();
                // The arrow turns 180 degrees when the details are expanded and back to 0 when
                // they collapse, following the value toggleExpanded returns.
                mBinding.expandArrow.setRotation(expanded ? 180 : 0);
            }
        });

        mBinding.bookButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //先判断是否登录，若登录则直接请求库存校验接口，若未登录则跳转到登录界面去登录
                if (LoginActivity.isLogin(v.getContext())) {
                    inventoryCheck();
                } else {
                    // Login is started for a result so that onActivityResult can carry on with the
                    // inventory check.
                    LoginActivity.startActivityForResult(HotelPolicyDetailActivity.this, REQUEST_CODE_LOGIN);
                }
            }
        });
    }

    /**
     * 请求房间库存和最新价格校验接口
     */
    private void inventoryCheck() {
        // Builds the check request from the stored ids, payment type and normalized dates. On
        // success there are three outcomes. If the room is not for sale, an OK-only dialog appears
        // and the flow stops. If the newly formatted price differs from mPrice, a dialog shows the
        // old and new prices; its positive button continues to the order page and its negative
        // button stays here. Otherwise the order page opens directly.
        GetInventoryCheck.ReqBody reqBody = new GetInventoryCheck.ReqBody();
        reqBody.paymentType = mActivityRequest.paymentType;
        reqBody.productId = mActivityRequest.productId;
        reqBody.resourceId = mActivityRequest.resourceId;
        reqBody.productUniqueId = mActivityRequest.productUniqueId;
        reqBody.startDate = DateUtils.format(checkInDate);
        reqBody.endDate = DateUtils.format(checkOutDate);
        new HttpTask<GetInventoryCheck.ResBody>(this, reqBody) {
            @Override
            protected void onSuccess(SuccessContent<GetInventoryCheck.ResBody> content) {
                super.onSuccess(content);
                GetInventoryCheck.ResBody body = content.getResponse().getBody();
                // The sale flag is read through JsonUtils.isTrue; a false result means the room is
                // full.
                if (!JsonUtils.isTrue(body.sale)) {
                    //满房时提示
                    AlertDialog.Builder dialog = new AlertDialog.Builder(mContext, R.style.AlertDialog);
                    dialog.setMessage(getString(R.string.hotel_detail_book_room_full));
                    dialog.setNegativeButton(android.R.string.ok, null);
                    dialog.setCancelable(false);
                    dialog.show();
                    return;
                } else if (!TextUtils.equals(mPrice, PriceFormatter.format(body.price))) {
                    //下单前价格有发生变化
                    AlertDialog.Builder dialog = new AlertDialog.Builder(mContext, R.style.AlertDialog);
                    // The prices are compared as formatted strings, and the same two strings fill
                    // the message: the old mPrice first, then the new price.
                    dialog.setMessage(getString(R.string.hotel_detail_book_room_change_price, mPrice, PriceFormatter.format(body.price)));
                    dialog.setCancelable(false);
                    dialog.setNegativeButton(getString(R.string.hotel_detail_book_dialog_think),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    //继续在详情页等待
                                }
                            });
                    dialog.setPositiveButton(getString(R.string.hotel_detail_book_dialog_continue),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    //继续下单，跳转到下单填写页
                                    jumpOrderWrite();
                                }
                            });
                    dialog.show();
                    return;
                }
                //前面的校验都没有问题，则允许下单
                jumpOrderWrite();
            }
        }.appendUIEffect(DialogConfig.build(true))
                .startRequest();

    }

    /**
     * The order page receives the normalized check-in and check-out dates together with the
     * resource, product and unique product ids.
     */
    private void jumpOrderWrite() {
        HotelOrderWriteActivity.OrderWriteParams params = new HotelOrderWriteActivity.OrderWriteParams();
        params.checkInDate = checkInDate;
        params.checkOutDate = checkOutDate;
        params.resourceId = mActivityRequest.resourceId;
        params.productUniqueId = mActivityRequest.productUniqueId;
        params.productId = mActivityRequest.productId;
        HotelOrderWriteActivity.startActivity(HotelPolicyDetailActivity.this, params);
    }

    /**
     * Requests the product details with the same ids and normalized dates used by the inventory
     * check. On success it stores the formatted price in mPrice and then rebuilds the carousel,
     * product name, both adapters and the price text. Each retry repeats the whole process and
     * replaces the previous content.
     */
    private void loadData() {
        HotelPolicyDetail.ReqBody reqBody = new HotelPolicyDetail.ReqBody();
        reqBody.productId = mActivityRequest.productId;
        reqBody.resourceId = mActivityRequest.resourceId;
        reqBody.productUniqueId = mActivityRequest.productUniqueId;
        reqBody.startDate = DateUtils.format(checkInDate);
        reqBody.endDate = DateUtils.format(checkOutDate);
        new HttpTask<HotelPolicyDetail.ResBody>(this, reqBody) {
            @Override
            protected void onSuccess(SuccessContent<HotelPolicyDetail.ResBody> content) {
                super.onSuccess(content);
                final HotelPolicyDetail.ResBody bean = content.getResponse().getBody();
                // This is the baseline that inventoryCheck compares against. Until this success
                // handler runs, mPrice is null.
                mPrice = PriceFormatter.format(bean.price);
                //轮播图数据
                List<View> viewList = new ArrayList<>();
                // One ImageView is made per room image. FIT_XY stretches each picture to the
                // pager's size, and Picasso loads each one asynchronously.
                for (HotelPolicyDetail.RoomImageBean item : bean.roomImage) {
                    ImageView view = new ImageView(mContext);
                    view.setScaleType(ImageView.ScaleType.FIT_XY);
                    viewList.add(view);
                    Picasso.with(mContext).load(item.imageUrl).into(view);
                }
                mViewPagerAdapter.setViews(viewList);
                // The indicator is set here because onPageSelected only fires when the page
                // changes. With four images on the first page it reads "1/4".
                mBinding.pageIndicator.setText(
                        (mBinding.viewPager.getCurrentItem() + 1) + "/" + mViewPagerAdapter.getCount());

                //产品名称
                mBinding.productName.setText(bean.productName);
                //房间配置
                mConfigureAdapter.setRoomInfos(bean.roomInfo);
                //住宿详情
                mConfigureMoreAdapter.setFacilities(bean.facilityServices);

                SpannedTextBuilder builder = new SpannedTextBuilder();
                String payType;
                // Prepay shows the online-payment label and cash shows the cash label. Any other
                // paymentType value falls back to the online label.
                if (mActivityRequest.paymentType == HotelPayTypes.PAY_TYPE_PREPAY) {
                    payType = getString(R.string.hotel_policy_detail_online_pay);
                } else if (mActivityRequest.paymentType == HotelPayTypes.PAY_TYPE_CASH) {
                    payType = getString(R.string.hotel_policy_detail_cash_pay);
                } else {
                    payType = getString(R.string.hotel_policy_detail_online_pay);
                }
                // The price line is built as the payment label in the primary colour, then the
                // currency symbol in the smaller hint size, then the formatted price. The symbol
                // and the price share the red colour.
                builder.append(new StyledTextBuilder(payType)
                        .setTextSize(getResources().getDimensionPixelSize(R.dimen.text_size_list))
                        .setColor(ContextCompat.getColor(mContext, R.color.primary)));
                builder.append(new StyledTextBuilder(getString(R.string.rmb_static_symbol))
                        .setTextSize(getResources().getDimensionPixelSize(R.dimen.text_size_hint))
                        .setColor(ContextCompat.getColor(mContext, R.color.red_pressed)));
                builder.append(new StyledTextBuilder(PriceFormatter.format(bean.price))
                        .setTextSize(getResources().getDimensionPixelSize(R.dimen.text_size_list))
                        .setColor(ContextCompat.getColor(mContext, R.color.red_pressed)));
                mBinding.priceText.setText(builder.build());
            }
        }.appendUIEffect(StatefulLayoutConfig.build())
                .startRequest();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //登录成功后继续库存校验
        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_LOGIN) {
            inventoryCheck();
        }
    }

    /**
     * 房间配置信息适配器
     */
    private static class RoomInfoAdapter extends RecyclerView.Adapter {

        /**
         * The adapter owns this list. setRoomInfos clears it and adds the given items, so the row
         * count always matches the last call.
         */
        private List<HotelPolicyDetail.RoomInfoBean> roomInfos = new ArrayList<>();

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // The cast holds because onCreateViewHolder only ever returns RecyclerViewHolder
            // instances.
            onBindItemHolder((RecyclerViewHolder) holder, position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return onCreateItemHolder(parent, viewType);
        }

        public void setRoomInfos(List<HotelPolicyDetail.RoomInfoBean> roomInfos) {
            this.roomInfos.clear();
            this.roomInfos.addAll(roomInfos);
            notifyDataSetChanged();
        }

        public RecyclerViewHolder onCreateItemHolder(ViewGroup parent, int viewType) {
            HotelPolicyDetailItemBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                    R.layout.item_hotel_policy_detail, parent, false);
            return new RecyclerViewHolder(binding);
        }

        public void onBindItemHolder(RecyclerViewHolder holder, int position) {
            HotelPolicyDetailItemBinding binding = (HotelPolicyDetailItemBinding) holder.binding;
            HotelPolicyDetail.RoomInfoBean bean = roomInfos.get(position);
            // A colon is appended to the key, so a key "Area" is shown as "Area:".
            binding.keyText.setText(bean.infoKey + ":");
            binding.valueText.setText(bean.infoValue);
        }

        @Override
        public int getItemCount() {
            return roomInfos.size();
        }
    }

    /**
     * 住宿详情适配器
     */
    private static class FacilityAdapter extends RecyclerView.Adapter {

        private List<HotelPolicyDetail.FacilityServiceBean> displayedFacilities = new ArrayList<>();//已显示在界面的住宿信息
        private List<HotelPolicyDetail.FacilityServiceBean> allFacilities = new ArrayList<>();//所有的住宿信息

        /**
         * The flag starts false and displayedFacilities starts empty, so no rows show until the
         * first toggle.
         */
        private boolean expanded;

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            onBindItemHolder((RecyclerViewHolder) holder, position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return onCreateItemHolder(parent, viewType);
        }

        public FacilityAdapter setFacilities(List<HotelPolicyDetail.FacilityServiceBean> facilities) {
            allFacilities.clear();
            allFacilities.addAll(facilities);
            notifyDataSetChanged();
            return this;
        }

        /**
         * 切换是否显示
         *
         * @return 若显示了全部住宿信息返回true, 收起时返回false
         */
        public boolean toggleExpanded() {
            // Collapsing empties the displayed list completely, and expanding copies in every
            // facility. For example, with 6 facilities the first call shows 6 rows and returns
            // true, and the second shows 0 rows and returns false.
            if (expanded) {
                displayedFacilities.clear();
            } else {
                displayedFacilities.addAll(allFacilities);
            }
            notifyDataSetChanged();
            expanded = !expanded;
            return expanded;
        }

        public RecyclerViewHolder onCreateItemHolder(ViewGroup parent, int viewType) {
            HotelPolicyDetailItemBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                    R.layout.item_hotel_policy_detail, parent, false);
            return new RecyclerViewHolder(binding);
        }

        public void onBindItemHolder(RecyclerViewHolder holder, int position) {
            // This reuses the same item layout as the room info rows, with the category title as
            // the key and the service name as the value.
            HotelPolicyDetailItemBinding binding = (HotelPolicyDetailItemBinding) holder.binding;
            HotelPolicyDetail.FacilityServiceBean bean = displayedFacilities.get(position);
            binding.keyText.setText(bean.facilityCategoryTitle);
            binding.valueText.setText(bean.facilityServiceName);
        }

        @Override
        public int getItemCount() {
            // The row count follows the displayed list, not the full list.
            return displayedFacilities.size();
        }
    }
}
