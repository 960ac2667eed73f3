// Stand-in for the host platform's detail request.
package kd.ebg.aqap.business.detail.bank;

import java.time.LocalDate;

import kd.ebg.aqap.common.model.BankQueryRequest;
import kd.ebg.aqap.common.model.RequestHeader;

public class BankDetailRequest extends BankQueryRequest {

    public BankDetailRequest(RequestHeader header, LocalDate startDate, LocalDate endDate) {
        super(header, startDate, endDate);
    }
}
