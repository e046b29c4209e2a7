/*
 * Shows an order's ticket-pickup info as up to two tabs, each backed by a fragment in the
 * ticket_info_container_layout container: tab 0 builds a QRCodeFragment and tab 1 a
 * TicketInfoFragment. setData stores the FragmentManager and order, wires the two tab texts and
 * opens the first available tab through switchTab. switchTab checks the matching CheckBox, adds or
 * reuses the tab fragment under a tag from getSwitcherTag, hides the other tab and tells
 * containerLayout which fragment sets its height. setEventId must come before setData, because the
 * event id is copied into the QR fragment's parameters only when that fragment is built.
 */
package com.gartetec.bus.orderdetail;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import app.databinding.BusOrderDetailTicketInfoBinding;
import app.servicetype.JsonUtils;

import com.gartetec.R;
import com.gartetec.webservice.busorderhandler.GetBusOrderDetail;

/**
 * 汽车票订单详情取票信息VIEW
 */
public class BusTicketInfoView extends LinearLayout {
    private BusOrderDetailTicketInfoBinding mBinding;
    private FragmentManager mFragmentManager;
    private GetBusOrderDetail.ResBody mOrderDetail;
    private String mEventId;
    /**
     * Order that each tab's fragment was built from, indexed by tab position 0 or 1; switchTab
     * reuses a found fragment only when this entry is the same object as mOrderDetail.
     */
    private final GetBusOrderDetail.ResBody[] mTabOrders = new GetBusOrderDetail.ResBody[2];

    public BusTicketInfoView(Context context) {
        super(context);
        initView(context);
    }

