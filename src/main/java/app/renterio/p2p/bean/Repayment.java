package app.renterio.p2p.bean;

/**
 * 用户的一笔回款：项目一期还款的字段，加上项目名称与编号
 */
public class Repayment extends ProjectRepayPlan {
	private static final long serialVersionUID = 1L;
	public String name;// 项目名称
	public String nid;// 项目编号

	public String getName() {
		return name;
	}

	public String getNid() {
		return nid;
	}
}
