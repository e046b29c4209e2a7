/*
 * Help-centre page that shows a grid of question categories, a list of common questions, an
 * online-service entry and a link to the feedback form. onCreate binds the layout, initViews sets
 * up the views with both content sections hidden, and loadQuestionList fetches the data. When the
 * reply arrives, each section is shown only if its list is not empty, and the question list is cut
 * to MAX_QUESTION_LIST_SIZE. The request runs with ignoreError and a StatefulLayoutListener
 * effect; the click listener passed to bindStatefulLayout calls loadQuestionList again. Tapping a
 * category opens QuestionListActivity for that category.
 */
package com.gartetec.main.usercenter;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.databinding.HelpAndSuggestBinding;
import app.databinding.ItemAboutUsQuestionTypeBinding;
import app.dictionary.DictionaryHelper;
import app.effect.StatefulLayoutListener;
import app.http.HttpResult;
import app.http.HttpTask;
import app.util.SystemUtils;

import com.gartetec.R;
import com.gartetec.common.AppPreferences;
import com.gartetec.common.UrlUtils;
import com.gartetec.core.BaseActivity;
import com.gartetec.core.SaveInstanceNotRequired;
import com.gartetec.hybrid.ui.WebLinkTextView;
import com.gartetec.main.SuggestActivity;
import com.gartetec.main.usercenter.help.QuestionListActivity;
import com.gartetec.track.ActivityDesc;
import com.gartetec.track.Tracker;
import com.gartetec.webservice.helphandler.GetCommonProblemList;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/**
 * 帮助中心、意见反馈
 */
@SaveInstanceNotRequired
@ActivityDesc(pageId = "", pageLabel = "")
public class HelpAndSuggestActivity extends BaseActivity {

    /**
     * One event id is used by every tracking call on this page, the category name or an empty
     * label telling them apart.
     */
    private static final String EVENT_ID = "";

    /**
     * Cap on shown questions, for example 20 returned items show only the first 15.
     */
    private static final int MAX_QUESTION_LIST_SIZE = 15;

    private HelpAndSuggestBinding mBinding;

    public static void startActivity(@NonNull Context context) {
        Intent intent = new Intent(context, HelpAndSuggestActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_help_and_suggest);
        initViews();
        loadQuestionList();
    }

    @Override
    public void onBackPressed() {
        // The event is tracked before the default back handling closes the page.
        Tracker.trackEvent(this, EVENT_ID, "");
        super.onBackPressed();
    }

