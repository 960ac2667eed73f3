// Stand-in for the front machine: hands each request to the bank stand-in and wraps the reply in its envelope.
package front;

import org.jdom2.Element;

import kd.ebg.aqap.banks.ccb.ccip.utils.JDomExtUtils;

public class FrontMachine {

    public static final String SUCCESS = "0000";
    public static final String FAILURE = "FM01";

    private static Bank bank;

    public static void load(String bankXml, String charset) {
        bank = new Bank(bankXml, charset);
    }

    public static String answer(String request) {
        Element envelope = new Element("FrontResponse");
        try {
            String bankMsg = bank.answer(request);
            JDomExtUtils.addChild(envelope, "ResponseCode").setText(SUCCESS);
            JDomExtUtils.addChild(envelope, "ResponseMessage").setText("success");
            JDomExtUtils.addChild(envelope, "BankMsg").setText(bankMsg);
        } catch (RuntimeException e) {
            // The bank could not take the request at all: an unreadable message or an unknown code.
            JDomExtUtils.addChild(envelope, "ResponseCode").setText(FAILURE);
            JDomExtUtils.addChild(envelope, "ResponseMessage").setText("the bank cannot take the request: " + e.getMessage());
        }
        return JDomExtUtils.root2String(envelope, bank.getCharset());
    }
}
