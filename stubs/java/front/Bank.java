// Stand-in for the bank behind the front machine: answers each transaction from its data file, kept in memory.
package front;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.jdom2.Element;

import kd.ebg.aqap.banks.ccb.ccip.utils.JDomExtUtils;

public class Bank {

    static final String LOGIN = "P1CMSERL1";
    static final String BALANCE = "P1CMSERH5";
    static final String HIS_BALANCE = "P1CMSERH4";
    static final String DETAIL = "P1CMSERH3";
    static final String LOCAL_PAY = "P1CMSERP1";
    static final String TT_PAY = "P1CMSERP2";
    private static final List<String> CODES = Arrays.asList(LOGIN, BALANCE, HIS_BALANCE, DETAIL, LOCAL_PAY, TT_PAY);
    private static final DateTimeFormatter DATE = DateTimeFormatter.BASIC_ISO_DATE;

    private final Element data;
    private final String charset;
    private final Set<String> loggedIn = new HashSet<>();

    public Bank(String xml, String charset) {
        this.data = JDomExtUtils.string2Root(xml, charset);
        this.charset = charset;
    }

    public String getCharset() {
        return charset;
    }

    /** Answers one request; throws when the request can't be read or its code is unknown. */
    public synchronized String answer(String requestXml) {
        Element root = JDomExtUtils.string2Root(requestXml, charset);
        Element header = root.getChild("Transaction_Header");
        Element request = root.getChild("Transaction_Body").getChild("request");
        String txCode = header.getChildTextTrim("SYS_TX_CODE");
        String user = header.getChildTextTrim("SYS_USER_ID");
        if (!CODES.contains(txCode)) {
            throw new IllegalArgumentException("unknown transaction code " + txCode);
        }
        Element reply = new Element("Transaction");
        Element replyHeader = JDomExtUtils.addChild(reply, "Transaction_Header");
        Element response = JDomExtUtils.addChild(JDomExtUtils.addChild(reply, "Transaction_Body"), "response");
        String status = "00", code = "000000", desc = "success";
        try {
            if (LOGIN.equals(txCode)) {
                login(user, request.getChildTextTrim("Pswd"));
            } else if (!loggedIn.contains(user)) {
                throw new Refusal("E101", "user " + user + " has not logged in");
            } else if (BALANCE.equals(txCode)) {
                balance(request, response);
            } else if (HIS_BALANCE.equals(txCode)) {
                hisBalance(request, response);
            } else if (DETAIL.equals(txCode)) {
                detail(Integer.parseInt(header.getChildTextTrim("CURRENT_PAGE")), request, response, replyHeader);
            } else {
                pay(TT_PAY.equals(txCode), request, response);
            }
        } catch (Refusal refusal) {
            status = "01";
            code = refusal.code;
            desc = refusal.getMessage();
            response.removeContent();
        }
        text(replyHeader, "SYS_TX_STATUS", status);
        text(replyHeader, "SYS_RESP_CODE", code);
        text(replyHeader, "SYS_RESP_DESC", desc);
        return JDomExtUtils.root2String(reply, charset);
    }

    private void login(String user, String password) {
        for (Element known : data.getChildren("User")) {
            if (known.getAttributeValue("id").equals(user) && known.getAttributeValue("password").equals(password)) {
                loggedIn.add(user);
                return;
            }
        }
        throw new Refusal("E100", "unknown user or wrong password");
    }

    private Element account(String accNo, String currency) {
        for (Element account : data.getChildren("Account")) {
            if (account.getChildText("AccNo").equals(accNo) && account.getChildText("CcyCd").equals(currency)) {
                return account;
            }
        }
        throw new Refusal("E200", "unknown account " + accNo + " in currency " + currency);
    }

    private void balance(Element request, Element response) {
        Element list = request.getChild("LIST1");
        Element account = account(list.getChildTextTrim("AccNo"), list.getChildTextTrim("CcyCd"));
        Element out = JDomExtUtils.addChild(response, "LIST1");
        for (String field : new String[]{"AccNo", "CcyCd", "AcBa", "Acc_Avl_Bal", "Frz_Amt"}) {
            text(out, field, account.getChildText(field));
        }
    }

