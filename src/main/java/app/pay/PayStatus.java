/*
 * Maps payment statuses to the integer codes -1 through 3 and back.
 */
package app.pay;

public enum PayStatus {
    CANCELED(-1),
    SUCCESS(0),
    FAILED(1),
    CONFIRM(2),
    UNINSTALL(3);

    private int code;

    PayStatus(int code) {
        this.code = code;
    }

    /**
     * Any code outside -1 to 3 maps to CANCELED, the same as -1. For example, fromCode(7) returns
     * CANCELED.
     */
    public static PayStatus fromCode(int code) {
        PayStatus payStatus = null;

        switch (code) {
            case -1:
                payStatus = CANCELED;
                break;
            case 0:
                payStatus = SUCCESS;
                break;
            case 1:
                payStatus = FAILED;
                break;
            case 2:
                payStatus = CONFIRM;
                break;
            case 3:
                payStatus = UNINSTALL;
                break;
            default:
                payStatus = CANCELED;
                break;
        }

        return payStatus;
    }

    public int getCode() {
        return code;
    }
}