    private void initViews() {
        // The listener given to the stateful layout reloads the list, so a retry repeats the same
        // request.
        bindStatefulLayout(mBinding.root, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadQuestionList();
            }
        });
        // The online-service entry is set up with the phone number stored in AppPreferences.
        DictionaryHelper.setupOnlineService(this, mBinding.onlineServiceImage,
                AppPreferences.getPhoneNumber(mContext), EVENT_ID);
        mBinding.submitLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.trackEvent(HelpAndSuggestActivity.this, EVENT_ID,
                        "");
                SuggestActivity.startActivity(HelpAndSuggestActivity.this);
            }
        });
        // Categories fill a vertical grid four cells wide.
        mBinding.typesRecyclerView.setLayoutManager(new GridLayoutManager(this, 4,
                LinearLayoutManager.VERTICAL, false));
        // Both lists have nested scrolling turned off, so they do not take part in nested
        // scrolling with the enclosing layout.
        mBinding.typesRecyclerView.setNestedScrollingEnabled(false);
        mBinding.listRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mBinding.listRecyclerView.setNestedScrollingEnabled(false);
        // Both sections stay hidden until onSuccess decides from the reply whether they have
        // content.
        mBinding.typesLayout.setVisibility(View.GONE);
        mBinding.questionListLayout.setVisibility(View.GONE);
    }

    private void loadQuestionList() {
        GetCommonProblemList reqBody = new GetCommonProblemList();
        new HttpTask<GetCommonProblemList.ResBody>(this, reqBody) {

            @Override
            protected void onSuccess(@NonNull HttpResult<GetCommonProblemList.ResBody> result) {
                super.onSuccess(result);
                GetCommonProblemList.ResBody resBody = result.getResponse().getBody();
                List<GetCommonProblemList.TypeItem> typeList = resBody.questionSortList;
                if (typeList.size() == 0) {
                    mBinding.typesLayout.setVisibility(View.GONE);
                } else {
                    mBinding.typesLayout.setVisibility(View.VISIBLE);
                    mBinding.typesRecyclerView.setAdapter(new QuestionTypeAdapter(typeList));
                }
                if (resBody.commonProblemList.size() == 0) {
                    mBinding.questionListLayout.setVisibility(View.GONE);
                } else {
                    mBinding.questionListLayout.setVisibility(View.VISIBLE); // 15条
                    // At or below the cap the full list is used; above it subList keeps indexes 0
                    // to 14, as a view over the reply's list.
                    if (resBody.commonProblemList.size() <= MAX_QUESTION_LIST_SIZE) {
                        mBinding.listRecyclerView.setAdapter(new CommonQuestionAdapter(resBody.commonProblemList));
                    } else {
                        List<GetCommonProblemList.Item> list = resBody.commonProblemList.subList(0, MAX_QUESTION_LIST_SIZE);
                        mBinding.listRecyclerView.setAdapter(new CommonQuestionAdapter(list));
                    }
                }
            }

        }.ignoreError().appendUIEffect(StatefulLayoutListener.create()).startRequest();
    }


    private static class CommonQuestionViewHolder extends RecyclerView.ViewHolder {

        private WebLinkTextView questionText;

        private CommonQuestionViewHolder(@NonNull View view) {
            super(view);
            questionText = (WebLinkTextView) view
                    .findViewById(R.id.tv_common_questions);
        }
    }

    /**
     * Static because it needs nothing from the activity; a null list leaves the empty default, so
     * getItemCount returns 0.
     */
    private static class CommonQuestionAdapter extends RecyclerView.Adapter<CommonQuestionViewHolder> {

        @Nullable
        private List<GetCommonProblemList.Item> items = new ArrayList<>();

        private CommonQuestionAdapter(@Nullable List<GetCommonProblemList.Item> items) {
            if (items != null) {
                this.items = items;
            }
        }

        @NonNull
        @Override
        public CommonQuestionViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_about_us_common_question, parent, false);
            return new CommonQuestionViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull CommonQuestionViewHolder holder, int position) {
            // The holder's adapter position is used to look up the item rather than the position
            // argument.
            final GetCommonProblemList.Item item = items.get(holder.getAdapterPosition());

            holder.questionText.setText(item.title);
            // A link and tracking info are set only when the item has a redirect URL; otherwise
            // the row shows just the title.
            if (!TextUtils.isEmpty(item.redirectUrl)) {
                holder.questionText.setLink(item.redirectUrl);
                holder.questionText.setTrackInfo("", "");
            }
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }

    private static class QuestionTypeViewHolder extends RecyclerView.ViewHolder {
        /**
         * Binding for the category cell, created by DataBindingUtil.bind on the inflated view.
         */
        public ItemAboutUsQuestionTypeBinding binding;

        private QuestionTypeViewHolder(@NonNull View view) {
            super(view);
            binding = DataBindingUtil.bind(view);
        }
    }

    /**
     * An inner class rather than a static one because binding uses getContext, mContext and
     * HelpAndSuggestActivity.this.
     */
    private class QuestionTypeAdapter extends RecyclerView.Adapter<QuestionTypeViewHolder> {

        @Nullable
        List<GetCommonProblemList.TypeItem> typeItems = new ArrayList<>();

        private QuestionTypeAdapter(@Nullable List<GetCommonProblemList.TypeItem> typeItems) {
            if (typeItems != null) {
                this.typeItems = typeItems;
            }
        }

        @Override
        public int getItemCount() {
            return typeItems.size();
        }

        @NonNull
        @Override
        public QuestionTypeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_about_us_question_type, parent, false);
            return new QuestionTypeViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull QuestionTypeViewHolder holder, int position) {
            DisplayMetrics metrics = SystemUtils.getDisplayMetrics(getContext());
            ViewGroup.LayoutParams layoutParams = holder.binding.icon.getLayoutParams();
            // Icons are made square at one eighth of the screen width, for example 1080 px wide
            // gives 135 by 135.
            layoutParams.height = layoutParams.width = metrics.widthPixels / 8;
            holder.binding.icon.setLayoutParams(layoutParams);

            final GetCommonProblemList.TypeItem typeItem = typeItems.get(holder.getAdapterPosition());
            // An empty category name leaves whatever text the recycled cell already showed.
            if (!TextUtils.isEmpty(typeItem.sortName)) {
                holder.binding.nameText.setText(typeItem.sortName);
            }
            // The static drawable is used only when sortImg is empty and UrlUtils does not call it
            // an http URL; every non-empty value, http or not, goes to Picasso, which shows the
            // same drawable until loading finishes.
            if (TextUtils.isEmpty(typeItem.sortImg) && !UrlUtils.isHttpUrl(typeItem.sortImg)) {
                holder.binding.icon.setImageResource(R.drawable.ic_coupon_loading);
            } else {
                Picasso.with(mContext).load(typeItem.sortImg)
                        .placeholder(R.drawable.ic_coupon_loading)
                        .into(holder.binding.icon);
            }
            // typeItem is final so the click listener can track its name and pass it to
            // QuestionListActivity.
            holder.binding.getRoot().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Tracker.trackEvent(HelpAndSuggestActivity.this, EVENT_ID, typeItem.sortName);
                    QuestionListActivity.QuestionListParams params = new QuestionListActivity.QuestionListParams();
                    params.typeItem = typeItem;
                    QuestionListActivity.startActivity(HelpAndSuggestActivity.this, params);
                }
            });
        }
    }

}
