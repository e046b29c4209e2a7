/*
 * Red-packet screen with enabled and disabled tabs, gated on the login-check proxy step. After
 * that step, invoked reads the requested tab into mTabIndex, asks for fine location permission
 * through a PermissionCallback bound to this activity, and passes a fixed code to
 * PushHelper.markRead. locate starts a LocateBuilder lookup whose result goes to a LocateCallback.
 * RedPacketPagerAdapter builds RedPacketFragment pages with status 1 or 0 and a shared source
 * string, and takes its titles from PAGE_TITLES.
 */
package com.gartetec.common.redpacket.list;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import app.database.DbManager;

import com.gartetec.R;
import app.params.CommonStartParams;
import com.gartetec.common.AllProject;
import com.gartetec.common.proxy.ProxyActivity;
import com.gartetec.common.proxy.ProxyAction;
import com.gartetec.main.homepage.MainActivity;
import com.gartetec.projectcommon.locate.LocateBuilder;
import com.gartetec.projectcommon.push.PushHelper;

/**
 * 红包页面
 */
public class RedPacketViewActivity extends ProxyActivity {
    /**
     * These are the pager positions and also the indexes into PAGE_TITLES.
     */
    public interface RedPacketTabIndex {
        int TAB_ENABLED = 0;
        int TAB_DISABLED = 1;
    }

    private int[] PAGE_TITLES = {R.string.red_packet_enabled, R.string.red_packet_disabled};

    //tab参数
    int mTabIndex;

    public static void startActivity(Activity activity, int tabIndex) {
        Intent intent = new Intent(activity, RedPacketViewActivity.class);
        intent.putExtra("tabIndex", tabIndex);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_red_packet_view);
        addProxy(ProxyAction.LOGIN_CHECK);
    }

    @Override
    protected void invoked(ProxyAction proxyStep) {
        if (proxyStep == ProxyAction.LOGIN_CHECK) {
            Intent intent = getIntent();
            // With no extras, mTabIndex stays at 0, the enabled tab.
            if (intent != null && intent.getExtras() != null) {
                mTabIndex = intent.getIntExtra("tabIndex", RedPacketTabIndex.TAB_ENABLED);
            }
            PermissionCallback callback = new PermissionCallback(this);
            // The result of the permission request is handled by PermissionCallback, which holds
            // this activity.
            requestPermission(Manifest.permission.ACCESS_FINE_LOCATION, callback);
            PushHelper.markRead(
                    mContext, DbManager.getDbUtils(),
                    51);
        }
    }

    /**
     * Skips the default back handling and opens MainActivity with pageIndex 3.
     */
    @Override
    public void onBackPressed() {
        AllProject params = new AllProject();
        params.pageIndex = 3;
        MainActivity.startActivity(this, new CommonStartParams(params));
    }

    /**
     * Package-private and final. The lookup result is delivered to a LocateCallback created with
     * this activity.
     */
    final void locate() {
        LocateBuilder.from(this).setCallback(new LocateCallback(this)).start(true);
    }

    class RedPacketPagerAdapter extends FragmentStatePagerAdapter {
        private String source;

        /**
         * The same source value is passed to every fragment this adapter creates.
         */
        public RedPacketPagerAdapter(FragmentManager fragmentManager, String source) {
            super(fragmentManager);
            this.source = source;
        }

        @Override
        public Fragment getItem(int i) {
            // Position 0 creates the status 1 page and position 1 the status 0 page; any other
            // position throws.
            switch (i) {
                case RedPacketTabIndex.TAB_ENABLED:
                    return RedPacketFragment.newInstance(1, source);
                case RedPacketTabIndex.TAB_DISABLED:
                    return RedPacketFragment.newInstance(0, source);
                default:
                    throw new RuntimeException("invalid view page index for " + i);
            }
        }

        @Override
        public int getCount() {
            // Two pages, one per entry in PAGE_TITLES.
            return PAGE_TITLES.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return getString(PAGE_TITLES[position]);
        }
    }

}
