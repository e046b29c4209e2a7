/*
 * Shows the member's invoice titles, lets the user add, edit and delete them, and, when opened
 * with required params, lets the user pick one and return it. InvoiceTitleParams is restored from
 * saved state or the intent: required turns on selection in the adapter and an OK menu item, and
 * showCheckbox becomes the adapter's specialInvoiceEnabled. The list is fetched with
 * GetInvoiceTitle from invoked(), from the retry view and from swipe refresh. Add and edit open
 * InvoiceTitleEditActivity with one shared request code; its result is preselected and the list is
 * reloaded. Deletion sends ChangeInvoiceTitle with changeType 3.
 */
package com.gartetec.common.invoicetitle;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.gartetec.R;
import com.gartetec.common.AppPreferences;
import com.gartetec.core.BaseActivity;
import com.gartetec.core.interceptor.InterceptWith;
import com.gartetec.httpservice.EmptyBody;
import com.gartetec.track.ActivityDesc;
import com.gartetec.track.Tracker;
import com.gartetec.ui.freerecyclerview.DividerItemDecoration;
import com.gartetec.ui.statefullayout.StatefulLayoutState;
import com.gartetec.webservice.invoicehandler.ChangeInvoiceTitle;
import com.gartetec.webservice.invoicehandler.GetInvoiceTitle;

import app.auth.LoginInterceptor;
import app.databinding.InvoiceTitleBinding;
import app.effect.LoadingDialogListener;
import app.effect.StatefulLayoutListener;
import app.effect.SwipeRefreshListener;
import app.http.HttpResult;
import app.http.HttpTask;
import app.servicetype.JsonUtils;

/**
 * 我的发票抬头
 */
@InterceptWith(interceptors = LoginInterceptor.class)
@ActivityDesc(pageId = "公共", pageLabel = "发票抬头列表页")
public class InvoiceTitleListActivity extends BaseActivity {

    /**
     * Event id passed to Tracker for the back, add and edit clicks.
     */
    private static final String EVENT_ID = "cbd_141";
    /**
     * Shared by add and edit, because onActivityResult handles both results the same way.
     */
    private static final int REQUEST_CODE_ADD_OR_EDIT_INVOICE_TITLE = 101;

    public static void startActivity(@NonNull Activity activity) {
        Intent intent = new Intent(activity, InvoiceTitleListActivity.class);
        activity.startActivity(intent);
    }

    /**
     * Opens the list only when params.isParamsValid() is true; otherwise the caller gets no
     * result.
     */
    public static void startActivityForResult(@NonNull Activity activity, int requestCode,
            @NonNull InvoiceTitleParams params) {
        if (params.isParamsValid()) {
            Intent intent = new Intent(activity, InvoiceTitleListActivity.class);
            intent.putExtra("params", params);
            activity.startActivityForResult(intent, requestCode);
        }
    }

