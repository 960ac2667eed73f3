/*
 * Builds and reads the real-time balance query for a single overseas current account. pack
 * assembles a Transaction document: a common header under business code P1CMSERH5, then a request
 * entity with the institution number and one LIST1 holding account, currency and
 * cash-or-remittance flag, serialized in the request charset. parse checks the front-end processor
 * reply, then the bank message it wraps. It maps the one returned LIST1 record onto a single
 * BalanceInfo, or gives none when no record is returned. getBizCode reports the same code the
 * header is packed with.
 */
package kd.ebg.aqap.banks.ccbasia.ccip.services.balance;

import com.google.common.collect.Lists;

import java.util.List;

import kd.bos.dataentity.resource.ResManager;
import kd.ebg.aqap.banks.ccb.ccip.utils.JDomExtUtils;
import kd.ebg.aqap.banks.ccbasia.ccip.BankBusinessConfig;
import kd.ebg.aqap.banks.ccbasia.ccip.services.CCBASIABankResponse;
import kd.ebg.aqap.banks.ccbasia.ccip.services.CommonPacker;
import kd.ebg.aqap.banks.ccbasia.ccip.services.CommonParser;
import kd.ebg.aqap.banks.ccbasia.ccip.services.LoginUtils;
import kd.ebg.aqap.business.balance.atomic.AbstractBalanceImpl;
import kd.ebg.aqap.business.balance.atomic.IBalance;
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
 * 跨境实时余额查询
 */
public class BalanceImpl extends AbstractBalanceImpl implements IBalance {

    @Override
    public String pack(BankBalanceRequest bankBalanceRequest) {
        // Called before any element is built, so every packed request goes through the login step
        // first.
        LoginUtils.toLogin();
        Element root = new Element("Transaction");
        Element body = JDomExtUtils.addChild(root, "Transaction_Body");
        //公共头
        Element header = CommonPacker.packCommonHeader("P1CMSERH5", Sequence.genSequence());
        // The header is attached straight to root rather than inside Transaction_Body. The header
        // and the entity each take their own Sequence.genSequence value.
        root.addContent(header);

        Element request = CommonPacker.packComEntity("00000886", Sequence.genSequence());
        JDomExtUtils.addChild(body, request);

        // The account-level value is tried first. When it is null or empty, the channel parameter
        // inst_svrllgpsn_id is sent instead, so an account without its own setting still carries
        // the channel-wide number.
        String Inst_SvrlLgPsn_ID = BankBusinessConfig.getInstSvrllgpsnId(bankBalanceRequest.getHeader().getAcnt().getAccNo());
        if (StringUtils.isEmpty(Inst_SvrlLgPsn_ID)) {
            Inst_SvrlLgPsn_ID = RequestContextUtils.getBankParameterValue("inst_svrllgpsn_id");
        }
        JDomExtUtils.addChildCDData(request, "Inst_SvrlLgPsn_ID", Inst_SvrlLgPsn_ID);//机构多法人标识
        JDomExtUtils.addChildCDData(request, "Rvl_Rcrd_Num", "1");

        // Only one LIST1 is packed, naming the requested account, so the reply is expected to
        // describe that account alone.
        Element list1 = JDomExtUtils.addChild(request, "LIST1");
        JDomExtUtils.addChildCDData(list1, "AccNo", bankBalanceRequest.getHeader().getAcnt().getAccNo());//账号

        JDomExtUtils.addChildCDData(list1, "CcyCd", bankBalanceRequest.getHeader().getBankCurrency());//币种
        JDomExtUtils.addChildCDData(list1, "CshEx_Cd", "1");  //钞汇标识

        // Uses the same RequestContextUtils charset that parse later uses to read the reply.
        return JDomExtUtils.root2String(root, RequestContextUtils.getCharset());
    }

    @Override
    public EBBankBalanceResponse parse(BankBalanceRequest bankBalanceRequest, String rspStr) {
        // Two layers of checks. The front-end processor envelope fails with its code and message
        // joined into one string; only after it passes is the wrapped bank reply checked.
        CCBASIABankResponse rsp = CommonParser.getFrontResponse(rspStr);
        if (!rsp.isSuccess()) {
            throw EBExceiptionUtil.serviceException(String.format(ResManager.loadKDString("金蝶前置机返回异常。%s。", "BalanceImpl_0", "ebg-aqap-banks-ccbasia-ccip"), rsp.getResponseCode() + rsp.getResponseMessage()));
        }
        // rspStr is reassigned, so all XML parsing below works on the bank message, not the outer
        // envelope.
        rspStr = rsp.getBankMsg();
        CCBASIABankResponse bankResp = CommonParser.getBankPreResponse(rspStr);
        if (!bankResp.isSuccess()) {
            throw EBExceiptionUtil.serviceException(ShowTipUtil.getResponseErrorTips(bankResp.getResponseCode(), bankResp.getResponseMessage()));
        }

        Element root = JDomExtUtils.string2Root(rspStr, RequestContextUtils.getCharset());
        Element body = JDomExtUtils.getChildElement(root, "Transaction_Body");
        Element response = JDomExtUtils.getChildElement(body, "response");

        List<Element> list1 = response.getChildren("LIST1");
        // Only the first LIST1 record is read, matching the single account in the request; any
        // further records are ignored, and a reply without any gives an empty response.
        if (list1.isEmpty()) {
            return new EBBankBalanceResponse(Lists.newArrayList());
        }
        Element list = list1.get(0);
        BalanceInfo info = new BalanceInfo();
        String accNo = JDomExtUtils.getChildText(list, "AccNo");
        String currency = JDomExtUtils.getChildText(list, "CcyCd");
        String acBa = JDomExtUtils.getChildText(list, "AcBa");
        String accAvlBal = JDomExtUtils.getChildText(list, "Acc_Avl_Bal");
        String frzAmt = JDomExtUtils.getChildText(list, "Frz_Amt");

        // The inherited setters match the account against the request's account list and the
        // currency against the requested currency. Frz_Amt is read here but not in the historical
        // query.
        setBankAcnt(info, bankBalanceRequest.getBankAcntList(), accNo);
        setBankCurrency(info, bankBalanceRequest.getBankCurrency(), currency);
        setCurrentBalance(info, acBa);
        setAvailableBalance(info, accAvlBal);
        setFreezeBalance(info, frzAmt);

        return new EBBankBalanceResponse(Lists.newArrayList(info));
    }

    @Override
    public String getDeveloper() {
        return null;
    }

    @Override
    public String getBizCode() {
        // Must stay equal to the code passed to packCommonHeader in pack.
        return "P1CMSERH5";
    }

    @Override
    public String getBizDesc() {
        return ResManager.loadKDString("查询海外活期账户实时余额", "BalanceImpl_1", "ebg-aqap-banks-ccbasia-ccip");
    }
}
