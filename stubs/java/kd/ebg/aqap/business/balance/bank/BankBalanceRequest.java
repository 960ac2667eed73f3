// Stand-in for the host platform's balance request; the dates are null for the real-time balance.
package kd.ebg.aqap.business.balance.bank;

import java.time.LocalDate;

import kd.ebg.aqap.common.model.BankQueryRequest;
import kd.ebg.aqap.common.model.RequestHeader;

public class BankBalanceRequest extends BankQueryRequest {

    public BankBalanceRequest(RequestHeader header, LocalDate startDate, LocalDate endDate) {
        super(header, startDate, endDate);
    }
}
