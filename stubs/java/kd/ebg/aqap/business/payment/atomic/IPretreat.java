// Stand-in for the host platform's payment pretreatment, which picks each payment's class.
package kd.ebg.aqap.business.payment.atomic;

import kd.ebg.aqap.business.payment.bank.BankPayRequest;
import kd.ebg.aqap.business.payment.bank.EBBankPayResponse;
import kd.ebg.aqap.common.model.PaymentInfo;

public interface IPretreat {

    EBBankPayResponse doBiz(BankPayRequest bankPayRequest);

    void appendData(PaymentInfo paymentInfo);

    boolean match(PaymentInfo paymentInfo);

    String getDeveloper();

    String getBizCode();

    String getBizDesc();
}
