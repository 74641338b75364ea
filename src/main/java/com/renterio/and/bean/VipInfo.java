/*
 * Serializable container with five separate public lists of Vip records; each record keeps its
 * names, ids, limits and VIP counts as strings.
 */
package com.renterio.and.bean;

import java.io.Serializable;
import java.util.List;

public class VipInfo extends Basebean implements Serializable {

    public List<Vip> list_1;
    public List<Vip> list_2;
    public List<Vip> list_3;
    public List<Vip> list_4;
    public List<Vip> list_5;

    /**
     * Non-static inner class, so each Vip holds a hidden reference to an enclosing VipInfo, which
     * gets serialized along with it.
     */
    public class Vip implements Serializable{
        public String vcName;
        public String vcId;
        public String vcShortName;
        public String upper_limit;
        public String lower_limit;
        public String vip_cutomerService;
        public String vip_immediate_count;
        public String vip_genneral_count;
        public String vip_randomAward;
        public String vip_birthday;
        public String vip_xAmount;
        public String vcNid;
    }


}
