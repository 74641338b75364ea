package app.renterio.p2p.bean;

import java.io.Serializable;

/**
 * 首页轮播图、启动图
 */
public class Banner implements Serializable {
	private static final long serialVersionUID = 1L;
	public String pic;// 图片地址
	public String url;// 点击打开的网页
	public String name;// 标题

	public String getPic() {
		return pic;
	}

	public String getUrl() {
		return url;
	}

	public String getName() {
		return name;
	}
}
