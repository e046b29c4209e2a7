/*
 * A push-test debug screen built on BasePushDebugActivity, which it gives the app's shared
 * database access from DbManager; startActivity opens it from any Activity.
 */
package com.gartetec.common.debug;

import android.app.Activity;
import android.content.Intent;

import app.database.DbUtils;
import app.database.DbManager;

import com.gartetec.projectcommon.debug.BasePushDebugActivity;
import com.gartetec.projectcommon.track.ActivityDesc;

@ActivityDesc(pageId = "公共", pageName = "推送测试页")
public class PushDebugActivity extends BasePushDebugActivity {

    public static void startActivity(Activity activity) {
        activity.startActivity(new Intent(activity, PushDebugActivity.class));
    }

    @Override
    public DbUtils getDbUtils() {
        return DbManager.getDbUtils();
    }

}
