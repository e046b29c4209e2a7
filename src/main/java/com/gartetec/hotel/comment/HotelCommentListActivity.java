/*
 * Shows a paged list of comments for one hotel, identified by resourceId. The id comes from the
 * launching intent or, after recreation, from the saved instance state. Every load goes through
 * getCommentList(). The initial load, the retry button, load-more paging and label selection in
 * the adapter's header all call it with different flags that pick the loading UI. A non-paging
 * load puts a header item with the scores and label list first in the list. Picking a label stores
 * its labelId, which later requests keep sending.
 */
package com.gartetec.hotel.comment;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import app.databinding.HotelCommentListBinding;
import app.effect.LoadingDialogListener;
import app.effect.PagingListener;
import app.effect.StatefulLayoutListener;
import app.http.HttpError;
import app.http.HttpResult;
import app.http.HttpTask;

import com.gartetec.R;
import com.gartetec.core.BaseActivity;
import com.gartetec.track.ActivityDesc;
import com.gartetec.track.Tracker;
import com.gartetec.ui.freerecyclerview.FreeRecyclerView;
import com.gartetec.webservice.hotelhandler.GetCommentList;

import java.util.ArrayList;
import java.util.List;

/**
 * 酒店评论列表(分页)
 */
@ActivityDesc(pageId = "酒店", pageLabel = "酒店评论列表页", idPrefix = "cbd_")
public class HotelCommentListActivity extends BaseActivity {

    private static final String RESOURCE_ID = "resourceId";
    /**
     * Event id reported when the user picks a comment label.
     */
    private static final String EVENT_ID = "cbd_202";

    private HotelCommentListAdapter mCommentListAdapter;
    private String resourceId;
    private String labelId;

    private HotelCommentListBinding mBinding;

    /**
     * Passes only the resource id; the label filter always starts unset.
     */
    public static void startActivity(@NonNull Context context, String resourceId) {
        Intent intent = new Intent();
        intent.putExtra(RESOURCE_ID, resourceId);
        intent.setClass(context, HotelCommentListActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_hotel_comment_list);

        // Saved state takes priority over the intent so a recreated activity keeps the id written
        // in onSaveInstanceState().
        if (savedInstanceState != null) {
            resourceId = savedInstanceState.getString(RESOURCE_ID);
        } else if (getIntent() != null) {
            resourceId = getIntent().getStringExtra(RESOURCE_ID);
        }

        initView();
        // The first load uses the stateful layout's progress view instead of a dialog and is not a
        // page append.
        getCommentList(false, true, false);
    }

    private void initView() {
        mBinding.statefulLayout.getNoResultText().setText(R.string.stateful_search_no_result);
        mBinding.statefulLayout.getNoResultIcon().setImageResource(R.drawable.ic_no_result);
        bindStatefulLayout(mBinding.statefulLayout, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getCommentList(false, true, false);
            }
        });

        mCommentListAdapter = new HotelCommentListAdapter();
        mBinding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mBinding.recyclerView.setAdapter(mCommentListAdapter);
        bindPageRecyclerViewAdapter(mCommentListAdapter);

        mBinding.recyclerView.setOnLoadMoreListener(new FreeRecyclerView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                getCommentList(true, false, false);
            }
        });
        mBinding.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();

                int targetItemPosition = manager.findFirstCompletelyVisibleItemPosition();
                // The back-to-top button appears once the first fully visible item is at position
                // 10 or later, and hides above that.
                if (targetItemPosition >= 10) {
                    mBinding.backTopView.setVisibility(View.VISIBLE);
                } else {
                    mBinding.backTopView.setVisibility(View.GONE);
                }
            }
        });
        mCommentListAdapter.setStateListener(new LabelSelectListener() {
            @Override
            public void onLabelSelected(String labelId) {
                // Each label pick is tracked, then the list reloads from the header with the new
                // filter behind a loading dialog.
                Tracker.trackEvent(getContext(), EVENT_ID, "biaoqian");
                HotelCommentListActivity.this.labelId = labelId;
                getCommentList(false, false, true);
            }
        });

        mBinding.backTopView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mBinding.recyclerView.scrollToPosition(0);
                mBinding.backTopView.setVisibility(View.GONE);
            }
        });
    }

    /**
     * loadMore marks a paging request and suppresses the header item; showLoading selects the
     * stateful-layout progress; showLoadingDialog adds a cancelable dialog. The three call sites
     * pass (false, true, false) for initial and retry loads, (true, false, false) for paging and
     * (false, false, true) for label changes.
     */
    private void getCommentList(final boolean loadMore, boolean showLoading,
            final boolean showLoadingDialog) {

        GetCommentList.ReqBody mReqBody = new GetCommentList.ReqBody();
        mReqBody.resourceId = resourceId;
        // Null until a label is picked; once set, it filters every later request, including paging
        // and retries.
        mReqBody.labId = labelId;
        mReqBody.pageSize = 10;
        HttpTask<GetCommentList.ResBody> httpTask =
                new HttpTask<GetCommentList.ResBody>(this, mReqBody) {
                    @Override
                    protected void onSuccess(HttpResult<GetCommentList.ResBody> result) {
                        super.onSuccess(result);
                        GetCommentList.ResBody body = result.getResponse().getBody();
                        // A null body leaves the adapter unchanged.
                        if (body != null) {
                            List dataList = new ArrayList<>();
                            // 非loadMore 下 add 第一项 表头信息
                            if (!loadMore) {
                                GetCommentList.CommentLabelEntity labelEntity =
                                        new GetCommentList.CommentLabelEntity();
                                labelEntity.score = body.score;
                                labelEntity.scorems = body.scorems;
                                labelEntity.serveScore = body.serveScore;
                                labelEntity.labelList = body.lab;
                                labelEntity.setViewType(HotelCommentListAdapter.VIEW_TYPE_LABEL);
                                dataList.add(labelEntity);
                            }
                            // On a load-more, the list passed to setItems holds only this page's
                            // comments and no header.
                            dataList.addAll(body.dpList);
                            mCommentListAdapter.setItems(dataList);
                        }
                    }

                    @Override
                    protected void onError(HttpError error) {
                        super.onError(error);
                    }
                };

        if (showLoadingDialog) {
            httpTask.appendUIEffect(LoadingDialogListener.createCancelable(true));
        }
        httpTask.appendUIEffect(StatefulLayoutListener.createWithProgress(showLoading));
        httpTask.appendUIEffect(PagingListener.create(loadMore));
        // Errors are handled by the attached UI effects rather than by onError.
        httpTask.ignoreError();
        httpTask.startRequest(true);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only resourceId is saved; it is read back in onCreate().
        outState.putString(RESOURCE_ID, resourceId);
    }

}
