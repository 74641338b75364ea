package app.renterio.p2p.bean;

import java.io.Serializable;

/**
 * 项目详情中的一项：名称和内容
 */
public class Fileds implements Serializable {
	private static final long serialVersionUID = 1L;
	public String key;// 名称
	public String val;// 内容

	public String getKey() {
		return key;
	}

	public String getVal() {
		return val;
	}
}
