/*
 * Logs the channel's user in before a request is packed. The first call for a user sends the
 * login transaction with the channel's user_id and password through the front machine; a success
 * is remembered, so later calls for the same user send nothing. A refusal from either layer throws,
 * and the next call tries again.
 */
package kd.ebg.aqap.banks.ccbasia.ccip.services;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import kd.bos.dataentity.resource.ResManager;
import kd.ebg.aqap.banks.ccb.ccip.utils.JDomExtUtils;
import kd.ebg.aqap.business.util.ShowTipUtil;
import kd.ebg.egf.common.connection.FrontConnector;
import kd.ebg.egf.common.context.RequestContextUtils;
import kd.ebg.egf.common.exception.EBExceiptionUtil;
import kd.ebg.egf.common.framework.frame.Sequence;

import org.jdom2.Element;

public class LoginUtils {

    private static final Set<String> loggedInUsers = ConcurrentHashMap.newKeySet();

    public static void toLogin() {
        String userId = RequestContextUtils.getBankParameterValue("user_id");
        if (loggedInUsers.contains(userId)) {
            return;
        }
        Element root = new Element("Transaction");
        Element body = JDomExtUtils.addChild(root, "Transaction_Body");
        root.addContent(CommonPacker.packCommonHeader("P1CMSERL1", Sequence.genSequence()));
        Element request = JDomExtUtils.addChild(body, CommonPacker.packComEntity("00000886", Sequence.genSequence()));
        // 登录密码
        JDomExtUtils.addChildCDData(request, "Pswd", RequestContextUtils.getBankParameterValue("password"));

        CCBASIABankResponse rsp = CommonParser.getFrontResponse(FrontConnector.send(JDomExtUtils.root2String(root, RequestContextUtils.getCharset())));
        if (!rsp.isSuccess()) {
            throw EBExceiptionUtil.serviceException(String.format(ResManager.loadKDString("登录失败，金蝶前置机返回异常。%s。", "LoginUtils_0", "ebg-aqap-banks-ccbasia-ccip"), rsp.getResponseCode() + rsp.getResponseMessage()));
        }
        CCBASIABankResponse bankResp = CommonParser.getBankPreResponse(rsp.getBankMsg());
        if (!bankResp.isSuccess()) {
            throw EBExceiptionUtil.serviceException(ShowTipUtil.getResponseErrorTips(bankResp.getResponseCode(), bankResp.getResponseMessage()));
        }
        loggedInUsers.add(userId);
    }
}
