/*
 * Builds the two parts every request shares. packCommonHeader gives the Transaction_Header with
 * the transaction code, the request sequence and the channel's user id; the paged form adds
 * TOTAL_PAGE and CURRENT_PAGE. packComEntity gives the body's request element, which starts with
 * the institution code and its own sequence. All values are CDATA.
 */
package kd.ebg.aqap.banks.ccbasia.ccip.services;

import kd.ebg.aqap.banks.ccb.ccip.utils.JDomExtUtils;
import kd.ebg.egf.common.context.RequestContextUtils;

import org.jdom2.Element;

public class CommonPacker {

    public static Element packCommonHeader(String txCode, String seqNo) {
        Element header = new Element("Transaction_Header");
        // 交易码
        JDomExtUtils.addChildCDData(header, "SYS_TX_CODE", txCode);
        // 请求流水号
        JDomExtUtils.addChildCDData(header, "SYS_REQ_SEQ_NO", seqNo);
        // 用户号
        JDomExtUtils.addChildCDData(header, "SYS_USER_ID", RequestContextUtils.getBankParameterValue("user_id"));
        return header;
    }

    public static Element packCommonHeader(String txCode, String seqNo, String totalPage, String currentPage) {
        Element header = packCommonHeader(txCode, seqNo);
        // 总页数
        JDomExtUtils.addChildCDData(header, "TOTAL_PAGE", totalPage);
        // 当前页码
        JDomExtUtils.addChildCDData(header, "CURRENT_PAGE", currentPage);
        return header;
    }

    public static Element packComEntity(String code, String seqNo) {
        Element request = new Element("request");
        // 机构代码
        JDomExtUtils.addChildCDData(request, "Txn_Inst_No", code);
        // 交易流水号
        JDomExtUtils.addChildCDData(request, "Txn_Seq_No", seqNo);
        return request;
    }
}
