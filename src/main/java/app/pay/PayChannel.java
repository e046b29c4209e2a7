/*
 * Maps payment channels to the string codes "0" through "5" and back.
 */
package app.pay;

public enum PayChannel {
    None("0"),
    AliPay("1"),
    WeChatPay("2"),
    CreditCardPay("3"),
    BankCardPay("4"),
    CmbPay("5");

    private String code;

    PayChannel(String code) {
        this.code = code;
    }

    /**
     * Unknown codes fall back to AliPay rather than None; for example, fromCode("9") returns
     * AliPay. A null code throws NullPointerException, because a String switch calls hashCode on
     * it.
     */
    public static PayChannel fromCode(String code) {
        PayChannel payChannel = null;

        switch (code) {
            case "0":
                payChannel = None;
                break;
            case "1":
                payChannel = AliPay;
                break;
            case "2":
                payChannel = WeChatPay;
                break;
            case "3":
                payChannel = CreditCardPay;
                break;
            case "4":
                payChannel = BankCardPay;
                break;
            case "5":
                payChannel = CmbPay;
                break;
            default:
                payChannel = AliPay;
                break;
        }

        return payChannel;
    }

    public String getCode() {
        return code;
    }
}
