/*
 * Serializable holder wrapping one public list of PlatInfoOne entries, extending Basebean.
 */
package com.renterio.and.bean;

import java.io.Serializable;
import java.util.List;

public class PlatDataInfo extends Basebean implements Serializable {
    public List<PlatInfoOne> list;

}
