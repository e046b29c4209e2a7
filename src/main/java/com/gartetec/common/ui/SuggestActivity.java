/*
 * Feedback screen where the user picks a project category with three radio buttons, sees that
 * category's feedback subjects in a grid, and submits a phone number, text and subject. onCreate
 * gives each view a listener object that receives this activity. It prefills the phone box when
 * logged in, then starts the feedback-type request. refreshFeedbackTypes rebuilds the grid adapter
 * from a filtered list, and postSuggest sends the save request. Both are package-private and
 * final, so the listener and request classes of this package can reach them.
 */
package com.gartetec.common.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.RadioButton;

import com.gartetec.R;
import com.gartetec.common.AppSettings;
import com.gartetec.common.CbdApplication;
import com.gartetec.projectcommon.track.EventTracker;
import com.gartetec.projectcommon.ui.BaseActivity;
import com.gartetec.projectcommon.webservice.EmptyBody;
import com.gartetec.webservice.commonhandler.GetFeedbackTypes;
import com.gartetec.webservice.commonhandler.GetFeedbackTypes.FeedType;
import com.gartetec.webservice.commonhandler.SaveFeedback;

import java.util.ArrayList;
import java.util.List;

/**
 * 意见反馈页
 */
public class SuggestActivity extends BaseActivity {

    private static final String EVENT_ID = "cbd_029";

    private Button mSubmitBtn;
    /**
     * 意见反馈类型选择
     */
    RadioButton mCarRadioBtn;
    RadioButton mBusRadioBtn;
    RadioButton mOthersBtn;

    /**
     * 手机号码输入框
     */
    EditText mPhoneNumberText;

    /**
     * 反馈内容
     */
    EditText mSuggestContentText;

    /**
     * 反馈项列表
     */
    private GridView mSuggestTypesGridView;
    SuggestTypeAdapter mAdapter;

    List<FeedType> mFeedbackTypes;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Tracked after super, so the event is still recorded once the back press has been
        // handled.
        EventTracker.track(mContext, EVENT_ID, "fanhui");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_suggest);

        mCarRadioBtn = findViewById(R.id.suggest_car_radioBtn);
        mCarRadioBtn.setOnCheckedChangeListener(new CarCheckListener(this));

        mBusRadioBtn = findViewById(R.id.suggest_bus_radioBtn);
        mBusRadioBtn.setOnCheckedChangeListener(new BusCheckListener(this));

        mOthersBtn = findViewById(R.id.suggest_but_radioBtn);
        mOthersBtn.setOnCheckedChangeListener(new OthersCheckListener(this));

        mPhoneNumberText = findViewById(R.id.suggest_phonenumber_edit_text);
        // Only a logged-in user gets the prefill; otherwise the field starts empty and the number
        // must be typed.
        if (AppSettings.isLogin(mContext)) {
            mPhoneNumberText.setText(AppSettings.getMobileNo(this));//如果已经登陆则自动填充
        }
        mPhoneNumberText.setOnClickListener(new PhoneClickListener(this));

        mSuggestContentText = findViewById(R.id.suggest_content_edit_text);
        mSuggestContentText.setOnClickListener(new ContentClickListener(this));

        mSuggestTypesGridView = findViewById(R.id.suggest_suggestbutton_container_grid_view);

        mSubmitBtn = findViewById(R.id.bottom_btn);
        mSubmitBtn.setOnClickListener(new SubmitClickListener(this));

        // Types are requested last, after every view, including the grid, has been looked up.
        loadSuggestTips();
    }

    private void loadSuggestTips() {
        FeedbackTypesRequest request = new FeedbackTypesRequest(this, this,
                new GetFeedbackTypes(),
                new EmptyBody());
        request.startRequest();
    }

    /**
     * 提交意见反馈
     */
    final void postSuggest(String phoneNumber, String content, String subject) {
        SaveFeedback.ReqBody reqBody = new SaveFeedback.ReqBody();
        reqBody.memberId = CbdApplication.getMemberId(mContext);
        reqBody.mobileNo = phoneNumber;
        reqBody.content = content;
        // Bus is checked first, then car, then others: bus maps to "1", car to "2", others to "0".
        // If no button is checked, projectType is left unassigned in the request body.
        if (mBusRadioBtn.isChecked()) {//汽车
            reqBody.projectType = "1";
        } else if (mCarRadioBtn.isChecked()) {
            reqBody.projectType = "2";
        } else if (mOthersBtn.isChecked()) {
            reqBody.projectType = "0";
        }
        reqBody.subject = subject;
        SaveFeedbackRequest request = new SaveFeedbackRequest(this, this, new SaveFeedback(), reqBody);
        request.startRequest();
    }

    /**
     * Keeps only types whose projectId equals the chosen type. For example, ids "1", "2", "1" with
     * choice "1" put the first and third in the grid. chosenProjectType must be non-null, since
     * equals is called on it. Each call replaces the adapter with a fresh one and makes the grid
     * visible.
     */
    final void refreshFeedbackTypes(List<FeedType> allFeedbackTypes, String chosenProjectType) {
        List<FeedType> myFeedbackList = new ArrayList<>();
        for (FeedType feedType : allFeedbackTypes) {
            if (chosenProjectType.equals(feedType.projectId)) {
                myFeedbackList.add(feedType);
            }
        }
        mAdapter = new SuggestTypeAdapter(this, mContext, myFeedbackList);
        mSuggestTypesGridView.setAdapter(mAdapter);
        mSuggestTypesGridView.setVisibility(View.VISIBLE);
    }

    public static void startActivity(Activity activity) {
        activity.startActivity(new Intent(activity, SuggestActivity.class));
    }

}
