/*
 * Exposes native helpers to a web page. Each @JavascriptInterface method takes a JSON string and
 * parses it into a typed entity through getSyncParams or getAsyncParams, and it stops when parsing
 * yields null. Sync methods (tracking, sharing, brightness, announcements, downloads, copy, toast)
 * act and send nothing back to the page. Async methods open a dialog or start an activity for
 * result; on a positive outcome they answer through callback2js with an AsyncEntity tagged with
 * the request's call id. Some view work is posted with runOnUIThread, since bridge methods are
 * invoked off the main thread, and several pickers keep their pending request in a field that the
 * result callback reads later.
 */
package com.gartetec.hybrid.plugin;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.webkit.JavascriptInterface;
import android.widget.TextView;
import android.widget.Toast;

import app.contacts.ContactInfo;
import app.contacts.ContactPicker;
import download.FileDownloader;
import permission.PermissionCallback;
import app.servicetype.JsonUtils;
import app.util.FormValidator;
import app.util.SystemUtils;
import app.util.UiUtils;

import com.gartetec.R;
import com.gartetec.common.CommonUtils;
import com.gartetec.common.bulletinbar.BulletinBarDialog;
import com.gartetec.common.indexedlist.IndexedParams;
import com.gartetec.common.insurance.InsuranceActivity;
import com.gartetec.common.insurance.InsuranceResult;
import com.gartetec.common.invoicetitle.InvoiceTitleListActivity;
import com.gartetec.common.invoicetitle.InvoiceTitleParams;
import com.gartetec.common.mailaddress.MailAddressListActivity;
import com.gartetec.common.mailaddress.MailAddressParams;
import com.gartetec.common.passenger.PassengerParams;
import com.gartetec.common.passenger.PassengerSelectParams;
import com.gartetec.common.passenger.pick.PassengerListDialog;
import com.gartetec.common.passenger.pick.PassengerSelectListener;
import com.gartetec.common.servicepackage.ServicePackageListActivity;
import com.gartetec.core.activityresult.ResultCallback;
import com.gartetec.hybrid.entity.base.AsyncEntity;
import com.gartetec.hybrid.entity.base.EmptyEntity;
import com.gartetec.hybrid.entity.base.SyncEntity;
import com.gartetec.hybrid.entity.navi.ChoosePassengerEntity;
import com.gartetec.hybrid.entity.navi.ShareEntity;
import com.gartetec.hybrid.entity.utils.AlertDialogEntity;
import com.gartetec.hybrid.entity.utils.CopyEntity;
import com.gartetec.hybrid.entity.utils.DownloadEntity;
import com.gartetec.hybrid.entity.utils.HighLightScreenEntity;
import com.gartetec.hybrid.entity.utils.InsuranceEntity;
import com.gartetec.hybrid.entity.utils.MailAddressEntity;
import com.gartetec.hybrid.entity.utils.PageTrackEntity;
import com.gartetec.hybrid.entity.utils.PickContactEntity;
import com.gartetec.hybrid.entity.utils.PickInvoiceEntity;
import com.gartetec.hybrid.entity.utils.ServicePackageEntity;
import com.gartetec.hybrid.entity.utils.ShowAnnounceEntity;
import com.gartetec.hybrid.entity.utils.ToastEntity;
import com.gartetec.hybrid.entity.utils.TrackEntity;
import com.gartetec.hybrid.entity.utils.airportbus.pickfrom.SelectArriveCityEntity;
import com.gartetec.hybrid.entity.utils.airportbus.pickfrom.SelectStartAirportEntity;
import com.gartetec.hybrid.entity.utils.airportbus.taketo.SelectArriveAirportEntity;
import com.gartetec.hybrid.entity.utils.airportbus.taketo.SelectStartCityEntity;
import com.gartetec.hybrid.ui.WebViewActivity;
import com.gartetec.hybrid.ui.airportbus.pickfrom.ArriveCityListActivity;
import com.gartetec.hybrid.ui.airportbus.pickfrom.StartAirportListActivity;
import com.gartetec.hybrid.ui.airportbus.taketo.ArriveAirportListActivity;
import com.gartetec.hybrid.ui.airportbus.taketo.StartCityListActivity;
import com.gartetec.share.ShareHelper;
import com.gartetec.track.Tracker;
import com.gartetec.webservice.invoicehandler.GetInvoiceTitle;
import com.gartetec.webservice.linkerhandler.Linker;
import com.gartetec.webservice.mailhandler.GetMailInfos;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 基础工具插件
 */
