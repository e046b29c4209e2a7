package com.gartetec.ui.statefullayout;

/**
 * Each value shows one view in StatefulLayout, and NORMAL shows the content child.
 */
public enum StatefulLayoutState {
    NORMAL,//正常显示内容状态
    ON_PROGRESS,//显示进度状态
    NO_RESULT,//显示无结果状态
    NO_NETWORK,//显示无网络状态
    HTTP_404;//显示404状态
}