    public BusTicketInfoView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Attaching to this view makes the binding's views direct children of this LinearLayout.
        mBinding = DataBindingUtil.inflate(inflater, R.layout.view_bus_order_detail_ticket_info, this, true);
    }

    public void setData(FragmentManager fragmentManager, @NonNull GetBusOrderDetail.ResBody orderDetail) {
        mFragmentManager = fragmentManager;
        mOrderDetail = orderDetail;
        // With no ticket-info block or no thumbnail images there is nothing to scan, so the scan
        // tab text is hidden and the view opens on tab 1; getCout applies the same test and
        // returns 1 in this case.
        if (orderDetail.getTicketInfos == null || orderDetail.getTicketInfos.ticketImageThumbnail.size() <= 0) {
            mBinding.firstText.setVisibility(GONE);
            // 取票码取票
            switchTab(1, false);
        } else {
            // 扫码上车
            mBinding.firstText.setText(R.string.bus_order_detail_tab_scan_code);
            mBinding.firstText.setVisibility(VISIBLE);
            mBinding.firstText.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    switchTab(0, true);
                }
            });
            // trackNeeded is false on the first switch, so any fragment already under this tag,
            // such as one built for an earlier order, is removed and rebuilt from this order.
            switchTab(0, false);
        }
        // 取票码取票
        mBinding.secondText.setVisibility(VISIBLE);
        mBinding.secondText.setText(R.string.bus_order_detail_tab_get_ticket);
        mBinding.secondText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                switchTab(1, true);
            }
        });
    }

    // 是否显示二维码和取票码：orderState为2且isTicketHome为真时不显示
    public boolean canShowTicketHome(@NonNull GetBusOrderDetail.ResBody orderDetail) {
        // For example, orderState 2 with a true isTicketHome string gives false, while orderState
        // 1 with the same flag gives true; the result is copied into each fragment's params when
        // it is built.
        return !(2 == orderDetail.orderState && JsonUtils.isTrueString(orderDetail.isTicketHome));
    }

    public void setEventId(String eventId) {
        mEventId = eventId;
    }

    /**
     * Checks the tab at position, shows its fragment and hides every other tab fragment, all in
     * one transaction. With trackNeeded false, an existing fragment with that tag is removed and
     * replaced by a new one built from the current order. With trackNeeded true, the existing
     * fragment is attached and reused if it was built from the current order.
     */
    private void switchTab(int position, boolean trackNeeded) {
        // Children are matched by index, so the CheckBox for position i must be the i-th child of
        // tabLayout; a position beyond the child count skips the check-state update but still
        // switches fragments.
        if (position < mBinding.tabLayout.getChildCount()) {
            int childNum = mBinding.tabLayout.getChildCount();
            for (int i = 0; i < childNum; i++) {
                View view = mBinding.tabLayout.getChildAt(i);
                if (view instanceof CheckBox) {
                    ((CheckBox) view).setChecked(position == i);
                }
            }
        }

        FragmentTransaction trx = mFragmentManager.beginTransaction();
        String tag = getSwitcherTag(R.id.ticket_info_container_layout, position);
        Fragment targetFragment = mFragmentManager.findFragmentByTag(tag);
        if (targetFragment != null) {
            // A tab click reuses the existing fragment only if it was built for the same order
            // object; otherwise it is replaced, so a new order passed to setData never shows
            // fragments built for the old one.
            if (trackNeeded && mTabOrders[position] == mOrderDetail) {
                trx.attach(targetFragment);
            } else {
                trx.remove(targetFragment);
                targetFragment = null;
            }
        }
        if (targetFragment == null) {
            targetFragment = createFragment(position);
            // Recorded before the add so the next switch to this tab can tell that the fragment
            // matches the current order.
            mTabOrders[position] = mOrderDetail;
            trx.add(R.id.ticket_info_container_layout, targetFragment, tag);
        }
        int count = getCout();
        // Only tags 0 to getCout()-1 are searched; with a count of 1 and position 1, tag 0 is
        // still looked up, so a scan fragment left from an earlier order gets hidden.
        for (int i = 0; i < count; i++) {
            if (i != position) {
                Fragment fragment = mFragmentManager.findFragmentByTag(getSwitcherTag(R.id.ticket_info_container_layout, i));
                if (fragment != null) {
                    trx.hide(fragment);
                    fragment.setUserVisibleHint(false);
                    fragment.setMenuVisibility(false);
                }
            }
        }
        trx.show(targetFragment);
        targetFragment.setUserVisibleHint(true);
        targetFragment.setMenuVisibility(true);
        // commitAllowingStateLoss lets the switch run even after the host has saved its state, at
        // the cost that this change can be lost if that state is restored later.
        trx.commitAllowingStateLoss();

        // adjust container height
        mBinding.containerLayout.setCurrentFragment((BaseTabFragment) targetFragment);
    }


    public int getCout() {
        // Returns 1 when there is no scan tab and 2 otherwise.
        return (mOrderDetail.getTicketInfos == null || mOrderDetail.getTicketInfos.ticketImageThumbnail.size() <= 0) ? 1 : 2;
    }

    private Fragment createFragment(int position) {
        // Values are copied from the current order and mEventId at build time, so later changes to
        // either do not reach a fragment already built.
        final GetBusOrderDetail.ResBody orderDetail = mOrderDetail;
        BaseTabFragment fragment;
        switch (position) {
            case 0:
                QRCodeFragment.QRCodeParams qrCodeFragmentParams = new QRCodeFragment.QRCodeParams();
                qrCodeFragmentParams.ticketInfos = orderDetail.getTicketInfos;
                qrCodeFragmentParams.ticketInfo = orderDetail.ticketInfo;
                qrCodeFragmentParams.shortSerialId = orderDetail.shortSerialId;
                qrCodeFragmentParams.eventId = mEventId;
                qrCodeFragmentParams.ticketHome = canShowTicketHome(orderDetail);
                qrCodeFragmentParams.scrollCoach = orderDetail.isScrollCoach;
                fragment = QRCodeFragment.newInstance(qrCodeFragmentParams);
                break;
            case 1:
                TicketInfoFragment.TicketInfoParams ticketInfoFragmentParams = new TicketInfoFragment.TicketInfoParams();
                ticketInfoFragmentParams.ticketCodes = orderDetail.ticketCodeList;
                ticketInfoFragmentParams.ticketInfo = orderDetail.getTicketInfos;
                ticketInfoFragmentParams.showTicketCodes = canShowTicketHome(orderDetail);
                fragment = TicketInfoFragment.newInstance(ticketInfoFragmentParams);
                break;
            default:
                // Only positions 0 and 1 have a fragment type; any other position throws.
                throw new RuntimeException("wrong position !!!");
        }

        return fragment;
    }

    // 根据容器id和位置生成Fragment的tag
    private static String getSwitcherTag(int viewId, long id) {
        // The tag is unique per container and position, for example "android:switcher:" plus the
        // container id plus ":1" for tab 1, so findFragmentByTag finds the same tab's fragment
        // again on later switches.
        return "android:switcher:" + viewId + ":" + id;
    }
}
