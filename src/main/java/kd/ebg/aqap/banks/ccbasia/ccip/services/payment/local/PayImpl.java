/*
 * Packs one local payment and reads its reply. pack logs in, then builds a Transaction whose
 * header carries getBizCode() and whose request carries the payer account, currency, amount,
 * payee account, payee name, payee bank and purpose of the request's only payment. packPayee is
 * where a subclass adds its own fields. parse hands the reply to PayParser.parserPay, which sets
 * the payment's state.
 */
package kd.ebg.aqap.banks.ccbasia.ccip.services.payment.local;

import kd.bos.dataentity.resource.ResManager;
import kd.ebg.aqap.banks.ccb.ccip.utils.JDomExtUtils;
import kd.ebg.aqap.banks.ccbasia.ccip.services.CommonPacker;
import kd.ebg.aqap.banks.ccbasia.ccip.services.LoginUtils;
import kd.ebg.aqap.banks.ccbasia.ccip.services.payment.PayParser;
import kd.ebg.aqap.business.payment.atomic.IPay;
import kd.ebg.aqap.business.payment.bank.BankPayRequest;
import kd.ebg.aqap.business.payment.bank.EBBankPayResponse;
import kd.ebg.aqap.common.model.PaymentInfo;
import kd.ebg.egf.common.context.RequestContextUtils;
import kd.ebg.egf.common.framework.frame.Sequence;

import org.jdom2.Element;

/**
 * 海外本地付款
 */
public class PayImpl implements IPay {

    @Override
    public String pack(BankPayRequest bankPayRequest) {
        LoginUtils.toLogin();
        // 一次请求一笔付款
        PaymentInfo paymentInfo = bankPayRequest.getPaymentInfos().get(0);
        Element root = new Element("Transaction");
        Element body = JDomExtUtils.addChild(root, "Transaction_Body");
        root.addContent(CommonPacker.packCommonHeader(getBizCode(), Sequence.genSequence()));

        Element request = CommonPacker.packComEntity("00000886", Sequence.genSequence());
        JDomExtUtils.addChild(body, request);
        //付款账号
        JDomExtUtils.addChildCDData(request, "AccNo", paymentInfo.getAccNo());
        //币种
        JDomExtUtils.addChildCDData(request, "CcyCd", paymentInfo.getCurrency());
        //金额
        JDomExtUtils.addChildCDData(request, "TxnAmt", paymentInfo.getAmount().toPlainString());
        //收款账号
        JDomExtUtils.addChildCDData(request, "CntprtAcc", paymentInfo.getIncomeAccNo());
        //收款户名
        JDomExtUtils.addChildCDData(request, "Cntrprt_AccNm", paymentInfo.getIncomeAccName());
        //收款行名
        JDomExtUtils.addChildCDData(request, "CADBank_Nm", paymentInfo.getIncomeBankName());
        //用途
        JDomExtUtils.addChildCDData(request, "Smy", paymentInfo.getExplanation());
        packPayee(request, paymentInfo);

        return JDomExtUtils.root2String(root, RequestContextUtils.getCharset());
    }

    /**
     * 子类追加的收款方字段
     */
    protected void packPayee(Element request, PaymentInfo paymentInfo) {
    }

    @Override
    public EBBankPayResponse parse(BankPayRequest bankPayRequest, String rspStr) {
        return new EBBankPayResponse(PayParser.parserPay(bankPayRequest, rspStr));
    }

    @Override
    public String getDeveloper() {
        return null;
    }

    @Override
    public String getBizCode() {
        return "P1CMSERP1";
    }

    @Override
    public String getBizDesc() {
        return ResManager.loadKDString("海外本地付款", "PayImpl_0", "ebg-aqap-banks-ccbasia-ccip");
    }
}
