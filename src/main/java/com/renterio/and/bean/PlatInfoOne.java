package com.renterio.and.bean;

import java.io.Serializable;

/**
 * 平台数据列表中的一项（PlatDataInfo.list），没有被读取的字段
 */
public class PlatInfoOne extends Basebean implements Serializable {

}
