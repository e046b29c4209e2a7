/*
 * Handles an app link by opening the main activity on page index 2, with a "refresh" extra set to
 * "1" and carried inside start parameters built from the project.
 */
package com.gartetec.link.airportbus;

import android.content.Context;

import app.params.CommonStartParams;

import com.gartetec.common.AllProject;
import com.gartetec.link.CbdAppLink;
import com.gartetec.main.homepage.MainActivity;

public class OrderList extends CbdAppLink {

    @Override
    public void redirect(Context context) {
        AllProject project = new AllProject();
        project.pageIndex = 2;
        project.startParams.extras.put("refresh", "1");
        CommonStartParams params = new CommonStartParams(project);
        MainActivity.startActivity(context, params);
    }
}
