/*
 * Lists help questions for one category in two RecyclerViews: the sub-categories returned by the
 * server and the questions of the selected one. The screen is launched through startActivity with
 * params whose typeItem carries a sortId. That sortId drives the request for the category list,
 * and it is passed on to QuestionDetailActivity together with any question the user taps. On
 * success the main adapter receives every category and the sub adapter receives the first
 * category's questions. Tapping a category stores its position in mCurrentPosition, redraws the
 * category list to move the highlight, and swaps in that category's questions. The back, customer
 * service and question taps each send a tracking event under EVENT_ID.
 */
package com.gartetec.main.usercenter.help;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;

import app.databinding.HelpQuestionMainListItemBinding;
import app.databinding.HelpQuestionSubListItemBinding;
import app.databinding.QuestionListBinding;
import app.dictionary.DictionaryHelper;
import app.dictionary.StringResultCallback;
import app.http.HttpResult;
import app.http.HttpTask;
import app.effect.StatefulLayoutListener;
import app.params.CommonStartParams;
import app.util.ParamsValidator;

import com.gartetec.R;
import com.gartetec.core.BaseActivity;
import com.gartetec.hybrid.ui.WebViewActivity;
import com.gartetec.track.ActivityDesc;
import com.gartetec.projectcommon.track.TrackUtils;
import com.gartetec.ui.freerecyclerview.BaseItem;
import com.gartetec.ui.freerecyclerview.FreeRecyclerViewAdapter;
import com.gartetec.ui.statefullayout.StatefulLayoutState;
import com.gartetec.webservice.helphandler.GetCommonProblemList;
import com.gartetec.webservice.helphandler.GetQuestionTypeList;

import android.databinding.DataBindingUtil;

import java.io.Serializable;
import java.util.List;

/**
 * 问题列表页
 *
 */
@ActivityDesc(
        pageId = "公共",
        pageLabel = "问题列表页"
)
public class QuestionListActivity extends BaseActivity {
    /**
     * 埋点事件ID
     */
    private static final String EVENT_ID = "cbd_157";

    /**
     * Valid only with a non-null typeItem whose sortId is non-empty. The same item's sortName and
     * projectType are later used for the title and the live chat link without a check of their
     * own.
     */
    public static class QuestionListParams implements ParamsValidator, Serializable {
        public GetCommonProblemList.TypeItem typeItem;

        @Override
        public boolean isParamsValid() {
            return typeItem != null
                    && !TextUtils.isEmpty(typeItem.sortId);
        }
    }

    @Nullable
    private QuestionListParams mParams;
    private QuestionListBinding mBinding;
    private QuestionMainAdapter mMainAdapter;
    private QuestionSubAdapter mSubAdapter;
    /**
     * Index of the highlighted row in the main list. It starts at 0, matching the first category's
     * questions shown after loading, and only the row click listener changes it.
     */
    private int mCurrentPosition;

    /**
     * Does nothing when isParamsValid fails; otherwise the params travel under the "params" extra
     * key that onCreate reads back.
     */
    public static void startActivity(@NonNull Activity activity, @NonNull QuestionListParams params) {
        if (params.isParamsValid()) {
            Intent intent = new Intent(activity, QuestionListActivity.class);
            intent.putExtra("params", params);
            activity.startActivity(intent);
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_question_list);
        // Saved state takes precedence over the intent, so a recreated activity reuses what
        // onSaveInstanceState stored under "params".
        if (savedInstanceState != null) {
            mParams = (QuestionListParams) savedInstanceState.getSerializable("params");
        } else {
            mParams = (QuestionListParams) getIntent().getSerializableExtra("params");
        }

        initViews();
        loadList();
    }

    @Override
    public void onBackPressed() {
        // The tracking event is sent before the default back handling runs.
        TrackUtils.trackEvent(this, EVENT_ID, "fanhui");
        super.onBackPressed();
    }

