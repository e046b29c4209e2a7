/*
 * Drives a StatefulLayout from a task's lifecycle: progress on start when showProgress is set,
 * normal on success, and on error a state chosen from the error's ResultCode. onStart stores the
 * task and the layout that the later callbacks read, so it must run before them. A failed
 * load-more is not shown on the layout.
 */
package app.effect;

import com.gartetec.httpservice.ResultCode;
import com.gartetec.ui.statefullayout.StatefulLayout;
import com.gartetec.ui.statefullayout.StatefulLayoutState;
import app.http.HttpError;
import app.http.HttpTask;

/**
 * 处理{@link StatefulLayout}
 */
public class StatefulLayoutListener implements HttpTaskListener {
	/**
	 * 非必传参数，是否显示进度条
	 */
	private boolean showProgress = true;

	/**
	 * Stored by onStart; showErrorState reaches the layout through this task, not through a method
	 * parameter.
	 */
	private HttpTask task;

	private StatefulLayout statefulLayout;

	private StatefulLayoutListener() {}

	@Override
	public void onStart(HttpTask task, Object reqBody) {
		this.task = task;
        statefulLayout = this.task.getHttpTaskCallback().getStatefulLayout();

		if (showProgress && statefulLayout != null) {
			statefulLayout.setState(StatefulLayoutState.ON_PROGRESS);
		}
	}

	@Override
	public void onSuccess(HttpTask task) {
		if (statefulLayout != null) {
			statefulLayout.setState(StatefulLayoutState.NORMAL);
		}
	}

	@Override
	public void onError(HttpTask task, HttpError error) {

		// The error state is shown when there is no page adapter, or when the adapter is not in
		// load-more mode; a failed load-more keeps the content already on screen.
		if(task.getHttpTaskCallback().getPageAdapter() == null){
			showErrorState(error);
		}else{
			if(!task.getHttpTaskCallback().getPageAdapter().isLoadMore()){
				showErrorState(error);
			}
		}
	}

	@Override
	public void onFinish(HttpTask task) {

	}

	public static StatefulLayoutListener create() {
		StatefulLayoutListener listener = new StatefulLayoutListener();
		listener.showProgress = true;
		return listener;
	}

	public static StatefulLayoutListener createWithProgress(boolean showProgress) {
		StatefulLayoutListener listener = new StatefulLayoutListener();
		listener.showProgress = showProgress;
		return listener;
	}

	//显示错误的layout
	private void showErrorState(HttpError error){

		// NO_NETWORK, INTERFACE_NOT_FOUND, IO_EXCEPTION and JSON_ERROR all show NO_NETWORK, and
		// LOGIC_ERROR shows NO_RESULT. Any other code leaves the layout as it was, for example
		// still ON_PROGRESS.
		ResultCode resultCode = error.getNetworkState();
		StatefulLayout statefulLayout = task.getHttpTaskCallback().getStatefulLayout();
		if(statefulLayout == null)
			return;

		if( resultCode == ResultCode.NO_NETWORK || resultCode == ResultCode.INTERFACE_NOT_FOUND
				|| resultCode == ResultCode.IO_EXCEPTION || resultCode == ResultCode.JSON_ERROR){

			statefulLayout.setState(StatefulLayoutState.NO_NETWORK);
		}else if(error.getNetworkState() == ResultCode.LOGIC_ERROR){
			statefulLayout.setState(StatefulLayoutState.NO_RESULT);
		}
	}
}
