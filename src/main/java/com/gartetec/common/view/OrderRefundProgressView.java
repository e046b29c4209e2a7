/*
 * Dialog fragment that shows a refund headline and a numbered list of progress steps. The static
 * show method checks its inputs, packs them into the fragment arguments and shows the dialog.
 * onCreate reads the arguments back into fields. onCreateView then inflates the layout, builds the
 * headline and calls addProgressItems to add one row per step. Because the data lives in the
 * arguments, a fragment that the system recreates can read it again in onCreate.
 */
package com.gartetec.common.view;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.databinding.OrdersRefundTicketProgressItemBinding;
import app.servicetype.JsonUtils;
import app.text.SpannedTextBuilder;
import app.text.StyledTextBuilder;

import com.gartetec.R;
import com.gartetec.webservice.commonobject.RefundProgressItems;

import java.util.ArrayList;

/**
 * 退票进度界面
 */
public class OrderRefundProgressView extends DialogFragment {

    /**
     * Bundle keys; show writes and onCreate reads with these same keys, so they must stay in step.
     */
    private static final String KEY_TITLE = "title";
    private static final String KEY_POUNDAGE_PRICE = "poundagePrice";
    private static final String KEY_REFUND_AMOUNT = "refundAmount";
    private static final String KEY_PROGRESS_ITEMS = "progressItems";

    /**
     * Root of the inflated dialog layout. It is set in onCreateView and used by addProgressItems,
     * so that method must run after it.
     */
    private RelativeLayout progressLayout;

    @Nullable
    private String title;
    @Nullable
    private String poundagePrice;
    @Nullable
    private String refundAmount;
    @NonNull
    private ArrayList<RefundProgressItems> progressItems = new ArrayList<RefundProgressItems>();

    /**
     * @param fragmentManager  The FragmentManager this fragment will be added to.
     * @param titleHtml        标题(以#分割，共分1到3段)
     * @param poundagePrice    退票手续费
     * @param refundAmount     退票金额
     * @param refundItemiItems 进度描述
     */
    public static void show(@NonNull FragmentManager fragmentManager, String titleHtml,
                            String poundagePrice, String refundAmount,
                            @NonNull ArrayList<RefundProgressItems> refundItemiItems) {

        // The title and refund amount must be non-empty and the step list must have at least one
        // entry. poundagePrice is not checked here; it is only shown when the title has three
        // segments.
        if (TextUtils.isEmpty(titleHtml)) {
            throw new IllegalArgumentException("no title");
        }

        if (TextUtils.isEmpty(refundAmount)) {
            throw new IllegalArgumentException("refundAmount");
        }

        if (refundItemiItems.size() == 0) {
            throw new IllegalArgumentException("progresses is empty");
        }

        Bundle args = new Bundle();
        args.putString(KEY_TITLE, titleHtml);
        args.putString(KEY_POUNDAGE_PRICE, poundagePrice);
        args.putString(KEY_REFUND_AMOUNT, refundAmount);
        // putSerializable needs the ArrayList and its RefundProgressItems to be serializable when
        // the arguments are saved.
        args.putSerializable(KEY_PROGRESS_ITEMS, refundItemiItems);

        OrderRefundProgressView fragment = new OrderRefundProgressView();
        fragment.setArguments(args);
        // The class's simple name is used as the fragment tag.
        fragment.show(fragmentManager, OrderRefundProgressView.class.getSimpleName());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Expects the fragment to have been created through show, which always sets these
        // arguments.
        Bundle args = getArguments();
        title = args.getString(KEY_TITLE);
        poundagePrice = args.getString(KEY_POUNDAGE_PRICE);
        refundAmount = args.getString(KEY_REFUND_AMOUNT);
        //noinspection unchecked
        progressItems = (ArrayList<RefundProgressItems>) args.getSerializable(KEY_PROGRESS_ITEMS);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        /*
         * 去除dialog未被修饰时的标题栏
         */
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        progressLayout = (RelativeLayout) inflater.inflate(
                R.layout.dialog_orders_refund_ticket_progress, container, false);

        /*
         * 退票金额
         */
        TextView pricePaid = progressLayout.findViewById(R.id.tv_refund_ticket_info);
        // Splits the title on '#' and puts the amounts in red between the segments. Two segments
        // give titles[0], refundAmount plus the currency word, titles[1]. Three give titles[0],
        // poundagePrice plus the currency word, titles[1], refundAmount plus the currency word,
        // titles[2]. For "A#B" the text is A, then the red refund amount, then B. split drops
        // trailing empty strings, so "A#" yields one segment and the raw title is shown. Four or
        // more segments set no text here.
        String[] titles = title.split("#");
        if (titles.length == 1) {
            pricePaid.setText(title);
        } else if (titles.length == 2) {
            SpannedTextBuilder builder = new SpannedTextBuilder();
            // Each amount is followed by the currency word resource before being coloured.
            String refundPrice = refundAmount + getString(R.string.rmb_static_word);
            StyledTextBuilder styledRefundPrice = new StyledTextBuilder(refundPrice);
            styledRefundPrice.setForegroundColor(ContextCompat.getColor(getActivity(), R.color.red));
            builder.append(titles[0]);
            builder.append(styledRefundPrice);
            builder.append(titles[1]);
            pricePaid.setText(builder.build());
        } else if (titles.length == 3) {
            SpannedTextBuilder builder = new SpannedTextBuilder();
            String poundagePrices = poundagePrice + getString(R.string.rmb_static_word);
            StyledTextBuilder styledPoundagePrice = new StyledTextBuilder(poundagePrices);
            styledPoundagePrice.setForegroundColor(ContextCompat.getColor(getActivity(), R.color.red));

            String refundPrice = refundAmount + getString(R.string.rmb_static_word);
            StyledTextBuilder styledRefundPrice = new StyledTextBuilder(refundPrice);
            styledRefundPrice.setForegroundColor(ContextCompat.getColor(getActivity(), R.color.red));
            builder.append(titles[0]);
            builder.append(styledPoundagePrice);
            builder.append(titles[1]);
            builder.append(styledRefundPrice);
            builder.append(titles[2]);
            pricePaid.setText(builder.build());
        }
        /*
         * 添加退票进度事项
         */
        addProgressItems();
        return progressLayout;
    }

