/*
 * Runs every job end to end against the in-memory front machine that start loads once: current and
 * historical balances, paged details, payment routing, payment replies, a refused login, and a
 * front-machine failure. The channel properties are static state that all tests share through
 * RequestContextUtils, so a test that changes them restores them in a finally block. The pay
 * helper follows the same route as the host: PretreatmentImpl names the payment class, which is
 * created by reflection and then packs, sends and parses the payment.
 */
package kd.ebg.aqap.banks.ccbasia.ccip;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Properties;

import front.FrontMachine;
import kd.ebg.aqap.banks.ccb.ccip.utils.JDomExtUtils;
import kd.ebg.aqap.banks.ccbasia.ccip.services.balance.BalanceImpl;
import kd.ebg.aqap.banks.ccbasia.ccip.services.balance.HisBalanceImpl;
import kd.ebg.aqap.banks.ccbasia.ccip.services.detail.DetailImpl;
import kd.ebg.aqap.banks.ccbasia.ccip.services.payment.PretreatmentImpl;
import kd.ebg.aqap.banks.ccbasia.ccip.services.payment.local.PayImpl;
import kd.ebg.aqap.banks.ccbasia.ccip.services.payment.tt.TTPayImpl;
import kd.ebg.aqap.business.balance.bank.BalanceInfo;
import kd.ebg.aqap.business.balance.bank.BankBalanceRequest;
import kd.ebg.aqap.business.detail.bank.BankDetailRequest;
import kd.ebg.aqap.business.payment.atomic.IPay;
import kd.ebg.aqap.business.payment.bank.BankPayRequest;
import kd.ebg.aqap.common.entity.biz.status.PaymentState;
import kd.ebg.aqap.common.model.BankAcnt;
import kd.ebg.aqap.common.model.DetailInfo;
import kd.ebg.aqap.common.model.PaymentInfo;
import kd.ebg.aqap.common.model.RequestHeader;
import kd.ebg.egf.common.connection.FrontConnector;
import kd.ebg.egf.common.context.RequestContextUtils;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class JobsTest {

    private static final Properties channel = new Properties();

    /**
     * The channel's charset matches the "UTF-8" passed to FrontMachine.load. The key with the
     * ".A1" suffix sets A1's own institution value, so the balance test expects OWN for A1 and
     * CHANNEL for B1.
     */
    @BeforeAll
    static void start() {
        channel.setProperty("charset", "UTF-8");
        channel.setProperty("user_id", "U1");
        channel.setProperty("password", "pw");
        channel.setProperty("inst_svrllgpsn_id", "CHANNEL");
        channel.setProperty("inst_svrllgpsn_id.A1", "OWN");
        RequestContextUtils.setBankParameters(channel);
        // Page size 2 splits A1's three December records into two pages. User U1 with password pw
        // matches the channel, so logins succeed. B1 has 500 available and no records, which is
        // why payments use B1.
        FrontMachine.load("<Bank pageSize='2'><User id='U1' password='pw'/>"
                + "<Account><AccNo>A1</AccNo><CcyCd>HKD</CcyCd><AcBa>90</AcBa><Acc_Avl_Bal>80</Acc_Avl_Bal><Frz_Amt>10</Frz_Amt>"
                + record("20261201", "100") + record("20261201", "95") + record("20261203", "90") + "</Account>"
                + "<Account><AccNo>B1</AccNo><CcyCd>USD</CcyCd><AcBa>500</AcBa><Acc_Avl_Bal>500</Acc_Avl_Bal><Frz_Amt>0</Frz_Amt></Account></Bank>", "UTF-8");
    }

    /**
     * Every record carries the same time of 10:10:10, amount 5 and currency HKD, so only the date
     * and the balance after the transaction differ.
     */
    private static String record(String date, String balance) {
        return "<Record><Txn_Dt>" + date + "</Txn_Dt><Txn_Tm>101010</Txn_Tm><DHAmt>5</DHAmt><CcyCd>HKD</CcyCd><AcBa>" + balance + "</AcBa></Record>";
    }

    private static BankBalanceRequest balanceRequest(String accNo, String currency) {
        // The range from 30 November to 2 December starts a day before A1's first record, so the
        // first day has no historical balance.
        return new BankBalanceRequest(new RequestHeader(new BankAcnt(accNo, null), currency), LocalDate.of(2026, 11, 30), LocalDate.of(2026, 12, 2));
    }

    private static BankDetailRequest detailRequest(LocalDate from, LocalDate to) {
        return new BankDetailRequest(new RequestHeader(new BankAcnt("A1", null), "HKD"), from, to);
    }

    /**
     * The useCN argument chooses the route. The fixed payer B1 in USD has 500 available, so 10
     * stays within it even after both payment tests, while 100000 does not.
     */
    private static PaymentInfo payment(String subBizType, String useCN, String amount) {
        PaymentInfo payment = new PaymentInfo();
        payment.setSubBizType(subBizType);
        payment.setUseCN(useCN);
        payment.setAccNo("B1");
        payment.setCurrency("USD");
        payment.setAmount(new BigDecimal(amount));
        payment.setIncomeAccNo("C1");
        payment.setIncomeAccName("Payee");
        payment.setIncomeBankName("Payee Bank");
        payment.setIncomeSwiftCode("PAYEHKHH");
        payment.setExplanation("goods");
        return payment;
    }

    /** Routes the payment as the host does, then packs, sends and parses it through the class it names. */
    private static PaymentInfo pay(PaymentInfo payment) throws Exception {
        new PretreatmentImpl().appendData(payment);
        IPay pay = (IPay) Class.forName(payment.getImplClassName()).newInstance();
        BankPayRequest request = new BankPayRequest(Collections.singletonList(payment));
        // The returned payment is taken from the parsed response, not from the object that was
        // passed in.
        return pay.parse(request, FrontConnector.send(pay.pack(request))).getPaymentInfos().get(0);
    }

    /**
     * Reads the Inst_SvrlLgPsn_ID value that pack placed in the body's request element.
     */
    private static String packedInstId(String packed) {
        return JDomExtUtils.string2Root(packed, "UTF-8").getChild("Transaction_Body").getChild("request").getChildText("Inst_SvrlLgPsn_ID");
    }

    /** A successful front reply carrying a bank reply with the given status and response content. */
    private static String frontReply(String status, String response) {
        // ResponseCode 0000 is CommonParser.FRONT_SUCCESS, so the envelope passes. The bank reply
        // sits in CDATA so that it arrives as the text of BankMsg.
        return "<FrontResponse><ResponseCode>0000</ResponseCode><BankMsg><![CDATA[<Transaction><Transaction_Header><SYS_TX_STATUS>" + status
                + "</SYS_TX_STATUS></Transaction_Header><Transaction_Body><response>" + response + "</response></Transaction_Body></Transaction>]]></BankMsg></FrontResponse>";
    }

    @Test
    void balanceReadsTheThreeBalancesAndPacksTheAccountsOwnSetting() {
        BalanceImpl impl = new BalanceImpl();
        BankBalanceRequest request = balanceRequest("A1", "HKD");
        String packed = impl.pack(request);
        BalanceInfo info = impl.parse(request, FrontConnector.send(packed)).getBalances().get(0);
        assertEquals(new BigDecimal("90"), info.getCurrentBalance());
        assertEquals(new BigDecimal("80"), info.getAvailableBalance());
        assertEquals(new BigDecimal("10"), info.getFreezeBalance());
        // A1 has its own property and gets OWN; B1 has none and falls back to the channel value
        // CHANNEL.
        assertEquals("OWN", packedInstId(packed));
        assertEquals("CHANNEL", packedInstId(impl.pack(balanceRequest("B1", "USD"))));
        // A status of 00 with an empty response element gives no balances rather than an error.
        assertTrue(impl.parse(request, frontReply("00", "")).getBalances().isEmpty());
    }

    @Test
    void historicalBalanceGivesOneBalanceADayAtItsLastSecond() {
        HisBalanceImpl impl = new HisBalanceImpl();
        BankBalanceRequest request = balanceRequest("A1", "HKD");
        List<BalanceInfo> infos = impl.parse(request, FrontConnector.send(impl.pack(request))).getBalances();
        // Working through the days: 30 November has no record on or before it, so it gives
        // nothing. 1 December ends at 95 after the records 100 and 95, and 2 December keeps 95.
        // That makes two balances.
        assertEquals(2, infos.size());
        assertEquals(LocalDateTime.of(2026, 12, 1, 23, 59, 59), infos.get(0).getBalanceDateTime());
        assertEquals(new BigDecimal("95"), infos.get(1).getCurrentBalance());
        assertEquals(LocalDateTime.of(2026, 12, 2, 23, 59, 59), infos.get(1).getBalanceDateTime());
    }

    @Test
    void detailsAreReadPageByPageUntilTheLastPage() {
        DetailImpl impl = new DetailImpl();
        BankDetailRequest request = detailRequest(LocalDate.of(2026, 12, 1), LocalDate.of(2026, 12, 31));
        List<DetailInfo> details = new ArrayList<>();
        List<String> pages = new ArrayList<>();
        do {
            String packed = impl.pack(request);
            pages.add(impl.getCurrentPage());
            details.addAll(impl.parse(request, FrontConnector.send(packed)).getDetails());
        } while (!impl.isLastPage());
        // Three records at two per page make (3 + 2 - 1) / 2 = 2 pages. Page 2 holds only the 3
        // December record, which has balance 90 at 10:10:10.
        assertEquals("[1, 2]", pages.toString());
        assertEquals(3, details.size());
        assertEquals(new BigDecimal("90"), details.get(2).getBalance());
        assertEquals(LocalDateTime.of(2026, 12, 3, 10, 10, 10), details.get(2).getTransTime());
    }

    @Test
    void detailsOfARangeWithoutRecordsAreEmpty() {
        DetailImpl impl = new DetailImpl();
        BankDetailRequest request = detailRequest(LocalDate.of(2026, 10, 1), LocalDate.of(2026, 10, 31));
        // October has no records, yet the single page sent is still reported as the last, so a
        // paging loop ends.
        assertTrue(impl.parse(request, FrontConnector.send(impl.pack(request))).getDetails().isEmpty());
        assertTrue(impl.isLastPage());
    }

    @Test
    void paymentsAreRoutedByUseCN() {
        PretreatmentImpl pretreatment = new PretreatmentImpl();
        PaymentInfo local = payment("pay_for_overseaPay", "CCB_ASIA_LOCAL", "1");
        PaymentInfo tt = payment("pay_for_overseaPay", "CCB_ASIA_TT", "1");
        pretreatment.appendData(local);
        pretreatment.appendData(tt);
        assertEquals(PayImpl.class.getName(), local.getImplClassName());
        assertEquals(TTPayImpl.class.getName(), tt.getImplClassName());
    }

    @Test
    void unknownUseCNAndOtherSubBusinessTypesAreRefused() {
        PretreatmentImpl pretreatment = new PretreatmentImpl();
        // One case has an unknown use code; the other has a known one under a sub-business type
        // other than pay_for_overseaPay.
        assertThrows(RuntimeException.class, () -> pretreatment.appendData(payment("pay_for_overseaPay", "CCB_ASIA_XX", "1")));
        assertThrows(RuntimeException.class, () -> pretreatment.appendData(payment("pay_for_salary", "CCB_ASIA_TT", "1")));
    }

    @Test
    void localPaymentIsSubmitted() throws Exception {
        // SUBMITED is the enum constant's spelling.
        assertEquals(PaymentState.SUBMITED, pay(payment("pay_for_overseaPay", "CCB_ASIA_LOCAL", "10")).getPaymentState());
    }

    @Test
    void ttPaymentIsSubmitted() throws Exception {
        assertEquals(PaymentState.SUBMITED, pay(payment("pay_for_overseaPay", "CCB_ASIA_TT", "10")).getPaymentState());
    }

    @Test
    void aPaymentTheBankRefusesIsUnknownWithTheBanksCode() throws Exception {
        // 100000 is more than B1's 500 available, so the bank refuses with E300. The payment
        // becomes UNKNOWN, not failed, and keeps the bank's code.
        PaymentInfo refused = pay(payment("pay_for_overseaPay", "CCB_ASIA_LOCAL", "100000"));
        assertEquals(PaymentState.UNKNOWN, refused.getPaymentState());
        assertEquals("E300", refused.getBankCode());
    }

    @Test
    void aRefusedLoginThrows() {
        // U2 is not in the loaded data, so the login is refused with E100. LoginUtils remembers
        // only successful logins, so U1's earlier login is not affected, and the finally block
        // restores U1 for the other tests.
        channel.setProperty("user_id", "U2");
        try {
            RuntimeException e = assertThrows(RuntimeException.class, () -> new BalanceImpl().pack(balanceRequest("A1", "HKD")));
            assertTrue(e.getMessage().contains("E100"), e.getMessage());
        } finally {
            channel.setProperty("user_id", "U1");
        }
    }

    @Test
    void aFrontMachineFailureThrowsInAQueryAndIsUnknownInAPayment() {
        // Text that is not a transaction makes the front machine answer with FrontMachine.FAILURE.
        // A query throws on that reply, while a payment is only marked UNKNOWN with that code.
        String failure = FrontConnector.send("not a transaction");
        RuntimeException e = assertThrows(RuntimeException.class, () -> new BalanceImpl().parse(balanceRequest("A1", "HKD"), failure));
        assertTrue(e.getMessage().contains(FrontMachine.FAILURE), e.getMessage());
        BankPayRequest request = new BankPayRequest(Collections.singletonList(payment("pay_for_overseaPay", "CCB_ASIA_LOCAL", "1")));
        PaymentInfo payment = new PayImpl().parse(request, failure).getPaymentInfos().get(0);
        assertEquals(PaymentState.UNKNOWN, payment.getPaymentState());
        assertEquals(FrontMachine.FAILURE, payment.getBankCode());
    }

    @Test
    void aPaymentIsUnknownUnlessTheStatusIs00AndTheResultCodeIsKnown() {
        // Each pair is a status and a result code. Status 02 fails even with result 01, and status
        // 00 fails with result 05, so both must give UNKNOWN.
        for (String[] reply : new String[][]{{"02", "01"}, {"00", "05"}}) {
            String front = frontReply(reply[0], "<OvseaRvPy_Txn_Rslt_Cd>" + reply[1] + "</OvseaRvPy_Txn_Rslt_Cd>");
            BankPayRequest request = new BankPayRequest(Collections.singletonList(payment("pay_for_overseaPay", "CCB_ASIA_LOCAL", "1")));
            assertEquals(PaymentState.UNKNOWN, new PayImpl().parse(request, front).getPaymentInfos().get(0).getPaymentState(), reply[0] + "/" + reply[1]);
        }
    }
}
