/*
 * Asks the user whether to update, using a dialog made by the nested UpdateDialogBuilder, which
 * collects the message, an opaque value, a listener and the force flag. The constructor hands the
 * builder to setupView, which fills the message, wires the buttons and sizes the window. Choosing
 * update calls the listener's onSelected with the value and force flag, then dismisses; for an
 * optional update the cancel button dismisses first and then calls onCancel. A forced update hides
 * the cancel button and blocks back-key cancelling.
 */
package com.gartetec.common.upgrade;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import app.util.SystemUtils;

import com.gartetec.R;

import java.io.Serializable;

/**
 * 版本更新对话框
 */
public class UpdateDialog extends Dialog {

    /**
     * Kept so the click handlers can read the builder's fields after setupView has returned.
     */
    @Nullable
    private UpdateDialogBuilder info;

    /**
     * 版本更新对话框构建器
     */
    public static class UpdateDialogBuilder implements Serializable {
        private String message;
        private String value;
        private UpdateDialogListener listener;
        private boolean forceUpdate;

        public UpdateDialogBuilder(boolean forceUpdate) {
            this.forceUpdate = forceUpdate;
        }

        public UpdateDialogBuilder setMessage(String message) {
            this.message = message;
            return this;
        }

        public UpdateDialogBuilder setValue(String value) {
            this.value = value;
            return this;
        }

        public UpdateDialogBuilder setListener(UpdateDialogListener listener) {
            this.listener = listener;
            return this;
        }

        public UpdateDialog create(Context context) {
            return new UpdateDialog(context, this);
        }
    }

    /**
     * UpdateDialog Builder 回调函数
     */
    public interface UpdateDialogListener {
        /**
         * 选择更新时回调函数
         *
         * @param value       UpdateDialog Builder 传来的参数
         * @param forceUpdate 是否强制更新
         */
        void onSelected(String value, boolean forceUpdate);

        /**
         * 取消更新
         */
        void onCancel();
    }

    /**
     * Private, so instances come only from UpdateDialogBuilder.create.
     */
    private UpdateDialog(@NonNull Context context, @NonNull UpdateDialogBuilder info) {
        super(context, R.style.UpdateDialog);
        setupView(info);
    }

    private void setupView(@NonNull UpdateDialogBuilder info) {
        this.info = info;
        setContentView(R.layout.dialog_version_upgrade);
        TextView messageView = findViewById(R.id.tv_message);
        messageView.setText(this.info.message);
        Button positiveButton = findViewById(R.id.btn_positive);
        positiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is optional; without one the button only dismisses.
                if (UpdateDialog.this.info.listener != null) {
                    UpdateDialog.this.info.listener.onSelected(UpdateDialog.this.info.value, UpdateDialog.this.info.forceUpdate);
                }
                dismiss();
            }
        });
        Button negativeButton = findViewById(R.id.btn_negative);
        // With the cancel button gone, the update button switches to a background drawable meant
        // for the single-button layout.
        if (info.forceUpdate) {
            setCancelable(false);
            negativeButton.setVisibility(View.GONE);
            positiveButton.setBackgroundResource(R.drawable.selector_btn_update_full);
        } else {
            negativeButton.setVisibility(View.VISIBLE);
            negativeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    if (UpdateDialog.this.info.listener != null) {
                        UpdateDialog.this.info.listener.onCancel();
                    }
                }
            });
        }

        // The back key can close only an optional-update dialog, while touches outside never close
        // either kind.
        setCancelable(!info.forceUpdate);
        setCanceledOnTouchOutside(false);

        DisplayMetrics dm = SystemUtils.getDisplayMetrics(getContext().getApplicationContext());
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        // The window takes 90% of the screen width; a 1080-pixel-wide display gives 972.
        layoutParams.width = (int)(dm.widthPixels * 0.9); // 初始化窗口宽度
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(layoutParams);
        // A transparent window background leaves only the layout's own drawing visible.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

}
