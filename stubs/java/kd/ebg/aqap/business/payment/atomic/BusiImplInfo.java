// Stand-in for the host platform's route result.
package kd.ebg.aqap.business.payment.atomic;

public class BusiImplInfo {

    private String packageKey;

    public void setPackageKey(String packageKey) {
        this.packageKey = packageKey;
    }
}
