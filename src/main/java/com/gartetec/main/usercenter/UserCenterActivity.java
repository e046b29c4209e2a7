/*
 * Profile screen that shows the logged-in member's avatar, nickname, real name, gender, birthday
 * and resident area and lets each be changed. On creation it either loads the member info over
 * HTTP or first sends the user to login; loadUserInfo caches the response in mResBody and mirrors
 * it into mReqBody, which every later edit reuses as the update request. Gender, birthday and
 * resident area are edited on this screen through dialogs that call updateUserInfo, which posts
 * mReqBody and reloads on success; avatar, nickname and real name open other activities whose
 * results trigger a reload through onActivityResult.
 */
package com.gartetec.main.usercenter;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.gartetec.R;
import com.gartetec.common.AllProject;
import com.gartetec.common.AppPreferences;
import com.gartetec.common.mailaddress.AddressFormatter;
import com.gartetec.core.BaseActivity;
import com.gartetec.core.SaveInstanceNotRequired;
import com.gartetec.core.datetimepicker.DatePickerDialog;
import com.gartetec.core.datetimepicker.DatePickerView;
import com.gartetec.httpservice.EmptyBody;
import com.gartetec.httpservice.response.Response;
import com.gartetec.main.homepage.MainActivity;
import com.gartetec.main.login.LoginActivity;
import com.gartetec.track.ActivityDesc;
import com.gartetec.track.Tracker;
import com.gartetec.webservice.memberhandler.GetMemberInfo;
import com.gartetec.webservice.memberhandler.MemberInfo;
import com.gartetec.webservice.memberhandler.UpdateMemberInfo;
import com.squareup.picasso.Picasso;

import app.databinding.UserCenterBinding;
import date.DateFormatOptions;
import date.DateUtils;
import app.effect.StatefulLayoutListener;
import app.http.HttpResult;
import app.http.HttpTask;
import app.servicetype.JsonUtils;
import ui.picker.ScrollPickerDialog;
import app.params.CommonStartParams;
import app.util.UiUtils;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;

/**
 * 个人中心页
 */
@SaveInstanceNotRequired
@ActivityDesc(pageId = "公共", pageLabel = "个人中心页")
public class UserCenterActivity extends BaseActivity {
    /**
     * Event id for every Tracker.trackEvent call on this page; each click sends its own label with
     * it.
     */
    private static final String EVENT_ID = "cbd_027";
    /**
     * Request codes let onActivityResult tell apart the three screens this page opens for a
     * result.
     */
    private static final int REQUEST_CODE_UPDATE_USER_INFO = 101;
    private static final int REQUEST_CODE_LOGIN = 102;
    private static final int REQUEST_CODE_CHANGE_USER_AVATAR = 103;

    private UserCenterBinding mBinding;

    /**
     * 保存性别
     */
    public static final String MALE = "1";
    /**
     * Gender codes sent in updates; when displaying, only "0" is read as woman and any other value
     * shows as man.
     */
    public static final String FEMALE = "0";
    /**
     * Last member info from the server; null until the first load succeeds, and updateUserInfo
     * sends nothing while it is null.
     */
    private GetMemberInfo.ResBody mResBody;
    /**
     * 用户信息
     */
    @NonNull
    private UpdateMemberInfo.ReqBody mReqBody = new UpdateMemberInfo.ReqBody();

    /**
     * 选择头像辅助类
     */
    @NonNull
    private AvatarHelper mAvatarHelper = new AvatarHelper();
    /**
     * Resident-area picker, created on the first click and reused afterwards, so its listener and
     * title are set only once.
     */
    private ScrollPickerDialog mAddressChosePopupWindow;
    /**
     * Read from the "params" extra in onCreate; when true, returning from login always leads to
     * MainActivity instead of this page.
     */
    private boolean mLoginToMineTab = false; // 是否登录后跳界面
    /**
     * 常驻地地址
     */
    @NonNull
    private AddressFormatter mAreaInfo = new AddressFormatter();

    /**
     * 个人中心
     */
    public static void startActivity(@NonNull Context context) {
        Intent intent = new Intent(context, UserCenterActivity.class);
        context.startActivity(intent);
    }

