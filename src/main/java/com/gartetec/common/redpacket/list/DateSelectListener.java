/*
 * Handles the booking button on the red packet detail screen: it takes the detail the screen has
 * already loaded, records that packet as the selected one, opens the home screen of the packet's
 * project and closes the detail screen.
 */
package com.gartetec.common.redpacket.list;

import android.view.View;

import com.gartetec.common.ProjectFactory;
import com.gartetec.common.redpacket.RedPacketSelection;
import com.gartetec.webservice.redpackethandler.GetRedPackageDetail;

import java.util.HashMap;

/**
 * 红包详情页“立即预订”：选中该红包，打开红包所属项目的首页去下单
 */
class DateSelectListener implements View.OnClickListener {

    private final RedPacketDetailActivity activity;

    DateSelectListener(RedPacketDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        GetRedPackageDetail.RedPackageDetailData redPacket = activity.mRedPacket;
        // 详情未加载完成时按钮不显示，这里仍防止空值
        if (redPacket == null) {
            return;
        }
        RedPacketSelection.setSelected(redPacket);
        // The packet's projectType picks the project, and no extra parameters are passed to its
        // home screen.
        ProjectFactory.createProject(redPacket.projectType).openProjectHome(activity, new HashMap<String, String>());
        activity.finish();
    }
}
