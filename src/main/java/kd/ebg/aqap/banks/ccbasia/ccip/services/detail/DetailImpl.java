/*
 * Builds and parses the paged bank query for overseas current-account transaction details. pack
 * logs in, makes sure the page counter starts at "1", and builds an XML Transaction whose header
 * carries the current page and whose body carries the account, currency, date range and teller id.
 * parse unwraps the two response layers, one from the front machine and one from the bank, and
 * maps each LIST1 node to a DetailInfo. It then compares the header's TOTAL_PAGE with the current
 * page to decide whether another call is needed. pack and parse share page state through
 * getCurrentPage, setCurrentPage and setLastPage, so parse must follow the pack for the same page.
 */
package kd.ebg.aqap.banks.ccbasia.ccip.services.detail;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.LocalDateTime;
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
import kd.ebg.aqap.business.detail.atomic.AbstractDetailImpl;
import kd.ebg.aqap.business.detail.atomic.IDetail;
import kd.ebg.aqap.business.detail.atomic.IHisDetail;
import kd.ebg.aqap.business.detail.bank.BankDetailRequest;
import kd.ebg.aqap.business.detail.bank.EBBankDetailResponse;
import kd.ebg.aqap.business.util.ShowTipUtil;
import kd.ebg.aqap.common.framework.match.MatchRule;
import kd.ebg.aqap.common.model.DetailInfo;
import kd.ebg.egf.common.context.RequestContextUtils;
import kd.ebg.egf.common.exception.EBExceiptionUtil;
import kd.ebg.egf.common.framework.frame.Sequence;
import kd.ebg.egf.common.utils.string.StringUtils;

import org.jdom2.Element;

/**
 * 海外活期账户明细查询
 */
public class DetailImpl extends AbstractDetailImpl implements IHisDetail, IDetail {

    /**
     * 支持分页查询
     *
     * @return
     */
    @Override
    public boolean isSupportPage() {
        return true;
    }

    /**
     * @param bankDetailRequest
     * @return
     * @see IDetail#pack(BankDetailRequest)
     */
    @Override
    public String pack(BankDetailRequest bankDetailRequest) {
        // Login runs before anything is packed, on every page request.
        LoginUtils.toLogin();
        // 当前页码
        String currentPage = getCurrentPage();
        // A counter of "0" is treated as not yet started. It is stored as "1" before the header is
        // built, because the header reads getCurrentPage() again rather than this local.
        if ("0".equalsIgnoreCase(currentPage)) {
            //初始化
            currentPage = "1";
            setCurrentPage(currentPage);
        }
        Element root = new Element("Transaction");
        Element body = JDomExtUtils.addChild(root, "Transaction_Body");

        // The transaction code matches getBizCode(). The header and the entity below each get
        // their own generated sequence, from two separate genSequence calls.
        Element header = CommonPacker.packCommonHeader("P1CMSERH3", Sequence.genSequence(), "", getCurrentPage());
        root.addContent(header);

        Element request = CommonPacker.packComEntity("00000886", Sequence.genSequence());
        body.addContent(request);

        // The request always asks for exactly one account, so exactly one LIST1 block follows.
        JDomExtUtils.addChildCDData(request, "Rvl_Rcrd_Num", "1");

        Element list1 = JDomExtUtils.addChild(request, "LIST1");
        //账号
        JDomExtUtils.addChildCDData(list1, "AccNo", bankDetailRequest.getHeader().getAcnt().getAccNo());
        // 钞汇代码
        JDomExtUtils.addChildCDData(list1, "CshEx_Cd", "1");
        //账户币种
        JDomExtUtils.addChildCDData(list1, "CcyCd", bankDetailRequest.getBankCurrency());

        // 起始日期 yyyyMMdd
        JDomExtUtils.addChildCDData(request, "StDt", bankDetailRequest.getStartDate().format(DateTimeFormatter.ofPattern("yyyyMMdd")));
        // 结束日期 yyyyMMdd
        JDomExtUtils.addChildCDData(request, "EdDt", bankDetailRequest.getEndDate().format(DateTimeFormatter.ofPattern("yyyyMMdd")));

        //柜员号
        String Inst_SvrlLgPsn_ID = BankBusinessConfig.getInstSvrllgpsnId(bankDetailRequest.getHeader().getAcnt().getAccNo());
        if (StringUtils.isEmpty(Inst_SvrlLgPsn_ID)) {
            // The per-account teller id from BankBusinessConfig takes priority. The bank parameter
            // is used only when that lookup returns null or empty.
            Inst_SvrlLgPsn_ID = RequestContextUtils.getBankParameterValue("inst_svrllgpsn_id");
        }
        JDomExtUtils.addChildCDData(request, "Inst_SvrlLgPsn_ID", Inst_SvrlLgPsn_ID);
        // The tree is serialised with the request-context charset; parse reads responses with the
        // same charset.
        return JDomExtUtils.root2String(root, RequestContextUtils.getCharset());
    }

