package com.calritec.model.entity;

/**
 * 产品系列, 登录时取得并保存在AKECApplication中
 */
public class ProductSeriesVo {

}
