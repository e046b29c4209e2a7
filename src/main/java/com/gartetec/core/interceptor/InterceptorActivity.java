package com.gartetec.core.interceptor;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 支持拦截器的Activity：类上 InterceptWith 标注的拦截器按优先级从高到低依次检查
 */
public class InterceptorActivity extends AppCompatActivity {

    /** 尚未通过的拦截器 */
    private final List<Interceptor> mInterceptors = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        InterceptWith interceptWith = getClass().getAnnotation(InterceptWith.class);
        if (interceptWith != null) {
            addInterceptors(interceptWith.value());
            addInterceptors(interceptWith.interceptors());
            Collections.sort(mInterceptors, new Comparator<Interceptor>() {
                @Override
                public int compare(Interceptor lhs, Interceptor rhs) {
                    return rhs.getPriority() - lhs.getPriority();
                }
            });
        }
    }

    /** Checked once the subclass's onCreate has set up its views, which invoked() uses. */
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        checkInterceptors();
    }

    /**
     * Runs once every interceptor has let the page through (at once when the class has none).
     */
    protected void invoked() {
    }

    private void addInterceptors(Class<? extends Interceptor>[] classes) {
        for (Class<? extends Interceptor> clazz : classes) {
            try {
                mInterceptors.add(clazz.newInstance());
            } catch (InstantiationException | IllegalAccessException e) {
                throw new IllegalStateException("cannot create interceptor " + clazz.getName(), e);
            }
        }
    }

    /**
     * An interceptor whose canIntercept is true lets the page through (the login interceptors
     * answer whether the user is logged in). The first one that does not is asked to intercept,
     * and its result arrives with its priority as the request code.
     */
    private void checkInterceptors() {
        while (!mInterceptors.isEmpty()) {
            Interceptor interceptor = mInterceptors.get(0);
            if (!interceptor.canIntercept(this)) {
                interceptor.intercept(this);
                return;
            }
            mInterceptors.remove(0);
        }
        invoked();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (!mInterceptors.isEmpty() && mInterceptors.get(0).getPriority() == requestCode) {
            if (resultCode == RESULT_OK) {
                mInterceptors.remove(0);
                checkInterceptors();
            } else {
                // 未通过拦截，关闭本页
                finish();
            }
        }
    }
}
