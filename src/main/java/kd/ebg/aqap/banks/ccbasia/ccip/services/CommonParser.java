/*
 * Reads the two layers every reply comes in. getFrontResponse reads the front machine's envelope:
 * its response code, its message and the bank's reply it carries. getBankPreResponse reads the
 * bank's Transaction_Header: status 01 means the bank refused, with SYS_RESP_CODE and
 * SYS_RESP_DESC as code and message; 00 and 02 pass, and the callers read the status themselves.
 */
package kd.ebg.aqap.banks.ccbasia.ccip.services;

import kd.ebg.aqap.banks.ccb.ccip.utils.JDomExtUtils;
import kd.ebg.egf.common.context.RequestContextUtils;

import org.jdom2.Element;

public class CommonParser {

    /**
     * 前置机成功返回码
     */
    public static final String FRONT_SUCCESS = "0000";

    /**
     * 银行拒绝交易
     */
    public static final String TX_REFUSED = "01";

    public static CCBASIABankResponse getFrontResponse(String rspStr) {
        Element root = JDomExtUtils.string2Root(rspStr, RequestContextUtils.getCharset());
        String code = JDomExtUtils.getChildText(root, "ResponseCode");
        return new CCBASIABankResponse(FRONT_SUCCESS.equals(code), code,
                JDomExtUtils.getChildText(root, "ResponseMessage"), JDomExtUtils.getChildText(root, "BankMsg"));
    }

    public static CCBASIABankResponse getBankPreResponse(String rspStr) {
        Element header = JDomExtUtils.getChildElement(JDomExtUtils.string2Root(rspStr, RequestContextUtils.getCharset()), "Transaction_Header");
        return new CCBASIABankResponse(!TX_REFUSED.equals(JDomExtUtils.getChildText(header, "SYS_TX_STATUS")),
                JDomExtUtils.getChildText(header, "SYS_RESP_CODE"), JDomExtUtils.getChildText(header, "SYS_RESP_DESC"), rspStr);
    }
}
