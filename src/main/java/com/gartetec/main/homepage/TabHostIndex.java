/*
 * Maps a start command to a bottom tab position, based on its project type and page index.
 */
package com.gartetec.main.homepage;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import app.params.CommonStartParams;

import com.gartetec.bus.BusProject;
import com.gartetec.common.AllProject;

/**
 * 首页底部tab 的索引
 */
class TabHostIndex {
    /**
     * Checks run in order and the first match wins; anything unmatched gives 0. For example,
     * AllProject with pageIndex 2 gives 2, while BusProject with pageIndex 2 matches nothing and
     * also gives 0.
     */
    static int getTabHostIndex(@NonNull CommonStartParams startParams) {
        int tabHostIndex = 0;
        if (inFirstTab(startParams)) {
            tabHostIndex = 0;
        } else if (inSecondTab(startParams)) {
            tabHostIndex = 1;
        } else if (inThirdTab(startParams)) {
            tabHostIndex = 2;
        } else if (inForthTab(startParams)) {
            tabHostIndex = 3;
        }
        return tabHostIndex;
    }

    private static boolean inFirstTab(@Nullable CommonStartParams startParams) {
        // Accepts null even though the public entry point is declared non-null; either project
        // type with pageIndex 0 maps here.
        return startParams == null ||
                startParams.common instanceof BusProject && startParams.common.pageIndex == 0 ||
                startParams.common instanceof AllProject && startParams.common.pageIndex == 0;
    }

    private static boolean inSecondTab(@NonNull CommonStartParams startParams) {
        return startParams.common instanceof AllProject && startParams.common.pageIndex == 1;
    }

    private static boolean inThirdTab(@NonNull CommonStartParams startParams) {
        return startParams.common instanceof AllProject && startParams.common.pageIndex == 2;
    }

    private static boolean inForthTab(@NonNull CommonStartParams startParams) {
        return startParams.common instanceof AllProject && startParams.common.pageIndex == 3;
    }
}
