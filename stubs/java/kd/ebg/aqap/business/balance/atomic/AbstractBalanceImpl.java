// Stand-in for the host platform's base of a balance query: fills a BalanceInfo from the reply's texts.
package kd.ebg.aqap.business.balance.atomic;

import java.math.BigDecimal;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.List;

import kd.ebg.aqap.business.balance.bank.BalanceInfo;
import kd.ebg.aqap.common.model.BankAcnt;
import kd.ebg.egf.common.utils.string.StringUtils;

public abstract class AbstractBalanceImpl {

    protected void setBankAcnt(BalanceInfo info, List<BankAcnt> bankAcntList, String accNo) {
        for (BankAcnt acnt : bankAcntList) {
            if (acnt.getAccNo().equals(accNo)) {
                info.setBankAcnt(acnt);
            }
        }
    }

    protected void setBankCurrency(BalanceInfo info, String requestCurrency, String currency) {
        info.setBankCurrency(StringUtils.isEmpty(currency) ? requestCurrency : currency);
    }

    protected void setCurrentBalance(BalanceInfo info, String amount) {
        info.setCurrentBalance(toAmount(amount));
    }

    protected void setAvailableBalance(BalanceInfo info, String amount) {
        info.setAvailableBalance(toAmount(amount));
    }

    protected void setFreezeBalance(BalanceInfo info, String amount) {
        info.setFreezeBalance(toAmount(amount));
    }

    protected void setBalanceDateTime(BalanceInfo info, String dateTime, DateTimeFormatter formatter) {
        info.setBalanceDateTime(LocalDateTime.parse(dateTime, formatter));
    }

    private static BigDecimal toAmount(String amount) {
        return StringUtils.isEmpty(amount) ? null : new BigDecimal(amount);
    }
}
