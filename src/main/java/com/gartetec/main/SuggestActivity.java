/*
 * Collects a feedback form made of a phone number, free text and one product category picked from
 * a three-column grid, and posts it as a SaveFeedback request. The grid adapter writes the chosen
 * row into the activity's currentItemPosition and mCurrentItem. The submit handler and the
 * back-press check then read those fields. Submitting checks the phone, then the text, then the
 * category, in that order, and sends only when all three pass. A successful request shows a toast
 * and closes the screen. A failed one shows the server's description as a toast or, for codes
 * "500" and "501", as a dialog offering a phone call.
 */
package com.gartetec.main;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.auth.LoginInterceptor;
import app.databinding.SuggestBinding;
import app.databinding.SuggestProjectBinding;
import app.http.HttpError;
import app.http.HttpResult;
import app.http.HttpTask;
import app.util.FormValidator;
import app.util.UiUtils;

import com.gartetec.R;
import com.gartetec.common.AppPreferences;
import com.gartetec.core.BaseActivity;
import com.gartetec.core.SaveInstanceNotRequired;
import com.gartetec.core.interceptor.InterceptWith;
import com.gartetec.httpservice.EmptyBody;
import com.gartetec.main.login.LoginActivity;
import com.gartetec.track.ActivityDesc;
import com.gartetec.track.Tracker;
import com.gartetec.ui.freerecyclerview.BaseItem;
import com.gartetec.ui.freerecyclerview.FreeRecyclerViewAdapter;
import com.gartetec.webservice.commonhandler.SaveFeedback;

import java.util.ArrayList;
import java.util.List;

@SaveInstanceNotRequired
@InterceptWith(LoginInterceptor.class)
@ActivityDesc(pageId = "公共", pageLabel = "反馈页")
public class SuggestActivity extends BaseActivity {

    /**
     * Event id passed to every Tracker.trackEvent call in this activity; each call adds its own
     * action string.
     */
    private static final String EVENT_ID = "cbd_029";

    private SuggestBinding mBinding;
    /**
     * Set together with currentItemPosition by a grid click. It stays null until the user picks a
     * category, and while it is null the form cannot be submitted.
     */
    private ProjectTypeItem mCurrentItem;
    /**
     * Adapter position of the selected category, or -1 for none. The adapter compares it with each
     * holder's position to choose the highlighted style.
     */
    private int currentItemPosition = -1;

    public static void startActivity(@NonNull Activity activity) {
        Intent intent = new Intent(activity, SuggestActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_suggest);
        initViews();
    }

    @Override
    protected void invoked() {
        super.invoked();
        // Refills the phone field from stored preferences for a logged-in user, the same way
        // initViews does.
        if (LoginActivity.isLogin(mContext)) {
            mBinding.phoneNumberEdit.setText(AppPreferences.getPhoneNumber(this));
        }
    }

    @Override
    public void onBackPressed() {
        String phoneNumber = mBinding.phoneNumberEdit.getText().toString().trim();
        String suggestContent = mBinding.suggestEdit.getText().toString().trim();
        // Leaves directly only when both trimmed fields are empty and no category is selected. Any
        // single entry, including a prefilled phone number, shows the confirmation dialog instead.
        // For example, blank fields with position 2 selected still show the dialog.
        if (!(TextUtils.isEmpty(phoneNumber) && TextUtils.isEmpty(suggestContent) && currentItemPosition == -1)) {
            showWarningDialog();
        } else {
            super.onBackPressed();
            Tracker.trackEvent(mContext, EVENT_ID, "fanhui");
        }
    }

