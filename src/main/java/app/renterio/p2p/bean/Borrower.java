package app.renterio.p2p.bean;

import java.io.Serializable;

/**
 * 借款人
 */
public class Borrower implements Serializable {
	private static final long serialVersionUID = 1L;
}