public class UtilsPlugin extends BasePlugin {

    /**
     * Window brightness read once in the constructor. highlightScreen restores it when the page
     * turns highlighting off, so it reflects the level at plugin creation rather than any later
     * change.
     */
    private int mDefaultBrightness;
    /**
     * Pending passenger-pick request, overwritten by each pickPassengerInfo call. The selection
     * listener reads this field when it fires, so if a second call arrives first, the reply goes
     * out with the newer call id. The other nullable request fields below follow the same pattern
     * for their own pickers.
     */
    @Nullable
    private AsyncEntity<ChoosePassengerEntity.ReqParams> mChoosePassengerEntity;
    @Nullable
    private AsyncEntity<InsuranceEntity.ReqParams> mInsuranceEntity;
    @Nullable
    private AsyncEntity<PickInvoiceEntity.ReqParams> mPickInvoiceEntity;
    @Nullable
    private AsyncEntity<ServicePackageEntity.ReqParams> mServicePackageEntity;
    @Nullable
    private AsyncEntity<EmptyEntity> mPickContactReqParams;
    @Nullable
    private AsyncEntity<MailAddressEntity.ReqParams> mMailAddressReqParams;

    /**
     * The activity both hosts the page and launches the pickers. Brightness is sampled here,
     * before any highlight call can change it.
     */
    public UtilsPlugin(WebViewActivity activity) {
        super(activity);
        mDefaultBrightness = SystemUtils.getScreenBrightness(mActivity);
    }

    /**
     * Sends a custom analytics event. The call stops without tracking if the check on eventId or
     * the check on params returns true.
     */
    @JavascriptInterface
    public void startTrack(String jsonStr) {
        SyncEntity<TrackEntity> entity = getSyncParams(TrackEntity.class, jsonStr);
        if (entity != null) {
            TrackEntity params = entity.getParams();
            if (FormValidator.checkNotEmpty(params.eventId, "eventId")) {
                return;
            }
            if (FormValidator.checkNotEmpty(params.params, "params")) {
                return;
            }
            Tracker.trackEvent(mActivity, params.eventId, params.params);
        }
    }

    /**
     * Records a page view under pageName. Unlike startTrack, the name is passed on without any
     * check.
     */
    @JavascriptInterface
    public void setPageTrack(String jsonStr) {
        SyncEntity<PageTrackEntity> entity = getSyncParams(PageTrackEntity.class, jsonStr);
        if (entity != null) {
            String pageName = entity.getParams().pageName;
            Tracker.trackPage(mActivity, pageName);
        }
    }

    /**
     * Shares the content described by shareConfig. The config must be present and carry both
     * imagePath and title; any failed check ends the call silently.
     */
    @JavascriptInterface
    public void startShare(final String jsonStr) {
        runOnUIThread(new Runnable() {
            @Override
            public void run() {
                SyncEntity<ShareEntity> entity = getSyncParams(ShareEntity.class, jsonStr);
                if (entity == null) {
                    return;
                }
                // A parsed entity whose params are null stops here as well.
                ShareEntity requestParams = entity.getParams();
                if (requestParams == null) {
                    return;
                }
                if (FormValidator.checkNotNull(requestParams.shareConfig, "shareConfig")) {
                    return;
                }
                if (FormValidator.checkNotEmpty(requestParams.shareConfig.imagePath, "imagePath")) {
                    return;
                }
                if (FormValidator.checkNotEmpty(requestParams.shareConfig.title, "title")) {
                    return;
                }
                // The config is kept on the activity before ShareHelper runs. A rejected request
                // leaves the earlier value there untouched.
                mActivity.mShareParams = requestParams.shareConfig;
                ShareHelper.share(mActivity, requestParams.shareConfig);
            }
        });
    }

