/*
 * Gathers input helpers. formatDuration renders a minute count as days, hours and minutes, and
 * deepCopy clones an object by serializing it and reading it back. The two validate methods check
 * an EditText's trimmed text and, on failure, show a toast and shake the field.
 */
package util.input;

import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.widget.EditText;

import app.util.FormValidator;
import app.util.UiUtils;

import com.gartetec.R;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.regex.Pattern;

public class InputUtils {

    /**
     * 解析时长字符串(分钟数),格式为xx天xx时xx分
     */
    public static String formatDuration(String duration) {
        // Any text that does not parse as a long, including null, counts as zero minutes, which
        // formats to an empty string.
        long min;
        try {
            min = Long.parseLong(duration);
        } catch (Exception e) {
            min = 0;
        }
        return formatMinutes(min);
    }

    /**
     * 格式化分钟为xx天xx时xx分
     */
    private static String formatMinutes(long min) {
        final long oneDayMin = 24 * 60;
        final long day = min / oneDayMin;
        final long hour = (min / 60) - (day * 24);
        // Worked values: 1500 gives day 1, hour 1 and minutes 0, so "1天1时00分"; 1441 gives
        // "1天00时1分"; 45 gives "45分". Zero or negative input leaves every part unprinted and
        // returns an empty string.
        final long minutes = min - (day * 24 * 60) - (hour * 60);
        boolean hasShowDay = false;
        boolean hasShowHour = false;
        StringBuilder sb = new StringBuilder();
        // 如果天数大于0,加天数
        if (day > 0) {
            hasShowDay = true;
            sb.append(day).append("天");
        }
        // 如果小时数大于0,加小时数
        // 如果前面有显示天，则即使小时为0也要显示，凑位
        if (hour > 0) {
            hasShowHour = true;
            sb.append(hour).append("时");
        } else if (hasShowDay) {
            hasShowHour = true;
            // The zero fillers are the literal "00", while non-zero values are not padded, so 5
            // minutes prints as "5", not "05".
            sb.append("00").append("时");
        }
        // 如果分钟数大于0,加分钟数
        // 如果前面有显示天或小时，则即使分钟为0也要显示，凑位
        if (minutes > 0) {
            sb.append(minutes).append("分");
        } else if (hasShowHour) {
            sb.append("00").append("分");
        }
        return sb.toString();
    }

    /**
     * 获取深度拷贝，使用对象输入输出流复制的对象不需要写hashCode()和equals()类也不需要实现Cloneable接口
     */
    @NonNull
    public static <T> T deepCopy(T oldValue) throws IOException, ClassNotFoundException {
        // The value and everything it references must be Serializable, otherwise writeObject
        // throws an IOException.
        ByteArrayOutputStream byteOutPut = new ByteArrayOutputStream();
        ObjectOutputStream out = new ObjectOutputStream(byteOutPut);
        out.writeObject(oldValue);
        ByteArrayInputStream byteInPut = new ByteArrayInputStream(byteOutPut.toByteArray());
        ObjectInputStream in = new ObjectInputStream(byteInPut);
        return (T) in.readObject();
    }

    private static boolean isValidPassword(@NonNull String password) {
        // Checks run in order and the first hit rejects the password: any character in the CJK
        // range, all digits, all letters, all underscores, a length outside 6 to 20, or any
        // character outside letters, digits and underscore. So "abc123" passes, while "abcdef" and
        // "ab1" fail.
        Pattern noChinese = Pattern.compile("[^\\u4e00-\\u9fa5]*$");
        Pattern digitReg = Pattern.compile("^\\d+$");
        Pattern alphabetReg = Pattern.compile("^[a-zA-Z]+$");
        Pattern linekReg = Pattern.compile("^_+$");
        Pattern lengthReg = Pattern.compile("^.{6,20}$");
        Pattern alphanumericReg = Pattern.compile("\\w+");
        if (!(noChinese.matcher(password).matches())) {
            // 含有汉字
            return false;
        } else if (digitReg.matcher(password).matches()) {
            // 全数字
            return false;
        } else if (alphabetReg.matcher(password).matches()) {
            // 全字母
            return false;
        } else if (linekReg.matcher(password).matches()) {
            // 全下划线
            return false;
        } else if (!lengthReg.matcher(password).matches()) {
            // 长度不在6-20
            return false;
        } else if (!alphanumericReg.matcher(password).matches()) {
            // 不满足字母数字下划线的组合
            return false;
        }
        return true;
    }

    public static boolean validatePasswordInput(@NonNull EditText et) {
        // Surrounding whitespace is trimmed before checking, so an all-space entry counts as empty
        // and gets the empty-password message.
        String password = et.getText().toString().trim();
        if (TextUtils.isEmpty(password)) {
            UiUtils.showToast(et.getContext(), R.string.password_empty_warning);
            UiUtils.shakeView(et);
            return false;
        } else if (!isValidPassword(password)) {
            UiUtils.showToast(et.getContext(), R.string.train_password_new_error_tips);
            UiUtils.shakeView(et);
            return false;
        }
        return true;
    }

    public static boolean validatePhoneInput(@NonNull EditText et) {
        // An empty field and a number that FormValidator rejects produce the same warning and
        // shake.
        String phoneNoWithAreaCode = et.getText().toString().trim(); //手机号可能带区号
        if (TextUtils.isEmpty(phoneNoWithAreaCode)) {
            UiUtils.showToast(et.getContext(), R.string.phone_number_invalid_warning);
            UiUtils.shakeView(et);
            return false;
        } else if (!FormValidator.isValidPhone(phoneNoWithAreaCode)) {
            UiUtils.showToast(et.getContext(), R.string.phone_number_invalid_warning);
            UiUtils.shakeView(et);
            return false;
        }
        return true;
    }

}
