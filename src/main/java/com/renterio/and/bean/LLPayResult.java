package com.renterio.and.bean;

import java.io.Serializable;

/**
 * 连连支付结果
 */
public class LLPayResult extends Basebean implements Serializable {

	private String result_pay;//SUCCESS 表示成功
	private String ret_code;//返回码
	private String ret_msg;//返回信息

	public String getResult_pay() {
		return result_pay;
	}

	public void setResult_pay(String result_pay) {
		this.result_pay = result_pay;
	}

	public String getRet_code() {
		return ret_code;
	}

	public void setRet_code(String ret_code) {
		this.ret_code = ret_code;
	}

	public String getRet_msg() {
		return ret_msg;
	}

	public void setRet_msg(String ret_msg) {
		this.ret_msg = ret_msg;
	}
}
