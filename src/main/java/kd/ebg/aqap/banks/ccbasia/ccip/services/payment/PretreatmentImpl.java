/*
 * Picks the payment implementation class for each payment and records the route taken. appendData
 * calls getBusiImplInfo, which routes on isPay_for_overseaPay and then on UseCN. It also passes
 * the result to setPayRouteTrace. doBiz, getBizCode and getBizDesc return null, and match accepts
 * every payment.
 */
package kd.ebg.aqap.banks.ccbasia.ccip.services.payment;

import kd.bos.dataentity.resource.ResManager;
import kd.ebg.aqap.banks.ccbasia.ccip.services.payment.local.PayImpl;
import kd.ebg.aqap.banks.ccbasia.ccip.services.payment.tt.TTPayImpl;
import kd.ebg.aqap.business.payment.atomic.BusiImplInfo;
import kd.ebg.aqap.business.payment.atomic.IPretreat;
import kd.ebg.aqap.business.payment.atomic.PretreatmentTrace;
import kd.ebg.aqap.business.payment.bank.BankPayRequest;
import kd.ebg.aqap.business.payment.bank.EBBankPayResponse;
import kd.ebg.aqap.common.model.PaymentInfo;
import kd.ebg.egf.common.exception.EBExceiptionUtil;

public class PretreatmentImpl extends PretreatmentTrace implements IPretreat {

    @Override
    public EBBankPayResponse doBiz(BankPayRequest bankPayRequest) {
        return null;
    }


    @Override
    public void appendData(PaymentInfo paymentInfo) {
        // getBusiImplInfo can throw for an unsupported type, so no route trace is set in that
        // case.
        setPayRouteTrace(paymentInfo, getBusiImplInfo(paymentInfo));
    }


    @Override
    public String getDeveloper() {
        return null;
    }

    @Override
    public String getBizCode() {

        return null;
    }

    @Override
    public String getBizDesc() {
        return null;
    }

    @Override
    public boolean match(PaymentInfo paymentInfo) {
        // Every payment is accepted, and the real filtering happens in getBusiImplInfo.
        return true;
    }

    /**
     * 根据用途代码选择付款实现类
     *
     * @param paymentInfo
     * @return
     */
    public BusiImplInfo getBusiImplInfo(PaymentInfo paymentInfo) {
        // Only the package key is set on the returned info, and it is set to an empty string. The
        // chosen class name is stored on the PaymentInfo through setImplClassName.
        BusiImplInfo busiImplInfo = new BusiImplInfo();

        busiImplInfo.setPackageKey("");

        //获取业务子类型
        String subBizType = paymentInfo.getSubBizType();
        // Payments for which isPay_for_overseaPay returns false are rejected, and the error names
        // their sub business type.
        if (isPay_for_overseaPay(paymentInfo)) {
            // UseCN matching ignores case, so "ccb_asia_local" also selects PayImpl. A null or
            // unlisted UseCN reaches the exception below.
            if ("CCB_ASIA_LOCAL".equalsIgnoreCase(paymentInfo.getUseCN())) {
                addRoute(false, "UseCN", paymentInfo.getUseCN());
                setImplClassName(paymentInfo, PayImpl.class.getName());
            } else if ("CCB_ASIA_TT".equalsIgnoreCase(paymentInfo.getUseCN())) {
                addRoute(false, "UseCN", paymentInfo.getUseCN());
                setImplClassName(paymentInfo, TTPayImpl.class.getName());
            } else {
                throw EBExceiptionUtil.serviceException(String.format(
                        ResManager.loadKDString("未实现该种业务类型%s，请检查该业务类型是否正确。",
                                "PretreatmentImpl_1", "ebg-aqap-banks-ccbasia-ccip"), paymentInfo.getUseCN()));
            }
            // The returned object is the one created above, with only its package key set. The
            // class choice has already been applied to paymentInfo.
            return busiImplInfo;
        } else {
            throw EBExceiptionUtil.serviceException(
                    String.format(ResManager.loadKDString("未实现该种业务类型%s，请检查该业务类型是否正确。",
                            "PretreatmentImpl_2", "ebg-aqap-banks-ccbasia-ccip"), subBizType));
        }
    }
}
