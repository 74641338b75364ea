package com.renterio.and.bean;

import java.io.Serializable;

/**
 * 系统消息
 * isedit、ischeckedit 为本地编辑状态
 */
public class SystemMessage extends Basebean implements Serializable {

	private String msgId;//消息id
	private String title;//标题
	private String name;//名称
	private String content;//内容
	private String sendedtime;//发送时间(ms)
	private int status;//0 未读，1、2 已读
	private boolean isedit;//是否编辑状态
	private boolean ischeckedit;//编辑时是否选中

	public String getMsgId() {
		return msgId;
	}

	public void setMsgId(String msgId) {
		this.msgId = msgId;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getSendedtime() {
		return sendedtime;
	}

	public void setSendedtime(String sendedtime) {
		this.sendedtime = sendedtime;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public boolean isIsedit() {
		return isedit;
	}

	public void setIsedit(boolean isedit) {
		this.isedit = isedit;
	}

	public boolean isIscheckedit() {
		return ischeckedit;
	}

	public void setIscheckedit(boolean ischeckedit) {
		this.ischeckedit = ischeckedit;
	}
}
