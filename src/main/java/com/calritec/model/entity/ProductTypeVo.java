package com.calritec.model.entity;

/**
 * 产品类型, 登录时取得并保存在AKECApplication中
 */
public class ProductTypeVo {

}
