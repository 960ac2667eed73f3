// Stand-in for the host platform's query request: one account, its currency and a date range.
package kd.ebg.aqap.common.model;

import java.time.LocalDate;
import java.util.Collections;
import java.util.List;

public class BankQueryRequest {

    private final RequestHeader header;
    private final LocalDate startDate;
    private final LocalDate endDate;

    public BankQueryRequest(RequestHeader header, LocalDate startDate, LocalDate endDate) {
        this.header = header;
        this.startDate = startDate;
        this.endDate = endDate;
    }

    public RequestHeader getHeader() {
        return header;
    }

    public List<BankAcnt> getBankAcntList() {
        return Collections.singletonList(header.getAcnt());
    }

    public String getBankCurrency() {
        return header.getBankCurrency();
    }

    public LocalDate getStartDate() {
        return startDate;
    }

    public LocalDate getEndDate() {
        return endDate;
    }
}
