// Stand-in for the host platform's payment: what it pays, where the host routes it, and its state.
package kd.ebg.aqap.common.model;

import java.math.BigDecimal;

import kd.ebg.aqap.common.entity.biz.status.PaymentState;

public class PaymentInfo {

    private String subBizType;
    private String useCN;
    private String implClassName;
    private String accNo;
    private String currency;
    private BigDecimal amount;
    private String incomeAccNo;
    private String incomeAccName;
    private String incomeBankName;
    private String incomeSwiftCode;
    private String explanation;
    private PaymentState paymentState;
    private String stateMsg;
    private String bankCode;
    private String bankMsg;

    public String getSubBizType() { return subBizType; }
    public void setSubBizType(String subBizType) { this.subBizType = subBizType; }
    public String getUseCN() { return useCN; }
    public void setUseCN(String useCN) { this.useCN = useCN; }
    public String getImplClassName() { return implClassName; }
    public void setImplClassName(String implClassName) { this.implClassName = implClassName; }
    public String getAccNo() { return accNo; }
    public void setAccNo(String accNo) { this.accNo = accNo; }
    public String getCurrency() { return currency; }
    public void setCurrency(String currency) { this.currency = currency; }
    public BigDecimal getAmount() { return amount; }
    public void setAmount(BigDecimal amount) { this.amount = amount; }
    public String getIncomeAccNo() { return incomeAccNo; }
    public void setIncomeAccNo(String incomeAccNo) { this.incomeAccNo = incomeAccNo; }
    public String getIncomeAccName() { return incomeAccName; }
    public void setIncomeAccName(String incomeAccName) { this.incomeAccName = incomeAccName; }
    public String getIncomeBankName() { return incomeBankName; }
    public void setIncomeBankName(String incomeBankName) { this.incomeBankName = incomeBankName; }
    public String getIncomeSwiftCode() { return incomeSwiftCode; }
    public void setIncomeSwiftCode(String incomeSwiftCode) { this.incomeSwiftCode = incomeSwiftCode; }
    public String getExplanation() { return explanation; }
    public void setExplanation(String explanation) { this.explanation = explanation; }
    public PaymentState getPaymentState() { return paymentState; }
    public void setPaymentState(PaymentState paymentState) { this.paymentState = paymentState; }
    public String getStateMsg() { return stateMsg; }
    public void setStateMsg(String stateMsg) { this.stateMsg = stateMsg; }
    public String getBankCode() { return bankCode; }
    public void setBankCode(String bankCode) { this.bankCode = bankCode; }
    public String getBankMsg() { return bankMsg; }
    public void setBankMsg(String bankMsg) { this.bankMsg = bankMsg; }
}
