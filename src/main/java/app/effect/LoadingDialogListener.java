/*
 * Shows a loading dialog for the life of one HTTP task. onStart builds the dialog through the
 * task's callback and shows it, and cancelling the dialog cancels the task. onSuccess, onError and
 * onFinish each dismiss it. The private constructor means instances come only from the static
 * factories, which set cancelable and an optional message before use.
 */
package app.effect;

import android.content.DialogInterface;
import android.text.TextUtils;

import app.http.HttpError;
import app.http.HttpTask;
import com.gartetec.ui.LoadingDialog;

/**
 * 显示进度条
 */
public class LoadingDialogListener implements HttpTaskListener {

	/**
	 * Set by onStart and dismissed by each terminal callback; it stays null when the callback
	 * builds no dialog, and every use checks for that.
	 */
	private LoadingDialog dialog;
	/**
	 * Passed to both buildLoadingDialog overloads; create and the two message-only factories leave
	 * it at true.
	 */
	private boolean cancelable = true;
	/**
	 * 非必传参数，id类型
	 */
	private int messageResId;
	/**
	 * 非必传参数
	 */
	private String message;

	private LoadingDialogListener() {}

	@Override
	public void onStart(final HttpTask task, Object reqBody) {
		dialog = createDialog(task);

        if (dialog != null) {
			// Cancelling the dialog calls task.cancel(true), so closing it stops the request
			// rather than only hiding the dialog.
			dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
				@Override
				public void onCancel(DialogInterface dialog) {
					task.cancel(true);
				}
			});
			dialog.show();
		}

	}

	@Override
	public void onSuccess(HttpTask task) {
		if (dialog != null) {
			dialog.dismiss();
		}
	}

	@Override
	public void onError(HttpTask task, HttpError error) {
		if (dialog != null) {
			dialog.dismiss();
		}
	}

	@Override
	public void onFinish(HttpTask task) {
		// Dismissing here as well as in onSuccess and onError means whichever of these callbacks
		// runs, the dialog goes away.
		if (dialog != null) {
			dialog.dismiss();
		}
	}

	public static LoadingDialogListener create() {
		LoadingDialogListener listener = new LoadingDialogListener();
		listener.cancelable = true;
		return listener;
	}

	public static LoadingDialogListener createCancelable(boolean cancelable) {
		LoadingDialogListener listener = new LoadingDialogListener();
		listener.cancelable = cancelable;
		return listener;
	}

	public static LoadingDialogListener createWithMessageResId(int messageResId) {
		LoadingDialogListener listener = new LoadingDialogListener();
		listener.messageResId = messageResId;
		return listener;
	}

	public static LoadingDialogListener createWithMessage(String message) {
		LoadingDialogListener listener = new LoadingDialogListener();
		listener.message = message;
		return listener;
	}

	public static LoadingDialogListener createCancelableWithMessageResId(boolean cancelable, int messageResId) {
		LoadingDialogListener listener = new LoadingDialogListener();
		listener.cancelable = cancelable;
		listener.messageResId = messageResId;
		return listener;
	}

	public static LoadingDialogListener createCancelableWithMessage(boolean cancelable, String message) {
		LoadingDialogListener listener = new LoadingDialogListener();
		listener.cancelable = cancelable;
		listener.message = message;
		return listener;
	}

    private LoadingDialog createDialog(HttpTask task){
		String msg = null;
		// messageResId wins over message, and a value of 0 or less counts as unset, since an int
		// field starts at 0; createWithMessageResId(0) therefore falls back to message, which is
		// null, and the no-message builder is used.
		if (messageResId > 0) {
			msg = task.getHttpTaskCallback().getContext().getString(messageResId);
		} else if (!TextUtils.isEmpty(message)) {
			msg = message;
		}

        // A null or empty msg picks the buildLoadingDialog overload that takes no text.
        return TextUtils.isEmpty(msg) ?
                task.getHttpTaskCallback().buildLoadingDialog(cancelable)
        : task.getHttpTaskCallback().buildLoadingDialog(cancelable, msg);
    }
}
