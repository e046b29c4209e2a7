/*
 * Shows download progress in a dialog by listening on the default EventBus for
 * DownloadProgressEvent posts, such as those UpgradeService sends. The constructor builds the
 * view, onCreate registers with the bus and onDetachedFromWindow unregisters, so events reach the
 * dialog only between those two calls. At 100 the bar is hidden and, if a file came with the
 * event, an install button appears that passes the file to SystemUtils.installApk.
 */
package com.gartetec.common.upgrade;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.util.SystemUtils;

import com.gartetec.R;

import de.greenrobot.event.EventBus;

/**
 * APP更新进度对话框
 */
public class DownloadProgressDialog extends Dialog {

    private ProgressBar progressBar;
    private Button installButton;

    public DownloadProgressDialog(@NonNull Context context) {
        super(context);
        initView();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Subscribing here rather than in the constructor ties delivery to the dialog being
        // created, paired with the unregister on detach.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBus.getDefault().unregister(this);
    }

    private void initView() {
        // Window features must be requested before setContentView, so this call has to come first.
        requestWindowFeature(Window.FEATURE_PROGRESS);
        setCanceledOnTouchOutside(false); // 点击窗口外不关闭
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        setContentView(R.layout.dialog_version_upgrade_progress);
        progressBar = findViewById(R.id.progress);
        installButton = findViewById(R.id.install_button);
        // Stays hidden until a completion event that carries a file.
        installButton.setVisibility(View.GONE);
    }

    public void onEvent(@NonNull final DownloadProgressEvent event) {
        TextView textView = findViewById(R.id.progress_text);
        String text;
        if (event.progress == 100) {
            text = getContext().getString(R.string.upgrade_finished);
            progressBar.setVisibility(View.GONE);
            if (event.file != null) {
                installButton.setVisibility(View.VISIBLE);
                installButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SystemUtils.installApk(getContext(), event.file);
                    }
                });
            }
        } else {
            // For example, progress 42 appends "(42%)" to the in-progress string and moves the bar
            // to 42.
            text = getContext().getString(R.string.upgrade_progress_with_ellipsis) + "(" + event.progress + "%)";
            progressBar.setProgress(event.progress);
        }
        textView.setText(text);
    }
}
