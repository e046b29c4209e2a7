/*
 * Shows the answer to one help question. The screen is opened through startActivity with a params
 * object that passes isParamsValid. onCreate restores those params from saved state or from the
 * launch intent, then asks the server for the detail using the question's id and the sort id. The
 * returned title goes into a text view and the content is rendered as HTML in a WebView; if both
 * are empty, a no-data state is shown instead. The stateful layout's retry click calls loadList
 * again, so the request can run more than once in the activity's life.
 */
package com.gartetec.main.usercenter.help;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import app.databinding.QuestionDetailBinding;
import app.http.HttpResult;
import app.http.HttpTask;
import app.effect.StatefulLayoutListener;
import app.util.ParamsValidator;

import com.gartetec.R;
import com.gartetec.core.BaseActivity;
import com.gartetec.track.ActivityDesc;
import com.gartetec.ui.statefullayout.StatefulLayoutState;
import com.gartetec.webservice.helphandler.GetQuestionDetail;
import com.gartetec.webservice.helphandler.GetQuestionTypeList;

import android.databinding.DataBindingUtil;

import java.io.Serializable;

/**
 * 问题详情页
 *
 */
@ActivityDesc(
        pageId = "公共",
        pageLabel = "问题详情页"
)
public class QuestionDetailActivity extends BaseActivity {
    private QuestionDetailBinding mBinding;
    @Nullable
    private QuestionDetailParams mParams;

    /**
     * Does nothing when isParamsValid fails, so an invalid params object never reaches onCreate.
     * The params travel under the "params" extra key, which onCreate reads back.
     */
    public static void startActivity(@NonNull Activity activity, @NonNull QuestionDetailParams params) {
        if (params.isParamsValid()) {
            Intent intent = new Intent(activity, QuestionDetailActivity.class);
            intent.putExtra("params", params);
            activity.startActivity(intent);
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_question_detail);
        // Saved state takes precedence over the intent, so a recreated activity reuses what
        // onSaveInstanceState wrote under the same "params" key.
        if (savedInstanceState != null) {
            mParams = (QuestionDetailParams) savedInstanceState.getSerializable("params");
        } else {
            mParams = (QuestionDetailParams) getIntent().getSerializableExtra("params");
        }

        initViews();
        // loadList reads mParams.question directly, so mParams must be non-null here; this holds
        // when the activity is started through startActivity.
        loadList();
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("params", mParams);
    }

    private void initViews() {
        bindStatefulLayout(mBinding.statefulLayout, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadList();
            }
        });
    }

    private void loadList() {
        GetQuestionDetail.ReqBody body = new GetQuestionDetail.ReqBody();
        body.questionId = mParams.question.questionId;
        body.sortId = mParams.sortId;

        new HttpTask<GetQuestionDetail.ResBody>(this, body) {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                mBinding.statefulLayout.setState(StatefulLayoutState.ON_PROGRESS);
            }

            @Override
            protected void onSuccess(@NonNull HttpResult<GetQuestionDetail.ResBody> result) {
                super.onSuccess(result);
                GetQuestionDetail.ResBody resBody = result.getResponse().getBody();
                // Only when both title and content are empty is the no-result state used; a title
                // with null content still renders, with an empty body.
                if (TextUtils.isEmpty(resBody.title) && TextUtils.isEmpty(resBody.content)) {
                    mBinding.statefulLayout.setState(StatefulLayoutState.NO_RESULT);
                    mBinding.statefulLayout.getNoResultText().setText(R.string.help_no_data_tips);
                } else {
                    mBinding.statefulLayout.setState(StatefulLayoutState.NORMAL);
                    mBinding.titleText.setText(resBody.title);
                    if (resBody.content == null) {
                        resBody.content = "";
                    }
                    // Content with neither an <html> nor a <head> tag is treated as a fragment and
                    // prefixed with a head block that pads the body by 10px on each side. For
                    // example, "<p>Hi</p>" becomes "<html><head><style
                    // ...></style></head><p>Hi</p>", with no closing html tag.
                    if (!resBody.content.contains("<html>") && !resBody.content.contains("<head>")) {
                        resBody.content =
                                "<html><head><style type=\"text/css\">" +
                                        "body{padding-left: 10px;padding-right: 10px; " +
                                        "padding-top: 10px;padding-bottom: 10px;}</style>" +
                                        "</head>" + resBody.content;
                    }
                    // The charset is given inside the MIME type, so the WebView reads the text as
                    // UTF-8.
                    mBinding.webView.loadData(resBody.content, "text/html; charset=UTF-8", null);

                }
            }
        }.ignoreError()
                .appendUIEffect(StatefulLayoutListener.create())
                .startRequest();
    }


    /**
     * Carries the tapped question and its category's sort id from the question list. It is
     * Serializable so it can sit in both the intent extra and the saved-state bundle.
     * isParamsValid requires a question with a non-empty questionId and a non-empty sortId.
     */
    public static class QuestionDetailParams implements ParamsValidator, Serializable {
        public GetQuestionTypeList.Item question;
        public String sortId;//获取列表的时候需要sortId，这里传过来方便到下一个接口使用

        @Override
        public boolean isParamsValid() {
            return question != null
                    && !TextUtils.isEmpty(question.questionId)
                    && sortId != null
                    && !TextUtils.isEmpty(sortId);
        }
    }
}