    /**
     * @param bankDetailRequest
     * @param rspStr
     * @return
     * @see IDetail#parse(BankDetailRequest, String)
     */
    @Override
    public EBBankDetailResponse parse(BankDetailRequest bankDetailRequest, String rspStr) {
        // Marking the last page first means that a thrown error or a zero-record response stops
        // paging. Only the page check at the end can set it back to false.
        setLastPage(true);

        // The first layer is the front machine's envelope. A failure here throws, with its code
        // and message joined into the text.
        CCBASIABankResponse rsp = CommonParser.getFrontResponse(rspStr);
        if (!rsp.isSuccess()) {
            throw EBExceiptionUtil.serviceException(String.format(ResManager.loadKDString("金蝶前置机返回异常。%s。",
                    "DetailImpl_0", "ebg-aqap-banks-ccbasia-ccip"), rsp.getResponseCode() + rsp.getResponseMessage()));
        }
        // The bank's own XML is carried inside the front response. It replaces rspStr, so
        // everything below parses the bank message and not the envelope.
        rspStr = rsp.getBankMsg();
        CCBASIABankResponse bankResp = CommonParser.getBankPreResponse(rspStr);
        if (!bankResp.isSuccess()) {
            throw EBExceiptionUtil.serviceException(ShowTipUtil.getResponseErrorTips(bankResp.getResponseCode(), bankResp.getResponseMessage()));
        }

        List<DetailInfo> result = new ArrayList<>(16);
        Element root = JDomExtUtils.string2Root(rspStr, RequestContextUtils.getCharset());

        Element body = JDomExtUtils.getChildElement(root, "Transaction_Body");
        Element header = JDomExtUtils.getChildElement(root, "Transaction_Header");
        Element response = JDomExtUtils.getChildElement(body, "response");

        // 解析返回报文
        String rcrdNum = JDomExtUtils.getChildText(response, "Rvl_Rcrd_Num");

        List<Element> detailList = response.getChildren("LIST1");

        // When Rvl_Rcrd_Num is "0", both the loop and the paging check are skipped, and an empty
        // list is returned with last page true.
        if (!"0".equalsIgnoreCase(rcrdNum)) {
            for (Element node : detailList) {
                DetailInfo info = new DetailInfo();

                String txDt = JDomExtUtils.getChildText(node, "Txn_Dt");
                String txTm = JDomExtUtils.getChildText(node, "Txn_Tm");
                String detailNo = JDomExtUtils.getChildText(node, "Txn_Dtl_No");
                JDomExtUtils.getChildText(node, "DbtCrDrcCd");// 借贷标志
                // A missing time falls back to the local clock's current time, so only the date
                // part of such a record is from the bank.
                if(StringUtils.isEmpty(txTm)){
                    txTm = LocalDateTime.now().format(DateTimeFormatter.ofPattern("HHmmss"));
                }
                // The eight-digit Txn_Dt joined with a six-digit time, for example "093012", gives
                // the fourteen-digit value both parsers expect. LocalDate keeps only the date
                // part. A date or time of any other length throws DateTimeParseException.
                txTm = txDt + txTm;
                info.setTransDate(LocalDate.parse(txTm, DateTimeFormatter.ofPattern("yyyyMMddHHmmss")));
                info.setTransTime(LocalDateTime.parse(txTm, DateTimeFormatter.ofPattern("yyyyMMddHHmmss")));

                String dhamount = JDomExtUtils.getChildText(node, "DHAmt");//借方金额
                // A blank amount leaves that side unset. A non-numeric value makes the BigDecimal
                // constructor throw and aborts the whole page.
                if (!StringUtils.isEmpty(dhamount)) {
                    info.setDebitAmount(new BigDecimal(dhamount));
                }
                String cramount = JDomExtUtils.getChildText(node, "Cr_HpnAm"); //贷方金额
                JDomExtUtils.getChildText(node, "ExoStm_Py_Rmrk");
                if (!StringUtils.isEmpty(cramount)) {
                    info.setCreditAmount(new BigDecimal(cramount));
                }
                // Account number and name come from the request. Currency comes from each returned
                // node.
                info.setAccNo(bankDetailRequest.getHeader().getAcnt().getAccNo());
                info.setAccName(bankDetailRequest.getHeader().getAcnt().getAccName());

                String currency = JDomExtUtils.getChildText(node, "CcyCd");

                info.setCurrency(currency);

                String cadBankNm = JDomExtUtils.getChildText(node, "CADBank_Nm");
                info.setOppBankName(cadBankNm);
                String orAccNo = JDomExtUtils.getChildText(node, "CntprtAcc");
                info.setOppAccNo(orAccNo);
                String orAccName = JDomExtUtils.getChildText(node, "Cntrprt_AccNm");
                info.setOppAccName(orAccName);

                JDomExtUtils.getChildText(node, "CCBS_TxnSrlNo");

                String bnkOnly1IdId = JDomExtUtils.getChildText(node, "Bnk_Only1_ID_ID");
                info.setBankDetailNo(bnkOnly1IdId);

                // 交易码
                String Smy_Cd = JDomExtUtils.getChildText(node, "Smy_Cd");
                // 摘要
                String Smy = JDomExtUtils.getChildText(node, "Smy");

                // 交易码为0083时清除金蝶标识和付款明细流水号
                if ("0083".equalsIgnoreCase(Smy_Cd)) {
                    // These two fields are set to null only for summary code "0083"; other codes
                    // leave them as they are.
                    info.setKdFlag(null);
                    info.setPayBankDetailSeqID(null);
                }

                // 用途
                info.setExplanation(Smy);

                // The sort key is the raw Txn_Dt, a "|", then Txn_Dtl_No, for example
                // "<date>|<detail no>".
                StringBuilder sortSb = new StringBuilder();
                sortSb.append(txDt).append("|").append(detailNo);
                info.setSortField(sortSb.toString());
                //截取返回的余额字段
                String bal = JDomExtUtils.getChildText(node, "AcBa");
                // Unlike the amounts, a balance that fails to parse is swallowed, and the record
                // is kept without a balance.
                if (StringUtils.isNotEmpty(bal)) {
                    try {
                        info.setBalance(new BigDecimal(bal));
                    } catch (Exception ignore) {
                    }
                }

                // The whole LIST1 node is handed over, so the structured JSON covers every child
                // field, including ones not mapped above.
                String jsonStr = MatchRule.getInstance().getDetailJsonWithStructuredData(node);
                info.setJsonMap(jsonStr);

                result.add(info);
            }

            /*******************分页********************/
            //获取总页数
            String TOTAL_PAGE = header.getChildTextTrim("TOTAL_PAGE");
            // A missing or non-numeric TOTAL_PAGE makes parseInt throw, after the records of this
            // page have been built.
            int total_page = Integer.parseInt(TOTAL_PAGE);
            int currentPage = Integer.parseInt(getCurrentPage());
            // For example, current 2 with total 3 clears the last-page flag and stores "3" for the
            // next pack. Current 3 with total 3 keeps the flag set.
            if (currentPage >= total_page) {
                setLastPage(true);
            } else {
                setLastPage(false);
                setCurrentPage(String.valueOf(currentPage + 1));
            }

        }

        return new EBBankDetailResponse(result);
    }

    @Override
    public String getDeveloper() {
        return null;
    }

    @Override
    public String getBizCode() {
        return "P1CMSERH3";
    }

    /**
     * @return 查询海外活期账户明细
     */
    @Override
    public String getBizDesc() {
        return ResManager.loadKDString("查询海外活期账户明细",
                "DetailImpl_1",
                "ebg-aqap-banks-ccbasia-ccip");
    }

}
