/*
 * Turns a payment response into states on the request's PaymentInfo list. The front machine's
 * envelope is checked first, then the bank layer. Only then are the header's SYS_TX_STATUS and the
 * body's result code read. Every path hands the list to EBGBusinessUtils.setPaymentState and
 * returns the same list from the request. The states set here are only SUBMITED or UNKNOWN.
 */
package kd.ebg.aqap.banks.ccbasia.ccip.services.payment;

import java.util.List;

import kd.bos.dataentity.resource.ResManager;
import kd.ebg.aqap.banks.ccb.ccip.utils.JDomExtUtils;
import kd.ebg.aqap.banks.ccbasia.ccip.services.CCBASIABankResponse;
import kd.ebg.aqap.banks.ccbasia.ccip.services.CommonParser;
import kd.ebg.aqap.business.payment.bank.BankPayRequest;
import kd.ebg.aqap.business.payment.utils.EBGBusinessUtils;
import kd.ebg.aqap.common.entity.biz.status.PaymentState;
import kd.ebg.aqap.common.model.PaymentInfo;
import kd.ebg.egf.common.context.RequestContextUtils;

import org.jdom2.Element;

public class PayParser {

    /**
     * 更新支付结果
     *
     * @param rsp 返回报文
     * @return
     */
    public static List<PaymentInfo> parserPay(BankPayRequest bankPayRequest, String rsp) {
        // This list from the request is what gets updated and returned on every path.
        List<PaymentInfo> paymentInfos = bankPayRequest.getPaymentInfos();
        CCBASIABankResponse frontResponse = CommonParser.getFrontResponse(rsp);
        // A front-machine failure marks every payment UNKNOWN rather than failed, with the
        // envelope's code and message attached.
        if (!frontResponse.isSuccess()) {
            EBGBusinessUtils.setPaymentState(bankPayRequest.getPaymentInfos()
                    , PaymentState.UNKNOWN
                    , ResManager.loadKDString("交易未知，金蝶前置机返回异常。",
                            "PayParser_0",
                            "ebg-aqap-banks-ccbasia-ccip")
                    , frontResponse.getResponseCode()
                    , frontResponse.getResponseMessage());
            return paymentInfos;
        }
        rsp = frontResponse.getBankMsg();
        CCBASIABankResponse bankResp = CommonParser.getBankPreResponse(rsp);
        // A bank-layer failure is also recorded as UNKNOWN, using the bank response's code and
        // message.
        if (!bankResp.isSuccess()) {
            EBGBusinessUtils.setPaymentState(paymentInfos
                    , PaymentState.UNKNOWN
                    , ResManager.loadKDString("交易未确认",
                            "PayParser_1",
                            "ebg-aqap-banks-ccbasia-ccip"),
                    bankResp.getResponseCode(),
                    bankResp.getResponseMessage());
            return paymentInfos;
        }
        Element root = JDomExtUtils.string2Root(rsp, RequestContextUtils.getCharset());
        // 返回体
        Element body = JDomExtUtils.getChildElement(root, "Transaction_Body");

        Element response = JDomExtUtils.getChildElement(body, "response");

        //返回包头
        Element head = JDomExtUtils.getChildElement(root, "Transaction_Header");

        String headCode = JDomExtUtils.getChildText(head, "SYS_TX_STATUS");

        // The defaults are empty strings. An absent response element therefore leaves resultCode
        // empty, and resultCode then falls through to UNKNOWN below.
        String resultCode = "",bankMsg = "",bankCode = "";

        if(null != response) {
            // 交易结果代码
            resultCode = JDomExtUtils.getChildText(response, "OvseaRvPy_Txn_Rslt_Cd");
            // 错误信息
            bankMsg = JDomExtUtils.getChildText(response, "Err_Inf");
            // 错误编码
            bankCode = JDomExtUtils.getChildText(response, "CshMgt_Err_Cd");
        }else{
            // Without a response body, the error text and code come from the bank-layer response
            // object instead of Err_Inf and CshMgt_Err_Cd.
            bankMsg = bankResp.getBankMsg();
            bankCode = bankResp.getResponseCode();
        }

        // Header status "00" is the only route to SUBMITED. It also needs a result code of 01, 02,
        // 03, 04 or 06, compared ignoring case.
        if ("00".equalsIgnoreCase(headCode)) {
            // 交易正常，状态可知
            if ("01".equalsIgnoreCase(resultCode) || "02".equalsIgnoreCase(resultCode) ||
                    "03".equalsIgnoreCase(resultCode) || "04".equalsIgnoreCase(resultCode) ||
                    "06".equalsIgnoreCase(resultCode)) {
                EBGBusinessUtils.setPaymentState(paymentInfos,
                        PaymentState.SUBMITED,
                        ResManager.loadKDString("银行处理中",
                                "PayParser_2",
                                "ebg-aqap-banks-ccbasia-ccip"),
                        bankCode,
                        bankMsg);
            } else {
                // For example, header "00" with resultCode "05" or an empty value lands here, and
                // the code is put into the message.
                EBGBusinessUtils.setPaymentState(paymentInfos,
                        PaymentState.UNKNOWN,
                        String.format(ResManager.loadKDString("交易状态未知，resultCode=%s。",
                                "PayParser_3",
                                "ebg-aqap-banks-ccbasia-ccip"), resultCode)
                        , bankCode,
                        bankMsg);
            }
        } else {
            // 交易状态未知
            EBGBusinessUtils.setPaymentState(paymentInfos, PaymentState.UNKNOWN, String.format(ResManager.loadKDString("交易未知，headCode=%s。",
                    "PayParser_4",
                    "ebg-aqap-banks-ccbasia-ccip"), headCode),
                    bankCode,
                    bankMsg);
        }
        return paymentInfos;
    }
}