    private void initViews() {

        // Three columns, so the nine categories from initList form three rows.
        GridLayoutManager manager = new GridLayoutManager(getContext(), 3, LinearLayoutManager.VERTICAL, false);
        mBinding.freeRecyclerView.setLayoutManager(manager);
        ProjectTypeAdapter adapter = new ProjectTypeAdapter(initList());
        mBinding.freeRecyclerView.setAdapter(adapter);

        if (LoginActivity.isLogin(mContext)) {
            mBinding.phoneNumberEdit.setText(AppPreferences.getPhoneNumber(this));
        }
        mBinding.phoneNumberEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Tracker.trackEvent(mContext, EVENT_ID, "shoujihao");
            }
        });

        mBinding.suggestEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Tracker.trackEvent(mContext, EVENT_ID, "shurukuang");
            }
        });

        mBinding.submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.trackEvent(mContext, EVENT_ID, "tijiao");

                String phoneNumber = mBinding.phoneNumberEdit.getText().toString().trim();
                String suggestContent = mBinding.suggestEdit.getText().toString().trim();

                // The content and category checks below run only when FormValidator accepts the
                // phone field; otherwise this click does nothing more.
                if (FormValidator.validatePhone(mBinding.phoneNumberEdit)) {
                    if (TextUtils.isEmpty(suggestContent)) {
                        UiUtils.showToast((Context) SuggestActivity.this, R.string.suggest_no_content_warring);
                        UiUtils.shakeView(mBinding.suggestEdit);
                    } else if (suggestContent.length() < 10) {
                        UiUtils.showToast((Context) SuggestActivity.this, R.string.suggest_not_enough_character_warring);
                        UiUtils.shakeView(mBinding.suggestEdit);
                    } else if (mCurrentItem == null) {
                        UiUtils.showToast((Context) SuggestActivity.this, R.string.suggest_select_product_type_tips);
                    } else {
                        // The category is sent as the enum constant's ordinal, not as its label or
                        // list position. For example, the train entry maps to FeedbackType07 and
                        // sends 7. Reordering the enum constants would change every value sent.
                        // The subject is always an empty string.
                        submitFeedback(phoneNumber, suggestContent, "", mCurrentItem.feedbackType.ordinal());
                    }
                }
            }

            /** 提交反馈 */
            private void submitFeedback(String mobile, String content,
                                        String title, int type) {
                SaveFeedback.ReqBody reqBody = new SaveFeedback.ReqBody();
                // memberId is read from preferences at send time rather than kept in the form.
                reqBody.memberId = AppPreferences.getMemberId(mContext);
                reqBody.mobileNo = mobile;
                reqBody.content = content;
                reqBody.projectType = type;
                reqBody.subject = title;

                new HttpTask<EmptyBody>(SuggestActivity.this, reqBody) {
                    @Override
                    protected void onSuccess(HttpResult<EmptyBody> result) {
                        // Calls super first, then shows the confirmation and finishes, which
                        // closes the form without the back-press dialog.
                        super.onSuccess(result);
                        UiUtils.showToast((Context) SuggestActivity.this, R.string.suggest_success_content);
                        SuggestActivity.this.finish();
                    }

                    @Override
                    protected void onError(@NonNull HttpError error) {
                        super.onError(error);

                        // rspDesc stays null unless a header exists and carries a non-empty
                        // description. When there is no description, this override shows nothing.
                        String rspDesc = null;
                        if (error.getHeader() != null) {
                            if (!TextUtils.isEmpty(error.getHeader().getRspDesc())) {
                                rspDesc = error.getHeader().getRspDesc();
                            }
                        }
                        if (rspDesc != null) {
                            String rspCode = error.getHeader().getRspCode();
                            // Any code other than "500" or "501", including a null code, produces
                            // a toast. Those two codes get a dialog instead. Its positive button
                            // opens the dialer with a fixed number filled in, and its cancel
                            // button just dismisses it.
                            if (!("500".equals(rspCode) || "501".equals(rspCode))) {
                                UiUtils.showToast(SuggestActivity.this, rspDesc);
                            } else {
                                AlertDialog.Builder builder = new AlertDialog.Builder(SuggestActivity.this);
                                builder.setMessage(rspDesc);
                                builder.setPositiveButton(R.string.suggest_contact_us, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // ACTION_DIAL only places the number in the dialer for the
                                        // user to confirm, so no call permission is involved.
                                        Intent intent = new Intent(Intent.ACTION_DIAL);
                                        Uri data = Uri.parse("tel:400-555-0100");
                                        intent.setData(data);
                                        SuggestActivity.this.startActivity(intent);
                                    }
                                });
                                builder.setNegativeButton(android.R.string.cancel, null);
                                builder.show();
                            }
                        }
                    }
                }.ignoreError().startRequest();
            }
        });
    }

    @NonNull
    private List<ProjectTypeItem> initList() {
        // The order here is the display order in the grid and differs from the enum order. Only
        // the paired FeedbackType decides the value sent; for example, the last, "other", entry
        // sends 0.
        List<ProjectTypeItem> itemList = new ArrayList<>();
        itemList.add(new ProjectTypeItem(getString(R.string.project_bus), FeedbackType.FeedbackType01));
        itemList.add(new ProjectTypeItem(getString(R.string.project_train), FeedbackType.FeedbackType07));
        itemList.add(new ProjectTypeItem(getString(R.string.project_custom_car), FeedbackType.FeedbackType08));
        itemList.add(new ProjectTypeItem(getString(R.string.project_custom_chartered_bus), FeedbackType.FeedbackType10));
        itemList.add(new ProjectTypeItem(getString(R.string.suggest_project_type_airport_bus), FeedbackType.FeedbackType11));
        itemList.add(new ProjectTypeItem(getString(R.string.project_car_pooling), FeedbackType.FeedbackType05));
        itemList.add(new ProjectTypeItem(getString(R.string.suggest_project_type_scenery), FeedbackType.FeedbackType09));
        itemList.add(new ProjectTypeItem(getString(R.string.suggest_project_type_user_center_vip), FeedbackType.FeedbackType06));
        itemList.add(new ProjectTypeItem(getString(R.string.suggest_project_type_other), FeedbackType.FeedbackType00));
        return itemList;
    }

    private void showWarningDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // The dialog cannot be cancelled, so the user must pick a button. The positive button only
        // dismisses it so editing continues, and the negative button finishes the activity.
        // Finishing this way does not record the tracker event that the direct back exit records.
        builder.setCancelable(false);
        builder.setMessage(R.string.suggest_ensure_quit_content);
        builder.setPositiveButton(R.string.suggest_ensure_quit_btn_continue_edit, null);
        builder.setNegativeButton(R.string.return_back, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                SuggestActivity.this.finish();
            }
        });
        builder.show();
    }

    /**
     * Only ordinal() is used, so each constant's position is the value sent: FeedbackType00 is 0,
     * up to FeedbackType12 at 12. FeedbackType02, 03, 04 and 12 are not offered in the grid.
     */
    private enum FeedbackType {
        FeedbackType00, FeedbackType01, FeedbackType02, FeedbackType03, FeedbackType04, FeedbackType05, FeedbackType06, FeedbackType07, FeedbackType08, FeedbackType09, FeedbackType10, FeedbackType11, FeedbackType12
    }

    /**
     * Grid entry that pairs the text shown in a cell with the type sent on submit.
     */
    private static class ProjectTypeItem extends BaseItem {
        public String label;
        public FeedbackType feedbackType;

        public ProjectTypeItem(String label, FeedbackType feedbackType) {
            this.label = label;
            this.feedbackType = feedbackType;
        }
    }

    public class ProjectTypeAdapter extends FreeRecyclerViewAdapter {
        /**
         * A null list leaves the adapter empty instead of failing.
         */
        public ProjectTypeAdapter(@Nullable List<ProjectTypeItem> stationList) {
            if (stationList != null) {
                replaceItems(stationList);
            }
        }

        @Override
        @NonNull
        protected RecyclerView.ViewHolder createItemViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Only BaseItem.TYPE_ITEM is handled; any other view type reaching here throws.
            switch (viewType) {
                case BaseItem.TYPE_ITEM: {
                    return new ProjectTypeViewHolder(LayoutInflater.from(parent.getContext())
                            .inflate(R.layout.item_suggest_project, parent, false));
                }
            }
            throw new RuntimeException("unknown view type");
        }

        @Override
        protected void bindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Holders of any other class are left untouched.
            if (!(holder instanceof ProjectTypeViewHolder)) {
                return;
            }

            ProjectTypeViewHolder itemHolder = (ProjectTypeViewHolder) holder;
            int backgroundResource = R.drawable.bg_suggest_item_unselected;
            int style = R.style.TextView_HintPrimary;

            // Each bind picks either the selected or the unselected background and text style, so
            // a recycled cell never keeps a stale highlight.
            if (currentItemPosition == holder.getAdapterPosition()) {
                backgroundResource = R.drawable.bg_suggest_item_selected;
                style = R.style.TextView_HintBlue;
            }
            itemHolder.binding.suggestText.setBackgroundResource(backgroundResource);
            // Below API 23 (M), the Context-taking overload is used, because the single-argument
            // setTextAppearance does not exist there.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                itemHolder.binding.suggestText.setTextAppearance(holder.itemView.getContext(), style);
            } else {
                itemHolder.binding.suggestText.setTextAppearance(style);
            }

            ProjectTypeItem item = (ProjectTypeItem) getItem(position);
            itemHolder.binding.suggestText.setText(item.label);
        }

        private class ProjectTypeViewHolder extends RecyclerView.ViewHolder {
            public SuggestProjectBinding binding;

            public ProjectTypeViewHolder(@NonNull View itemView) {
                super(itemView);
                binding = DataBindingUtil.bind(itemView);
                binding.getRoot().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Records the clicked position and item together, then rebinds every row
                        // so the old cell loses its highlight and the new one gains it.
                        currentItemPosition = getAdapterPosition();
                        mCurrentItem = (ProjectTypeItem) getItem(currentItemPosition);
                        notifyDataSetChanged();
                    }
                });
            }
        }
    }
}
