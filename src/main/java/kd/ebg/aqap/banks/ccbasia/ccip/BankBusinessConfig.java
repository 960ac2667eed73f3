/*
 * Declares one per-account setting, the multi-legal-person number used by the cross-border balance
 * queries, and publishes it alongside the inherited additional properties. The balance classes
 * read it by account number and fall back to a channel parameter of the same key when it is empty.
 */
package kd.ebg.aqap.banks.ccbasia.ccip;

import com.google.common.collect.Lists;

import java.util.List;

import kd.ebg.aqap.common.framework.properties.BankPropertyConfig;
import kd.ebg.aqap.common.framework.properties.PropertyConfigItem;
import kd.ebg.egf.common.framework.lang.MultiLangEnumBridge;

public class BankBusinessConfig extends BankPropertyConfig {

    /**
     * isAccNo(true) makes the value per account, which is why getInstSvrllgpsnId looks it up with
     * an account number rather than reading one shared value.
     */
    private final static PropertyConfigItem inst_svrllgpsn_id =
            PropertyConfigItem.builder()
                    .key("inst_svrllgpsn_id")
                    .mlName(new MultiLangEnumBridge("机构多法人编号", "BankBusinessConfig_0", "ebg-aqap-banks-ccbasia-ccip"))
                    .mlDesc(Lists.newArrayList(new MultiLangEnumBridge("机构多法人编号，用于查询余额、明细时使用。", "BankBusinessConfig_1", "ebg-aqap-banks-ccbasia-ccip"),
                            new MultiLangEnumBridge("该内容优先取值账户附加属性配置，如账户附加属性配置为空，则取值银企连接通道内配置的多法人编号。", "BankBusinessConfig_2", "ebg-aqap-banks-ccbasia-ccip")))
                    .isAccNo(true)
                    .build();

    @Override
    public boolean isForeignBank() {
        return true;
    }

    public static String getInstSvrllgpsnId(String accNo) {
        return inst_svrllgpsn_id.getCurrentValueWithObjectID(accNo);
    }

    @Override
    public List<PropertyConfigItem> getAllPropertyConfigItems() {
        List<PropertyConfigItem> list = getBankAddtionalPropertyConfigItems(false, false, false);
        // Appended after the inherited items, so this setting always comes last in the returned
        // list.
        list.addAll(Lists.newArrayList(inst_svrllgpsn_id));
        return list;
    }
}
