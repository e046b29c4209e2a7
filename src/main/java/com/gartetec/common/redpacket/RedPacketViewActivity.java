/*
 * Shows the member's red packets on two tabbed pages, unused and disabled, and requires a login
 * first. onCreate builds the pager at once when the member is logged in. Otherwise it opens
 * LoginActivity for a result, and onActivityResult builds the pager only after a successful login
 * and closes the screen on any other result. onActivityInitiate picks the start page from the
 * tabIndex extra. Fragments announce themselves through onAttach, which keeps a reference to each
 * by its type.
 */
package com.gartetec.common.redpacket;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.gartetec.R;
import com.gartetec.common.AppSettings;
import com.gartetec.common.AllProject;
import app.params.CommonStartParams;
import com.gartetec.common.ui.LoginActivity;
import com.gartetec.common.ui.homepage.MainActivity;
import com.gartetec.projectcommon.tabviewpager.AnimateTabPageIndicator;
import com.gartetec.projectcommon.ui.BaseActivity;

public class RedPacketViewActivity extends BaseActivity {

    int[] PAGE_TITLES = {
            R.string.red_packet_unused,
            R.string.red_packet_disabled
    };

    RedPacketFragment mUnusedRedPacketFragment;
    RedPacketFragment mDisabledRedPacketFragment;

    private void onActivityInitiate() {

        ViewPager viewPager = findViewById(R.id.vpHomeTabFragments);
        AnimateTabPageIndicator pageIndicator =
                findViewById(R.id.pagerIndicator);
        Intent intent = getIntent();
        if (intent != null && intent.getExtras() != null) {
            // With no extras, mTabIndex keeps its current value.
            mTabIndex = intent.getIntExtra("tabIndex", 0);
        }
        viewPager.setAdapter(new RedPacketPagerAdapter(this, getSupportFragmentManager()));
        pageIndicator.setViewPager(viewPager);
        // Set after the adapter is attached, so the requested page exists.
        viewPager.setCurrentItem(mTabIndex);
    }

    /**
     * tabIndex chooses the opening page and is read back in onActivityInitiate.
     */
    public static void startActivity(Activity context, int tabIndex) {
        Intent intent = new Intent(context, RedPacketViewActivity.class);
        intent.putExtra("tabIndex", tabIndex);
        context.startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // REQUEST_CODE_LOGIN is the login request code used in onCreate, so both must match. Only a
        // successful login builds the pager; any other result closes the screen.
        if (requestCode == REQUEST_CODE_LOGIN) {
            if (resultCode == RESULT_OK) {
                onActivityInitiate();

            } else {
                finish();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_red_packet_view);
        if (AppSettings.isLogin(mContext)) {
            onActivityInitiate();
        } else {
            LoginActivity.startActivityForResult(this,
                    REQUEST_CODE_LOGIN);
        }
    }

    @Override
    public void onAttach(
            Fragment fragment) {
        // Type "1" is stored as the unused-tab fragment and "0" as the disabled one. Other types,
        // and fragments that are not RedPacketFragment, are ignored.
        if (fragment instanceof RedPacketFragment) {
            String type = ((RedPacketFragment) fragment).type;
            if ("1".equals(type)) {
                mUnusedRedPacketFragment = (RedPacketFragment) fragment;
            } else if ("0".equals(type)) {
                mDisabledRedPacketFragment = (RedPacketFragment) fragment;
            }
        }

    }

    /**
     * Back does not call super. It opens the main screen at page index 0 instead of simply closing
     * this one.
     */
    @Override
    public void onBackPressed() {
        // 跳转至首页
        AllProject commonProject = new AllProject();
        commonProject.pageIndex = 0;
        MainActivity.startActivity(this, new CommonStartParams(commonProject));
    }
}
