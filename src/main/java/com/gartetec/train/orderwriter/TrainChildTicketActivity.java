/*
 * Form screen for entering a child passenger: a name, a gender that defaults to male, and a
 * birthday chosen in a picker dialog. On submit the name and birthday are checked in a fixed
 * order, and the first failure shows a message and stops. When every check passes, a
 * ChildPassenger is returned under the "params" extra with RESULT_OK and the screen closes.
 * Callers open it with startActivityForResult and read the child in their own result callback. The
 * tips line ends with a tappable span that opens a web page of notes.
 */
package com.gartetec.train.orderwriter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.gartetec.R;
import com.gartetec.core.BaseActivity;

import date.DateUtils;
import app.text.StyledTextBuilder;
import app.text.SpannedTextBuilder;
import com.gartetec.androidcommon.utils.DensityUtils;

import java.util.Calendar;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TrainChildTicketActivity extends BaseActivity {

    TextView mBirthdayText;
    LinearLayout mNameDescriptionLayout;
    EditText mNameEdit;
    LinearLayout mEditContentLayout;
    RadioButton mMaleRadioBtn;

    Calendar mBirthdayCalendar = Calendar.getInstance();

    /**
     * The caller's onActivityResult receives the finished child under the given requestCode.
     */
    public static void startActivityForResult(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, TrainChildTicketActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Negated class: it matches any character that is not an ASCII letter, a CJK ideograph in the
     * range U+4E00 to U+9FA5, a middle dot, or a period, so a successful find means the name holds
     * a forbidden character; for example, "Anna Li" fails because of the space.
     */
    static final Pattern PATTERN = Pattern.compile("[^a-zA-Z\u4E00-\u9FA5\u00b7.]");
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_train_child_ticket);
        initView();
    }

    private void initView() {
        mNameEdit = findViewById(R.id.et_name);
        mNameDescriptionLayout = findViewById(R.id.ll_name_description);
        mEditContentLayout = findViewById(R.id.ll_edit_content);
        findViewById(R.id.iv_name_info).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The rotation is given the state from before the toggle, and the panel visibility
                // is then flipped.
                boolean isDescriptionOpen = mNameDescriptionLayout.getVisibility() == View.VISIBLE;//是否开启描述界面
                AnimationHelper.startRotateAnimation(v, isDescriptionOpen);
                mNameDescriptionLayout.setVisibility(isDescriptionOpen ? View.GONE : View.VISIBLE);
            }
        });
        mMaleRadioBtn = findViewById(R.id.rbt_male);
        // Male is pre-checked, so the gender sent back is "M" unless the user picks the other
        // button.
        mMaleRadioBtn.setChecked(true);
        mBirthdayText = findViewById(R.id.tv_birthday);
        mBirthdayText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chooseBirthday();
            }
        });
        findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.btn_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both values are trimmed first, so " Anna " is checked as "Anna" and a label
                // holding only spaces counts as empty.
                String name = mNameEdit.getText().toString().trim();
                String birthday = mBirthdayText.getText().toString().trim();
                if (TextUtils.isEmpty(name)) {
                    DensityUtils.showViewMsg(mEditContentLayout, getString(R.string.child_ticket_name_null));
                    return;
                }
                // Length counts UTF-16 chars after trimming: "A" is too short, 2 to 30 chars pass
                // this step, and 31 or more is too long.
                if (name.length() < 2) {
                    DensityUtils.showViewMsg(mEditContentLayout, getString(R.string.child_ticket_name_short));
                    return;
                }
                if (name.length() > 30) {
                    DensityUtils.showViewMsg(mEditContentLayout, getString(R.string.child_ticket_name_large));
                    return;
                }
                Matcher m = PATTERN.matcher(name);
                if (m.find()) {
                    DensityUtils.showViewMsg(mEditContentLayout, getString(R.string.child_ticket_name_unnormal));
                    return;
                }
                // The birthday is read back from the label text, so the submit is blocked until
                // that label holds a date.
                if (TextUtils.isEmpty(birthday)) {
                    DensityUtils.showViewMsg(mEditContentLayout,
                            getString(R.string.passenger_birthday_null));
                    return;
                }
                ChildPassenger childPassenger = new ChildPassenger();
                childPassenger.name = name;
                childPassenger.birthday = birthday;
                childPassenger.gender = mMaleRadioBtn.isChecked() ? "M" : "F";
                Intent intent = new Intent();
                // TrainPassengersSelectionView reads this extra with getSerializableExtra, so
                // ChildPassenger must travel as a Serializable.
                intent.putExtra("params", childPassenger);
                setResult(RESULT_OK, intent);
                finish();
            }
        });

        TextView tipsTxt = findViewById(R.id.tv_tips);
        SpannedTextBuilder builder = new SpannedTextBuilder();
        builder.append(new StyledTextBuilder(getString(R.string.train_child_ticket_tips_normal)));
        StyledTextBuilder blueColorSpanText = new StyledTextBuilder(getString(R.string.train_child_ticket_tips_blue));
        blueColorSpanText.setClickListener(new StyledTextBuilder.ClickListener() {
            @Override
            public void onClick(View widget) {
                WebViewActivity.startActivity(TrainChildTicketActivity.this,
                        new WebViewParam.Builder()
                                .title(getString(R.string.train_order_write_title_notes))
                                .url(WebConstantValues.TRAIN_CHILD_TICKET_DESCRIPTION_URL)
                                .build());
            }
        });
        builder.append(blueColorSpanText);
        // Without LinkMovementMethod the clickable span would not receive taps and the blue text
        // would not open the page.
        tipsTxt.setMovementMethod(LinkMovementMethod.getInstance());
        tipsTxt.setText(builder.build());
    }

    /**
     * Opens the birthday picker with this activity as both context and second argument. The range
     * runs from the minimum built below up to the current moment.
     */
    final void chooseBirthday() {

        Calendar minDate = Calendar.getInstance();
        minDate.set(Calendar.YEAR, 1970);
        // Calendar.MONTH counts from 0, so 1 is the second month; hour and minute stay at the
        // current time of day.
        minDate.set(Calendar.MONTH, 1);
        minDate.set(Calendar.DAY_OF_MONTH, 1);

        Date currentDate = null;
        String shouldDisplayDate = mBirthdayText.getText().toString().trim();
        // When no birthday is shown yet, the picker opens on today minus six years; otherwise it
        // opens on the date parsed from the label.
        if (TextUtils.isEmpty(shouldDisplayDate)) {
            Calendar c = Calendar.getInstance();
            c.setTime(new Date());
            c.add(Calendar.YEAR, -6);
            currentDate = c.getTime();
        } else {
            currentDate = DateUtils.parse(shouldDisplayDate);
        }
        BirthdayPickerDialog dialog = new BirthdayPickerDialog(this,
                this,
                getString(R.string.passenger_birthday),
                minDate.getTime(),
                new Date(),
                currentDate);
        dialog.show();
    }
}

//TrainChildTicketActivity.java
