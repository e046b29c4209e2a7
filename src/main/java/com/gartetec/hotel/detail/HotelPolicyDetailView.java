/*
 * Shows the policy details for one room product. bind stores the parameters, the callback and an
 * optional click listener, derives the stay dates, then requests HotelPolicyDetail over HTTP while
 * the root layout shows progress. A successful response fills the product name and a price line,
 * plus a room-info grid capped at nine and a facility grid capped at six. It also fills a sliding
 * panel that lists every facility by category. A failed request shows NoResultView instead. The
 * callback's type decides whether the booking bar and refresh button appear and whether pay does
 * anything. Only a HotelDetailPresenter receives booking or room-search calls. The inner views
 * read the fields that bind sets, so bind must run before any response or tap.
 */
package com.gartetec.hotel.detail;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.databinding.DataBindingUtil;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import app.util.FormatUtils;
import app.util.FormValidator;
import app.util.ParamsValidator;
import app.util.UiUtils;

import app.hotel.DateUtils;

import com.gartetec.R;
import com.gartetec.common.view.RecyclerViewHolder;
import com.gartetec.core.BaseActivity;
import com.gartetec.httpservice.DefaultViewHost;
import com.gartetec.hotel.HotelPayTypes;
import com.gartetec.hotel.orderdetail.OrderDetailPresenterImpl;
import com.gartetec.ui.statefullayout.StatefulLayoutState;
import com.gartetec.webservice.hotelhandler.HotelPolicyDetail;
import com.gartetec.webservice.hotelhandler.HotelPolicyDetail.FacilityEntity;
import com.gartetec.webservice.hotelhandler.HotelPolicyDetail.FacilityServiceBean;
import com.gartetec.webservice.hotelhandler.HotelPolicyDetail.RoomInfoBean;
import com.squareup.picasso.Picasso;

import app.databinding.HotelDetailFacilitiesBinding;
import app.databinding.HotelFacilityNoResultBinding;
import app.databinding.HotelPolicyDetailBinding;
import app.databinding.MoreFacilityViewBinding;

import app.http.HttpError;
import app.http.HttpResult;
import app.http.HttpTask;

import app.mvp.BasePresenter;

