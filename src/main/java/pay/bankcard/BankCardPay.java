package pay.bankcard;

import android.app.Activity;
import android.text.TextUtils;

import de.greenrobot.event.EventBus;
import app.pay.ActivityTask;
import app.pay.PayChannel;
import app.pay.PayResult;
import app.pay.PayStatus;

/**
 * 连连银行卡支付。
 * Stand-in for the LianLian secure pay SDK, which is not available: execute() opens no payment
 * and answers unpaid (cancelled). The card number rules below are the app's own.
 */
public class BankCardPay extends ActivityTask {

    protected String payContent;

    public BankCardPay(Activity activity, String payContent) {
        super(activity);
        this.payContent = payContent;
    }

    @Override
    public void execute() {
        EventBus.getDefault().post(new PayResult(PayChannel.CreditCardPay, PayStatus.CANCELED));
    }

    /**
     * 卡号是否已是每4位一组、以空格分隔的格式
     */
    public static boolean isCardNoFormat(String cardNo) {
        return TextUtils.equals(cardNo, formatCardNo(cardNo));
    }

    /**
     * 去掉非数字字符后每4位加一个空格，如 "6222021234567" 为 "6222 0212 3456 7"
     */
    public static String formatCardNo(String cardNo) {
        if (cardNo == null) {
            return "";
        }
        String digits = cardNo.replaceAll("\\D", "");
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < digits.length(); i++) {
            if (i > 0 && i % 4 == 0) {
                builder.append(' ');
            }
            builder.append(digits.charAt(i));
        }
        return builder.toString();
    }
}
