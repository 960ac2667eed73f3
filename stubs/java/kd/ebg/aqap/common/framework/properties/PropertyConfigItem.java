// Stand-in for the host platform's setting item; a per-object value is the channel setting <key>.<objectId>.
package kd.ebg.aqap.common.framework.properties;

import java.util.List;

import kd.ebg.egf.common.context.RequestContextUtils;
import kd.ebg.egf.common.framework.lang.MultiLangEnumBridge;

public class PropertyConfigItem {

    private String key;
    private MultiLangEnumBridge mlName;
    private boolean accNo;

    public static PropertyConfigItem builder() {
        return new PropertyConfigItem();
    }

    public PropertyConfigItem key(String key) {
        this.key = key;
        return this;
    }

    public PropertyConfigItem mlName(MultiLangEnumBridge mlName) {
        this.mlName = mlName;
        return this;
    }

    public PropertyConfigItem mlDesc(List<MultiLangEnumBridge> mlDesc) {
        return this;
    }

    public PropertyConfigItem isAccNo(boolean accNo) {
        this.accNo = accNo;
        return this;
    }

    public PropertyConfigItem build() {
        return this;
    }

    public String getKey() {
        return key;
    }

    public MultiLangEnumBridge getMlName() {
        return mlName;
    }

    public boolean isAccNo() {
        return accNo;
    }

    public String getCurrentValueWithObjectID(String objectId) {
        return RequestContextUtils.getBankParameterValue(key + "." + objectId);
    }
}