    /**
     * @param params 是否登录后跳到“我的”tab
     */
    public static void startActivity(@NonNull Context context, boolean params) {
        Intent intent = new Intent(context, UserCenterActivity.class);
        // Same extra key that onCreate reads; the starter without it leaves the flag false.
        intent.putExtra("params", params);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initViews runs before the login check, so click handlers and the local avatar are set
        // even while the login screen is in front.
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_user_center);
        initViews();
        mLoginToMineTab = getIntent().getBooleanExtra("params", false);
        if (LoginActivity.isLogin(this)) {
            loadUserInfo();
        } else {
            // This page stays underneath; onActivityResult with REQUEST_CODE_LOGIN decides whether
            // to load, move to MainActivity or close.
            LoginActivity.startActivityForResult(this, REQUEST_CODE_LOGIN);
        }
    }

    @Override
    public void onBackPressed() {
        Tracker.trackEvent(mContext, EVENT_ID, "fanhui");
        super.onBackPressed();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_CODE_LOGIN:
                // When opened for the post-login jump, resultCode is not checked: MainActivity
                // opens with pageIndex 3 and this page closes.
                if (mLoginToMineTab) {
                    AllProject params = new AllProject();
                    params.pageIndex = 3;
                    MainActivity.startActivity(this, new CommonStartParams(params));
                    finish();
                } else if (resultCode == RESULT_OK) {
                    loadUserInfo();
                } else {
                    // Login did not return RESULT_OK, so there is no member to show and the page
                    // closes.
                    finish();
                }
                break;
            case REQUEST_CODE_UPDATE_USER_INFO:
                // Reloads only when the editor returns RESULT_OK and its result data asks for a
                // refresh.
                if (resultCode == RESULT_OK && EditUserInfoActivity.needRefresh(data)) {
                    loadUserInfo();
                }
                break;
            case REQUEST_CODE_CHANGE_USER_AVATAR:
                if (resultCode == RESULT_OK && EditAvatarActivity.needRefresh(data)) {
                    loadUserInfo();
                }
                break;
            default:
                break;
        }
    }

    private void initViews() {
        // A retry tap on the stateful layout repeats the load.
        bindStatefulLayout(mBinding.statefulLayout, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadUserInfo();
            }
        });
        // 修改头像
        mBinding.userPhotoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Tracker.trackEvent(mContext, EVENT_ID, "xiugaitouxiang");
                EditAvatarActivity.startActivityForResult(UserCenterActivity.this,
                        REQUEST_CODE_CHANGE_USER_AVATAR);
            }
        });
        // 修改昵称
        mBinding.userNicknameLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Tracker.trackEvent(mContext, EVENT_ID, "nicheng");
                // Same call as the real-name handler below except the fourth argument, 1 here and
                // 2 there.
                EditUserInfoActivity.startActivity(UserCenterActivity.this,
                        REQUEST_CODE_UPDATE_USER_INFO, mResBody, 1, 15);
            }
        });
        // 修改真实姓名
        mBinding.userRealNameLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Tracker.trackEvent(mContext, EVENT_ID, "xingming");
                EditUserInfoActivity.startActivity(UserCenterActivity.this,
                        REQUEST_CODE_UPDATE_USER_INFO, mResBody, 2, 15);
            }
        });
        // 修改性别
        mBinding.userGenderLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.trackEvent(mContext, EVENT_ID, "xingbie");
                // The preselected item comes from the displayed text, not from mResBody; if it
                // matches neither label, indexOf returns -1 and the dialog opens with nothing
                // checked.
                String gender = mBinding.genderText.getText().toString().trim();
                final String[] genders = {getString(R.string.gender_woman), getString(R.string.gender_man)};
                int selectedIndex = Arrays.asList(genders).indexOf(gender);
                AlertDialog.Builder builder = new AlertDialog.Builder(UserCenterActivity.this);
                builder.setSingleChoiceItems(genders, selectedIndex, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(@NonNull DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // The tapped label maps to FEMALE or MALE; birthday and address are passed
                        // as null, so updateUserInfo keeps their current values.
                        if (genders[which].equals(getString(R.string.gender_woman))) {
                            updateUserInfo(FEMALE, null, null);
                        } else {
                            updateUserInfo(MALE, null, null);
                        }
                    }
                });
                builder.setNegativeButton(android.R.string.cancel, null);
                builder.show();
            }
        });
        // 修改生日
        mBinding.userBirthdayLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chooseBirthday();
            }
        });
        // 修改常驻地
        mBinding.userResidentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Tracker.trackEvent(mContext, EVENT_ID, "changzhudi");
                if (mAddressChosePopupWindow == null) {
                    mAddressChosePopupWindow = new ScrollPickerDialog(mContext);
                    mAddressChosePopupWindow.setResultListener(new ScrollPickerDialog.ResultListener() {
                        @Override
                        public void onResult(ScrollPickerDialog.SelectionResult selection) {
                            updateUserInfo(null, null, selection);
                        }
                    });
                    mAddressChosePopupWindow.setTitle(R.string.user_center_chose_resident);
                }
                // The default selection is the address from the last load; with no address yet, an
                // empty SelectionResult is passed.
                ScrollPickerDialog.SelectionResult defaultArea = new ScrollPickerDialog.SelectionResult();
                if (mResBody != null && mResBody.addressDetail != null) {
                    defaultArea.firstName = mResBody.addressDetail.province;
                    defaultArea.firstId = mResBody.addressDetail.provinceId;
                    defaultArea.secondName = mResBody.addressDetail.city;
                    defaultArea.secondId = mResBody.addressDetail.cityId;
                    defaultArea.thirdName = mResBody.addressDetail.county;
                    defaultArea.thirdId = mResBody.addressDetail.countyId;
                }
                mAddressChosePopupWindow.show(UserCenterActivity.this, findViewById(R.id.anchor_view), defaultArea);
            }
        });
        ImageView headPhoto = findViewById(R.id.head_photo);
        // Shows the locally stored avatar at once; loadUserInfo replaces it with the server image
        // when one exists.
        headPhoto.setImageResource(mAvatarHelper.getAvatarResId(mContext));

    }

    private void chooseBirthday() {

        // Lower bound 1900-01-01 00:00:00.000, the same earliest date the birthday display in
        // loadUserInfo accepts.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, 1900);
        calendar.set(Calendar.MONTH, 0); // January
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        Date min = calendar.getTime();

        calendar = Calendar.getInstance();
        // Upper bound is the last millisecond of today, so today stays selectable.
        calendar.set(Calendar.HOUR_OF_DAY, 23);
        calendar.set(Calendar.MINUTE, 59);
        calendar.set(Calendar.SECOND, 59);
        calendar.set(Calendar.MILLISECOND, 999);
        Date max = calendar.getTime();

        Date defaultDate;
        // Without a stored birthday the dialog opens on 1 January 1990; otherwise on the parsed
        // stored birthday.
        if (mResBody == null || TextUtils.isEmpty(mResBody.birthday)) {
            calendar = Calendar.getInstance();
            calendar.set(Calendar.YEAR, 1990);
            calendar.set(Calendar.MONTH, 0); // January
            calendar.set(Calendar.DAY_OF_MONTH, 1);
            defaultDate = DateUtils.normalizeDate(calendar.getTime());
        } else {
            defaultDate = DateUtils.parseDate(mResBody.birthday);
        }
        // Clamps the starting date into the min..max range, e.g. a stored birthday in 1850 opens
        // at 1900-01-01.
        if (defaultDate.before(min)) {
            defaultDate = min;
        } else if (defaultDate.after(max)) {
            defaultDate = max;
        }

        DatePickerDialog dialog = new DatePickerDialog(this,
                getString(R.string.passenger_birthday),
                min, max, defaultDate) {
            @Override
            protected void onDateSet(DatePickerView datePickerView, int year, int month,
                                     int dayOfMonth) {
                // The picker's month goes into Calendar.MONTH unchanged, so it is taken as
                // zero-based; the formatted date is the only field this update changes.
                Calendar calendar = Calendar.getInstance();
                calendar.set(Calendar.YEAR, year);
                calendar.set(Calendar.MONTH, month);
                calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                String birthday = DateUtils.formatDate(calendar.getTime());
                updateUserInfo(null, birthday, null);
            }
        };
        dialog.show();
    }

    /**
     * 获取用户信息
     */
    private void loadUserInfo() {
        GetMemberInfo.ReqBody reqBody = new GetMemberInfo.ReqBody();
        // The member is identified by the stored member id and phone number.
        reqBody.memberId = AppPreferences.getMemberId(mContext);
        reqBody.mobileNo = AppPreferences.getPhoneNumber(this);
        new HttpTask<GetMemberInfo.ResBody>(this, reqBody) {

            @Override
            protected void onSuccess(@NonNull HttpResult<GetMemberInfo.ResBody> result) {
                super.onSuccess(result);
                //更新界面
                Response<GetMemberInfo.ResBody> response = result.getResponse();
                // Cached for the edit handlers and for updateUserInfo, which copies its fields
                // into each update.
                mResBody = response.getBody();
                // mReqBody mirrors the fresh server state so a later update of one field sends
                // every other field as currently stored; memberId comes from preferences, not from
                // the response.
                mReqBody.memberId = AppPreferences.getMemberId(mContext);
                mReqBody.email = mResBody.email;
                mReqBody.headerImage = mResBody.headImage;
                mReqBody.loginName = mResBody.loginName;
                mReqBody.signature = mResBody.signature;
                mReqBody.fullName = mResBody.fullName;
                mReqBody.aliasName = mResBody.aliasName;
                mReqBody.addressDetail = mResBody.addressDetail;
                mReqBody.birthday = mResBody.birthday;
                mReqBody.gender = mResBody.gender;

                // Checked before saveLoginInfo is called, so it compares against the member id
                // stored before this response.
                boolean isLoginChange = !AppPreferences.getMemberId(mContext).equals(mResBody.memberId);
                LoginActivity.saveLoginInfo(mContext, mResBody, UserCenterActivity.this.getClass().getSimpleName());
                // 会员Id发生变化时，头像赋值
                if (isLoginChange) {
                    // On a member change, the parsed gender value is stored as the avatar mark id
                    // that AvatarHelper looks up.
                    int userAvatarMarkId = JsonUtils.parseInt(mResBody.gender);
                    AppPreferences.setUserAvatarMarkId(mContext, userAvatarMarkId);
                }

                ImageView headPhoto = findViewById(R.id.head_photo);
                // A server image URL takes precedence and loads through Picasso with the man photo
                // as placeholder; without one, AvatarHelper supplies the local avatar.
                if (!TextUtils.isEmpty(mResBody.headImage)) {
                    Picasso.with(mContext).load(mResBody.headImage).placeholder(R.drawable.ic_man_photo).into(headPhoto);
                } else {
                    headPhoto.setImageResource(mAvatarHelper.getAvatarResId(mContext));
                }

                // 编辑部分
                mBinding.aliasNameText.setText(mResBody.aliasName);
                mBinding.fullNameText.setText(mResBody.fullName);

                // Only FEMALE ("0") shows as woman; any other value, null included, shows as man.
                String gender = FEMALE.equals(mResBody.gender) ? getString(R.string.gender_woman) : getString(R.string.gender_man);
                mBinding.genderText.setText(gender);

                // 生日
                if (!TextUtils.isEmpty(mResBody.birthday)) {
                    // Birthdays before 1 January 1900 are not displayed, and the text keeps
                    // whatever it showed before.
                    Calendar calendar = Calendar.getInstance();
                    calendar.set(Calendar.YEAR, 1900);
                    calendar.set(Calendar.MONTH, 0); // January
                    calendar.set(Calendar.DAY_OF_MONTH, 1);
                    Date min = DateUtils.normalizeDate(calendar.getTime());

                    Date date = DateUtils.parseDate(mResBody.birthday);
                    if (!min.after(date)) {
                        // Formatted with the year, month and day unit labels.
                        DateFormatOptions options = new DateFormatOptions(UserCenterActivity.this.getContext());
                        options.setLabels(R.string.year, R.string.month, R.string.day);
                        String birthday = DateUtils.formatDate(date, options);
                        mBinding.birthdayText.setText(birthday);
                    }
                }
                // 常驻地
                if (mResBody.addressDetail != null) {
                    // Read from mReqBody, which holds the same addressDetail object as mResBody at
                    // this point; province, city and county fill region, district and
                    // detailAddress for a spaced one-line display.
                    mAreaInfo.region = mReqBody.addressDetail.province;
                    mAreaInfo.district = mReqBody.addressDetail.city;
                    mAreaInfo.detailAddress = mReqBody.addressDetail.county;
                    mBinding.residentText.setText(mAreaInfo.getSpacedAddress());
                }
            }
        }.appendUIEffect(StatefulLayoutListener.create())
         .startRequest();
    }

    /**
     * 更新会员信息
     */
    private void updateUserInfo(String gender, String birthday,
                                @Nullable ScrollPickerDialog.SelectionResult selection) {
        // Without loaded member info there is no base for the request, so the network-unavailable
        // toast is shown and nothing is sent.
        if (mResBody == null) {
            UiUtils.showToast(mContext, R.string.http_service_network_is_not_available);
            return;
        }
        mReqBody.memberId = AppPreferences.getMemberId(mContext);
        // These fields are refreshed from the last server response on every update, so they go out
        // as the server last returned them.
        mReqBody.email = mResBody.email;
        mReqBody.headerImage = mResBody.headImage;
        mReqBody.loginName = mResBody.loginName;
        mReqBody.signature = mResBody.signature;
        mReqBody.fullName = mResBody.fullName;
        mReqBody.aliasName = mResBody.aliasName;

        // Gender, birthday and address are replaced only when given; a null or empty argument
        // keeps the value already in mReqBody, normally the one copied in loadUserInfo.
        if (!TextUtils.isEmpty(gender)) {
            mReqBody.gender = gender;
        }
        if (!TextUtils.isEmpty(birthday)) {
            mReqBody.birthday = birthday;
        }
        if (selection != null) {
            // The picker's three levels map to province, city and county, each with name and id.
            MemberInfo.AddressDetail addressDetail = new MemberInfo.AddressDetail();
            addressDetail.province = selection.firstName;
            addressDetail.provinceId = selection.firstId;
            addressDetail.city = selection.secondName;
            addressDetail.cityId = selection.secondId;
            addressDetail.county = selection.thirdName;
            addressDetail.countyId = selection.thirdId;
            mReqBody.addressDetail = addressDetail;
        }
        new HttpTask<EmptyBody>(this, mReqBody) {

            @Override
            protected void onSuccess(HttpResult<EmptyBody> result) {
                super.onSuccess(result);
                // After a successful update the page reloads from the server instead of patching
                // the views, so the display shows what the server stored.
                loadUserInfo();
            }
        }.startRequest();
    }
}
