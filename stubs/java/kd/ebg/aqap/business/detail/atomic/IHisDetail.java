// Stand-in for the host platform's historical detail query, asked like the current one.
package kd.ebg.aqap.business.detail.atomic;

public interface IHisDetail extends IDetail {
}
