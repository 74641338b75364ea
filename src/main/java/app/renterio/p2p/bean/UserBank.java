package app.renterio.p2p.bean;

import java.io.Serializable;

/**
 * 用户绑定的银行卡
 */
public class UserBank implements Serializable {
	private static final long serialVersionUID = 1L;
	public int id;// 银行卡id
	public String code;// 卡号
	public String name;// 银行名称
	public int isDefault;// 是否默认卡，1 是

	public int getId() {
		return id;
	}

	public String getCode() {
		return code;
	}

	public String getName() {
		return name;
	}

	public int getIsDefault() {
		return isDefault;
	}
}
