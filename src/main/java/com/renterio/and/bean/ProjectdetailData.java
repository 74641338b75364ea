package com.renterio.and.bean;

import java.io.Serializable;

/**
 * 获取项目明细返回：在项目详情之外还有合同范例、转让说明和借款信息
 * groups 为分组名的 JSON 数组，fileds 为各组借款信息的 JSON 对象
 */
public class ProjectdetailData extends ProjectDetail implements Serializable {

	private String contractDemoMethod;//合同范例接口参数
	private int allowAssign;//是否可转让 0表示否,1表示是
	private String assignMsg;//转让说明
	private String groups;//借款信息分组
	private String fileds;//借款信息

	public String getContractDemoMethod() {
		return contractDemoMethod;
	}

	public void setContractDemoMethod(String contractDemoMethod) {
		this.contractDemoMethod = contractDemoMethod;
	}

	public int getAllowAssign() {
		return allowAssign;
	}

	public void setAllowAssign(int allowAssign) {
		this.allowAssign = allowAssign;
	}

	public String getAssignMsg() {
		return assignMsg;
	}

	public void setAssignMsg(String assignMsg) {
		this.assignMsg = assignMsg;
	}

	public String getGroups() {
		return groups;
	}

	public void setGroups(String groups) {
		this.groups = groups;
	}

	public String getFileds() {
		return fileds;
	}

	public void setFileds(String fileds) {
		this.fileds = fileds;
	}
}
