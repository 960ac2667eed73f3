// Stand-in for the host platform's real-time balance query.
package kd.ebg.aqap.business.balance.atomic;

import kd.ebg.aqap.business.balance.bank.BankBalanceRequest;
import kd.ebg.aqap.business.balance.bank.EBBankBalanceResponse;

public interface IBalance {

    String pack(BankBalanceRequest bankBalanceRequest);

    EBBankBalanceResponse parse(BankBalanceRequest bankBalanceRequest, String rspStr);

    String getDeveloper();

    String getBizCode();

    String getBizDesc();
}
