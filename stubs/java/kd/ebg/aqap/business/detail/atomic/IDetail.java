// Stand-in for the host platform's detail query.
package kd.ebg.aqap.business.detail.atomic;

import kd.ebg.aqap.business.detail.bank.BankDetailRequest;
import kd.ebg.aqap.business.detail.bank.EBBankDetailResponse;

public interface IDetail {

    String pack(BankDetailRequest bankDetailRequest);

    EBBankDetailResponse parse(BankDetailRequest bankDetailRequest, String rspStr);

    String getDeveloper();

    String getBizCode();

    String getBizDesc();
}
