/*
 * A screen for adding a passenger, or editing one when a Linker extra is passed; mLinker being
 * null selects add mode throughout. onCreate fills the form from the Linker, sets the title and
 * button text, and wires click handlers to the close icon, the name info icon, the certificate
 * type, the birthday and the submit button. chooseCertificateType and chooseBirthday open pickers,
 * while addPassenger and updatePassenger build the request bodies and start the requests. Callers
 * read the outcome with getActivityResult from the "params" extra. Gender and birthday are hidden
 * for the ID certificate name and left out of requests when the certificate type is 1.
 */
package com.gartetec.common.passenger;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.gartetec.R;
import com.gartetec.projectcommon.AppConfig;
import com.gartetec.core.BaseActivity;
import com.gartetec.webservice.linkerhandler.AddLinker;
import com.gartetec.webservice.linkerhandler.Certificate;
import com.gartetec.webservice.linkerhandler.Linker;
import com.gartetec.webservice.linkerhandler.UpdateLinker;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.regex.Pattern;

import date.DateUtils;

public class PassengerEditActivity extends BaseActivity {
    public static final String EXTRA_NEED_REFRESH = "needRefresh";

    private static final String EXTRA_LINKER = "linker";
    private static final String EXTRA_ALLOWED_CERTIFICATE_TYPES = "allowedCertificatedTypes";
    /**
     * 姓名正则：只接受中文字符、英文字符、空格、点
     */
    static final Pattern PATTERN = Pattern.compile("^[a-zA-Z\u4e00-\u9fa5\u00b7.\\s]+$");
    /**
     * Null in add mode; in edit mode updatePassenger also writes the new name, mobile and member
     * id into it.
     */
    Linker mLinker;
    LinearLayout mEditContentLayout;
    LinearLayout mNameDescriptionLayout;
    EditText mNameEdit;
    TextView mCertificateTypeNameEdit;
    EditText mCertificateNoEdit;
    EditText mPhoneNumberEdit;
    LinearLayout mGenderLayout;
    private RadioButton mMaleRadioBtn;
    LinearLayout mBirthdayLayout;
    TextView mBirthdayText;
    /**
     * Defaults to now; in edit mode it is set from the Linker's birthday, and its time is
     * formatted into the request birthday.
     */
    Calendar mBirthdayCalendar = Calendar.getInstance();
    /**
     * Limits which certificate names chooseCertificateType offers.
     */
    private ArrayList<Integer> mAllowedCertificatedTypes;

