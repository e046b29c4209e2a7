/*
 * Builds the birthday and certificate pickers for the passenger edit screens and checks a birthday
 * held inside an 18-character certificate number. parseBirthday and createBirthdayPicker share one
 * allowed window: midnight on 1915-01-01 up to the last millisecond of today. Each is computed
 * from a fresh Calendar per call. createCertificateDialog offers either the helper's selectable
 * certificate types or a single fixed type. The chosen index goes back through the caller's click
 * listener.
 */
package com.gartetec.common.passenger.edit;

import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;

import date.DateFormatter;
import date.DateUtils;
import app.servicetype.JsonUtils;

import com.gartetec.R;
import com.gartetec.common.passenger.PassengerCertTypeHelper;
import com.gartetec.common.passenger.edit.exception.ParamErrorException;
import com.gartetec.core.datetimepicker.DatePickerDialog;
import com.gartetec.core.datetimepicker.DatePickerView;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Static helpers only; no state is kept between calls.
 */
class PassengerDialogUtils {

    /**
     * @throws ParamErrorException 参数错误
     */
    static Date parseBirthday(@Nullable CharSequence charSequence) throws ParamErrorException, ParseException {
        // Only exactly 18 characters pass; null and every other length are rejected before any
        // substring is taken.
        if (charSequence == null || charSequence.length() != 18) {
            throw new ParamErrorException("charSequence is not right !!!");
        }
        // Characters 6 to 13 are read as yyyyMMdd; any non-digit among them is rejected before
        // parsing.
        CharSequence birthdayCharSequence = charSequence.subSequence(6, 14);
        for (int i = 0; i < birthdayCharSequence.length(); i++) {
            if ((birthdayCharSequence.charAt(i) < '0' || birthdayCharSequence.charAt(i) > '9')) {
                throw new ParamErrorException("charSequence is not right !!!");
            }
        }

        Calendar calendar = Calendar.getInstance();
        int year = JsonUtils.parseInt(birthdayCharSequence.subSequence(0, 4).toString());
        int min = 1915;
        // This cheap year check is done first; a date later in the current year still passes here
        // and is caught by the full range check below.
        if (year < min || year > calendar.get(Calendar.YEAR)) {
            throw new ParamErrorException("charSequence is not right !!!");
        }
        int month = JsonUtils.parseInt(birthdayCharSequence.subSequence(4, 6).toString());
        if (month <= 0 || month > 12) {
            throw new ParamErrorException("charSequence is not right !!!");
        }
        Calendar instance = Calendar.getInstance();
        // Day is pinned to 1 before the month is set, so getActualMaximum gives that month's true
        // length. Otherwise a today of the 31st could roll February over into March. Example:
        // digits 19900229 give February 1990, maxDays 28, and day 29 is rejected.
        instance.set(year, month - 1, 1);
        int maxDays = Math.min(instance.getActualMaximum(Calendar.DAY_OF_MONTH), 31);
        int day = JsonUtils.parseInt(birthdayCharSequence.subSequence(6, 8).toString());
        if (day <= 0 || day > maxDays) {
            throw new ParamErrorException("charSequence is not right !!!");
        }

        // The digit and range checks above run before this parse, so it only sees an 8-digit
        // string that names a real calendar day.
        Date birthDay = new DateFormatter("yyyyMMdd")
                .parse(birthdayCharSequence.toString());
        Calendar startCalendar;
        Calendar endCalendar;
        startCalendar = Calendar.getInstance();
        startCalendar.set(1915, 0, 1, 0, 0, 0);
        startCalendar.set(Calendar.MILLISECOND, 0);
        endCalendar = Calendar.getInstance();
        endCalendar.set(Calendar.HOUR_OF_DAY, 23);
        endCalendar.set(Calendar.MINUTE, 59);
        endCalendar.set(Calendar.SECOND, 59);
        endCalendar.set(Calendar.MILLISECOND, 999);
        if (birthDay.before(startCalendar.getTime())
                || birthDay.after(endCalendar.getTime())) {
            // 限制在1915-01-01到今天之间
            throw new ParamErrorException("charSequence is not right !!!");
        }
        return birthDay;
    }

    /**
     * Same lower and upper bounds as parseBirthday, so a date picked here would pass that check.
     */
    @Nullable
    static DatePickerDialog createBirthdayPicker(@NonNull final Context context, String currentDate,
                                                 boolean isAdult, @Nullable final DateSelectListener listener) {
        Calendar startCalendar = Calendar.getInstance();
        startCalendar.set(1915, 0, 1, 0, 0, 0);
        startCalendar.set(Calendar.MILLISECOND, 0);
        Date startDate = startCalendar.getTime();

        Calendar endCalendar = Calendar.getInstance();
        endCalendar.set(Calendar.HOUR_OF_DAY, 23);
        endCalendar.set(Calendar.MINUTE, 59);
        endCalendar.set(Calendar.SECOND, 59);
        endCalendar.set(Calendar.MILLISECOND, 999);
        Date endDate = endCalendar.getTime();

        Date selectDate;
        // With no current date, the default is today shifted back by the chosen years and cut to
        // date only by DateUtils.toDateOnly.
        if (TextUtils.isEmpty(currentDate)) {
            // 默认: 成人为18年前, 儿童为10年前
            int diffYears = isAdult ? -18 : -10;
            Calendar defaultSelectDate = Calendar.getInstance();
            defaultSelectDate.add(Calendar.YEAR, diffYears);
            selectDate = DateUtils.toDateOnly(defaultSelectDate.getTime());
        } else {
            selectDate = DateUtils.parseDate(currentDate);
        }

        // The initial selection is clamped into the picker range. Example: a current date of
        // 1900-05-01 opens on 1915-01-01.
        if (selectDate.before(startDate)) {
            selectDate = startDate;
        } else if (selectDate.after(endDate)) {
            selectDate = endDate;
        }
        return new DatePickerDialog(context
                , context.getString(R.string.passenger_birthday)
                , startDate, endDate, selectDate) {
            @Override
            protected void onDateSet(DatePickerView view, int year, int monthOfYear, int dayOfMonth) {
                if (listener != null) {
                    listener.onDateSelected(year, monthOfYear, dayOfMonth);
                }
            }
        };
    }

    /**
     * Callback for createBirthdayPicker, receiving the values exactly as onDateSet got them.
     */
    interface DateSelectListener {
        // 选择日期后
        void onDateSelected(int year, int month, int day);
    }

    /**
     * @param context context
     * @param certTypeName 证件名称
     * @param isSchoolCard 一卡通传false,否则true
     * @param listener listener
     * @return dialog dialog
     */
    static AlertDialog createCertificateDialog(@NonNull Context context, String certTypeName, boolean isSchoolCard,
                                               DialogInterface.OnClickListener listener) {
        ArrayList<Integer> certTypes = PassengerCertTypeHelper.getSelectableCertTypes();
        // When isSchoolCard is false, the list is emptied and holds only type code 1.
        if (!isSchoolCard) {
            // 学生票只能选择身份证
            certTypes.clear();
            certTypes.add(1);
        }
        List<String> list = PassengerCertTypeHelper.filterCertTypeNames(context, certTypes);
        // If the name is not in the filtered list, indexOf gives -1, and the single-choice list
        // opens with no item checked.
        int indexOfCertType = list.indexOf(certTypeName);
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(R.string.passenger_certificate_type);
        // The listener's which argument is a position in this filtered list, not a certificate
        // type code.
        builder.setSingleChoiceItems(list.toArray(new String[list.size()]),
                indexOfCertType /* 默认选中 */, listener);
        return builder.create();
    }

}
