/*
 * Packs one TT payment and reads its reply. It is the local payment under its own transaction
 * code, with the payee bank's SWIFT code added to the request.
 */
package kd.ebg.aqap.banks.ccbasia.ccip.services.payment.tt;

import kd.bos.dataentity.resource.ResManager;
import kd.ebg.aqap.banks.ccb.ccip.utils.JDomExtUtils;
import kd.ebg.aqap.banks.ccbasia.ccip.services.payment.local.PayImpl;
import kd.ebg.aqap.common.model.PaymentInfo;

import org.jdom2.Element;

/**
 * 海外电汇付款
 */
public class TTPayImpl extends PayImpl {

    @Override
    protected void packPayee(Element request, PaymentInfo paymentInfo) {
        //收款行SWIFT代码
        JDomExtUtils.addChildCDData(request, "SWIFT_Cd", paymentInfo.getIncomeSwiftCode());
    }

    @Override
    public String getBizCode() {
        return "P1CMSERP2";
    }

    @Override
    public String getBizDesc() {
        return ResManager.loadKDString("海外电汇付款", "TTPayImpl_0", "ebg-aqap-banks-ccbasia-ccip");
    }
}
