/*
 * Shows the app's about page: the version name, about-us and company links, a service phone line,
 * an entry to UserGuidanceActivity, and an update check. The update check runs once from onCreate
 * and again on each tap of the check row. mCheckOnProgress prevents two checks from overlapping.
 * When a newer version comes back with both a download URL and a description, an update dialog is
 * shown. Choosing to update asks for storage permission, then starts the download service and, if
 * requested, a progress dialog.
 */
package com.gartetec.main.usercenter;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;

import app.databinding.ActivityAboutAppBinding;
import permission.PermissionCallback;
import app.util.SystemUtils;

import com.gartetec.R;
import com.gartetec.common.upgrade.DownloadProgressDialog;
import com.gartetec.common.upgrade.UpdateDialog;
import com.gartetec.common.upgrade.UpgradeInfo;
import com.gartetec.common.upgrade.UpgradeService;
import com.gartetec.common.upgrade.VersionCheckListener;
import com.gartetec.common.upgrade.VersionChecker;
import com.gartetec.core.BaseActivity;
import com.gartetec.core.SaveInstanceNotRequired;
import com.gartetec.main.UserGuidanceActivity;
import com.gartetec.track.ActivityDesc;
import com.gartetec.track.Tracker;

import java.util.List;

@SaveInstanceNotRequired
@ActivityDesc(pageId = "公共", pageLabel = "关于我们页")
public class AboutAppActivity extends BaseActivity {

    private DownloadProgressDialog mUpgradeProgressView;
    private ActivityAboutAppBinding mBinding;

    /**
     * Every Tracker event and tracked link on this page uses this id. Only the second argument
     * tells the events apart.
     */
    private static final String EVENT_ID = "cbd_030";
    /**
     * True from the start of a version check until onNoMoreVersion or onPostCheck runs. While it
     * is true, checkNewVersion only resets the red dot link.
     */
    private boolean mCheckOnProgress = false;

    public static void startActivity(@NonNull Context context) {
        context.startActivity(new Intent(context, AboutAppActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_app);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_about_app);
        mBinding.appVersion.setText(getString(
                R.string.about_app_version, SystemUtils.getVersionName(mContext)));
        mBinding.aboutUsText.setTips(
                getString(R.string.contact_us),
                "https://pages.example/zhuanti/notice/aboutus.html");
        mBinding.aboutUsText.setTrackEvent(EVENT_ID, "guanyuwomen");
        mBinding.checkNewVersion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The red dot is hidden first and reappears only if this check reports a newer
                // version.
                mBinding.redDot.setVisibility(View.GONE);
                checkNewVersion();
            }
        });
        mBinding.welcomeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.trackEvent(mContext, EVENT_ID, "huanyinye");
                UserGuidanceActivity.startActivity(AboutAppActivity.this, true);
            }
        });
        final String servicePhone = "400-000-0000";
        mBinding.aboutServiceNumber.setText(servicePhone);
        mBinding.onlineServicePhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.trackEvent(mContext, EVENT_ID, "kefudianhua");
                // Call permission is requested before the confirm dialog appears. If it is denied,
                // nothing is shown. The number is dialled only from the dialog's positive button.
                requestPermissions(new PermissionCallback() {
                    @Override
                    public void onGranted(List<String> grantedPermission) {
                        AlertDialog.Builder dialog = new AlertDialog.Builder(AboutAppActivity.this);
                        dialog.setTitle(R.string.about_service_phone_title);
                        dialog.setMessage(servicePhone);
                        dialog.setPositiveButton(R.string.make_call, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Dials the same number that is displayed on the page.
                                SystemUtils.dialPhone(mContext, servicePhone);
                            }
                        });
                        dialog.setNegativeButton(android.R.string.cancel, null);
                        dialog.show();
                    }

                    @Override
                    public void onDenied(List<String> deniedPermission) {

                    }
                }, Manifest.permission.CALL_PHONE);
            }
        });
        mBinding.companyProfile.setTips(
                getString(R.string.about_company),
                "https://pages.example/zhuanti/notice/companyprofile.html");
        mBinding.companyProfile.setTrackEvent(EVENT_ID, "bashiguanjiafuwuxieyi");
        // An update check also starts automatically every time the page is created.
        checkNewVersion();
    }

    private void checkNewVersion() {
        // This link is set on every call, even when a check is already running and nothing else
        // happens.
        mBinding.redDot.setAppLink("cbdbusbutler://GTPApp/NewVersionAlert");
        if (!mCheckOnProgress) {
            Tracker.trackEvent(mContext, EVENT_ID, "jianchagengxin");
            // The flag is set before checkVersion, so a second tap during the request returns
            // early instead of starting another check.
            mCheckOnProgress = true;
            VersionChecker.checkVersion(this, new VersionCheckListener() {
                @Override
                public void onPreCheck() {
                    mBinding.progressBar.setVisibility(View.VISIBLE);
                    mBinding.checkStatus.setText(R.string.about_check_version);
                }

                @Override
                public void onNoMoreVersion() {
                    mCheckOnProgress = false;
                    mBinding.progressBar.setVisibility(View.GONE);
                    mBinding.checkStatus.setText(R.string.about_already_latest_version);
                }

                @Override
                public void onPostCheck(@NonNull final UpgradeInfo upgradeInfo) {
                    mCheckOnProgress = false;
                    mBinding.progressBar.setVisibility(View.GONE);
                    mBinding.checkStatus.setText(R.string.about_have_new_version);
                    mBinding.redDot.setVisibility(View.VISIBLE);
                    // The dialog needs both a URL and a description. If either is missing, the
                    // page still shows the new-version status and the red dot but offers no
                    // download.
                    if (!TextUtils.isEmpty(upgradeInfo.downloadUrl)
                            && !TextUtils.isEmpty(upgradeInfo.description)) {
                        UpdateDialog.UpdateDialogBuilder builder = new UpdateDialog.UpdateDialogBuilder(upgradeInfo.forceUpdate)
                                .setValue(upgradeInfo.downloadUrl)
                                .setMessage(upgradeInfo.description)
                                .setListener(new UpdateDialog.UpdateDialogListener() {
                                    @Override
                                    public void onSelected(final String url, final boolean showProgress) {
                                        // Storage permission is requested before downloading. If
                                        // it is denied, neither the service nor the progress
                                        // dialog starts.
                                        requestPermissions(new PermissionCallback() {
                                            @Override
                                            public void onGranted(List<String> grantedPermission) {
                                                UpgradeService.startService(AboutAppActivity.this, url);
                                                // showProgress comes from the dialog's choice. When
                                                // it is true, a progress dialog that the user cannot
                                                // cancel is kept in mUpgradeProgressView.
                                                if (showProgress) {
                                                    mUpgradeProgressView = new DownloadProgressDialog(AboutAppActivity.this);
                                                    mUpgradeProgressView.show();
                                                    mUpgradeProgressView.setCancelable(false);
                                                }
                                            }

                                            @Override
                                            public void onDenied(List<String> deniedPermission) {

                                            }
                                        }, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                                    }

                                    @Override
                                    public void onCancel() {

                                    }
                                });
                        builder.create(mContext).show();
                    }
                }
            });
        }
    }

    @Override
    public void onBackPressed() {
        // The back event is tracked after the default back handling has run.
        super.onBackPressed();
        Tracker.trackEvent(mContext, EVENT_ID, "fanhui");
    }
}
