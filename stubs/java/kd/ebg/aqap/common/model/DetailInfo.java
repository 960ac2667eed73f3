// Stand-in for the host platform's transaction detail; it keeps only the fields the example shows.
package kd.ebg.aqap.common.model;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.LocalDateTime;

public class DetailInfo {

    private LocalDateTime transTime;
    private BigDecimal debitAmount;
    private BigDecimal creditAmount;
    private String currency;
    private String oppAccName;
    private String explanation;
    private BigDecimal balance;

    public LocalDateTime getTransTime() { return transTime; }
    public void setTransTime(LocalDateTime transTime) { this.transTime = transTime; }
    public BigDecimal getDebitAmount() { return debitAmount; }
    public void setDebitAmount(BigDecimal debitAmount) { this.debitAmount = debitAmount; }
    public BigDecimal getCreditAmount() { return creditAmount; }
    public void setCreditAmount(BigDecimal creditAmount) { this.creditAmount = creditAmount; }
    public String getCurrency() { return currency; }
    public void setCurrency(String currency) { this.currency = currency; }
    public String getOppAccName() { return oppAccName; }
    public void setOppAccName(String oppAccName) { this.oppAccName = oppAccName; }
    public String getExplanation() { return explanation; }
    public void setExplanation(String explanation) { this.explanation = explanation; }
    public BigDecimal getBalance() { return balance; }
    public void setBalance(BigDecimal balance) { this.balance = balance; }

    public void setTransDate(LocalDate transDate) { }
    public void setAccNo(String accNo) { }
    public void setAccName(String accName) { }
    public void setOppBankName(String oppBankName) { }
    public void setOppAccNo(String oppAccNo) { }
    public void setBankDetailNo(String bankDetailNo) { }
    public void setKdFlag(String kdFlag) { }
    public void setPayBankDetailSeqID(String payBankDetailSeqID) { }
    public void setSortField(String sortField) { }
    public void setJsonMap(String jsonMap) { }
}