    /**
     * 动态添加退票进度到progressItem控件中
     */
    public void addProgressItems() {
        // Each step gets a row numbered from 1, showing its title and description. A tagStyle that
        // parses to 1 switches the badge and title colour. A tagLineStyle that parses to 1
        // switches the connector line colour. The last row's line is made invisible but still
        // takes space.
        for (int i = 0; i < progressItems.size(); i++) {
            String defineTagLineStyle = progressItems.get(i).tagLineStyle;
            String defineTitle = progressItems.get(i).title;
            String defineTagStyle = progressItems.get(i).tagStyle;
            String defineDesp = progressItems.get(i).desp;
            // progressLayout is passed only for layout params; the row is added to the ll_progress
            // container below.
            OrdersRefundTicketProgressItemBinding itemBinding = DataBindingUtil.inflate(
                    LayoutInflater.from(getContext()),
                    R.layout.layout_orders_refund_ticket_progress_item, progressLayout, false);
            // The lookup runs on every pass but finds the same container each time.
            LinearLayout progress = progressLayout.findViewById(R.id.ll_progress);

            // 排序
            itemBinding.rateTxt.setText(String.valueOf(i + 1));
            // 标题
            itemBinding.refundTitle.setText(defineTitle);
            // 根据标题样式判断是否设置为默认样式
            if (JsonUtils.parseInt(defineTagStyle) == 1) {

                // Reached only when tagStyle parses to 1: the number badge gets the disabled
                // drawable and the title the primary colour. Any other value keeps the layout's
                // defaults.
                itemBinding.rateTxt
                        .setBackgroundResource(R.drawable.ic_refund_ticket_progress_rate_disable);
                // 主题色
                itemBinding.refundTitle
                        .setTextColor(ContextCompat.getColor(getActivity(), R.color.primary));
            }
            // 根据线样式判断是否设置为默认样式
            if (JsonUtils.parseInt(defineTagLineStyle) == 1) {
                // 线颜色
                itemBinding.progressLine
                        .setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.line));
            }
            // 最后一个不显示高亮线
            if (i == progressItems.size() - 1) {
                // 不显示
                itemBinding.progressLine.setVisibility(View.INVISIBLE);
            }
            // 描述
            TextView progressDespText = (TextView) itemBinding.progressDescText
                    .findViewById(R.id.progressDescText);
            // findViewById on a view matches the view itself when its id matches, so this is
            // progressDescText.
            progressDespText.setText(defineDesp);

            // Rows are added in list order, so the display order matches the numbering.
            progress.addView(itemBinding.getRoot());
        }
    }
}
