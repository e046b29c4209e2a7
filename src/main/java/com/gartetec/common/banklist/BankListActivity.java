/*
 * Shows the signed-in member's bound bank cards in a pull-to-refresh list and lets each card be
 * unbound after a confirmation dialog. loadBankList sends the member id from AppPreferences, hands
 * the returned cards to BankCardAdapter and then to checkEmpty. It runs on the first invocation,
 * when the network comes back, on pull-to-refresh, on the stateful layout's retry action and after
 * a successful unbind. unbindBankcard sends the card's agreeNo and, on success, reloads quietly so
 * the removed card disappears. The empty state's button opens MainActivity instead of reloading.
 */
package com.gartetec.common.banklist;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.gartetec.R;
import com.gartetec.bus.BusProject;
import com.gartetec.common.AppPreferences;
import com.gartetec.core.BaseActivity;
import com.gartetec.core.SaveInstanceNotRequired;
import com.gartetec.core.interceptor.InterceptWith;
import com.gartetec.httpservice.EmptyBody;
import com.gartetec.main.homepage.MainActivity;
import com.gartetec.track.ActivityDesc;
import com.gartetec.track.Tracker;
import com.gartetec.ui.freerecyclerview.FreeRecyclerViewAdapter;
import com.gartetec.webservice.payhandler.ClauseCard;
import com.gartetec.webservice.payhandler.GetBankcard;

import app.auth.LoginInterceptor;
import app.databinding.ItemBankListBinding;
import app.databinding.StandardRecyclerViewBinding;
import app.effect.LoadingDialogListener;
import app.effect.StatefulLayoutListener;
import app.effect.SwipeRefreshListener;
import app.http.HttpResult;
import app.http.HttpTask;
import app.params.CommonStartParams;

import java.util.List;

/**
 * 银行卡列表页
 */
@SaveInstanceNotRequired
@InterceptWith(LoginInterceptor.class)
@ActivityDesc(pageId = "公共", pageLabel = "银行卡列表")
public class BankListActivity extends BaseActivity {

    /**
     * Event id shared by the back-press and unbind-tap tracking calls, which differ only in their
     * event label.
     */
    public static final String EVENT_ID = "cbd_145";

    /**
     * Starts the page with no extras; the list itself is fetched once the activity is invoked.
     */
    public static void startActivity(@NonNull Activity activity) {
        Intent intent = new Intent(activity, BankListActivity.class);
        activity.startActivity(intent);
    }

    /**
     * Created in onCreate and refilled wholesale by each successful loadBankList.
     */
    private BankCardAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        StandardRecyclerViewBinding binding = DataBindingUtil.setContentView(this, R.layout.layout_standard_recycler_view);

        mAdapter = new BankCardAdapter();

