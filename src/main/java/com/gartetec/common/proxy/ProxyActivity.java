/*
 * Holds back a subclass's work until a login check passes. A subclass registers ProxyAction values
 * with addProxy in onCreate, and onStart then validates them until one check succeeds. If the user
 * is already logged in, invoked() is called at once; if not, the matching login page is opened for
 * a result and mLoginPending blocks further checks until onActivityResult arrives. On an OK
 * result, invoked() runs and validation is marked finished; any other result closes the activity,
 * so invoked() never runs.
 */
package com.gartetec.common.proxy;

import android.content.Intent;

import com.gartetec.main.login.LoginActivity;
import com.gartetec.core.BaseActivity;
import com.gartetec.train.login.TrainLoginActivity;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 代理Activity
 */
public abstract class ProxyActivity extends BaseActivity {

    // 请务必每次在弹出登录页面的地方使用该requestCode，并在onActivityResult()中监听
    private static final int REQUEST_CODE_LOGIN_DEFAULT = 999;

    // 打开火车票登录页面时使用的requestCode
    private static final int REQUEST_CODE_LOGIN_TRAIN = 1;

    /** 判断登录等操作是否成功过 */
    private boolean mValidationFinished = false;

    /** 登录页面已打开，正在等待其结果 */
    private boolean mLoginPending = false;

    /** 子类页面添加的代理操作，登录成功后移除对应操作 */
    private List<ProxyAction> mProxyList = new CopyOnWriteArrayList<>();

    @Override
    protected void onStart() {
        super.onStart();
        // Validation runs on every onStart until it succeeds once, except while a login page is
        // open. After that, returning to the page does not trigger invoked() again.
        if (!mValidationFinished && !mLoginPending) {
            validateProxies();
        }
    }

    /**
     * Only the first LOGIN_CHECK or LOGIN_TRAIN_CHECK found in the list is handled, because of the
     * break; any other action type is skipped. With an empty list nothing happens and the check
     * repeats on each onStart.
     */
    private void validateProxies() {
        for (ProxyAction item : mProxyList) {
            if (item == ProxyAction.LOGIN_CHECK) {
                if (!LoginActivity.isLogin(mContext)) {
                    // Set before the login page opens so that onStart does not start another
                    // validation while the result is still awaited.
                    mLoginPending = true;
                    LoginActivity.startActivityForResult(this, REQUEST_CODE_LOGIN_DEFAULT);
                } else {
                    invoked(ProxyAction.LOGIN_CHECK);
                    mValidationFinished = true;
                }
                break;
            } else if (item == ProxyAction.LOGIN_TRAIN_CHECK) {
                if (!TrainLoginActivity.isLogin(mContext)) {
                    mLoginPending = true;
                    TrainLoginActivity.startActivityForResult(ProxyActivity.this, REQUEST_CODE_LOGIN_TRAIN);
                } else {
                    invoked(ProxyAction.LOGIN_TRAIN_CHECK);
                    mValidationFinished = true;
                }
                break;
            }
        }
    }

    /**
     * 代理操作，根据传入的代理操作以此进行代理任务，等待代理任务完成后才会进行之前的操作。 如果代理任务没有通过，不触发后面的操作。
     *
     * @param cmds 需要进行的代理任务
     *
     * <p>
     * 注意：请在onCreate中使用，在其他生命周期位置使用该方法无效
     * </p>
     */
    protected void addProxy(ProxyAction... cmds) {
        if (cmds != null && cmds.length > 0) {
            // Actions are appended in the given order and duplicates are kept; a null or empty
            // array is ignored.
            Collections.addAll(mProxyList, cmds);
        }
    }

    /**
     * 代理任务被执行结束时回调 如果代理任务进行没有通过(即用户主动放弃)，则不进行该回调 请在其中进行View等的初始化工作
     */
    protected abstract void invoked(ProxyAction cmd);

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each login request code clears the pending flag. Success removes the satisfied action,
        // calls invoked() and stops later validation; a cancel or any other result finishes this
        // activity.
        if (requestCode == REQUEST_CODE_LOGIN_DEFAULT) {
            mLoginPending = false;
            if (resultCode == RESULT_OK) {
                // 登录成功
                mProxyList.remove(ProxyAction.LOGIN_CHECK);
                invoked(ProxyAction.LOGIN_CHECK);
                mValidationFinished = true;
            } else {
                finish();
            }
        } else if (requestCode == REQUEST_CODE_LOGIN_TRAIN) {
            mLoginPending = false;
            if (resultCode == RESULT_OK) {
                // 登录成功
                mProxyList.remove(ProxyAction.LOGIN_TRAIN_CHECK);
                invoked(ProxyAction.LOGIN_TRAIN_CHECK);
                mValidationFinished = true;
            } else {
                finish();
            }
        }
    }

}
