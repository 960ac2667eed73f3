// The example that plays the host: loads the channel settings and the bank data, then runs one job a line from standard input.
package example;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Collections;
import java.util.Properties;

import front.FrontMachine;
import kd.ebg.aqap.banks.ccbasia.ccip.BankBusinessConfig;
import kd.ebg.aqap.banks.ccbasia.ccip.services.balance.BalanceImpl;
import kd.ebg.aqap.banks.ccbasia.ccip.services.balance.HisBalanceImpl;
import kd.ebg.aqap.banks.ccbasia.ccip.services.detail.DetailImpl;
import kd.ebg.aqap.banks.ccbasia.ccip.services.payment.PretreatmentImpl;
import kd.ebg.aqap.business.balance.bank.BalanceInfo;
import kd.ebg.aqap.business.balance.bank.BankBalanceRequest;
import kd.ebg.aqap.business.balance.bank.EBBankBalanceResponse;
import kd.ebg.aqap.business.detail.bank.BankDetailRequest;
import kd.ebg.aqap.business.payment.atomic.IPay;
import kd.ebg.aqap.business.payment.bank.BankPayRequest;
import kd.ebg.aqap.common.framework.properties.PropertyConfigItem;
import kd.ebg.aqap.common.model.BankAcnt;
import kd.ebg.aqap.common.model.DetailInfo;
import kd.ebg.aqap.common.model.PaymentInfo;
import kd.ebg.aqap.common.model.RequestHeader;
import kd.ebg.egf.common.connection.FrontConnector;
import kd.ebg.egf.common.context.RequestContextUtils;

/**
 * Each line of standard input is one job whose first word picks the action and whose later words
 * are positional fields. A job that fails prints its message and does not stop the loop.
 */
public class Main {

