// Stand-in for the host platform's historical balance query.
package kd.ebg.aqap.business.balance.atomic;

import java.time.LocalDate;

import kd.ebg.aqap.business.balance.bank.BankBalanceRequest;
import kd.ebg.aqap.business.balance.bank.EBBankBalanceResponse;

public interface IHisBalance {

    String pack(BankBalanceRequest bankBalanceRequest);

    EBBankBalanceResponse parse(BankBalanceRequest bankBalanceRequest, String rspStr);

    String getDeveloper();

    LocalDate limitDate();

    String getBizCode();

    String getBizDesc();
}
