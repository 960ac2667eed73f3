// Stand-in for the host platform's base of a pretreatment; the host's route log is not kept here.
package kd.ebg.aqap.business.payment.atomic;

import kd.ebg.aqap.common.model.PaymentInfo;

public abstract class PretreatmentTrace {

    protected boolean isPay_for_overseaPay(PaymentInfo paymentInfo) {
        return "pay_for_overseaPay".equals(paymentInfo.getSubBizType());
    }

    protected void setImplClassName(PaymentInfo paymentInfo, String implClassName) {
        paymentInfo.setImplClassName(implClassName);
    }

    protected void addRoute(boolean end, String key, String value) {
    }

    protected void setPayRouteTrace(PaymentInfo paymentInfo, BusiImplInfo busiImplInfo) {
    }
}
