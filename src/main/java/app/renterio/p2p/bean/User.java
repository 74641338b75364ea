package app.renterio.p2p.bean;

import java.io.Serializable;

/**
 * 用户
 */
public class User implements Serializable {
	private static final long serialVersionUID = 1L;
	public String token;// 登录凭证
	public String name;// 姓名
	public String userName;// 用户名
	public String avatar;// 头像地址
	public String thirdAccountName;// 第三方支付账户
	public String avaliable;// 可用余额
	public String phoneTime;// 手机认证时间
	public String emailTime;// 邮箱认证时间

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public String getThirdAccountName() {
		return thirdAccountName;
	}

	public void setThirdAccountName(String thirdAccountName) {
		this.thirdAccountName = thirdAccountName;
	}

	public String getAvaliable() {
		return avaliable;
	}

	public void setAvaliable(String avaliable) {
		this.avaliable = avaliable;
	}

	public String getPhoneTime() {
		return phoneTime;
	}

	public void setPhoneTime(String phoneTime) {
		this.phoneTime = phoneTime;
	}

	public String getEmailTime() {
		return emailTime;
	}

	public void setEmailTime(String emailTime) {
		this.emailTime = emailTime;
	}
}