    private void hisBalance(Element request, Element response) {
        Element account = account(request.getChild("LIST1").getChildTextTrim("AccNo"), request.getChildTextTrim("CcyCd"));
        LocalDate end = LocalDate.parse(request.getChildTextTrim("EdDt"), DATE);
        for (LocalDate day = LocalDate.parse(request.getChildTextTrim("StDt"), DATE); !day.isAfter(end); day = day.plusDays(1)) {
            String date = day.format(DATE);
            String balance = null;
            for (Element record : account.getChildren("Record")) {
                if (record.getChildText("Txn_Dt").compareTo(date) <= 0) {
                    balance = record.getChildText("AcBa");
                }
            }
            if (balance != null) {
                Element out = JDomExtUtils.addChild(response, "LIST1");
                text(out, "AccNo", account.getChildText("AccNo"));
                text(out, "CcyCd", account.getChildText("CcyCd"));
                text(out, "Txn_Dt", date);
                text(out, "AcBa", balance);
                text(out, "Acc_Avl_Bal", balance);
            }
        }
    }

    private void detail(int page, Element request, Element response, Element replyHeader) {
        Element list = request.getChild("LIST1");
        Element account = account(list.getChildTextTrim("AccNo"), list.getChildTextTrim("CcyCd"));
        String from = request.getChildTextTrim("StDt");
        String to = request.getChildTextTrim("EdDt");
        List<Element> records = new ArrayList<>();
        for (Element record : account.getChildren("Record")) {
            String date = record.getChildText("Txn_Dt");
            if (date.compareTo(from) >= 0 && date.compareTo(to) <= 0) {
                records.add(record);
            }
        }
        int size = Integer.parseInt(data.getAttributeValue("pageSize"));
        List<Element> slice = records.subList(Math.min((page - 1) * size, records.size()), Math.min(page * size, records.size()));
        text(replyHeader, "TOTAL_PAGE", Math.max(1, (records.size() + size - 1) / size));
        text(response, "Rvl_Rcrd_Num", slice.size());
        for (Element record : slice) {
            response.addContent(record.clone().setName("LIST1"));
        }
    }

    private void pay(boolean tt, Element request, Element response) {
        String currency = request.getChildTextTrim("CcyCd");
        Element account = account(request.getChildTextTrim("AccNo"), currency);
        BigDecimal amount = new BigDecimal(request.getChildTextTrim("TxnAmt"));
        BigDecimal available = new BigDecimal(account.getChildText("Acc_Avl_Bal"));
        if (amount.compareTo(available) > 0) {
            throw new Refusal("E300", "available balance " + available + " is short of " + amount);
        }
        if (tt && request.getChildTextTrim("SWIFT_Cd").isEmpty()) {
            throw new Refusal("E400", "a TT payment names the payee bank's SWIFT code");
        }
        BigDecimal balance = new BigDecimal(account.getChildText("AcBa")).subtract(amount);
        account.getChild("AcBa").setText(balance.toPlainString());
        account.getChild("Acc_Avl_Bal").setText(available.subtract(amount).toPlainString());

        String number = String.valueOf(account.getChildren("Record").size() + 1);
        Element record = JDomExtUtils.addChild(account, "Record");
        LocalDateTime now = LocalDateTime.now();
        text(record, "Txn_Dt", now.format(DATE));
        text(record, "Txn_Tm", now.format(DateTimeFormatter.ofPattern("HHmmss")));
        text(record, "Txn_Dtl_No", number);
        text(record, "DHAmt", amount.toPlainString());
        text(record, "CcyCd", currency);
        for (String field : new String[]{"CADBank_Nm", "CntprtAcc", "Cntrprt_AccNm", "Smy"}) {
            text(record, field, request.getChildTextTrim(field));
        }
        text(record, "Bnk_Only1_ID_ID", account.getChildText("AccNo") + "-" + number);
        text(record, "AcBa", balance.toPlainString());
        text(response, "OvseaRvPy_Txn_Rslt_Cd", "01");
    }

    private static void text(Element parent, String name, Object value) {
        JDomExtUtils.addChild(parent, name).setText(String.valueOf(value));
    }

    private static class Refusal extends RuntimeException {

        private final String code;

        Refusal(String code, String message) {
            super(message);
            this.code = code;
        }
    }
}
