/*
 * ReqParams describes an alert's texts, button switches and cancelability as 1/0 ints; ResParams
 * carries 1/0 flags for the cancel and ok buttons.
 */
package com.gartetec.hybrid.entity.utils;

public class AlertDialogEntity {
    public static class ReqParams {
        // 提示标题
        public String title;
        // 提示内容
        public String message;
        // 确定按钮标题
        public String okBtnText;
        // 取消按钮标题
        public String cancelBtnText;
        // 是否设置确定按钮，1：显示。0：不显示
        public int setOkBtn;
        // 是否设置取消按钮，1：显示。0：不显示
        public int setCancelBtn;
        // 是否可取消（点击返回键是否可以取消），1：可取消 0：不可取消
        public int cancelable;
    }

    public static class ResParams {
        // 点击取消是否要返回，1：是
        public int cancel;
        // 点击确定是否要返回，1：是
        public int ok;
    }
}