    /**
     * 屏幕高亮
     */
    @JavascriptInterface
    public void highlightScreen(final String jsonStr) {
        // Changing window attributes has to happen on the UI thread, hence the post.
        runOnUIThread(new Runnable() {
            @Override
            public void run() {
                SyncEntity<HighLightScreenEntity> entity =
                        getSyncParams(HighLightScreenEntity.class, jsonStr);
                if (entity == null) {
                    return;
                }
                HighLightScreenEntity response = entity.getParams();
                // enable is read as a truthy string. A true value sets the window brightness to
                // 255; anything else restores mDefaultBrightness.
                if (JsonUtils.isTrueString(response.enable)) {
                    // 高亮
                    SystemUtils.setWindowBrightness(mActivity, 255);
                } else {
                    // 高亮关闭，恢复默认亮度
                    SystemUtils
                            .setWindowBrightness(mActivity, mDefaultBrightness);
                }
            }
        });
    }

    /**
     * Opens the announcement bar dialog with the whole announces list and the entry at index as
     * the current one. index must lie inside the list; for example, index 2 needs at least three
     * entries.
     */
    @JavascriptInterface
    public void showAnnounceDialog(String jsonStr) {
        SyncEntity<ShowAnnounceEntity> entity = getSyncParams(ShowAnnounceEntity.class, jsonStr);
        if (entity == null) {
            return;
        }
        final ShowAnnounceEntity params = entity.getParams();
        BulletinBarDialog
                .newInstance(params.announces, params.announces.get(params.index))
                .show(mActivity.getSupportFragmentManager());
    }

