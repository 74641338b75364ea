/*
 * Adds one message string, LLMessage, to Basebean's status fields.
 */
package com.renterio.and.bean;

/** 充值按钮 */
public class Charge extends Basebean {
	public Charge() {

	}

	private String LLMessage;

	public String getLLMessage() {
		return LLMessage;
	}

	public void setLLMessage(String lLMessage) {
		LLMessage = lLMessage;
	}

}
