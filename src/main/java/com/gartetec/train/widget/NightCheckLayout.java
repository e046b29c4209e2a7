/*
 * Checks with the TrainCanLogin service as soon as the view is built, then switches between its
 * normal content and a rest notice. A success reply that does not allow login shows the notice,
 * and any other success shows the normal content. On an error the normal content is shown and the
 * result is reported as passed. The optional listener receives that result and the back-button
 * clicks from the notice.
 */
package com.gartetec.train.widget;

import android.content.Context;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.gartetec.R;
import com.gartetec.httpservice.DefaultViewHost;
import com.gartetec.ui.statefullayout.StatefulLayout;
import com.gartetec.ui.statefullayout.StatefulLayoutState;
import com.gartetec.webservice.train.login.TrainCanLogin;

import app.http.HttpError;
import app.http.HttpResult;
import app.http.HttpTask;
import app.servicetype.JsonUtils;

public class NightCheckLayout extends StatefulLayout {

    private BackButtonListener listener;

    public NightCheckLayout(@NonNull Context context) {
        super(context);
        init(context);
    }

    public NightCheckLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public NightCheckLayout(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public void setOnBackButtonClickedListener(BackButtonListener listener) {
        this.listener = listener;
    }

    private void init(Context context) {
        // Not attached here; it is passed to setNoResultLayout and serves as the NO_RESULT
        // content, with its back button wired first.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_train_night_rest, this, false);
        view.findViewById(R.id.backBtn).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onBackClick();
                }
            }
        });
        setNoResultLayout(view);
        // The request starts inside init, so a listener set after construction hears only results
        // delivered after it is set.
        new HttpTask<TrainCanLogin.ResBody>(new DefaultViewHost(context), new TrainCanLogin()) {
            @Override
            protected void onSuccess(@NonNull HttpResult<TrainCanLogin.ResBody> result) {
                super.onSuccess(result);
                // The isCanLogin string from the reply body is turned into a boolean by
                // JsonUtils.isTrueString before choosing the state.
                boolean canLogin = JsonUtils.isTrueString(result.getResponse().getBody().isCanLogin);
                NightCheckLayout.this.showState(canLogin ? StatefulLayoutState.NORMAL : StatefulLayoutState.NO_RESULT);
                if (listener != null) {
                    listener.onCheckResult(canLogin);
                }
            }

            @Override
            protected void onError(HttpError error) {
                super.onError(error);
                // A failed check does not block the user: the normal content is shown and
                // onCheckResult receives true.
                NightCheckLayout.this.showState(StatefulLayoutState.NORMAL);
                if (listener != null) {
                    listener.onCheckResult(true);
                }
            }
        }.ignoreError().startRequest(true);
    }

    public interface BackButtonListener {
        void onBackClick();

        void onCheckResult(boolean pass);
    }
}
