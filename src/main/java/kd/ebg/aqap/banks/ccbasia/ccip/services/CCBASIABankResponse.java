/*
 * One layer of a reply, as CommonParser reads it: whether that layer succeeded, its code and
 * message, and the message it carries. For the front machine's envelope that is the bank's reply;
 * for the bank's reply it is the reply itself.
 */
package kd.ebg.aqap.banks.ccbasia.ccip.services;

public class CCBASIABankResponse {

    private final boolean success;
    private final String responseCode;
    private final String responseMessage;
    private final String bankMsg;

    public CCBASIABankResponse(boolean success, String responseCode, String responseMessage, String bankMsg) {
        this.success = success;
        this.responseCode = responseCode;
        this.responseMessage = responseMessage;
        this.bankMsg = bankMsg;
    }

    public boolean isSuccess() {
        return success;
    }

    public String getResponseCode() {
        return responseCode;
    }

    public String getResponseMessage() {
        return responseMessage;
    }

    public String getBankMsg() {
        return bankMsg;
    }
}
