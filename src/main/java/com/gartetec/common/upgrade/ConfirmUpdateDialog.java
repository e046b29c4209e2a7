/*
 * Dialog fragment that offers an app update and, on confirm, starts UpgradeService with the
 * download URL. newInstance packs the message, URL and force flag into the fragment arguments,
 * onCreate unpacks them, and onCreateView builds the buttons from them. A forced update removes
 * the cancel button and makes the dialog non-cancelable; otherwise the cancel button dismisses it.
 * Either choice is reported to the optional UpgradeListener after dismissing, and onStart sizes
 * the window to 90% of the screen width.
 */
package com.gartetec.common.upgrade;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.gartetec.R;
import com.gartetec.androidcommon.utils.ScreenUtils;

import java.io.Serializable;

/**
 * 升级提示框
 */
public class ConfirmUpdateDialog extends DialogFragment {
    /**
     * Key under which UpdateInfo is stored in the arguments bundle.
     */
    private static final String EXTRA_PARAM = "extraParam";
    private UpgradeListener upgradeListener;
    private UpdateInfo updateInfo;

    public static ConfirmUpdateDialog newInstance(String updateMessage, String downloadUrl, boolean forceUpdate) {
        Bundle bundler = new Bundle();
        UpdateInfo updateInfo = new UpdateInfo(updateMessage, downloadUrl, forceUpdate);
        // Kept in the arguments, which the fragment framework restores when it recreates the
        // fragment, unlike plain fields.
        bundler.putSerializable(EXTRA_PARAM, updateInfo);

        ConfirmUpdateDialog dialog = new ConfirmUpdateDialog();
        // Title-less style with the UpdateDialog theme.
        dialog.setStyle(DialogFragment.STYLE_NO_TITLE, R.style.UpdateDialog);
        dialog.setArguments(bundler);
        return dialog;
    }

    public void setUpgradeListener(UpgradeListener upgradeListener) {
        this.upgradeListener = upgradeListener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // onCreateView reads updateInfo without a null check, so the dialog must be created
            // through newInstance.
            updateInfo = (UpdateInfo) getArguments().getSerializable(EXTRA_PARAM);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDialog().setCancelable(true);
        getDialog().setCanceledOnTouchOutside(false);// true:点击外部关闭

        View rootView = inflater.inflate(R.layout.dialog_version_upgrade, null);
        TextView messageView = rootView.findViewById(R.id.tv_message);
        messageView.setText(updateInfo.message);

        Button positiveView = rootView.findViewById(R.id.btn_positive);
        positiveView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UpgradeService.startService(getContext(), updateInfo.downloadUrl);
                dismiss();
                if (upgradeListener != null) {
                    // The listener is told whether the update was forced, after the download
                    // service has started and the dialog has been dismissed.
                    upgradeListener.onUpgradeSelected(updateInfo.forceUpdate);
                }
            }
        });
        Button negativeView = rootView.findViewById(R.id.btn_negative);
        if (updateInfo.forceUpdate) {
            // The fragment-level setCancelable overrides the dialog's cancelable setting above, so
            // a back press no longer closes a forced update.
            setCancelable(false);
            negativeView.setVisibility(View.GONE);
            // With the cancel button gone, the confirm button uses a background sized for the full
            // width.
            positiveView.setBackgroundResource(R.drawable.selector_btn_update_full);//背景要充满dialog宽度
        } else {
            negativeView.setVisibility(View.VISIBLE);
            negativeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    if (upgradeListener != null) {
                        upgradeListener.onUpgradeCanceled();
                    }
                }
            });
        }
        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        DisplayMetrics displayMetrics = ScreenUtils.getDisplayMetrics(getContext().getApplicationContext());
        // 设置width为屏幕 90%，height 为wrap_content
        getDialog().getWindow().setLayout((int) (displayMetrics.widthPixels * 0.9), WindowManager.LayoutParams.WRAP_CONTENT);
    }

    public void show(FragmentManager manager) {
        FragmentTransaction ft = manager.beginTransaction();
        // Uses the fragment's own toString as the tag rather than a fixed name.
        ft.add(ConfirmUpdateDialog.this, ConfirmUpdateDialog.this.toString());
        // Committing with state loss allowed lets the dialog be added even after the host has
        // saved its state, at the cost that such an add can be lost when that state is restored.
        ft.commitAllowingStateLoss();
    }

    /**
     * 升级信息
     */
    private static final class UpdateInfo implements Serializable {
        public String message;
        public String downloadUrl;
        public boolean forceUpdate;

        public UpdateInfo(String message, String downloadUrl, boolean forceUpdate) {
            this.message = message;
            this.downloadUrl = downloadUrl;
            this.forceUpdate = forceUpdate;
        }
    }
}