    private InvoiceTitleBinding mBinding;
    @Nullable
    private InvoiceTitleParams mParams;
    private InvoiceTitleAdapter mAdapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_invoice_title);

        if (savedInstanceState != null) {
            mParams = (InvoiceTitleParams) savedInstanceState.getSerializable("params");
        } else {
            mParams = (InvoiceTitleParams) getIntent().getSerializableExtra("params");
        }
        // Without params the page only browses: required false means no selection and no OK item.
        // The empty title is what the OK handler would pass to Tracker.
        if (mParams == null) {
            mParams = new InvoiceTitleParams();
            mParams.required = false;
            mParams.title = "";
        }
        setTitle(mParams.required ? R.string.invoice_title_chose : R.string.invoice_title_label);
        initViews();

		/*初始化选中*/
        if (mParams != null && mParams.detail != null) {
            GetInvoiceTitle.InvoiceDetail detail = mParams.detail;
            // A detail whose type parses to 0 is not preselected. When a choice is required and
            // showCheckbox is false, only titles whose category is not "2" are preselected. For
            // example, required true, showCheckbox false and category "2" leaves nothing selected.
            // This block needs initViews to have run first, because mAdapter is created there.
            if (JsonUtils.parseInt(detail.invoiceTitleType) != 0) {
                if (!mParams.required || mParams.showCheckbox) {
                    mAdapter.setSelectedDetail(detail);
                } else if (!"2".equals(detail.invoiceCategory)) {
                    // 只选中普票
                    mAdapter.setSelectedDetail(detail);
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        Tracker.trackEvent(this, EVENT_ID, "fanhui");
        super.onBackPressed();
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("params", mParams);
    }

    private void initViews() {
        mBinding.statefulLayout.getNoResultText().setText(R.string.invoice_title_no_result_tip);
        // The retry view loads with manualLoading true and swipe refresh loads with false. The
        // flag is passed on to StatefulLayoutListener.createWithProgress.
        bindStatefulLayout(mBinding.statefulLayout, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadInvoices(true);
            }
        });
        bindSwipeRefreshLayout(mBinding.swipeRefreshLayout, new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadInvoices(false);
            }
        });
        mBinding.addText.setText(R.string.invoice_title_add);
        findViewById(R.id.add_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.trackEvent(mContext, EVENT_ID, "tianjiafapiao");
                // No params are passed, so the edit page opens in add mode and, on success, sends
                // back the newly created title.
                InvoiceTitleEditActivity.startActivityForResult(InvoiceTitleListActivity.this, REQUEST_CODE_ADD_OR_EDIT_INVOICE_TITLE);
            }
        });
        mBinding.recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mBinding.recyclerView.addItemDecoration(new DividerItemDecoration());
        mAdapter = new InvoiceTitleAdapter();
        /*是否选中*/
        if (mParams != null) {
            // Selection is enabled only when a choice is required.
            mAdapter.setSelectable(mParams.required);
            mAdapter.specialInvoiceEnabled = mParams.showCheckbox;
        }
        mAdapter.setFooterState(new InvoiceTitleAdapter.InvoiceTitleListener() {
            @Override
            public void onItemSelected(GetInvoiceTitle.InvoiceDetail detail) {
                // 选中变化
                invalidateOptionsMenu();
            }

            @Override
            public void onEditClicked(GetInvoiceTitle.InvoiceDetail detail) {
                Tracker.trackEvent(mContext, EVENT_ID, "xiugaifapiao");
                InvoiceTitleSelectParams selectInvoiceParams = new InvoiceTitleSelectParams();
                // skipDetailCheck false puts the edit page in edit mode, so it prefills detail and
                // submits changeType 2 with detail.invoiceId.
                selectInvoiceParams.skipDetailCheck = false;
                selectInvoiceParams.detail = detail;
                InvoiceTitleEditActivity.startActivityForResult(InvoiceTitleListActivity.this,
                        REQUEST_CODE_ADD_OR_EDIT_INVOICE_TITLE, selectInvoiceParams);
            }


            @Override
            public void onItemLongClicked(@NonNull final GetInvoiceTitle.InvoiceDetail detail) {
                // Deletion needs confirmation; cancel simply closes the dialog.
                AlertDialog.Builder builder = new AlertDialog.Builder(InvoiceTitleListActivity.this);
                builder.setMessage(R.string.common_info_delete_mail_info);
                builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        //删除该行
                        deleteMailAddress(detail);
                    }
                });
                builder.setNegativeButton(android.R.string.cancel, null);
                builder.show();
            }

        });
        mBinding.recyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void invoked() {
        // Loads the list with manualLoading true.
        loadInvoices(true);
    }

    @Override
    public boolean onCreateOptionsMenu(@NonNull Menu menu) {
        // 添加确定按钮
        if (mParams != null && mParams.required) {
            // The OK item exists only when a choice is required. It returns the adapter's current
            // selection under "params" and tracks the click with mParams.title as the event id.
            getToolbarMenuHelper().addTitleResMenuItem(menu, android.R.string.ok, new Runnable() {
                @Override
                public void run() {
                    Tracker.trackEvent(mContext, mParams.title, "queding");
                    GetInvoiceTitle.InvoiceDetail detail = mAdapter.initLoadingAnimation();
                    Intent intent = new Intent();
                    intent.putExtra("params", detail);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            });
        }
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(@Nullable Menu menu) {
        // 刷新 确定 按钮的 enable 状态
        if (menu != null && menu.size() > 0) {
            GetInvoiceTitle.InvoiceDetail detail = mAdapter.initLoadingAnimation();
            MenuItem menuItem = menu.getItem(0);
            menuItem.setEnabled(detail != null && !TextUtils.isEmpty(detail.invoiceId));
        }
        return true;
    }

    /**
     * 初始化列表数据
     */
    private void loadInvoices(boolean manualLoading) {
        final GetInvoiceTitle.ReqBody reqBody = new GetInvoiceTitle.ReqBody();
        reqBody.memberId = AppPreferences.getMemberId(mContext);
        HttpTask<GetInvoiceTitle.ResBody> task = new HttpTask<GetInvoiceTitle.ResBody>(this, reqBody) {
            @Override
            protected void onSuccess(@NonNull HttpResult<GetInvoiceTitle.ResBody> result) {
                super.onSuccess(result);
                final GetInvoiceTitle.ResBody resBody = result.getResponse().getBody();
                // A non-empty result replaces the adapter items and shows the list. An empty
                // result only switches the layout to its no-result state.
                if (resBody.invoiceList.size() > 0) {
                    mAdapter.replaceItems(resBody.invoiceList);
                    getStatefulLayout().setState(StatefulLayoutState.NORMAL);
                } else {
                    getStatefulLayout().setState(StatefulLayoutState.NO_RESULT);
                }
                // Once the data has arrived, the enabled state of OK is recomputed.
                if (mParams != null && mParams.required) {
                    invalidateOptionsMenu();
                }
            }
        };
        task.appendUIEffect(StatefulLayoutListener.createWithProgress(manualLoading));
        task.appendUIEffect(SwipeRefreshListener.create()).startRequest();
    }

    /**
     * 删除该行发票抬头
     *
     * @param detail 待删除的发票抬头
     */
    private void deleteMailAddress(@NonNull final GetInvoiceTitle.InvoiceDetail detail) {
        ChangeInvoiceTitle.ReqBody reqBody = new ChangeInvoiceTitle.ReqBody();
        // Deletion sends only changeType 3, the invoiceId and the memberId. On success the row is
        // removed from the adapter without reloading the list.
        reqBody.changeType = 3;
        reqBody.invoiceId = detail.invoiceId;
        reqBody.memberId = AppPreferences.getMemberId(mContext);
        new HttpTask<EmptyBody>(this, reqBody) {
            @Override
            protected void onSuccess(HttpResult<EmptyBody> result) {
                super.onSuccess(result);
                mAdapter.removeItem(detail);
            }
        }.appendUIEffect(LoadingDialogListener.createCancelable(false)).startRequest();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @NonNull Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only add or edit results with RESULT_OK are handled. The returned detail goes through
        // the same preselection rule as in onCreate, and the list is then reloaded so the saved
        // title appears in it.
        if (requestCode == REQUEST_CODE_ADD_OR_EDIT_INVOICE_TITLE && resultCode == RESULT_OK) {
            GetInvoiceTitle.InvoiceDetail detail = (GetInvoiceTitle.InvoiceDetail) data.getSerializableExtra("params");
            if (detail != null) {
                if (JsonUtils.parseInt(detail.invoiceTitleType) != 0) {
                    if (!mParams.required || mParams.showCheckbox) {
                        mAdapter.setSelectedDetail(detail);
                    } else if (!"2".equals(detail.invoiceCategory)) {
                        mAdapter.setSelectedDetail(detail);
                    }
                }
                loadInvoices(false);
                invalidateOptionsMenu();
            }
        }
    }

}
