/*
 * Stops a swipe-refresh spinner when a task succeeds, fails or finishes. onStart only stores the
 * task, and each later callback gets the layout through that task's callback, so onStart must run
 * first.
 */
package app.effect;

import app.http.HttpError;
import app.http.HttpTask;

/**
 * 下拉刷新
 */
public class SwipeRefreshListener implements HttpTaskListener {

	private HttpTask task;

	private SwipeRefreshListener() {}

	@Override
	public void onStart(HttpTask task, Object reqBody) {
		this.task = task;
	}

	@Override
	public void onSuccess(HttpTask task) {
		this.task.getHttpTaskCallback().getSwipeRefreshLayout().setRefreshing(false);
	}

	@Override
	public void onError(HttpTask task, HttpError error) {
		this.task.getHttpTaskCallback().getSwipeRefreshLayout().setRefreshing(false);
	}

	@Override
	public void onFinish(HttpTask task) {
		this.task.getHttpTaskCallback().getSwipeRefreshLayout().setRefreshing(false);
	}

	public static SwipeRefreshListener create() {
		return new SwipeRefreshListener();
	}
}
