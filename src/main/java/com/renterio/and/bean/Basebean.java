/*
 * Base for response beans, holding code, description, nonce and signature; isOk reports success.
 */
package com.renterio.and.bean;

import java.io.Serializable;

/**
 * 基本bean
 */
public class Basebean implements Serializable {

	public String code;
	public String codeDesc;
	public String nonceStr;
	public String sign;

	public boolean isOk() {
		// Exact, case-sensitive match; a null code yields false.
		boolean isOk = "OK".equals(code);
		return isOk;
	}

}
