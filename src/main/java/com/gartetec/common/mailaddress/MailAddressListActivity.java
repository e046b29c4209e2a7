/*
 * Shows the member's mail addresses, fetched from the server, in one of two modes chosen by
 * MailAddressParams.readOnly. In read-only mode a long press deletes a row after a confirmation
 * dialog. In select mode a tap marks one row, and the toolbar OK button sends that choice to the
 * server, returns it to the caller as a SelectedMailResult and closes the screen. The adapter's
 * selectedMailId is the selection state shared by row binding, menu enabling and the OK request,
 * so each change to it is followed by invalidateOptionsMenu. Adding or editing goes through
 * MailAddressEditActivity, and its result selects the returned address and reloads the list.
 */
package com.gartetec.common.mailaddress;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gartetec.R;
import com.gartetec.common.AppPreferences;
import com.gartetec.core.BaseActivity;
import com.gartetec.core.interceptor.InterceptWith;
import com.gartetec.httpservice.EmptyBody;
import com.gartetec.track.ActivityDesc;
import com.gartetec.track.Tracker;
import com.gartetec.ui.freerecyclerview.DividerItemDecoration;
import com.gartetec.ui.freerecyclerview.FreeRecyclerViewAdapter;
import com.gartetec.ui.statefullayout.StatefulLayoutState;
import com.gartetec.webservice.mailhandler.DeleteMail;
import com.gartetec.webservice.mailhandler.GetMailInfos;
import com.gartetec.webservice.mailhandler.UpdateSeleteMail;

import app.auth.LoginInterceptor;
import app.databinding.MailAddressBinding;
import app.databinding.MailAddressListItemBinding;
import app.effect.LoadingDialogListener;
import app.effect.StatefulLayoutListener;
import app.effect.SwipeRefreshListener;
import app.http.HttpResult;
import app.http.HttpTask;

import java.io.Serializable;

/**
 * 邮寄地址列表
 */
@InterceptWith(LoginInterceptor.class)
@ActivityDesc(pageId = "\u516c\u5171", pageLabel = "\u90ae\u5bc4\u5730\u5740\u5217\u8868\u9875")
public class MailAddressListActivity extends BaseActivity {
    public static final String EVENT_ID = "cbd_166";
    /**
     * One request code covers both adding and editing, because both results are handled the same
     * way in onActivityResult.
     */
    private static final int REQUEST_CODE_ADD_OR_EDIT_MAIL_ADDRESS = 0;
    private MailAddressAdapter mAdapter;
    private MailAddressBinding mBinding;
    /**
     * Starts non-null and onCreate swaps in a new instance if neither saved state nor intent
     * supplies one, so later reads of mParams fields need no null check.
     */
    @NonNull
    private MailAddressParams mParams = new MailAddressParams();

    /**
     * Starts the list without expecting a result, so any selection made here is only sent to the
     * server.
     */
    public static void startActivity(@NonNull Activity activity, MailAddressParams params) {
        Intent intent = new Intent(activity, MailAddressListActivity.class);
        intent.putExtra("params", params);
        activity.startActivity(intent);
    }

    /**
     * Does nothing at all when params is null, so callers that pass null never open the screen.
     */
    public static void startActivityForResult(@NonNull Activity activity, int requestCode, @Nullable MailAddressParams params) {
        if (params != null) {
            Intent intent = new Intent(activity, MailAddressListActivity.class);
            intent.putExtra("params", params);
            activity.startActivityForResult(intent, requestCode);
        }
    }

    /**
     * Reads the SelectedMailResult stored under "params" by updateAddressChosen; its mailInfo can
     * be null when the chosen id was not found among the loaded rows.
     */
    @Nullable
    public static GetMailInfos.MailInfo getActivityResult(@Nullable Intent intent) {
        if (intent == null) {
            return null;
        } else {
            return ((SelectedMailResult) intent.getSerializableExtra("params")).mailInfo;
        }
    }

    /**
     * Saved state wins over the launching intent, so a recreated activity keeps the params it had.
     * initViews must run after mParams is set because it reads readOnly and selectedMailInfo.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_mail_address);
        if (savedInstanceState != null) {
            mParams = (MailAddressParams) savedInstanceState.getSerializable("params");
        } else {
            mParams = (MailAddressParams) getIntent().getSerializableExtra("params");
        }
        if (mParams == null) {
            mParams = new MailAddressParams();
        }
        initViews();
    }

    /**
     * In read-only mode no OK item is added, so onPrepareOptionsMenu finds nothing to enable or
     * disable.
     */
    @Override
    public boolean onCreateOptionsMenu(@NonNull Menu menu) {
        if (!mParams.readOnly) { // 只读模式不显示确认按钮
            getToolbarMenuHelper().addTitleResMenuItem(menu, android.R.string.ok, new Runnable() {
                @Override
                public void run() {
                    Tracker.trackEvent(mContext, mParams.trackingPageId, "queding");
                    updateAddressChosen();
                }
            });
        }
        return true;
    }