    /**
     * 新增乘客
     *
     * @param allowedCertificatedTypes 允许的证件类型
     */
    public static void startActivityForResult(Activity activity, List<Integer> allowedCertificatedTypes,
                                              int requestCode) {
        Intent intent = new Intent(activity, PassengerEditActivity.class);
        // A null list becomes empty, and it is copied into an ArrayList so it can go into the
        // intent as a Serializable extra.
        if (allowedCertificatedTypes == null) {
            allowedCertificatedTypes = new ArrayList<>();
        }
        intent.putExtra(EXTRA_ALLOWED_CERTIFICATE_TYPES, new ArrayList<>(allowedCertificatedTypes));
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * 修改乘机人
     */
    public static void startActivity(Activity activity, List<Integer> allowCertificateTypes, Linker linker,
                                     int requestCode) {
        Intent intent = new Intent(activity, PassengerEditActivity.class);
        intent.putExtra(EXTRA_LINKER, linker);
        // allowCertificateTypes must be non-null here, because the ArrayList copy constructor
        // throws on null; the activity is still started for a result.
        intent.putExtra(EXTRA_ALLOWED_CERTIFICATE_TYPES, new ArrayList<>(allowCertificateTypes));
        activity.startActivityForResult(intent, requestCode);
    }

    public static PassengerEditResult getActivityResult(Intent data) {
        // Returns null when there is no data or no extras; otherwise the "params" extra is cast to
        // PassengerEditResult.
        if (data != null && data.getExtras() != null) {
            return (PassengerEditResult) data.getSerializableExtra("params");
        }
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_passenger_edit);
        Intent intent = getIntent();
        mLinker = (Linker) intent.getSerializableExtra(EXTRA_LINKER);
        // Both static starters always put this extra, so it is only null when the activity is
        // started some other way.
        mAllowedCertificatedTypes = (ArrayList<Integer>) intent.getSerializableExtra(EXTRA_ALLOWED_CERTIFICATE_TYPES);

        mNameDescriptionLayout = findViewById(R.id.ll_name_description);
        mEditContentLayout = findViewById(R.id.ll_edit_content);
        findViewById(R.id.iv_close).setOnClickListener(new CloseClickListener(this));
        findViewById(R.id.iv_name_info).setOnClickListener(new DateSelectListener(this));

        mNameEdit = findViewById(R.id.et_name);
        if (mLinker != null) {
            mNameEdit.setText(mLinker.fullName);
        }
        mCertificateTypeNameEdit = findViewById(R.id.tv_certificate_type_name);
        mCertificateTypeNameEdit.setOnClickListener(new AirportDestinationTask(this));
        if (mLinker != null && mLinker.identityInfo != null && !TextUtils.isEmpty(mLinker.identityInfo.certTypeName)) {
            mCertificateTypeNameEdit.setText(mLinker.identityInfo.certTypeName);
        }
        mCertificateNoEdit = findViewById(R.id.et_certificate_no);
        if (mLinker != null && mLinker.identityInfo != null && !TextUtils.isEmpty(mLinker.identityInfo.certNumberTrue)) {
            mCertificateNoEdit.setText(mLinker.identityInfo.certNumberTrue);
        }
        mGenderLayout = findViewById(R.id.ll_gender);
        mMaleRadioBtn = findViewById(R.id.rbt_male);
        RadioButton femaleRadioBtn = findViewById(R.id.rbt_female);
        if (mLinker != null && !TextUtils.isEmpty(mLinker.gender)) {
            // "1" checks male and "0" checks female; any other value leaves both unchecked.
            mMaleRadioBtn.setChecked("1".equals(mLinker.gender));
            femaleRadioBtn.setChecked("0".equals(mLinker.gender));
        }
        mBirthdayLayout = findViewById(R.id.ll_birthday);
        mBirthdayText = findViewById(R.id.tv_birthday);
        mBirthdayText.setOnClickListener(new AirportDestinationListTask(this));
        if (mLinker != null) {
            Date date = DateUtils.parseDate(mLinker.birthday);
            mBirthdayCalendar.setTime(date);
            mBirthdayText.setText(DateUtils.formatDisplayDate(date));
        }
        mPhoneNumberEdit = findViewById(R.id.et_phone_number);

        Button submitBtn = findViewById(R.id.btn_submit);
        if (mLinker == null) {
            setTitle(R.string.passenger_title_add);
            submitBtn.setText(R.string.save);
        } else {
            setTitle(R.string.passenger_title_modify);
            submitBtn.setText(R.string.edit);
        }

        // Also fills the phone number; the name and certificate number are set again, this time
        // without the empty checks used above.
        if (mLinker != null) {
            mNameEdit.setText(mLinker.fullName);
            if (mLinker.identityInfo != null) {
                mCertificateNoEdit.setText(mLinker.identityInfo.certNumberTrue);
            }
            mPhoneNumberEdit.setText(mLinker.mobile);
        }
        submitBtn.setOnClickListener(new AirportStartCityTask(this));

        //证件类型为 passenger_certificate_type_id 时，隐藏性别生日两项
        String certificateTypeName = mCertificateTypeNameEdit.getText().toString().trim();
        if (getString(R.string.passenger_certificate_type_id).equals(certificateTypeName)) {
            mGenderLayout.setVisibility(View.GONE);
            mBirthdayLayout.setVisibility(View.GONE);
        } else {
            mGenderLayout.setVisibility(View.VISIBLE);
            mBirthdayLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onBackPressed() {
        // Back first closes the name description panel and restores the form; only when that panel
        // is hidden does it leave the screen.
        if (mNameDescriptionLayout.getVisibility() == View.VISIBLE) {
            mNameDescriptionLayout.setVisibility(View.GONE);
            mEditContentLayout.setVisibility(View.VISIBLE);
        } else {
            super.onBackPressed();
        }
    }

    final void chooseCertificateType() {
        List<String> certificateTypeNames = CertificateUtils.getCertificateTypeNames(mContext, mAllowedCertificatedTypes);
        // indexOf gives -1 when the shown name is not among the allowed ones, and the dialog then
        // opens with no item checked.
        int checkedItemIndex = certificateTypeNames.indexOf(mCertificateTypeNameEdit.getText().toString().trim());

        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AlertDialog);
        builder.setTitle(R.string.passenger_certificate_type);
        builder.setSingleChoiceItems(certificateTypeNames.toArray(new String[certificateTypeNames.size()]),
                checkedItemIndex, new DateClickListener(this, certificateTypeNames));
        builder.show();
    }

    final void chooseBirthday() {
        // Only year, month and day are changed, so the lower bound keeps the current time of day;
        // the upper bound is the current moment.
        Calendar minDate = Calendar.getInstance();
        minDate.set(Calendar.YEAR, 1970);
        minDate.set(Calendar.MONTH, Calendar.FEBRUARY);
        minDate.set(Calendar.DATE, 1);
        String dateStr = mBirthdayText.getText().toString().trim();
        Date currentDate;
        // With no birthday shown, the picker opens 18 years before today.
        if (TextUtils.isEmpty(dateStr)) {
            Calendar calendar = Calendar.getInstance();
            calendar.add(Calendar.YEAR, -18);
            currentDate = calendar.getTime();
        } else {
            currentDate = DateUtils.parseDisplayDate(dateStr);
        }
        new OrderClickListener(this, this, getString(R.string.passenger_birthday),
                minDate.getTime(), new Date(), currentDate).show();
    }

    // 添加乘机人
    final void addPassenger(String fullName, String certificateName, String certificateNo,
                            String phoneNumber) {
        // The type code is looked up from the shown certificate name, so the name must be one that
        // CertificateUtils knows.
        int certificateType = CertificateUtils.getCertificateType(mContext, certificateName);

        AddLinker.ReqBody reqBody = new AddLinker.ReqBody();
        reqBody.fullName = fullName;
        reqBody.identityInfo = new Certificate(certificateType, certificateName, certificateNo);
        reqBody.memberId = AppConfig.get(this).getMemberId();
        reqBody.mobile = phoneNumber;

        //证件类型为 1 时，不传生日和性别字段
        if (1 != certificateType) {
            // "0" is sent whenever male is unchecked, including when neither radio button is
            // checked.
            reqBody.gender = mMaleRadioBtn.isChecked() ? "1" : "0";
            reqBody.birthday = DateUtils.formatDate(mBirthdayCalendar.getTime());
        }
        new BusClickListener(this, this, reqBody).startRequest();
    }

    // 修改乘机人
    final void updatePassenger(String fullName, String certificateName, String certificateNo,
                               String phoneNumber) {
        // Works only in edit mode, since mLinker is dereferenced right away.
        int certificateType = CertificateUtils.getCertificateType(mContext, certificateName);

        UpdateLinker.ReqBody reqBody = new UpdateLinker.ReqBody();
        reqBody.linkerId = mLinker.linkerId;
        // mLinker's member id, name and mobile are changed before the request is sent, so the
        // local copy shows the edits whatever the response.
        mLinker.memberId = AppConfig.get(mContext).getMemberId();
        reqBody.memberId = mLinker.memberId;
        mLinker.fullName = fullName;
        reqBody.fullName = fullName;
        mLinker.mobile = phoneNumber;
        reqBody.mobile = phoneNumber;
        // Email and address are copied unchanged from the Linker, because the form has no fields
        // for them.
        reqBody.email = mLinker.email;

        //证件类型为 1 时，不传生日和性别字段
        if (1 != certificateType) {
            reqBody.gender = mMaleRadioBtn.isChecked() ? "1" : "0";
            reqBody.birthday = DateUtils.formatDate(mBirthdayCalendar.getTime());
        }
        reqBody.address = mLinker.address;
        reqBody.identityInfo = new Certificate(certificateType, certificateName, certificateNo);
        new AdScrollHandler(this, this, reqBody).startRequest();
    }

    private void showDialog(final AddLinker.ResBody resBody) {
        // Shows the duplicate-certificate message; the OK handler receives resBody, and Cancel
        // only dismisses the dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AlertDialog);
        builder.setMessage(R.string.passenger_certificate_repeat);
        builder.setPositiveButton(android.R.string.ok, new StationsClickListener(this, resBody));
        builder.setNegativeButton(android.R.string.cancel, null);
        builder.show();
    }

}
