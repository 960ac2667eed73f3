// Stand-in for the host platform's request header: the account and currency a query is for.
package kd.ebg.aqap.common.model;

public class RequestHeader {

    private final BankAcnt acnt;
    private final String bankCurrency;

    public RequestHeader(BankAcnt acnt, String bankCurrency) {
        this.acnt = acnt;
        this.bankCurrency = bankCurrency;
    }

    public BankAcnt getAcnt() {
        return acnt;
    }

    public String getBankCurrency() {
        return bankCurrency;
    }
}