    @Override
    public boolean onCreateOptionsMenu(@NonNull Menu menu) {
        // The customer service item first loads the live chat URL asynchronously. Only when the
        // callback delivers the URL does it send the tracking event, append the page type taken
        // from typeItem.projectType, and open a WebViewActivity on the result.
        getToolbarMenuHelper().addTitleResMenuItem(menu, R.string.customer_service, new Runnable() {
            @Override
            public void run() {
                DictionaryHelper.loadLiveChatUrl(QuestionListActivity.this, new StringResultCallback() {
                    @Override
                    public void onResult(String liveChatUrl) {
                        TrackUtils.trackEvent(QuestionListActivity.this, EVENT_ID, "zaixiankefu");
                        liveChatUrl = DictionaryHelper.appendPageType(liveChatUrl, mParams.typeItem.projectType);
                        CommonStartParams params = new CommonStartParams(liveChatUrl);
                        WebViewActivity.startActivity(QuestionListActivity.this, params);
                    }
                });

            }
        });
        // Returning true lets the menu, with the item just added, be displayed.
        return true;
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("params", mParams);
    }

    private void initViews() {
        // The title comes from the category passed in, so it shows before any network result
        // arrives.
        setTitle(mParams.typeItem.sortName);
        bindStatefulLayout(mBinding.statefulLayout, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadList();
            }
        });
        //分类列表
        mMainAdapter = new QuestionMainAdapter();
        mBinding.mainListRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mBinding.mainListRecyclerView.setAdapter(mMainAdapter);
        //问题列表
        mSubAdapter = new QuestionSubAdapter();
        mBinding.subListRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mBinding.subListRecyclerView.setAdapter(mSubAdapter);
    }

    private void loadList() {
        GetQuestionTypeList.ReqBody body = new GetQuestionTypeList.ReqBody();
        body.sortId = mParams.typeItem.sortId;

        new HttpTask<GetQuestionTypeList.ResBody>(this, body) {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                mBinding.statefulLayout.setState(StatefulLayoutState.ON_PROGRESS);
            }

            @Override
            protected void onSuccess(@NonNull HttpResult<GetQuestionTypeList.ResBody> result) {
                super.onSuccess(result);
                List<GetQuestionTypeList.TypeItem> typeList = result.getResponse().getBody().questionTypeList;
                // An empty category list shows the no-result state with the help tip text, and
                // both adapters keep their previous items.
                if (typeList.size() == 0) {
                    mBinding.statefulLayout.setState(StatefulLayoutState.NO_RESULT);
                    mBinding.statefulLayout.getNoResultText().setText(R.string.help_no_data_tips);
                } else {
                    mBinding.statefulLayout.setState(StatefulLayoutState.NORMAL);
                    // typeList.get(0) cannot fail here because the empty case is handled above.
                    // Its questions fill the sub list, matching the initial mCurrentPosition of 0.
                    mMainAdapter.replaceItems(typeList);
                    //默认显示第一个列表
                    mSubAdapter.replaceItems(typeList.get(0).questionList);
                }
            }
        }.ignoreError()
                .appendUIEffect(StatefulLayoutListener.create())
                .startRequest();
    }

    /**
     * 分类列表适配
     */
    private class QuestionMainAdapter extends FreeRecyclerViewAdapter {
        @Override
        @NonNull
        protected RecyclerView.ViewHolder createItemViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Only BaseItem.TYPE_ITEM rows get a view holder; any other view type throws
            // RuntimeException.
            if (viewType == BaseItem.TYPE_ITEM) {
                HelpQuestionMainListItemBinding binding = DataBindingUtil.inflate(
                        LayoutInflater.from(parent.getContext()),
                        R.layout.layout_help_question_main_list_item, parent, false);
                return new QuestionMainViewHolder(binding.getRoot());
            }
            throw new RuntimeException("unknown viewType: " + viewType);
        }

        @Override
        protected void bindItemViewHolder(RecyclerView.ViewHolder holder, final int position) {
            BaseItem baseItem = getItem(position);
            if (baseItem.getViewType() == 0) {
                // The cast requires every item passed to this adapter's replaceItems to be a
                // GetQuestionTypeList.TypeItem, as loadList supplies.
                final GetQuestionTypeList.TypeItem typeItem = (GetQuestionTypeList.TypeItem) baseItem;
                QuestionMainViewHolder vh = (QuestionMainViewHolder) holder;
                vh.binding.textView.setText(typeItem.typeName);
                //选中与未选中背景颜色处理
                if (position == mCurrentPosition) {
                    // The selected row gets solid white and every other row gets the gray selector
                    // drawable. Because the click listener rebinds all rows through
                    // notifyDataSetChanged, the highlight moves with the selection.
                    vh.itemView.setBackgroundColor(ContextCompat.getColor(mContext, R.color.white));
                } else {
                    vh.itemView.setBackgroundResource(R.drawable.selector_item_gray);
                }

                vh.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Clicking the row that is already selected skips the full redraw but
                        // still reloads its questions. For example, tapping row 2 while row 0 is
                        // active sets mCurrentPosition to 2 and rebinds every row, so row 0 turns
                        // gray and row 2 white; row 2's questionList then replaces the sub list.
                        if (mCurrentPosition != position) {
                            mCurrentPosition = position;
                            mMainAdapter.notifyDataSetChanged();
                        }
                        mSubAdapter.replaceItems(typeItem.questionList);
                    }
                });
            }
        }
    }

    private class QuestionMainViewHolder extends RecyclerView.ViewHolder {
        private HelpQuestionMainListItemBinding binding;

        public QuestionMainViewHolder(@NonNull View itemView) {
            super(itemView);
            // Attaches the generated binding to the view already inflated in createItemViewHolder,
            // so text can be set through binding.textView.
            binding = DataBindingUtil.bind(itemView);
        }
    }

    /**
     * 问题列表适配
     */
    private class QuestionSubAdapter extends FreeRecyclerViewAdapter {

        @Override
        @NonNull
        protected RecyclerView.ViewHolder createItemViewHolder(@NonNull ViewGroup parent, int viewType) {
            if (viewType == BaseItem.TYPE_ITEM) {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_help_question_sub_list_item,
                        parent, false);
                // Unlike the main list, this inflates a plain view; QuestionSubViewHolder attaches
                // the binding in its constructor.
                return new QuestionSubViewHolder(view);
            }
            throw new RuntimeException("unknown viewType: " + viewType);
        }

        @Override
        protected void bindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
            BaseItem baseItem = getItem(position);
            if (baseItem.getViewType() == 0) {
                // Items here must be GetQuestionTypeList.Item, which is the element type of a
                // category's questionList.
                final GetQuestionTypeList.Item question = (GetQuestionTypeList.Item) baseItem;
                QuestionSubViewHolder vh = (QuestionSubViewHolder) holder;
                vh.binding.textView.setText(question.question);
                vh.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        TrackUtils.trackEvent(QuestionListActivity.this, EVENT_ID, "wentixiangqing");
                        // Pairs the tapped question with this screen's sortId, which the detail
                        // request needs. QuestionDetailActivity.startActivity opens nothing if the
                        // question's questionId is empty.
                        QuestionDetailActivity.QuestionDetailParams params = new QuestionDetailActivity.QuestionDetailParams();
                        params.question = question;
                        params.sortId = mParams.typeItem.sortId;
                        QuestionDetailActivity.startActivity(QuestionListActivity.this, params);
                    }
                });
            }
        }
    }

    private class QuestionSubViewHolder extends RecyclerView.ViewHolder {
        private HelpQuestionSubListItemBinding binding;

        public QuestionSubViewHolder(@NonNull View itemView) {
            super(itemView);
            // Binding the inflated row here gives bindItemViewHolder access to textView through
            // the holder.
            binding = DataBindingUtil.bind(itemView);
        }
    }
}