    /**
     * args[0] is the channel properties file and args[1] is the front machine's data file. Both
     * are read as UTF-8, so a run with fewer than two arguments fails before any job is read.
     */
    public static void main(String[] args) throws Exception {
        Properties channel = new Properties();
        try (InputStreamReader in = new InputStreamReader(new FileInputStream(args[0]), StandardCharsets.UTF_8)) {
            channel.load(in);
        }
        // The channel settings must be set before FrontMachine.load, because the charset passed to
        // it is read back from those settings through RequestContextUtils.getCharset().
        RequestContextUtils.setBankParameters(channel);
        FrontMachine.load(new String(Files.readAllBytes(Paths.get(args[1])), StandardCharsets.UTF_8), RequestContextUtils.getCharset());

        BufferedReader lines = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = lines.readLine(); line != null; line = lines.readLine()) {
            // Trimming before splitting on runs of whitespace keeps leading blanks from giving an
            // empty first field. An empty line still gives one empty word, so it reaches the
            // default case and prints "unknown job: ".
            String[] job = line.trim().split("\\s+");
            try {
                run(job);
            } catch (Exception e) {
                System.out.println("error: " + e.getMessage());
            }
        }
    }

    /**
     * Fields are taken by position. For example, "balance A1 HKD" reads the account and currency,
     * and "hisbalance A1 HKD 20261130 20261202" adds a start and an end date.
     */
    private static void run(String[] job) throws Exception {
        switch (job[0]) {
            case "config":
                BankBusinessConfig config = new BankBusinessConfig();
                System.out.println("foreign bank: " + config.isForeignBank());
                for (PropertyConfigItem item : config.getAllPropertyConfigItems()) {
                    System.out.println(item.getKey() + " " + item.getMlName().getDescription() + (item.isAccNo() ? " (per account)" : ""));
                }
                break;
            case "balance":
                // A current balance takes no date range, so both dates are null.
                BankBalanceRequest balanceRequest = new BankBalanceRequest(header(job), null, null);
                BalanceImpl balance = new BalanceImpl();
                print(balance.parse(balanceRequest, FrontConnector.send(balance.pack(balanceRequest))));
                break;
            case "hisbalance":
                BankBalanceRequest hisRequest = new BankBalanceRequest(header(job), date(job[3]), date(job[4]));
                HisBalanceImpl hisBalance = new HisBalanceImpl();
                print(hisBalance.parse(hisRequest, FrontConnector.send(hisBalance.pack(hisRequest))));
                break;
            case "detail":
                BankDetailRequest detailRequest = new BankDetailRequest(header(job), date(job[3]), date(job[4]));
                DetailImpl detail = new DetailImpl();
                // pack runs before getCurrentPage, the same order the test uses when it records
                // pages 1 and 2. The do-while sends at least one page even for a range with no
                // records, and it stops once parse has marked the last page.
                do {
                    String page = detail.pack(detailRequest);
                    System.out.println("page " + detail.getCurrentPage());
                    for (DetailInfo info : detail.parse(detailRequest, FrontConnector.send(page)).getDetails()) {
                        System.out.println("  " + info.getTransTime() + " debit " + info.getDebitAmount() + " credit " + info.getCreditAmount() + " "
                                + info.getCurrency() + " " + info.getOppAccName() + " '" + info.getExplanation() + "' balance " + info.getBalance());
                    }
                } while (!detail.isLastPage());
                break;
            case "pay":
                // The pay fields are, in order: sub-business type, use code, payer account,
                // currency, amount, payee account, payee name, payee bank, purpose, and an
                // optional SWIFT code. Because of the split, none of them can contain a space.
                PaymentInfo payment = new PaymentInfo();
                payment.setSubBizType(job[1]);
                payment.setUseCN(job[2]);
                payment.setAccNo(job[3]);
                payment.setCurrency(job[4]);
                payment.setAmount(new BigDecimal(job[5]));
                payment.setIncomeAccNo(job[6]);
                payment.setIncomeAccName(job[7]);
                payment.setIncomeBankName(job[8]);
                payment.setExplanation(job[9]);
                // A missing SWIFT code becomes an empty string, not null.
                payment.setIncomeSwiftCode(job.length > 10 ? job[10] : "");
                PretreatmentImpl pretreatment = new PretreatmentImpl();
                // appendData fills in the implementation class name read on the next line. The
                // tests show that CCB_ASIA_LOCAL leads to PayImpl and CCB_ASIA_TT leads to
                // TTPayImpl.
                if (pretreatment.match(payment)) {
                    pretreatment.appendData(payment);
                }
                // Class.newInstance needs a public no-argument constructor in the named class.
                IPay pay = (IPay) Class.forName(payment.getImplClassName()).newInstance();
                BankPayRequest payRequest = new BankPayRequest(Collections.singletonList(payment));
                // The list wraps this same PaymentInfo, so the state and bank code that parse sets
                // are read from payment itself below.
                pay.parse(payRequest, FrontConnector.send(pay.pack(payRequest)));
                System.out.println(payment.getImplClassName() + " " + payment.getPaymentState() + " " + payment.getStateMsg()
                        + " bank code " + payment.getBankCode() + " bank message " + payment.getBankMsg());
                break;
            default:
                System.out.println("unknown job: " + job[0]);
        }
    }

    /**
     * A balance without a time is printed with its frozen amount, and one with a time is printed
     * with that time. In the tests, current balances carry a frozen amount and historical ones
     * carry the day's last second.
     */
    private static void print(EBBankBalanceResponse response) {
        for (BalanceInfo info : response.getBalances()) {
            System.out.println(info.getBankAcnt().getAccNo() + " " + info.getBankCurrency() + " current " + info.getCurrentBalance() + " available "
                    + info.getAvailableBalance() + (info.getBalanceDateTime() == null ? " frozen " + info.getFreezeBalance() : " at " + info.getBalanceDateTime()));
        }
    }

    private static RequestHeader header(String[] job) {
        return new RequestHeader(new BankAcnt(job[1], null), job[2]);
    }

    /**
     * Dates must use the yyyyMMdd form, such as 20261201; any other text throws a
     * DateTimeParseException.
     */
    private static LocalDate date(String text) {
        return LocalDate.parse(text, DateTimeFormatter.BASIC_ISO_DATE);
    }
}