        // Pull-to-refresh reloads with canShowProgress false, leaving the swipe spinner as the
        // visible progress.
        bindSwipeRefreshLayout(binding.swipeRefreshLayout, new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadBankList(false);
            }
        });
        binding.statefulLayout.getNoResultText().setText(R.string.bank_list_no_result_tip);
        // The no-result button is used as a call to action here, so it is made visible and given
        // its own text before the layout is bound.
        binding.statefulLayout.getNoResultButton().setVisibility(View.VISIBLE);
        binding.statefulLayout.getNoResultButton().setText(R.string.bank_list_bug_ticket_and_bind_cards);
        // The listener given here is the stateful layout's retry action; it reloads without the
        // full-page progress.
        bindStatefulLayout(binding.statefulLayout, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadBankList(false);
            }
        });
        // 点击购票跳转首页{@link com.gartetec.main.homepage.MainActivity}，并透传project
        binding.statefulLayout.getNoResultButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // MainActivity receives only a fresh BusProject wrapped in CommonStartParams; no
                // card data is passed along.
                BusProject project = new BusProject();
                CommonStartParams params = new CommonStartParams(project);
                MainActivity.startActivity(BankListActivity.this, params);
            }
        });

        binding.recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // setHasFixedSize tells RecyclerView that content changes do not resize the RecyclerView
        // itself, so it can skip requesting a parent relayout on updates.
        binding.recyclerView.setHasFixedSize(true);
        binding.recyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void invoked() {
        // The first load passes true so the stateful layout may show its progress view while the
        // list is still empty.
        loadBankList(true);
    }

    @Override
    public void onBackPressed() {
        // Records the back navigation before the default handling finishes the page.
        Tracker.trackEvent(mContext, EVENT_ID, "fanhui");
        super.onBackPressed();
    }

    @Override
    protected void onNetworkStateChanged(boolean isAvailable) {
        super.onNetworkStateChanged(isAvailable);
        // Reloads only when connectivity returns; losing the network triggers nothing here.
        if (isAvailable) {
            loadBankList(true);
        }
    }

    /** 查询已绑定的银行卡列表 */
    private void loadBankList(boolean canShowProgress) {
        GetBankcard.ReqBody reqBody = new GetBankcard.ReqBody();
        reqBody.memberId = AppPreferences.getMemberId(mContext);
        HttpTask<GetBankcard.ResBody> httpTask = new HttpTask<GetBankcard.ResBody>(this, reqBody) {
            @Override
            protected void onSuccess(@NonNull HttpResult<GetBankcard.ResBody> result) {
                super.onSuccess(result);
                // The returned list replaces every current item, so cards gone on the server
                // vanish too; checkEmpty is given the same list after the adapter is updated.
                List<GetBankcard.Bankcard> bankCardList = result.getResponse().getBody().bankCardList;
                mAdapter.replaceItems(bankCardList);
                checkEmpty(bankCardList);
            }
        };
        // Two UI effects are attached before startRequest: the stateful layout one, with progress
        // only when canShowProgress is true, and the swipe refresh one.
        httpTask.appendUIEffect(StatefulLayoutListener.createWithProgress(canShowProgress));
        httpTask.appendUIEffect(SwipeRefreshListener.create());
        httpTask.startRequest();
    }

    /** 解绑银行卡 */
    private void unbindBankcard(String agreeNo) {
        ClauseCard.ReqBody reqBody = new ClauseCard.ReqBody();
        reqBody.memberId = AppPreferences.getMemberId(mContext);
        // The binding to remove is identified by agreeNo together with the member id.
        reqBody.agreeNo = agreeNo;
        HttpTask<EmptyBody> httpTask = new HttpTask<EmptyBody>(this, reqBody) {
            @Override
            protected void onSuccess(HttpResult<EmptyBody> result) {
                super.onSuccess(result);
                // On success the list is reloaded without progress so the unbound card drops out
                // of it.
                loadBankList(false);
            }
        };
        // The loading dialog effect is created with false for its cancelable flag while the unbind
        // request runs.
        httpTask.appendUIEffect(LoadingDialogListener.createCancelable(false));
        httpTask.startRequest();
    }

    /**
     * Binds the cards held by FreeRecyclerViewAdapter to item_bank_list rows; items are cast to
     * GetBankcard.Bankcard, so only that type may be put into it.
     */
    private class BankCardAdapter extends FreeRecyclerViewAdapter {

        @NonNull
        @Override
        protected RecyclerView.ViewHolder createItemViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_bank_list, parent, false);
            return new BankListItemHolder(view);
        }

        @Override
        protected void bindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
            BankListItemHolder itemHolder = (BankListItemHolder) holder;
            // bankcard is final so the remove listener below captures this row's card, including
            // its agreeNo.
            final GetBankcard.Bankcard bankcard = (GetBankcard.Bankcard) getItem(position);
            itemHolder.binding.bankNameText.setText(bankcard.bankName);
            itemHolder.binding.bankNoText.setText(bankcard.cardNo);
            itemHolder.binding.removeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tap is tracked before the confirmation, so it counts even if the user
                    // then cancels.
                    Tracker.trackEvent(mContext, EVENT_ID, "jiebang");
                    AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                    builder.setMessage(R.string.bank_list_confirm_delete);
                    builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Only the OK button unbinds; cancel has a null listener and just
                            // closes the dialog.
                            unbindBankcard(bankcard.agreeNo);
                        }
                    });
                    builder.setNegativeButton(android.R.string.cancel, null);
                    builder.show();
                }
            });
        }
    }

    /**
     * Holds the data binding for one row so bindItemViewHolder reaches its views without lookups.
     */
    private class BankListItemHolder extends RecyclerView.ViewHolder {

        private ItemBankListBinding binding;

        BankListItemHolder(@NonNull View itemView) {
            super(itemView);
            binding = DataBindingUtil.bind(itemView);
        }

    }

}
