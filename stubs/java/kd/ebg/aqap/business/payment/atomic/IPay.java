// Stand-in for the host platform's payment.
package kd.ebg.aqap.business.payment.atomic;

import kd.ebg.aqap.business.payment.bank.BankPayRequest;
import kd.ebg.aqap.business.payment.bank.EBBankPayResponse;

public interface IPay {

    String pack(BankPayRequest bankPayRequest);

    EBBankPayResponse parse(BankPayRequest bankPayRequest, String rspStr);

    String getDeveloper();

    String getBizCode();

    String getBizDesc();
}
