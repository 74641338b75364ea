/*
 * Serializable pairing of a drawable resource id with a display name, both set through the
 * constructor.
 */
package com.renterio.and.bean;

import java.io.Serializable;

public class SharePopupItem extends Basebean implements Serializable {

    public int drawableRes;
    public String name;

    public SharePopupItem(int drawableRes, String name) {
        this.drawableRes = drawableRes;
        this.name = name;
    }
}
