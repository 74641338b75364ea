package app.renterio.p2p.bean;

import java.io.Serializable;

/**
 * 分页信息
 */
public class PageInfo implements Serializable {
	private static final long serialVersionUID = 1L;
}
