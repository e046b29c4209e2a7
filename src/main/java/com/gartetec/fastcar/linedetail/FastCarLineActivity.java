/*
 * Shows the lines for a chosen departure, destination, date and project type. startActivity passes
 * a LineRequestParams only when it validates, and onCreate reads it back from "params". onCreate
 * then titles the screen with the two places, hooks a refresh listener to the stateful layout and
 * asks for the lines through ActivityLineListRequest. The static loadLinesInfo runs the same
 * GetLineList query for other callers through a LineListCallback without opening this screen.
 */
package com.gartetec.fastcar.linedetail;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;

import com.gartetec.R;
import com.gartetec.projectcommon.utils.ParamValidator;
import com.gartetec.core.BaseActivity;
import com.gartetec.ui.statefullayout.StatefulLayout;
import app.util.ParamsValidator;
import com.gartetec.webservice.fastcarhandler.GetLineList;

import java.io.Serializable;

/**
 * 选站对出的车次列表
 */
public class FastCarLineActivity extends BaseActivity {
    static final String EVENT_TAG = "cbd_092";

    public static final int EXTRA_FAST_CAR_LINES_STATUS_EMPTY = 0;
    public static final int EXTRA_FAST_CAR_LINES_STATUS_ONLY = 1;
    public static final int EXTRA_FAST_CAR_LINES_STATUS_MORE = 2;
    /**
     * Found in onCreate; it has package access, so classes in this package can reach it.
     */
    LinearLayout mFastCarLineLayout;
    /**
     * Filled from the intent in onCreate and then used for the title and every request body.
     */
    LineRequestParams mRequestParams;

    public static void startActivity(Activity from, LineRequestParams params) {
        // Invalid params make the call return without starting the screen.
        if (!params.isParamsValid()) {
            return;
        }
        Intent intent = new Intent(from, FastCarLineActivity.class);
        intent.putExtra("params", params);
        from.startActivity(intent);
    }

    /**
     * This is Serializable so it can travel as the "params" extra. All four fields must pass
     * ParamValidator validation before launch.
     */
    public static class LineRequestParams implements ParamsValidator, Serializable {
        public String departure;
        public String destination;
        public String depDate;
        public int projectType;

        @Override
        public boolean isParamsValid() {
            // True only when none of the four ParamValidator checks reports its field as invalid.
            return !(ParamValidator.isInvalid(departure, "departure")
                    || ParamValidator.isInvalid(destination, "destination")
                    || ParamValidator.isInvalid(depDate, "depDate")
                    || ParamValidator.isInvalid(projectType, "projectType"));
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fast_car_line);

        Intent intent = getIntent();
        if (intent != null) {
            mRequestParams = (LineRequestParams) intent.getSerializableExtra("params");
        }
        mFastCarLineLayout = findViewById(R.id.ll_fast_car_line);
        StatefulLayout statefulLayout = findViewById(R.id.stateful_layout);
        // A click on the stateful layout goes to LineRefreshListener, which is given this
        // activity.
        statefulLayout.setOnClickListener(new LineRefreshListener(this));
        // Binds the stateful layout with a null second argument.
        bindStatefulLayout(statefulLayout, null);

        // The title joins the two places with a dash, so "A" and "B" give "A-B".
        setTitle(mRequestParams.departure + "-" + mRequestParams.destination);
        loadLinesInfo();
    }

    /**
     * 加载车次信息
     */
    final void loadLinesInfo() {
        // Copies all four fields from mRequestParams. Errors are ignored and loading progress is
        // shown, the same as in the static overload.
        GetLineList.ReqBody reqBody = new GetLineList.ReqBody();
        reqBody.departure = mRequestParams.departure;
        reqBody.destination = mRequestParams.destination;
        reqBody.depDate = mRequestParams.depDate;
        reqBody.projectType = mRequestParams.projectType;
        new ActivityLineListRequest(this, this, new GetLineList(), reqBody).ignoreError().withLoadingProgress(true).startRequest();
    }

    /**
     * These arguments are not checked by isParamsValid, unlike the ones passed through
     * startActivity.
     */
    public static void loadLinesInfo(Context context, String departure, String destination, String depDate, int projectType, LineListCallback callback) {
        GetLineList.ReqBody reqBody = new GetLineList.ReqBody();
        reqBody.departure = departure;
        reqBody.destination = destination;
        reqBody.depDate = depDate;
        reqBody.projectType = projectType;
        new LineListRequest(context, new GetLineList(), reqBody, callback).ignoreError().withLoadingProgress(true)
                .startRequest();
    }
}
