/*
 * Builds and reads the historical balance query for one cross-border account over a date range.
 * pack follows the same login, header and entity steps as the real-time query, but under code
 * P1CMSERH4. It moves currency and the cash-or-remittance flag up to the request level beside the
 * start and end dates, leaving only the account number in LIST1. parse runs the same two-stage
 * response check and turns every returned LIST1 record, in response order, into a BalanceInfo
 * stamped at the end of its transaction day.
 */
package kd.ebg.aqap.banks.ccbasia.ccip.services.balance;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;

import kd.bos.dataentity.resource.ResManager;
import kd.ebg.aqap.banks.ccb.ccip.utils.JDomExtUtils;
import kd.ebg.aqap.banks.ccbasia.ccip.BankBusinessConfig;
import kd.ebg.aqap.banks.ccbasia.ccip.services.CCBASIABankResponse;
import kd.ebg.aqap.banks.ccbasia.ccip.services.CommonPacker;
import kd.ebg.aqap.banks.ccbasia.ccip.services.CommonParser;
import kd.ebg.aqap.banks.ccbasia.ccip.services.LoginUtils;
import kd.ebg.aqap.business.balance.atomic.AbstractBalanceImpl;
import kd.ebg.aqap.business.balance.atomic.IHisBalance;
import kd.ebg.aqap.business.balance.bank.BalanceInfo;
import kd.ebg.aqap.business.balance.bank.BankBalanceRequest;
import kd.ebg.aqap.business.balance.bank.EBBankBalanceResponse;
import kd.ebg.aqap.business.util.ShowTipUtil;
import kd.ebg.egf.common.context.RequestContextUtils;
import kd.ebg.egf.common.exception.EBExceiptionUtil;
import kd.ebg.egf.common.framework.frame.Sequence;
import kd.ebg.egf.common.utils.string.StringUtils;

import org.jdom2.Element;

/**
 * 跨境历史账户余额查询
 */
public class HisBalanceImpl extends AbstractBalanceImpl implements IHisBalance {

    public String pack(BankBalanceRequest bankBalanceRequest) {
        // Runs before any element is built, as in the real-time query.
        LoginUtils.toLogin();
        Element root = new Element("Transaction");
        Element body = JDomExtUtils.addChild(root, "Transaction_Body");
        //公共头
        Element header = CommonPacker.packCommonHeader("P1CMSERH4", Sequence.genSequence());
        root.addContent(header);

        Element request = CommonPacker.packComEntity("00000886", Sequence.genSequence());
        JDomExtUtils.addChild(body, request);

        // Same fallback as the real-time query: the account-level number first, and the channel
        // parameter when it is null or empty.
        String Inst_SvrlLgPsn_ID = BankBusinessConfig.getInstSvrllgpsnId(bankBalanceRequest.getHeader().getAcnt().getAccNo());
        if (StringUtils.isEmpty(Inst_SvrlLgPsn_ID)) {
            Inst_SvrlLgPsn_ID = RequestContextUtils.getBankParameterValue("inst_svrllgpsn_id");
        }
        JDomExtUtils.addChildCDData(request, "Inst_SvrlLgPsn_ID", Inst_SvrlLgPsn_ID);//机构多法人标识
        JDomExtUtils.addChildCDData(request, "Rvl_Rcrd_Num", "1");
        JDomExtUtils.addChildCDData(request, "CcyCd", bankBalanceRequest.getHeader().getBankCurrency());//币种
        JDomExtUtils.addChildCDData(request, "CshEx_Cd", "1");  //钞汇标识
        // Both dates are sent as eight digits, with a four-digit year followed by a zero-padded
        // month and day.
        JDomExtUtils.addChildCDData(request, "StDt", bankBalanceRequest.getStartDate().format(DateTimeFormatter.ofPattern("yyyyMMdd")));
        JDomExtUtils.addChildCDData(request, "EdDt", bankBalanceRequest.getEndDate().format(DateTimeFormatter.ofPattern("yyyyMMdd")));

        // Unlike the real-time query, LIST1 here carries only the account number; currency and
        // flag sit on the request itself.
        Element list1 = JDomExtUtils.addChild(request, "LIST1");
        JDomExtUtils.addChildCDData(list1, "AccNo", bankBalanceRequest.getHeader().getAcnt().getAccNo());//账号

        return JDomExtUtils.root2String(root, RequestContextUtils.getCharset());
    }

    public EBBankBalanceResponse parse(BankBalanceRequest bankBalanceRequest, String rspStr) {
        CCBASIABankResponse rsp = CommonParser.getFrontResponse(rspStr);
        if (!rsp.isSuccess()) {
            throw EBExceiptionUtil.serviceException(String.format(ResManager.loadKDString("金蝶前置机返回异常。%s。", "HisBalanceImpl_0", "ebg-aqap-banks-ccbasia-ccip"), rsp.getResponseCode() + rsp.getResponseMessage()));
        }
        // From here on, rspStr holds the bank message, so the XML below is parsed from it rather
        // than from the envelope.
        rspStr = rsp.getBankMsg();
        CCBASIABankResponse bankResp = CommonParser.getBankPreResponse(rspStr);
        if (!bankResp.isSuccess()) {
            throw EBExceiptionUtil.serviceException(ShowTipUtil.getResponseErrorTips(bankResp.getResponseCode(), bankResp.getResponseMessage()));
        }
        Element root = JDomExtUtils.string2Root(rspStr, RequestContextUtils.getCharset());
        Element body = JDomExtUtils.getChildElement(root, "Transaction_Body");
        Element response = JDomExtUtils.getChildElement(body, "response");

        List<Element> list1 = response.getChildren("LIST1");
        // Ten is only the starting capacity; the list grows with the number of LIST1 records, and
        // a reply without any gives an empty response.
        List<BalanceInfo> result = new ArrayList<>(10);

        // Each LIST1 record yields exactly one BalanceInfo, added in the order the records appear.
        for (Element list : list1) {
            BalanceInfo info = new BalanceInfo();
            String accNo = JDomExtUtils.getChildText(list, "AccNo");
            String currency = JDomExtUtils.getChildText(list, "CcyCd");
            String acBa = JDomExtUtils.getChildText(list, "AcBa");
            String accAvlBal = JDomExtUtils.getChildText(list, "Acc_Avl_Bal");
            // Txn_Dt names the day the balance belongs to; this query reads no frozen amount.
            String txnDt = JDomExtUtils.getChildText(list, "Txn_Dt");

            setBankAcnt(info, bankBalanceRequest.getBankAcntList(), accNo);
            setBankCurrency(info, bankBalanceRequest.getBankCurrency(), currency);
            setCurrentBalance(info, acBa);
            setAvailableBalance(info, accAvlBal);
            // Appending 235959 turns an eight-digit Txn_Dt into fourteen digits matching
            // yyyyMMddHHmmss. Each balance is therefore timed at 23:59:59, the last second of its
            // own day.
            setBalanceDateTime(info, txnDt + "235959", DateTimeFormatter.ofPattern("yyyyMMddHHmmss"));

            result.add(info);
        }
        return new EBBankBalanceResponse(result);
    }

    @Override
    public String getDeveloper() {
        return null;
    }

    @Override
    public LocalDate limitDate() {
        return null;
    }


    @Override
    public String getBizCode() {
        // Must stay equal to the code packed into the header in pack.
        return "P1CMSERH4";
    }

    @Override
    public String getBizDesc() {
        return ResManager.loadKDString("跨境历史余额查询", "HisBalanceImpl_1", "ebg-aqap-banks-ccbasia-ccip");
    }
}