import app.text.SpannedTextBuilder;
import app.text.StyledTextBuilder;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class HotelPolicyDetailView extends FrameLayout {
    private HotelPolicyDetailBinding binding;
    /**
     * Checked with instanceof to choose between the detail-screen and order-detail behaviour.
     */
    private BasePresenter callback;
    private PolicyDetailParams policyParams;
    /**
     * Derived in bind from the params dates. These fields, not the raw params dates, go into the
     * policy request, the booking parameters and the refresh search.
     */
    private Date checkInDate;
    private Date checkOutDate;
    /**
     * Optional and may be null. It runs before the pay or refresh action.
     */
    private OnClickListener bookClickListener;
    private FacilityAdapter roomAdapter;
    private FacilityAdapter facilityAdapter;
    private FacilityGroupAdapter facilityGroupAdapter;

    public HotelPolicyDetailView(@NonNull Context context) {
        super(context);
        initViews();
    }

    public HotelPolicyDetailView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public HotelPolicyDetailView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    /**
     * The three adapters are created once here. Each response only swaps their data and calls
     * notifyDataSetChanged.
     */
    private void initViews() {
        binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()),
                R.layout.view_hotel_policy_detail, this, true);
        binding.rootLayout.getNoResultText().setText(R.string.hotel_no_result);
        binding.rootLayout.getNoResultIcon().setImageResource(R.drawable.ic_hotel_no_result);

        roomAdapter = new FacilityAdapter();
        facilityAdapter = new FacilityAdapter();
        facilityGroupAdapter = new FacilityGroupAdapter();
        binding.roomInfoRecyclerView.setAdapter(roomAdapter);
        binding.facilitiesRecyclerView.setAdapter(facilityAdapter);
        binding.facilityDetailRecyclerView.setAdapter(facilityGroupAdapter);
        // Nested scrolling is turned off for the two grids only; the category list in the sliding
        // panel keeps its default.
        binding.roomInfoRecyclerView.setNestedScrollingEnabled(false);
        binding.facilitiesRecyclerView.setNestedScrollingEnabled(false);

        // Both preview grids use three columns, so a nine-item room cap fills three rows and a
        // six-item facility cap fills two.
        GridLayoutManager roomManager = new GridLayoutManager(getContext(), 3);
        binding.roomInfoRecyclerView.setLayoutManager(roomManager);

        GridLayoutManager facilityManager = new GridLayoutManager(getContext(), 3);
        binding.facilitiesRecyclerView.setLayoutManager(facilityManager);

        LinearLayoutManager groupManager = new LinearLayoutManager(getContext());
        groupManager.setOrientation(LinearLayoutManager.VERTICAL);
        binding.facilityDetailRecyclerView.setLayoutManager(groupManager);
    }

    public void bind(PolicyDetailParams params, BasePresenter callback, OnClickListener bookClickListener) {
        this.policyParams = params;
        this.callback = callback;
        this.bookClickListener = bookClickListener;

        // The check-out value is derived from the already derived check-in date, so these two
        // lines must stay in this order.
        checkInDate = DateUtils.clampToFuture(params.checkInDate);
        checkOutDate = DateUtils.clampCheckOut(checkInDate, params.checkOutDate);

        // Any other callback type leaves bottomLayout as the layout inflated it.
        if (callback instanceof HotelDetailPresenter) {
            binding.bottomLayout.setVisibility(VISIBLE);
        } else if (callback instanceof OrderDetailPresenterImpl) {
            binding.bottomLayout.setVisibility(GONE);
        }

        // Every call to bind starts a new request.
        requestPolicy();
    }

    private void requestPolicy() {
        HotelPolicyDetail.ReqBody policyReqBody = new HotelPolicyDetail.ReqBody();
        policyReqBody.productId = policyParams.productId;
        policyReqBody.resourceId = policyParams.resourceId;
        policyReqBody.productUniqueId = policyParams.productUniqueId;
        policyReqBody.startDate = DateUtils.formatDate(checkInDate);
        policyReqBody.endDate = DateUtils.formatDate(checkOutDate);

        // Progress is shown before the request starts. Success switches back to NORMAL, and
        // failure switches to NO_RESULT.
        binding.rootLayout.setState(StatefulLayoutState.ON_PROGRESS);
        new HttpTask<HotelPolicyDetail.ResBody>(new DefaultViewHost(getContext()), policyReqBody) {
            @Override
            protected void onSuccess(HttpResult<HotelPolicyDetail.ResBody> result) {
                super.onSuccess(result);
                binding.rootLayout.setState(StatefulLayoutState.NORMAL);

                HotelPolicyDetail.ResBody body = result.getResponse().getBody();
                setPolicyData(body);
            }

            @Override
            protected void onError(HttpError error) {
                super.onError(error);

                // NoResultView's constructor reads callback, policyParams and the derived dates.
                // bind sets all of them before this request starts.
                NoResultView view = new NoResultView(HotelPolicyDetailView.this.getContext());
                binding.rootLayout.setNoResultLayout(view);
                binding.rootLayout.setState(StatefulLayoutState.NO_RESULT);
            }
        }.ignoreError().startRequest();
    }

    /**
     * Reassigns every listener and adapter dataset, so a later response fully replaces the earlier
     * one.
     */
    private void setPolicyData(final HotelPolicyDetail.ResBody body) {
        binding.productNameText.setText(body.productName);
        setTotalPrice(body.price);

        roomAdapter.setImageBaseUrl(body.facilityBaseUrl);
        roomAdapter.setFacilities(buildRoomFacilities(body));
        // Capped at nine cells. For example, twelve room-info entries show the first nine.
        roomAdapter.setMaxCount(9);
        roomAdapter.notifyDataSetChanged();

        facilityAdapter.setImageBaseUrl(body.facilityBaseUrl);
        // Capped at six. The "more" link appears only when the flattened list is longer: eight
        // entries show six cells plus the link, and six entries show six cells with no link.
        facilityAdapter.setMaxCount(6);
        List<HotelPolicyDetail.FacilityEntity> entityList = buildFacilities(body);
        facilityAdapter.setFacilities(entityList);
        facilityAdapter.notifyDataSetChanged();
        binding.moreFacilitiesText.setVisibility(entityList.size() > 6 ? VISIBLE : GONE);
        // Sets visibility both ways on every response: it re-shows the section that
        // buildFacilities may have hidden earlier. The capped count is zero only when the
        // flattened list is empty.
        binding.facilityLayout.setVisibility(facilityAdapter.getItemCount() == 0 ? GONE : VISIBLE);
        binding.facilitiesRecyclerView.setVisibility(facilityAdapter.getItemCount() == 0 ? GONE : VISIBLE);

        // The panel gets the raw categories rather than the flattened list, so it shows every
        // facility grouped by category with no cap.
        facilityGroupAdapter.setCategories(body.facilityServices);
        facilityGroupAdapter.setImageBaseUrl(body.facilityBaseUrl);
        facilityGroupAdapter.notifyDataSetChanged();
        binding.remarkText.setText(body.remark);
        binding.remarkLayout.setVisibility(TextUtils.isEmpty(body.remark) ? GONE : VISIBLE);

        // The cancel block appears only when both the title and the content are non-empty.
        if (TextUtils.isEmpty(body.cancelTitle) || TextUtils.isEmpty(body.cancelContent)) {
            binding.cancelDescLayout.setVisibility(GONE);
        } else {
            binding.cancelDescLayout.setVisibility(VISIBLE);
            // The padding is 4 dp horizontally and 2 dp vertically, converted to pixels for
            // setPadding.
            binding.cancelTagText.setPadding(UiUtils.dpToPx(getContext(), 4.0F), UiUtils.dpToPx(getContext(), 2.0F), UiUtils
                    .dpToPx(getContext(), 4.0F), UiUtils.dpToPx(getContext(), 2.0F));
            GradientDrawable cancelTagBackground = new GradientDrawable();
            cancelTagBackground.setColor(ContextCompat.getColor(getContext(), android.R.color.transparent));
            // Gives the tag a 1-pixel outline over a transparent fill. The outline and the text
            // share the colour OrderCancelHelper picks for cancelType.
            cancelTagBackground.setStroke(1, OrderCancelHelper.getCancelColor(getContext(), body.cancelType));
            binding.cancelTagText.setBackgroundDrawable(cancelTagBackground);
            binding.cancelTagText.setTextColor(OrderCancelHelper.getCancelColor(getContext(), body.cancelType));
            binding.cancelTagText.setText(body.cancelTitle);
            binding.cancelDescText.setText(body.cancelContent);
        }

        // Sold-out status only changes the button's look and label here. The tap handler in
        // setTotalPrice ignores taps separately.
        binding.payBtn.setBackgroundResource(policyParams.soldOut ? R.drawable.selector_hotel_book_disabled :
                R.drawable.selector_hotel_book_normal);
        binding.payBtn.setText(policyParams.soldOut ? getContext().getString(R.string.hotel_policy_detail_sell_out) :
                getContext().getString(R.string.hotel_policy_detail_book_now));

        binding.moreFacilitiesText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showPanel();
            }
        });

        binding.navBack.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                hidePanel();
            }
        });
    }

    /**
     * Slides the panel from offset 0 to the policy layout's right edge over 300 ms. The panel
     * stays visible while it moves and becomes GONE only when the animation ends.
     */
    private void hidePanel() {
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(binding.facilityDetailLayout, View
                .TRANSLATION_X, 0, binding.policyLayout.getRight());
        objectAnimator.setDuration(300);
        objectAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                binding.facilityDetailLayout.setVisibility(GONE);
            }
        });
        objectAnimator.start();
    }

    /**
     * The panel must be made VISIBLE before the animation starts, or the slide from the right edge
     * back to 0 would not be seen.
     */
    private void showPanel() {
        binding.facilityDetailLayout.setVisibility(VISIBLE);
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(binding.facilityDetailLayout, View
                .TRANSLATION_X, binding.policyLayout.getRight(), 0);
        objectAnimator.setDuration(300);
        objectAnimator.start();
    }

    /**
     * Flattens all categories into one list of new entities, copying only the name and image. For
     * example, categories holding three and two facilities give five entries in order. Categories
     * with an empty facilityList add nothing. Both facilityServices and each facilityList must be
     * non-null.
     */
    private List<FacilityEntity> buildFacilities(HotelPolicyDetail.ResBody body) {
        List<FacilityEntity> facilityEntityList = new ArrayList<>();
        if (body.facilityServices.isEmpty()) {
            // This is a side effect inside the builder. setPolicyData applies the same rule again
            // from the adapter count.
            binding.facilityLayout.setVisibility(GONE);
            binding.facilitiesRecyclerView.setVisibility(GONE);
        } else {
            for (FacilityServiceBean bean : body.facilityServices) {
                if (!bean.facilityList.isEmpty()) {
                    for (FacilityEntity entity : bean.facilityList) {
                        FacilityEntity facilityEntity = new FacilityEntity();
                        facilityEntity.facilityName = entity.facilityName;
                        facilityEntity.facilityImage = entity.facilityImage;
                        facilityEntityList.add(facilityEntity);
                    }
                }
            }
        }
        return facilityEntityList;
    }

    /**
     * Maps infoUrl to the image and infoValue to the name, so the room grid can reuse
     * FacilityAdapter and its item layout.
     */
    private List<FacilityEntity> buildRoomFacilities(HotelPolicyDetail.ResBody body) {
        List<FacilityEntity> facilityEntityList = new ArrayList<>();
        if (!body.roomInfo.isEmpty()) {
            for (RoomInfoBean roomInfoBean : body.roomInfo) {
                FacilityEntity facilityEntity = new FacilityEntity();
                facilityEntity.facilityImage = roomInfoBean.infoUrl;
                facilityEntity.facilityName = roomInfoBean.infoValue;
                facilityEntityList.add(facilityEntity);
            }
        }
        return facilityEntityList;
    }

    private void setTotalPrice(final float price) {
        SpannedTextBuilder builder = new SpannedTextBuilder();
        String payType;
        // Any paymentType other than PREPAY or CASH falls back to the online-pay label, the same
        // label PREPAY gets.
        if (policyParams.paymentType == HotelPayTypes.PAY_TYPE_PREPAY) {
            payType = getContext().getString(R.string.hotel_policy_detail_online_pay);
        } else if (policyParams.paymentType == HotelPayTypes.PAY_TYPE_CASH) {
            payType = getContext().getString(R.string.hotel_policy_detail_cash_pay);
        } else {
            payType = getContext().getString(R.string.hotel_policy_detail_online_pay);
        }

        // Builds three spans in order: the pay label in the list text size and primary colour, the
        // currency symbol in the smaller hint size, and the formatted price in the list size. The
        // symbol and the price both use red.
        builder.append(new StyledTextBuilder(payType).setAbsoluteSize(getResources().getDimensionPixelSize(R.dimen
                .text_size_list)).setForegroundColor(ContextCompat.getColor(getContext(), R.color.primary)));
        builder.append(new StyledTextBuilder(getContext().getString(R.string.rmb_static_symbol)).setAbsoluteSize
                (getResources().getDimensionPixelSize(R.dimen.text_size_hint)).setForegroundColor(ContextCompat
                .getColor(getContext(), R.color.red_pressed)));

        // The same formatFloat result is shown here and sent as bookParams.productName, which the
        // detail screen compares with the checked inventory price.
        builder.append(new StyledTextBuilder(FormatUtils.formatFloat(price)).setAbsoluteSize(getResources()
                .getDimensionPixelSize(R.dimen.text_size_list))
                .setForegroundColor(ContextCompat.getColor(getContext(), R.color.red_pressed)));

        binding.totalPriceText.setText(builder.build());
        // The price passed into this method is captured for the click. Each response replaces the
        // handler, so the latest price is always used.
        binding.payBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A sold-out tap does nothing at all, and bookClickListener is not called either.
                if (!policyParams.soldOut) {
                    if (bookClickListener != null) {
                        bookClickListener.onClick(v);
                    }
                    HotelRoomListAdapter.RoomBookParams bookParams = new HotelRoomListAdapter.RoomBookParams();
                    bookParams.paymentType = policyParams.paymentType;
                    bookParams.productUniqueId = policyParams.productUniqueId;
                    bookParams.productId = policyParams.productId;
                    bookParams.productName = FormatUtils.formatFloat(price);
                    bookParams.resourceId = policyParams.resourceId;
                    bookParams.startDate = checkInDate;
                    bookParams.endDate = checkOutDate;
                    // Only a HotelDetailPresenter receives the booking. For any other callback,
                    // the tap only runs bookClickListener.
                    if (callback instanceof HotelDetailPresenter) {
                        ((HotelDetailPresenter) callback).bookRoomForResult(bookParams, BaseActivity.REQUEST_CODE_LOGIN);
                    }
                }
            }
        });
    }

    /**
     * Carries the product identity, dates, payment type and sold-out status into bind. policyName
     * and noResultText are used only by NoResultView and are not checked.
     */
    public static class PolicyDetailParams implements ParamsValidator, Serializable {
        public String resourceId;
        public String productId;
        public String productUniqueId;
        public Date checkInDate;
        public Date checkOutDate;
        public int paymentType;
        public boolean soldOut = false;
        public String policyName;
        public String noResultText;

        @Override
        public boolean isParamsValid() {
            // Returns true only when each of the six FormValidator calls returns false. Because of
            // &&, evaluation stops at the first call that returns true.
            return !FormValidator.checkNotEmpty(resourceId, "resourceId") && !FormValidator.checkNotEmpty(productId, "productId")
                    && !FormValidator.checkNotEmpty(productUniqueId, "productUniqueId") && !FormValidator.checkNotNull(checkInDate,
                    "checkInDate") && !FormValidator.checkNotNull(checkOutDate, "checkOutDate") && !FormValidator
                    .checkNonNegative(paymentType, "paymentType");
        }
    }

    /**
     * Static, so it holds no reference to the outer view. The same class serves the room grid, the
     * facility grid and each category grid in the panel.
     */
    private static class FacilityAdapter extends RecyclerView.Adapter {
        private List<FacilityEntity> facilities = new ArrayList<>();
        private String imageBaseUrl;
        /**
         * Starts at 0, so getItemCount returns 0 until setMaxCount is called.
         */
        private int maxCount;

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            bindHolder((RecyclerViewHolder) holder, position);
        }

        @Override
        @NonNull
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return createHolder(parent, viewType);
        }

        public void setMaxCount(int max) {
            this.maxCount = max;
        }

        public void setFacilities(List<FacilityEntity> facilities) {
            this.facilities = facilities;
        }

        @NonNull
        public RecyclerViewHolder createHolder(@NonNull ViewGroup parent, int viewType) {
            HotelDetailFacilitiesBinding binding = DataBindingUtil.inflate(
                    LayoutInflater.from(parent.getContext()), R.layout.item_hotel_detail_facilities_view, parent, false);
            return new RecyclerViewHolder(binding);
        }

        public void bindHolder(@NonNull RecyclerViewHolder holder, int position) {
            HotelDetailFacilitiesBinding itemBinding = (HotelDetailFacilitiesBinding) holder.binding;
            FacilityEntity facilityEntity = facilities.get(position);
            itemBinding.facilitiesText.setTextAppearance(holder.itemView.getContext(), R.style.TextView_HintPrimary);
            itemBinding.facilitiesText.setText(facilityEntity.facilityName);
            // Falls back to the loading drawable when either the image path or the base URL is
            // empty. Otherwise the URL is the two strings joined directly, with no separator
            // added.
            if (TextUtils.isEmpty(facilityEntity.facilityImage) || TextUtils.isEmpty(imageBaseUrl)) {
                Picasso.with(holder.itemView.getContext()).load(R.drawable.ic_loading_progress).into(itemBinding.facilitiesIcon);
            } else {
                Picasso.with(holder.itemView.getContext()).load(imageBaseUrl + facilityEntity.facilityImage).placeholder
                        (R.drawable.ic_loading_progress).into(itemBinding.facilitiesIcon);
            }
        }

        @Override
        public int getItemCount() {
            // Shows at most maxCount items. For example, with ten facilities and a cap of six,
            // getItemCount returns six.
            return Math.min(facilities.size(), maxCount);
        }

        public void setImageBaseUrl(String url) {
            this.imageBaseUrl = url;
        }
    }

    /**
     * Non-static, because createHolder and bindHolder use the outer view's getContext().
     */
    private class FacilityGroupAdapter extends RecyclerView.Adapter {
        private List<FacilityServiceBean> categories = new ArrayList<>();
        private String imageBaseUrl;

        public RecyclerViewHolder createHolder(ViewGroup parent, int viewType) {
            MoreFacilityViewBinding binding = DataBindingUtil.inflate(
                    LayoutInflater.from(getContext()), R.layout.item_hotel_more_facility_view, parent, false);
            return new RecyclerViewHolder(binding);
        }

        public void bindHolder(RecyclerViewHolder holder, int position) {
            MoreFacilityViewBinding itemBinding = (MoreFacilityViewBinding) holder.binding;
            FacilityServiceBean bean = categories.get(position);
            // A new nested adapter and layout manager are created on every bind, so a recycled row
            // never keeps the previous category's data. The Integer.MAX_VALUE cap shows every
            // facility in the category.
            FacilityAdapter adapter = new FacilityAdapter();
            adapter.setImageBaseUrl(imageBaseUrl);
            adapter.setFacilities(bean.facilityList);
            adapter.setMaxCount(Integer.MAX_VALUE);
            GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 3);
            itemBinding.recyclerView.setLayoutManager(layoutManager);
            itemBinding.recyclerView.setAdapter(adapter);
            adapter.notifyDataSetChanged();
            itemBinding.titleName.setText(bean.facilityCategoryTitle);
        }

        @Override
        public int getItemCount() {
            return categories.size();
        }

        public void setCategories(List<FacilityServiceBean> categories) {
            this.categories = categories;
        }

        public void setImageBaseUrl(String url) {
            this.imageBaseUrl = url;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindHolder((RecyclerViewHolder) holder, position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createHolder(parent, viewType);
        }
    }

    /**
     * An inner class that reads callback, policyParams, bookClickListener and the derived dates
     * from the outer view. It is built only in onError, after bind has set them.
     */
    private class NoResultView extends FrameLayout {
        private HotelFacilityNoResultBinding binding;

        public NoResultView(@NonNull Context context) {
            super(context);
            initView();
        }

        public NoResultView(@NonNull Context context, @Nullable AttributeSet attrs) {
            super(context, attrs);
            initView();
        }

        public NoResultView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
            super(context, attrs, defStyleAttr);
            initView();
        }

        private void initView() {
            binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()),
                    R.layout.view_hotel_facility_no_result, this, true);
            // The refresh button is shown only for a HotelDetailPresenter. Its tap reruns the room
            // search for the hotel with the derived dates; it does not retry the policy request.
            if (callback instanceof HotelDetailPresenter) {
                binding.refreshBtn.setVisibility(VISIBLE);
                binding.refreshBtn.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (bookClickListener != null) {
                            bookClickListener.onClick(v);
                        }
                        ((HotelDetailPresenter) callback).searchRooms(policyParams.resourceId, checkInDate, checkOutDate);
                    }
                });
            } else {
                binding.refreshBtn.setVisibility(GONE);
            }

            binding.roomPolicyName.setText(policyParams.policyName);
            binding.noResultText.setText(policyParams.noResultText);
        }
    }
}
