/*
 * Keeps a paging adapter's page index in step with a request. onStart copies the adapter's page
 * index into a PageReqBody, and onError rolls that index back or resets the whole list.
 */
package app.effect;

import com.gartetec.httpservice.paging.PagingAdapter;
import com.gartetec.httpservice.request.PageReqBody;
import com.gartetec.ui.freerecyclerview.LoadState;
import app.http.HttpError;
import app.http.HttpTask;

/**
 * 分页监听：需要实现 PageReqBody
 */
public class PagingListener implements HttpTaskListener {
	/**
	 * 存储适配器
	 */
	private PagingAdapter pageAdapter;
	/**
	 * 是否为加载更多（上拉加载）
	 */
	private boolean refresh;

	private PagingListener() {}

	@Override
	public void onStart(HttpTask task, Object reqBody) {
		pageAdapter = task.getHttpTaskCallback().getPageAdapter();
		// The flag given to create is passed to setLoadMore, and onError reads it again to choose
		// its path.
		pageAdapter.setLoadMore(refresh);
		// Bodies that are not a PageReqBody are sent unchanged.
		if (reqBody instanceof PageReqBody && pageAdapter != null) {
			((PageReqBody) reqBody).pageIndex = pageAdapter.getPageIndex();
		}
	}

	@Override
	public void onSuccess(HttpTask task) {
	}

	@Override
	public void onError(HttpTask task, HttpError error) {
		int currentPage = pageAdapter.getPageIndex();
		// With the flag set, a failure on page 3 steps back to page 2 but never below 1, and the
		// footer shows NO_MORE; otherwise the list returns to page 1 with its data cleared.
		if (refresh) {
			if (currentPage > 1) {
				pageAdapter.setPageIndex(--currentPage);
			}
			pageAdapter.setFooterState(LoadState.NO_MORE);
		} else {
			// 非加载更多时请求失败，重置整个列表
			pageAdapter.setPageIndex(1);
			pageAdapter.resetData();
			pageAdapter.setFooterState(LoadState.NONE);
		}
	}

	@Override
	public void onFinish(HttpTask task) {
	}

	public static PagingListener create(boolean refresh) {
		PagingListener listener = new PagingListener();
		listener.refresh = refresh;
		return listener;
	}
}
