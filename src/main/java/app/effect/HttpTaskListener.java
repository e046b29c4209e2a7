package app.effect;

import app.http.HttpError;
import app.http.HttpTask;

/**
 * 任务执行前后的效果 {@link app.effect.LoadingDialogListener}
 * {@link app.effect.PagingListener}
 * {@link app.effect.StatefulLayoutListener}
 * {@link app.effect.SwipeRefreshListener}
 */
public interface HttpTaskListener {
	/**
	 * 网络请求成功
	 * @param task {{@link HttpTask}}
	 */
	void onSuccess(final HttpTask task);

	/**
	 * 网络请求失败（包含网络错误和逻辑错误）
	 * @param task {{@link HttpTask}}
	 * @param error  {{@link HttpError}}
	 */
	void onError(final HttpTask task, HttpError error);

	/**
	 * 网络请求开始
	 * @param task {{@link HttpTask}}
	 * @param reqBody  请求实体
	 */
    void onStart(HttpTask task, Object reqBody);

	/**
	 * 网络请求结束
	 * @param task {{@link HttpTask}}
	 */
	void onFinish(HttpTask task);
}
