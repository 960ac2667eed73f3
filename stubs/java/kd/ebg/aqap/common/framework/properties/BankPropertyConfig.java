// Stand-in for the host platform's base of a bank's settings; the host adds no common items here.
package kd.ebg.aqap.common.framework.properties;

import java.util.ArrayList;
import java.util.List;

public abstract class BankPropertyConfig {

    public boolean isForeignBank() {
        return false;
    }

    public abstract List<PropertyConfigItem> getAllPropertyConfigItems();

    public List<PropertyConfigItem> getBankAddtionalPropertyConfigItems(boolean withPay, boolean withDetail, boolean withBalance) {
        return new ArrayList<>();
    }
}
