/*
 * Shows the service packages fetched from the server, with a not-buy row appended, and returns the
 * user's choice to the caller. The caller starts it through startActivityForResult with a
 * RequestParams, which travels under the "params" key in the intent and in the saved state.
 * invoked and the stateful layout's retry click both run initData, which requests the list and
 * fills PackageAdapter. A tap goes through PackageAdapter.selectItem to the click listener. That
 * listener either confirms a not-buy choice in a dialog or calls pickPackage directly. pickPackage
 * wraps the choice in a PickResult, sets RESULT_OK under the same key and finishes.
 */
package com.gartetec.common.servicepackage;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import app.util.FormValidator;
import app.util.FormatUtils;
import app.util.ParamsValidator;
import app.util.UiUtils;

import com.gartetec.R;
import com.gartetec.bus.BusProject;
import com.gartetec.common.AppPreferences;
import com.gartetec.core.BaseActivity;
import com.gartetec.core.interceptor.InterceptWith;
import com.gartetec.hybrid.ui.WebLinkTextView;
import com.gartetec.track.ActivityDesc;
import com.gartetec.track.Tracker;
import com.gartetec.ui.freerecyclerview.FreeRecyclerViewAdapter;
import com.gartetec.ui.statefullayout.StatefulLayout;
import com.gartetec.webservice.packagehandler.GetPackages;
import com.gartetec.webservice.packagehandler.GetPackages.PackageDetail;
import com.squareup.picasso.Picasso;

import app.auth.LoginInterceptor;
import app.databinding.InsurancePackageItemBinding;
import app.databinding.ServicePackageBinding;
import app.effect.StatefulLayoutListener;
import app.http.HttpResult;
import app.http.HttpTask;
import app.servicetype.JsonUtils;

import java.io.Serializable;
import java.util.List;

/**
 * 服务列表组件
 */
@InterceptWith({ LoginInterceptor.class })
@ActivityDesc(pageId = "", pageLabel = "")
public class ServicePackageListActivity extends BaseActivity {
    // Read by initData, onBackPressed, pickPackage and the adapter. onCreate sets it before
    // initView, so everything after creation can rely on it.
    @Nullable
    private RequestParams mRequestParams;

    private ServicePackageBinding mServicePackageBinding;

    // Created once in initView. Its items, selection and click listener are filled in only after a
    // successful response in initData.
    private PackageAdapter mAdapter;

    // Written whole by Java serialization into the intent and the saved-state bundle, so every
    // field, selectedPackage included, goes along with it.
    public static class RequestParams implements ParamsValidator, Serializable {
        public int projectType;//线路类型
        public float ticketAmount;//机票价格/票
        public String cityName;//城市名称：深圳
        public String departureDateTime;//出发时间
        public String eventId;//埋点统计
        public boolean isGrabTicket;
        public boolean restoreSelection;//是否恢复选中
        @Nullable
        public GetPackages.PackageDetail selectedPackage;//当前选定的套餐

        /**
         * Only projectType is checked. The result of checkNonNegative is treated as an error flag,
         * so the params count as valid only when it returns false.
         */
        @Override
        public boolean isParamsValid() {
            boolean errorNonNegative = FormValidator.checkNonNegative(projectType, "projectType");
            return !errorNonNegative;
        }
    }