    /**
     * Downloads url into the public Downloads directory of external storage. On success it shows a
     * centered toast and tries to add the file to the image gallery.
     */
    @JavascriptInterface
    public void download(String jsonStr) {
        final SyncEntity<DownloadEntity.ReqParams> entity =
                getSyncParams(DownloadEntity.ReqParams.class, jsonStr);
        if (entity == null) {
            return;
        }
        final String downloadUrl = entity.getParams().url;
        if (FormValidator.checkNotEmpty(downloadUrl, "download url")) {
            return;
        }
        // The target is the shared Downloads folder, not app storage, so the file stays visible
        // outside the app.
        final String outputDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath();
        new FileDownloader(mActivity.getTracker(), downloadUrl, outputDir, false) {
            @Override
            protected void onSuccess(@NonNull File file) {
                // successTip is re-read from the entity here. An empty or missing tip falls back
                // to the hybrid_download_finished string.
                if (TextUtils.isEmpty(entity.getParams().successTip)) {
                    downloadToast(mActivity.getString(R.string.hybrid_download_finished));
                } else {
                    downloadToast(entity.getParams().successTip);
                }
                try {
                    Uri uri = Uri.fromFile(file);
                    // The file is decoded as an image and inserted into the MediaStore under its
                    // own name. An IOException while reading stops here, so neither the insert nor
                    // the scan broadcast happens.
                    Bitmap bitmap = MediaStore.Images.Media.getBitmap(mActivity.getContentResolver(), uri);
                    MediaStore.Images.Media.insertImage(mActivity.getContentResolver(), bitmap, file.getName(), null);
                    // A non-null Uri from getApkUri is handed to the media scanner broadcast so
                    // the file appears in media listings.
                    Uri apkUri = SystemUtils.getApkUri(mActivity, file);
                    if (apkUri != null) {
                        mActivity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, apkUri));
                    }
                } catch (IOException e) {
                    // The exception is only printed; the success toast has already been shown by
                    // this point.
                    e.printStackTrace();
                }
            }
        }.startDownload(true);
    }

    /**
     * Shows content in a single TextView inflated from toast_download_success, centered with no
     * offset, for the short duration. The null root is fine because the view becomes the toast's
     * own view.
     */
    private void downloadToast(String content) {
        TextView text = (TextView) LayoutInflater.from(mActivity).inflate(
                R.layout.toast_download_success, null);
        text.setText(content);
        Toast toast = new Toast(mActivity);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(text);
        toast.show();
    }

    /**
     * Copies content to the clipboard through CommonUtils, with no check on the text.
     */
    @JavascriptInterface
    public void copy(String jsonStr) {
        SyncEntity<CopyEntity> entity = getSyncParams(CopyEntity.class, jsonStr);
        if (entity != null) {
            CopyEntity params = entity.getParams();
            CommonUtils.copyToClipboard(mActivity, params.content);
        }
    }

    /**
     * Shows a plain toast with the given content and no validation.
     */
    @JavascriptInterface
    public void toast(String jsonStr) {
        SyncEntity<ToastEntity.ReqParams> entity =
                getSyncParams(ToastEntity.ReqParams.class, jsonStr);
        if (entity != null) {
            UiUtils.showToast(mActivity, entity.getParams().content);
        }
    }

    /**
     * Shows a native alert and answers the page when a button is tapped. The request entity is a
     * final local, so each dialog replies with its own call id even when several are open.
     */
    @JavascriptInterface
    public void alertDialog(String jsonStr) {
        final AsyncEntity<AlertDialogEntity.ReqParams> reqEntity =
                getAsyncParams(AlertDialogEntity.ReqParams.class, jsonStr);
        if (reqEntity == null) {
            return;
        }
        AlertDialogEntity.ReqParams params = reqEntity.getParams();
        // A missing or empty message shows nothing and sends no reply.
        if (TextUtils.isEmpty(params.message)) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
        if (!TextUtils.isEmpty(params.title)) {
            builder.setTitle(params.title);
        }
        builder.setMessage(params.message);
        // Each button is added only when its flag is true. Its text falls back to the platform OK
        // or Cancel string when the page gives none.
        if (JsonUtils.isTrue(params.setOkBtn)) {
            String ok = mActivity.getString(android.R.string.ok);
            builder.setPositiveButton(TextUtils.isEmpty(params.okBtnText) ? ok : params.okBtnText,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            AsyncEntity<AlertDialogEntity.ResParams> entity =
                                    new AsyncEntity<>(reqEntity.getCallId());
                            AlertDialogEntity.ResParams resParams = new AlertDialogEntity.ResParams();
                            // The reply sets ok to 1 and leaves cancel unset, and the negative
                            // button does the reverse. The page tells the two apart by which field
                            // is 1.
                            resParams.ok = 1;
                            entity.setParams(resParams);
                            callback2js(entity);
                        }
                    }
            );
        }
        if (JsonUtils.isTrue(params.setCancelBtn)) {
            String cancel = mActivity.getString(android.R.string.cancel);
            builder.setNegativeButton(
                    TextUtils.isEmpty(params.cancelBtnText) ? cancel : params.cancelBtnText,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            AsyncEntity<AlertDialogEntity.ResParams> entity =
                                    new AsyncEntity<>(reqEntity.getCallId());
                            AlertDialogEntity.ResParams resParams = new AlertDialogEntity.ResParams();
                            resParams.cancel = 1;
                            entity.setParams(resParams);
                            callback2js(entity);
                        }
                    }
            );
        }
        // With cancelable true, the dialog can be closed by back or an outside tap. That path has
        // no listener, so the page gets no reply.
        builder.setCancelable(JsonUtils.isTrue(params.cancelable));
        // The builder is filled on the calling bridge thread but shown on the UI thread, where the
        // dialog window must be created.
        runOnUIThread(new Runnable() {
            @Override
            public void run() {
                builder.show();
            }
        });
    }

    /**
     * Lets the user pick a phone contact and replies with its display name and number. Parsing
     * happens inside the posted task, so the field is assigned on the UI thread.
     */
    @JavascriptInterface
    public void pickContact(final String jsonStr) {
        runOnUIThread(new Runnable() {
            @Override
            public void run() {
                mPickContactReqParams = getAsyncParams(EmptyEntity.class, jsonStr);
                if (mPickContactReqParams == null) {
                    return;
                }
                // READ_CONTACTS is requested first. On denial, onDenied does nothing, so the page
                // gets no reply.
                mActivity.requestPermissions(new PermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions) {
                        // Picking from the Phone content URI lists phone entries, so the returned
                        // Uri points at one number row, which ContactPicker resolves.
                        Intent intent = new Intent(Intent.ACTION_PICK,
                                ContactsContract.CommonDataKinds.Phone.CONTENT_URI);
                        mActivity.startActivityForResult(intent, new ResultCallback() {
                            @Override
                            public void onResult(int resultCode, Intent data) {
                                // Only RESULT_OK replies; a cancelled picker leaves the page
                                // without an answer. The call id is read from
                                // mPickContactReqParams at this moment, not when the picker
                                // opened.
                                if (resultCode == Activity.RESULT_OK) {
                                    // 返回的数据包含了联系人的诸多信息，
                                    // 此处仅仅取出姓名和电话这两个字段。
                                    ContactInfo info = ContactPicker.queryContact(mActivity, data.getData());
                                    final AsyncEntity<PickContactEntity> entity =
                                            new AsyncEntity<>(mPickContactReqParams.getCallId());
                                    PickContactEntity resParams = new PickContactEntity();
                                    resParams.contactName = info.getDisplayName();
                                    resParams.contactNumber = info.getPhoneNumber();
                                    entity.setParams(resParams);
                                    callback2js(entity);
                                }
                            }
                        });
                    }

                    @Override
                    public void onDenied(List<String> permissions) {
                    }
                }, Manifest.permission.READ_CONTACTS);
            }
        });
    }

    /**
     * Opens the mail address list with the current selection and replies with the address chosen
     * there.
     */
    @JavascriptInterface
    public void pickMailAddress(final String jsonStr) {
        runOnUIThread(new Runnable() {
            @Override
            public void run() {
                mMailAddressReqParams = getAsyncParams(MailAddressEntity.ReqParams.class, jsonStr);
                if (mMailAddressReqParams == null) {
                    return;
                }
                MailAddressEntity.ReqParams reqParams = mMailAddressReqParams.getParams();
                MailAddressParams params = new MailAddressParams();
                // The request's eventId becomes trackingPageId. The whole object goes into the
                // intent under the "params" extra.
                params.trackingPageId = reqParams.eventId;
                params.selectedMailInfo = reqParams.selectedAddress;
                Intent intent = new Intent(mActivity, MailAddressListActivity.class);
                intent.putExtra("params", params);
                mActivity.startActivityForResult(intent, new ResultCallback() {
                    @Override
                    public void onResult(int resultCode, Intent data) {
                        // Non-OK results send nothing. The chosen MailInfo is extracted through
                        // MailAddressListActivity.getActivityResult.
                        if (resultCode == Activity.RESULT_OK) {
                            GetMailInfos.MailInfo mailInfo = MailAddressListActivity.getActivityResult(data);
                            AsyncEntity<MailAddressEntity.ResParams> entity =
                                    new AsyncEntity<>(mMailAddressReqParams.getCallId());
                            MailAddressEntity.ResParams resParams = new MailAddressEntity.ResParams();
                            resParams.selectedAddress = mailInfo;
                            entity.setParams(resParams);
                            callback2js(entity);
                        }
                    }
                });
            }
        });
    }

    /**
     * Shows the passenger list dialog built from the request and replies with the selected
     * linkers. Unlike pickContact and pickMailAddress, this runs directly on the calling thread
     * without a post.
     */
    @JavascriptInterface
    public void pickPassengerInfo(String jsonStr) {
        mChoosePassengerEntity = getAsyncParams(ChoosePassengerEntity.ReqParams.class, jsonStr);
        if (mChoosePassengerEntity == null) {
            return;
        }
        ChoosePassengerEntity.ReqParams reqParams = mChoosePassengerEntity.getParams();
        PassengerParams passengerParams = new PassengerParams();
        // limit caps the total selection and childLimit caps the children. projectType and eventId
        // pass through unchanged.
        passengerParams.totalLimit = reqParams.limit;
        passengerParams.projectType = reqParams.projectType;
        // isMultCertType is a string flag. isTrueString turns on multi-certificate mode and
        // isFalseString adds the bus certificate tip, so a value that is neither does neither.
        passengerParams.isMultiCertType = JsonUtils.isTrueString(reqParams.isMultCertType);
        passengerParams.eventId = reqParams.eventId;
        PassengerSelectParams params = new PassengerSelectParams(passengerParams);
        // Already-selected passengers seed the dialog's linker list.
        params.linkers.addAll(reqParams.selectedPassengers);
        params.singleSelect = JsonUtils.isTrueString(reqParams.singleSelection);
        params.title = reqParams.title;
        if (JsonUtils.isFalseString(reqParams.isMultCertType)) {
            params.certSupportTip = mActivity.getString(R.string.passenger_bus_cert_support_tip);
        }
        // enabled is forced to false, and bookingMode is taken from childTicketMode.
        params.enabled = false;
        params.bookingMode = reqParams.childTicketMode;
        params.childLimit = reqParams.childLimit;
        PassengerListDialog
                .newInstance(params,
                        new PassengerSelectListener() {
                            // Fires with the user's choice. The call id is read from the field
                            // now, so it belongs to the latest pickPassengerInfo request.
                            @Override
                            public void onSelected(ArrayList<Linker> selectedItems) {
                                AsyncEntity<ChoosePassengerEntity.ResParams> entity =
                                        new AsyncEntity<>(
                                                mChoosePassengerEntity.getCallId());
                                ChoosePassengerEntity.ResParams resParams = new ChoosePassengerEntity.ResParams();
                                resParams.selectedPassengers = selectedItems;
                                entity.setParams(resParams);
                                callback2js(entity);
                            }
                        }).showIn(mActivity);
    }

    /**
     * Opens InsuranceActivity only when the request parses and isParamsValid passes. Otherwise
     * nothing opens and no reply is sent.
     */
    @JavascriptInterface
    public void pickInsurance(String jsonStr) {
        mInsuranceEntity = getAsyncParams(InsuranceEntity.ReqParams.class, jsonStr);
        if (mInsuranceEntity != null && mInsuranceEntity.getParams().isParamsValid()) {
            Intent intent = new Intent(mActivity, InsuranceActivity.class);
            intent.putExtra("params", mInsuranceEntity.getParams());
            mActivity.startActivityForResult(intent, new ResultCallback() {
                @Override
                public void onResult(int resultCode, Intent data) {
                    if (resultCode == Activity.RESULT_OK) {
                        AsyncEntity<InsuranceEntity.ResParams>
                                entity = new AsyncEntity<>(
                                mInsuranceEntity.getCallId());
                        InsuranceEntity.ResParams resParams = new InsuranceEntity.ResParams();
                        // When the result has no extras, the reply still goes out with an empty
                        // ResParams. Otherwise the InsuranceResult under "params" fills the
                        // insurance, mail address and delivery flag.
                        if (data.getExtras() != null) {
                            InsuranceResult insuranceResult = (InsuranceResult) data.getSerializableExtra("params");
                            resParams.selectedInsurance = insuranceResult.insurance;
                            resParams.selectedMailAddress = insuranceResult.mailInfo;
                            // deliverSupport is sent as a string: "1" for true and "0" for false.
                            resParams.isDeliverSupport = insuranceResult.deliverSupport ? "1" : "0";
                        }
                        entity.setParams(resParams);
                        callback2js(entity);
                    }
                }
            });
        }
    }

    /**
     * Opens the invoice title list seeded with the current invoice and replies with the chosen
     * InvoiceDetail.
     */
    @JavascriptInterface
    public void pickInvoice(String jsonStr) {
        mPickInvoiceEntity = getAsyncParams(PickInvoiceEntity.ReqParams.class, jsonStr);
        if (mPickInvoiceEntity == null) {
            return;
        }
        PickInvoiceEntity.ReqParams reqParams = mPickInvoiceEntity.getParams();
        InvoiceTitleParams params = new InvoiceTitleParams();
        params.detail = reqParams.selectedInvoice;
        // The request's eventId is stored in title, and required is set to true before
        // isParamsValid runs, so the check sees both. A failed check opens nothing and sends no
        // reply.
        params.title = reqParams.eventId;
        params.required = true;
        if (params.isParamsValid()) {
            Intent intent = new Intent(mActivity, InvoiceTitleListActivity.class);
            intent.putExtra("params", params);
            mActivity.startActivityForResult(intent, new ResultCallback() {
                @Override
                public void onResult(int resultCode, Intent data) {
                    if (resultCode == Activity.RESULT_OK) {
                        AsyncEntity<PickInvoiceEntity.ResParams> entity =
                                new AsyncEntity<>(mPickInvoiceEntity.getCallId());
                        PickInvoiceEntity.ResParams resParams = new PickInvoiceEntity.ResParams();
                        // The chosen detail comes back as a Serializable under "params" and is
                        // cast to InvoiceDetail.
                        resParams.selectedInvoice = (GetInvoiceTitle.InvoiceDetail) data.getSerializableExtra("params");
                        entity.setParams(resParams);
                        callback2js(entity);
                    }
                }
            });
        }
    }

    /**
     * Opens the service package list for a project and city and replies with the package picked
     * there.
     */
    @JavascriptInterface
    public void pickServicePackage(String jsonStr) {
        mServicePackageEntity = getAsyncParams(ServicePackageEntity.ReqParams.class, jsonStr);
        if (mServicePackageEntity == null) {
            return;
        }
        ServicePackageEntity.ReqParams reqParams = mServicePackageEntity.getParams();
        ServicePackageListActivity.RequestParams params = new ServicePackageListActivity.RequestParams();
        params.projectType = reqParams.projectType;
        params.cityName = reqParams.cityName;
        params.selectedPackage = reqParams.selectedPackage;
        // The page's unitPrice is handed over as ticketAmount. A failed isParamsValid opens
        // nothing and sends no reply.
        params.ticketAmount = reqParams.unitPrice;
        params.eventId = reqParams.eventId;
        if (params.isParamsValid()) {
            Intent intent = new Intent(mActivity, ServicePackageListActivity.class);
            intent.putExtra("params", params);
            mActivity.startActivityForResult(intent, new ResultCallback() {
                @Override
                public void onResult(int resultCode, Intent data) {
                    if (resultCode == Activity.RESULT_OK) {
                        // The PickResult under "params" supplies its packageDetail as
                        // selectedPackage.
                        ServicePackageListActivity.PickResult resultParams = (ServicePackageListActivity.PickResult) data.getSerializableExtra("params");
                        AsyncEntity<ServicePackageEntity.ResParams> entity =
                                new AsyncEntity<>(mServicePackageEntity.getCallId());
                        ServicePackageEntity.ResParams resParams = new ServicePackageEntity.ResParams();
                        resParams.selectedPackage = resultParams.packageDetail;
                        entity.setParams(resParams);
                        callback2js(entity);
                    }
                }
            });
        }
    }

    /**
     * Opens the start city index with the current city and replies with the city string returned
     * under "params". The entity is a final local, so overlapping calls keep their own call ids.
     */
    @JavascriptInterface
    public void selectStartCity(String jsonStr) {
        final AsyncEntity<SelectStartCityEntity.ReqParams> entity =
                getAsyncParams(SelectStartCityEntity.ReqParams.class, jsonStr);
        if (entity == null) {
            return;
        }
        String selectedCity = entity.getParams().selectedCity;
        Intent intent = new Intent(mActivity, StartCityListActivity.class);
        // The selected city fills both of the first two IndexedParams arguments.
        intent.putExtra("params", new IndexedParams(selectedCity, selectedCity, false));
        mActivity.startActivityForResult(intent, new ResultCallback() {
            @Override
            public void onResult(int resultCode, Intent data) {
                if (resultCode == Activity.RESULT_OK) {
                    SelectStartCityEntity.ResParams resParams = new SelectStartCityEntity.ResParams();
                    resParams.selectedCity = data.getStringExtra("params");
                    AsyncEntity<SelectStartCityEntity.ResParams> asyncEntity =
                            new AsyncEntity<>(entity.getCallId());
                    asyncEntity.setParams(resParams);
                    callback2js(asyncEntity);
                }
            }
        });
    }

    /**
     * Opens the arrival airport list for the given airport site and city and replies with the
     * airportSite of the result.
     */
    @JavascriptInterface
    public void selectArriveAirport(String jsonStr) {
        final AsyncEntity<SelectArriveAirportEntity.ReqParams> entity =
                getAsyncParams(SelectArriveAirportEntity.ReqParams.class, jsonStr);
        if (entity == null) {
            return;
        }
        // Both values travel as separate extras rather than as one "params" object, unlike most
        // pickers here.
        Intent intent = new Intent(mActivity, ArriveAirportListActivity.class);
        intent.putExtra("selected_airport", entity.getParams().selectedAirportSite);
        intent.putExtra("selected_city", entity.getParams().selectedCity);
        mActivity.startActivityForResult(intent, new ResultCallback() {
            @Override
            public void onResult(int resultCode, Intent data) {
                if (resultCode == Activity.RESULT_OK) {
                    SelectArriveAirportEntity.ResParams resParams = new SelectArriveAirportEntity.ResParams();
                    resParams.selectedAirportSite = ArriveAirportListActivity.getActivityResult(data).airportSite;
                    AsyncEntity<SelectArriveAirportEntity.ResParams> asyncEntity =
                            new AsyncEntity<>(entity.getCallId());
                    asyncEntity.setParams(resParams);
                    callback2js(asyncEntity);
                }
            }
        });
    }

    /**
     * Opens the start airport list with the current site under "params". It replies with the
     * result's site field, placed in selectedAirportSite.
     */
    @JavascriptInterface
    public void selectStartAirport(String jsonStr) {
        final AsyncEntity<SelectStartAirportEntity.ReqParams> entity =
                getAsyncParams(SelectStartAirportEntity.ReqParams.class, jsonStr);
        if (entity == null) {
            return;
        }
        Intent intent = new Intent(mActivity, StartAirportListActivity.class);
        intent.putExtra("params", entity.getParams().selectedAirportSite);
        mActivity.startActivityForResult(intent, new ResultCallback() {
            @Override
            public void onResult(int resultCode, Intent data) {
                if (resultCode == Activity.RESULT_OK) {
                    SelectArriveAirportEntity.ResParams resParams = new SelectArriveAirportEntity.ResParams();
                    resParams.selectedAirportSite = StartAirportListActivity.getActivityResult(data).site;
                    AsyncEntity<SelectArriveAirportEntity.ResParams> asyncEntity =
                            new AsyncEntity<>(entity.getCallId());
                    asyncEntity.setParams(resParams);
                    callback2js(asyncEntity);
                }
            }
        });
    }

    /**
     * Opens the arrival city list for a departure airport and origin city, passed as
     * departure_airport and fromCity. It replies with the city that getActivityResult returns.
     */
    @JavascriptInterface
    public void selectArriveCity(String jsonStr) {
        final AsyncEntity<SelectArriveCityEntity.ReqParams> entity =
                getAsyncParams(SelectArriveCityEntity.ReqParams.class, jsonStr);
        if (entity == null) {
            return;
        }
        Intent intent = new Intent(mActivity, ArriveCityListActivity.class);
        intent.putExtra("departure_airport", entity.getParams().selectedAirportSite);
        intent.putExtra("fromCity", entity.getParams().selectedCity);
        mActivity.startActivityForResult(intent, new ResultCallback() {
            @Override
            public void onResult(int resultCode, Intent data) {
                // A cancelled list sends no reply, as in every activity-based picker here.
                if (resultCode == Activity.RESULT_OK) {
                    SelectArriveCityEntity.ResParams resParams = new SelectArriveCityEntity.ResParams();
                    resParams.selectedCity = ArriveCityListActivity.getActivityResult(data);
                    AsyncEntity<SelectArriveCityEntity.ResParams> asyncEntity =
                            new AsyncEntity<>(entity.getCallId());
                    asyncEntity.setParams(resParams);
                    callback2js(asyncEntity);
                }
            }
        });
    }
}
