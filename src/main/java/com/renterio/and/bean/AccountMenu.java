/*
 * Serializable data holder with six public string fields, extending Basebean, with no behaviour of
 * its own.
 */
package com.renterio.and.bean;

import java.io.Serializable;

public class AccountMenu extends Basebean implements Serializable {

    public String zrxm;
    public String hkrl;
    public String lhzt;
    public String lhhq;
    public String yqhy;
    public String yhq;

}