    /** 服务列表页组件入口 */
    public static void startActivityForResult(@NonNull Activity activity, @NonNull RequestParams params, int requestCode) {

        // Invalid params start nothing, so the caller never receives a result for this
        // requestCode.
        if (params.isParamsValid()) {
            Intent intent = new Intent(activity, ServicePackageListActivity.class);
            intent.putExtra("params", params);
            activity.startActivityForResult(intent, requestCode);
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding has to exist before initView reaches recyclerView through it.
        mServicePackageBinding = DataBindingUtil.setContentView(this, R.layout.activity_service_package);
        // Saved state takes precedence over the intent, so a recreated activity keeps the params
        // it had, under the same "params" key.
        if (savedInstanceState != null) {
            mRequestParams = (RequestParams) savedInstanceState.getSerializable("params");
        } else {
            mRequestParams = (RequestParams) getIntent().getSerializableExtra("params");
        }
        initView();
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("params", mRequestParams);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Records a tracking event tagged with the caller's eventId after the default back
        // handling.
        Tracker.trackEvent(mContext, mRequestParams.eventId, "fanhui");
    }

    // Sets up the empty list and the retry hook. No data is requested here; loading starts from
    // invoked or from the retry click.
    private void initView() {
        StatefulLayout statefulLayout = findViewById(R.id.stateful_layout);
        bindStatefulLayout(statefulLayout, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                initData();
            }
        });
        mServicePackageBinding.recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new PackageAdapter();
        mServicePackageBinding.recyclerView.setAdapter(mAdapter);
    }

    // Copies the params and the stored member id into the request. The ticket amount is sent as
    // text, for example 120.5f becomes "120.5", and the grab flag is sent as "1" or "0".
    private void initData() {
        GetPackages.ReqBody reqBody = new GetPackages.ReqBody();
        reqBody.memberId = AppPreferences.getMemberId(this);
        reqBody.cityName = mRequestParams.cityName;
        reqBody.projectType = mRequestParams.projectType;
        reqBody.ticketAmount = String.valueOf(mRequestParams.ticketAmount);
        reqBody.dptDateTime = mRequestParams.departureDateTime;
        reqBody.isGrabTicket = mRequestParams.isGrabTicket ? "1" : "0";
        HttpTask<GetPackages.ResBody> httpTask = new HttpTask<GetPackages.ResBody>(this, reqBody) {
            @Override
            protected void onSuccess(@NonNull HttpResult<GetPackages.ResBody> result) {
                super.onSuccess(result);
                GetPackages.ResBody resBody = result.getResponse().getBody();
                List<PackageDetail> packageList = resBody.packageList;
                // A missing description becomes "". The title is then a one-element array holding
                // "", which joinTitles turns into "", so the not-buy row's title line is hidden.
                String desc = resBody.noBuyPackageDesp == null ? "" : resBody.noBuyPackageDesp;
                // Created with no title lines; the title is replaced on the next line by the
                // single description string.
                NotPickPackage notPickPackage = NotPickPackage.create(ServicePackageListActivity.this.getContext(),
                        new String[] {});
                notPickPackage.title = new String[] { desc };

                // 优先显示上次选中的套餐
                PackageDetail whichPackageNeedToSelect = mRequestParams.selectedPackage;
                // With no earlier choice from the caller, the not-buy row starts out selected.
                if (whichPackageNeedToSelect == null) {
                    whichPackageNeedToSelect = notPickPackage;
                }
                // Appended to the response's own list, so the not-buy row is always the last item.
                // That is the row the adapter gives the plain white background.
                packageList.add(notPickPackage);

                // The selection is set before the items are replaced, so any binding triggered by
                // replaceItems already compares against it.
                mAdapter.setSelectedPackage(whichPackageNeedToSelect);
                mAdapter.replaceItems(packageList);
                mAdapter.setPackageClickListener(new OnPackageClickListener() {
                    @Override
                    public void onPackageClick(@NonNull final PackageDetail packageDetail) {
                        // Tapping the not-buy row asks for confirmation. The negative button keeps
                        // not-buy; the positive button switches to the server's default package.
                        if (isPackageNotPicked(packageDetail)) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(ServicePackageListActivity.this);
                            // Not cancelable, so the dialog can be closed only through one of its
                            // two buttons.
                            builder.setCancelable(false);
                            builder.setTitle(R.string.package_not_pick_title);
                            builder.setMessage(R.string.package_not_pick_message);
                            builder.setNegativeButton(R.string.package_not_buy,
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            pickPackage(packageDetail);
                                        }
                                    });
                            builder.setPositiveButton(R.string.package_buy, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // 选中服务器标定的默认套餐
                                    PackageDetail cheapestPackage = packageDetail;
                                    // Scans the adapter items in order for the first whose
                                    // isDefault is true according to JsonUtils. If none is found,
                                    // the not-buy row itself is picked, and the caller gets a null
                                    // package.
                                    for (int i = 0; i < mAdapter.getTotalCount(); i++) {
                                        PackageDetail detail = (PackageDetail) mAdapter.getItem(i);
                                        if (JsonUtils.isTrueString(detail.isDefault)) {
                                            cheapestPackage = detail;
                                            break;
                                        }
                                    }
                                    pickPackage(cheapestPackage);
                                }
                            });
                            builder.show();
                        } else {
                            pickPackage(packageDetail);
                        }
                    }
                });
            }
        };
        // Runs the request with a progress effect on the stateful layout; onSuccess above fills
        // the adapter.
        httpTask.appendUIEffect(StatefulLayoutListener.createWithProgress(true)).startRequest();
    }

    // Builds the result and ends the screen. pickedByUser is always true here, because this method
    // is reached only from a tap.
    private void pickPackage(PackageDetail packageDetail) {
        PickResult res = new PickResult();
        // 用户选择了保险套餐,或者放弃保险(即选择不需要航意保险套餐)
        res.pickedByUser = true;
        // For example, confirming not-buy sets the row's selected flag and returns a null package,
        // while tapping a real package returns that package.
        if (packageDetail instanceof NotPickPackage) {
            ((NotPickPackage) packageDetail).selected = true;
            res.packageDetail = null;
        } else {
            res.packageDetail = packageDetail;
        }

        mAdapter.setSelectedPackage(packageDetail);
        // Only bus projects store the chosen package's sort for their project type.
        // ServicePackageSelectionView reads it back on its next load to prefer it over the server
        // default.
        if (mRequestParams.projectType == BusProject.PROJECT_TYPE_BUS) {
            // 记录下服务器返回来的序号,下次进入时还原
            AppPreferences.setServerPackageSort(this, mRequestParams.projectType, packageDetail.sort);
        }
        // The result is stored under the same "params" key that restoreFromIntent reads.
        Intent intent = new Intent();
        intent.putExtra("params", res);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    // Matches by id rather than by type, so any detail whose pId equals NOT_PICK_ID counts, and
    // null gives false.
    private static boolean isPackageNotPicked(@Nullable PackageDetail packageDetail) {
        String packageId = packageDetail == null ? null : packageDetail.pId;
        return NotPickPackage.NOT_PICK_ID.equals(packageId);
    }

    public static class PickResult implements Serializable {
        /**
         * Set to true by pickPackage. restoreFromIntent copies it into the selection view, which
         * sends it back here as restoreSelection.
         */
        public boolean pickedByUser;// 有可能系统自动选择,即默认选择
        @Nullable
        public PackageDetail packageDetail; // null means not pick any package
    }

    /** 选择套餐的回调 */
    interface OnPackageClickListener {

        void onPackageClick(PackageDetail packageDetail);
    }

    /** 套餐列表适配器,末尾包含不购买套餐的选项 */
    private class PackageAdapter extends FreeRecyclerViewAdapter {
        /**
         * The package whose radio button is checked. Rows are compared with it by pId, not by
         * object.
         */
        private GetPackages.PackageDetail selectedPackage;
        private OnPackageClickListener packageClickListener;
        /**
         * Created on the first showDescription call and reused for every later one.
         */
        private Dialog descDialog;

        void setPackageClickListener(OnPackageClickListener listener) {
            packageClickListener = listener;
        }

        @Nullable
        GetPackages.PackageDetail getSelectedPackage() {
            return selectedPackage;
        }

        public void setSelectedPackage(@Nullable GetPackages.PackageDetail packageDetail) {
            this.selectedPackage = packageDetail;
        }

        @Override
        @NonNull
        protected RecyclerView.ViewHolder createItemViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Only view type 0 is handled; any other view type throws.
            switch (viewType) {
                case 0:
                    View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_insurance_package,
                            parent, false);
                    return new PackageViewHolder(itemView);
                default:
                    throw new RuntimeException("unknown viewType: " + viewType);
            }
        }

        @Override
        protected void bindItemViewHolder(RecyclerView.ViewHolder holder, final int position) {
            if (holder instanceof PackageViewHolder) {
                PackageViewHolder viewHolder = (PackageViewHolder) holder;
                final PackageDetail packageDetail = (PackageDetail) getItem(position);
                // Matching by pId lets a selected package passed in by the caller check the row
                // that has the same id. Every item's pId must be non-null, since equals is called
                // on it below.
                String selectedPackageId = getSelectedPackage() == null ? null : getSelectedPackage().pId;
                boolean packageNotPicked = isPackageNotPicked(packageDetail);
                boolean emptyDesc = TextUtils.isEmpty(packageDetail.desp);
                // The not-buy row hides its price and its info icon. A real package shows the info
                // icon only when its desp text is non-empty.
                if (packageNotPicked) {
                    viewHolder.binding.priceText.setVisibility(View.GONE);
                    viewHolder.binding.noticeImage.setVisibility(View.GONE);
                } else {
                    viewHolder.binding.priceText.setVisibility(View.VISIBLE);
                    viewHolder.binding.noticeImage.setVisibility(emptyDesc ? View.GONE : View.VISIBLE);
                }
                viewHolder.binding.nameText.setText(packageDetail.name);
                String priceUnit = getString(R.string.package_price_unit,
                        FormatUtils.formatFloat(packageDetail.price));
                viewHolder.binding.priceText.setText(priceUnit);
                viewHolder.binding.radioButton.setChecked(packageDetail.pId.equals(selectedPackageId));

                // An empty joined title hides the title line. The name's typeface is set only when
                // a title is shown: normal for the not-buy row, bold for real packages.
                String description = joinTitles(packageDetail.title);
                if (TextUtils.isEmpty(description)) {
                    viewHolder.binding.titleText.setVisibility(View.GONE);
                } else {
                    viewHolder.binding.titleText.setVisibility(View.VISIBLE);
                    viewHolder.binding.titleText.setText(description);
                    if (packageDetail instanceof NotPickPackage) {
                        viewHolder.binding.nameText.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                    } else {
                        viewHolder.binding.nameText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    }
                }

                // add tags
                Context context = viewHolder.itemView.getContext();
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                // Tag images are fixed at 45 by 15 dp. The first tag has no left margin and the
                // rest are spaced by border_padding.
                int tagGap = context.getResources().getDimensionPixelSize(R.dimen.border_padding);
                params.gravity = Gravity.CENTER_VERTICAL;
                int imageWidth = UiUtils.dpToPx(context, 45);
                int imageHeight = UiUtils.dpToPx(context, 15);

                // Holders are recycled, so the tags of the previous binding are removed before new
                // ones are added.
                viewHolder.binding.tagsLayout.removeAllViews();
                if (packageDetail.tagList != null && packageDetail.tagList.length > 0) {
                    for (int i = 0; i < packageDetail.tagList.length; i++) {
                        if (i == 0) {
                            params.leftMargin = 0;
                        } else {
                            params.leftMargin = tagGap;
                        }
                        String url = packageDetail.tagList[i];
                        // Empty URLs are skipped, but only after the margin for that index has
                        // been set.
                        if (TextUtils.isEmpty(url)) {
                            continue;
                        }
                        ImageView imageView = new ImageView(context);
                        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                        Picasso.with(context).load(url).resize(imageWidth, imageHeight).into(imageView);
                        viewHolder.binding.tagsLayout.addView(imageView, params);
                    }
                }
                // The last row gets the plain white selector and every other row gets the
                // bottom-line selector, with the existing padding kept.
                if (position == getTotalCount() - 1) {
                    UiUtils
                            .setBackgroundResourcePreservePadding(viewHolder.itemView, R.drawable.selector_item_white);
                } else {
                    UiUtils.setBackgroundResourcePreservePadding(viewHolder.itemView,
                            R.drawable.selector_item_down_line_left_blank);
                }

                // Each listener captures the position of this binding, and binding again replaces
                // it.
                viewHolder.binding.noticeImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showDescription(position);
                    }
                });

                viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selectItem(position);
                    }
                });
            }
        }

        @NonNull
        private String getEventId() {
            // Falls back to "" when no params were set.
            return mRequestParams == null ? "" : mRequestParams.eventId;
        }

        // 选中套餐
        private void selectItem(int position) {
            // Records a tracking event whose label carries the 1-based row index, so position 0 is
            // tagged 1. The not-buy row uses its own label.
            String eventId = getEventId();
            GetPackages.PackageDetail packageDetail = (GetPackages.PackageDetail) getItem(position);
            if (isPackageNotPicked(packageDetail)) {
                Tracker.trackEvent(mContext, eventId, "bugoumaitaocan");
            } else {
                Tracker.trackEvent(mContext, eventId, "taocan" + (position + 1));
            }
            selectedPackage = packageDetail;
            // Rebinding every row unchecks the radio button of the previously selected row.
            notifyDataSetChanged();
            // The listener is set only after a successful load, so taps before that just move the
            // check mark.
            if (packageClickListener != null) {
                packageClickListener.onPackageClick(packageDetail);
            }
        }

        // 套餐说明
        private void showDescription(int position) {
            String eventId = getEventId();
            Tracker.trackEvent(mContext, eventId, "shuoming");
            GetPackages.PackageDetail packageDetail = (GetPackages.PackageDetail) getItem(position);
            // Built once with a close button. Each later call resets the scroll to the top and
            // overwrites the texts.
            if (descDialog == null) {
                descDialog = new Dialog(ServicePackageListActivity.this,
                        android.R.style.Theme_Translucent_NoTitleBar);
                descDialog.setContentView(R.layout.layout_service_package_desc);
                descDialog.findViewById(R.id.close_btn).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        descDialog.dismiss();
                    }
                });
            }
            ScrollView scroll = descDialog.findViewById(R.id.scroll);
            scroll.scrollTo(0, 0);
            TextView tvTitle = descDialog.findViewById(R.id.tv_title);
            TextView tvDesc = descDialog.findViewById(R.id.tv_desc);
            WebLinkTextView termLinkText = descDialog.findViewById(R.id.termText);

            // The title is the package name followed by a localized suffix.
            tvTitle.setText(packageDetail.name + getResources().getString(R.string.package_tips_title));
            tvDesc.setText(packageDetail.desp);
            termLinkText.setLinkText(getString(R.string.package_terms),
                    "https://insurance.example/release/app/insure_20170905/index.html");
            termLinkText.setTrackInfo(eventId, "baoxiantiaokuan");
            descDialog.show();
        }

        /**
         * Joins the lines with newlines and also turns a literal backslash-n into a newline. For
         * example, {"A\\nB", "C"} becomes "A\nB\nC". Both null and {""} give "".
         */
        private String joinTitles(@Nullable String[] titles) {
            String joinedTitles = "";
            if (titles == null) {
                joinedTitles = "";
            } else {
                StringBuilder builder = new StringBuilder();
                for (int i = 0; i < titles.length; i++) {
                    builder.append(titles[i]);
                    // Adds no separator after the last element.
                    if (!(i + 1 == titles.length)) {
                        builder.append("\n");
                    }
                }
                joinedTitles = builder.toString().replace("\\n", "\n");
            }
            return joinedTitles;
        }
    }

    private static class PackageViewHolder extends RecyclerView.ViewHolder {
        private InsurancePackageItemBinding binding;

        PackageViewHolder(@NonNull View itemView) {
            super(itemView);
            // The binding is made once per holder and reused on every bind.
            binding = DataBindingUtil.bind(itemView);
        }
    }

    @Override
    protected void invoked() {
        // Runs the same load as the stateful layout's retry click.
        initData();
    }
}