    /**
     * The first menu item is enabled only while some address id is selected. Each
     * invalidateOptionsMenu call reruns this check.
     */
    @Override
    public boolean onPrepareOptionsMenu(@Nullable Menu menu) {
        if (menu != null && menu.size() > 0) {
            menu.getItem(0).setEnabled(!TextUtils.isEmpty(mAdapter.selectedMailId));
        }
        return true;
    }

    /**
     * The selected id is copied into a final local, so the success callback looks up the same id
     * that was sent even if the user taps another row while the request runs. With no selection it
     * returns without sending anything.
     */
    private void updateAddressChosen() {
        final UpdateSeleteMail.ReqBody body = new UpdateSeleteMail.ReqBody();
        final String selectedMailId = mAdapter.selectedMailId;
        if (TextUtils.isEmpty(selectedMailId)) {
            return;
        }
        body.mailId = selectedMailId;
        body.memberId = AppPreferences.getMemberId(mContext);
        new HttpTask<EmptyBody>(this, body) {
            @Override
            protected void onSuccess(HttpResult<EmptyBody> result) {
                super.onSuccess(result);
                SelectedMailResult selectedResult = new SelectedMailResult();
                selectedResult.mailInfo = getMailInfoChosen(selectedMailId);
                Intent intent = new Intent();
                intent.putExtra("params", selectedResult);
                // RESULT_OK with the wrapped address is what getActivityResult later reads from
                // the returned intent.
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        }.appendUIEffect(LoadingDialogListener.createCancelable(false)).startRequest();
    }

    /**
     * Scans the adapter's rows in order and returns the first whose mailId equals the given id, or
     * null when the id is empty or no row matches.
     */
    @Nullable
    public GetMailInfos.MailInfo getMailInfoChosen(@NonNull String selectedMailId) {
        GetMailInfos.MailInfo mailInfo = null;
        if (!TextUtils.isEmpty(selectedMailId)) {
            int size = mAdapter.getTotalCount();
            for (int i = 0; i < size; i++) {
                GetMailInfos.MailInfo item = (GetMailInfos.MailInfo) mAdapter.getItem(i);
                if (selectedMailId.equals(item.mailId)) {
                    mailInfo = item;
                    break;
                }
            }
        }
        return mailInfo;
    }

    @Override
    protected void invoked() {
        // The first load shows the full progress state instead of the swipe indicator.
        loadMailAddresses(true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @NonNull Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 添加或修改邮寄地址后选中该地址并重新加载列表
        if (requestCode == REQUEST_CODE_ADD_OR_EDIT_MAIL_ADDRESS && resultCode == RESULT_OK) {
            GetMailInfos.MailInfo mailInfo = MailAddressEditActivity.getActivityResult(data);
            mAdapter.selectedMailId = mailInfo.mailId;
            // The false flag reloads without the full-screen progress state, so the list already
            // on screen stays visible.
            loadMailAddresses(false);
            invalidateOptionsMenu();
        }
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores params so the saved-state branch of onCreate can restore them.
        outState.putSerializable("params", mParams);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Tracker.trackEvent(mContext, mParams.trackingPageId, "fanhui");
    }

    @Override
    protected void onNetworkStateChanged(boolean isConnected) {
        super.onNetworkStateChanged(isConnected);
        // A new connection triggers a full reload with progress, so a list that failed while
        // offline recovers by itself.
        if (isConnected) {
            loadMailAddresses(true);
        }
    }

    private void initViews() {
        mBinding.statefulLayout.getNoResultText().setText(R.string.mail_address_no_result_tip);
        // The stateful layout's retry reloads with the full progress state, while a swipe refresh
        // reloads without it.
        bindStatefulLayout(mBinding.statefulLayout, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadMailAddresses(true);
            }
        });
        bindSwipeRefreshLayout(mBinding.swipeRefreshLayout, new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadMailAddresses(false);
            }
        });

        mBinding.addText.setText(R.string.common_info_mail_info_add_common);
        mBinding.addLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.trackEvent(mContext, mParams.trackingPageId, "tianjiayouji");
                // Passing null as the address opens the edit screen for a new address.
                MailAddressEditActivity.startActivityForResult(MailAddressListActivity.this, REQUEST_CODE_ADD_OR_EDIT_MAIL_ADDRESS, null);
            }
        });

        mBinding.recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        int padding = getResources().getDimensionPixelSize(R.dimen.row_spacing);
        mBinding.recyclerView.addItemDecoration(new DividerItemDecoration().setSize(padding));

        mAdapter = new MailAddressAdapter();
        mBinding.recyclerView.setAdapter(mAdapter);

        if (mParams.readOnly) {
            setTitle(R.string.common_info_mail_info);
        } else {
            setTitle(R.string.common_info_chose_mail_info);
            // Only select mode preselects the caller's address; in read-only mode selectedMailId
            // stays null until an add or edit result sets it.
            mAdapter.selectedMailId = mParams.selectedMailInfo != null ? mParams.selectedMailInfo.mailId : null;
        }
    }

    /**
     * Fetches all addresses for the stored member id and replaces the adapter's rows on success.
     * isShowProgress chooses whether the stateful layout shows its progress state during the
     * request.
     */
    private void loadMailAddresses(boolean isShowProgress) {
        final GetMailInfos.ReqBody body = new GetMailInfos.ReqBody();
        body.memberId = AppPreferences.getMemberId(mContext);
        HttpTask<GetMailInfos.ResBody> task = new HttpTask<GetMailInfos.ResBody>(this, body) {
            @Override
            protected void onSuccess(@NonNull HttpResult<GetMailInfos.ResBody> result) {
                super.onSuccess(result);
                GetMailInfos.ResBody resBody = result.getResponse().getBody();

                // 这些场景在列表末尾追加一条提示
                if ((mParams.scene == 1 || mParams.scene == 4
                        || mParams.scene == 5) && resBody.mailList.size() > 0) {
                    resBody.mailList.add(new GetMailInfos.MailInfo(MailAddressAdapter.VIEW_TYPE_WARNING));
                }
                mAdapter.replaceItems(resBody.mailList);
                checkEmpty(resBody.mailList);
                // Reruns onPrepareOptionsMenu after new rows arrive.
                invalidateOptionsMenu();
            }
        };

        task.appendUIEffect(StatefulLayoutListener.createWithProgress(isShowProgress));
        task.appendUIEffect(SwipeRefreshListener.create());
        task.startRequest();
    }

    /**
     * On success it clears the selection if it pointed at the deleted address, broadcasts the
     * delete, removes the row, and shows the no-result state once no rows remain. For example, in
     * scene 1 one address plus its tip makes two rows: deleting the address leaves one row, that
     * tip row is removed too, the count reaches zero and NO_RESULT is shown.
     */
    private void deleteMailAddress(@NonNull final GetMailInfos.MailInfo mailInfo) {
        DeleteMail.ReqBody body = new DeleteMail.ReqBody();
        body.mailId = mailInfo.mailId;
        body.memberId = AppPreferences.getMemberId(mContext);
        new HttpTask<EmptyBody>(this, body) {
            @Override
            protected void onSuccess(HttpResult<EmptyBody> result) {
                super.onSuccess(result);
                if (mAdapter.selectedMailId != null && mAdapter.selectedMailId.equals(mailInfo.mailId)) {
                    mAdapter.selectedMailId = null;
                }
                MailAddressBroadcasts.sendDeleteBroadcast(mContext, mailInfo);
                mAdapter.removeItem(mailInfo);
                // In tip scenes a lone remaining row is the tip row, so it goes with the last address.
                if ((mParams.scene == 1 || mParams.scene == 4 || mParams.scene == 5) && mAdapter.getTotalCount() == 1) {
                    mAdapter.removeItem((GetMailInfos.MailInfo) mAdapter.getItem(0));
                }
                if (mAdapter.getTotalCount() == 0 && getStatefulLayout() != null) {
                    getStatefulLayout().showState(StatefulLayoutState.NO_RESULT);
                }
            }
        }.appendUIEffect(LoadingDialogListener.createCancelable(false)).startRequest();
    }

    /**
     * The item view must be a TextView, because the constructor casts it. The holder sets hint
     * coloring and margins, and its text is filled in at bind time.
     */
    private static class WarningViewHolder extends RecyclerView.ViewHolder {
        TextView textView;

        WarningViewHolder(@NonNull View itemView) {
            super(itemView);
            Context context = itemView.getContext();
            textView = (TextView) itemView;
            textView.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.hint));
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            params.leftMargin = context.getResources().getDimensionPixelSize(R.dimen.common_margin);
            params.rightMargin = context.getResources().getDimensionPixelSize(R.dimen.common_margin);
            params.topMargin = context.getResources().getDimensionPixelSize(R.dimen.row_spacing);
            params.bottomMargin = context.getResources().getDimensionPixelSize(R.dimen.row_spacing);
            textView.setLayoutParams(params);
        }
    }

    private static class MailInfoViewHolder extends RecyclerView.ViewHolder {
        private final MailAddressListItemBinding binding;

        MailInfoViewHolder(@NonNull View itemView) {
            super(itemView);
            binding = DataBindingUtil.bind(itemView);
        }
    }

    /**
     * View type 0 is an address row and VIEW_TYPE_WARNING is the tip row; any other type throws.
     * selectedMailId is read by bindItemViewHolder, written by row taps, onActivityResult and
     * deleteMailAddress, and read by the activity for the OK button.
     */
    private class MailAddressAdapter extends FreeRecyclerViewAdapter {

        private static final int VIEW_TYPE_WARNING = 1;

        @Nullable
        public String selectedMailId;

        @Override
        @NonNull
        protected RecyclerView.ViewHolder createItemViewHolder(@NonNull ViewGroup parent, int viewType) {
            RecyclerView.ViewHolder holder;
            switch (viewType) {
                case 0: {
                    View view = LayoutInflater.from(parent.getContext()).inflate(
                            R.layout.item_mail_address_list, parent, false);
                    holder = new MailInfoViewHolder(view);
                    break;
                }
                case VIEW_TYPE_WARNING: {
                    View view = new TextView(parent.getContext());
                    holder = new WarningViewHolder(view);
                    break;
                }
                default: {
                    throw new RuntimeException("unknown viewType: " + viewType);
                }
            }
            return holder;
        }

        @Override
        protected void bindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof MailInfoViewHolder) {
                boolean isEditMode = !mParams.readOnly;
                final MailInfoViewHolder mailHolder = (MailInfoViewHolder) holder;
                final GetMailInfos.MailInfo mailInfo = (GetMailInfos.MailInfo) getItem(position);
                if (isEditMode) {
                    // 可编辑模式，显示地址选中按钮
                    mailHolder.binding.selectedBox.setVisibility(View.VISIBLE);
                    boolean isSelected = (selectedMailId != null) && selectedMailId.equals(mailInfo.mailId);
                    mailHolder.binding.selectedBox.setChecked(isSelected);
                } else {
                    mailHolder.binding.selectedBox.setVisibility(View.GONE);
                }
                mailHolder.binding.nameText.setText(mailInfo.addressee);
                mailHolder.binding.phoneText.setText(mailInfo.mobile);
                // The shown address text is localArea and address joined by one space.
                mailHolder.binding.addressDetailText.setText(mailInfo.localArea + " " + mailInfo.address);
                mailHolder.binding.editImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Tracker.trackEvent(mContext, mParams.trackingPageId, "xiugai");
                        MailAddressEditActivity.startActivityForResult(MailAddressListActivity.this,
                                REQUEST_CODE_ADD_OR_EDIT_MAIL_ADDRESS, mailInfo);
                    }
                });
                if (isEditMode) {
                    // 可编辑模式，支持点击地址选中
                    mailHolder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Tracker.trackEvent(mContext, mParams.trackingPageId, "xuanzekuang");
                            // notifyDataSetChanged rebinds every row so only the newly chosen row
                            // stays checked, and invalidateOptionsMenu enables the OK item.
                            selectedMailId = mailInfo.mailId;
                            mAdapter.notifyDataSetChanged();
                            invalidateOptionsMenu();
                        }
                    });
                    // 可编辑模式，不支持长按删除
                    mailHolder.itemView.setOnLongClickListener(null);
                } else {
                    // 只读模式，长按删除地址，不支持点击选中
                    mailHolder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(MailAddressListActivity.this);
                            builder.setMessage(R.string.common_info_delete_mail_info);
                            builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    deleteMailAddress(mailInfo);
                                }
                            });
                            builder.setNegativeButton(android.R.string.cancel, null);
                            builder.show();
                            // Returning true consumes the long press, so it does not also count as
                            // a click.
                            return true;
                        }
                    });
                    mailHolder.itemView.setOnClickListener(null);
                }
            } else if (holder instanceof WarningViewHolder) {
                // The tip text comes from the scene, which matches the scenes that add the tip row
                // in loadMailAddresses.
                String warning = getWarningTip(holder.itemView.getContext(), mParams.scene);
                ((WarningViewHolder) holder).textView.setText(warning);
            }
        }
    }

    /**
     * Scenes 1, 4 and 5, the same set that adds the tip row, get the tip string; every other scene
     * gets an empty string.
     */
    private static String getWarningTip(@NonNull Context context, int from) {
        if (from == 1 || from == 4 || from == 5) {
            return context.getString(R.string.common_info_mail_address_bus);
        }

        return "";
    }

    /**
     * A serializable wrapper, so the chosen address, or null, can travel in the result intent
     * under the "params" extra.
     */
    public static class SelectedMailResult implements Serializable {
        @Nullable
        public GetMailInfos.MailInfo mailInfo;
    }
}
