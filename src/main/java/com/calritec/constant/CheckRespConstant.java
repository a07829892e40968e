package com.calritec.constant;

/**
 * 用于校验Json数据XML文件路径常量
 * @Package com.calritec.constant
 * @ClassName CheckRespConstant
 */
public class CheckRespConstant {
	// 省份信息表
	public static final String PROVINCE_VALIDATOR_FILE = "province_validator.xml";
	// 城市信息表
	public static final String CITY_VALIDATOR_FILE = "city_validator.xml";
	// 医院信息表
	public static final String HOSPITAL_VALIDATOR_FILE = "hospital_validator.xml";
	// 报台信息表
	public static final String REPORT_VALIDATOR_FILE = "report_validator.xml";
	// 报台产品信息表
	public static final String REPORT_PRODUCT_VALIDATOR_FILE = "report_product_validator.xml";
	// 用户信息表
	public static final String USERINFO_INFO_VALIDATOR_FILE = "user_info_validator.xml";
	// 等级信息表
	public static final String GRADE_VALIDATOR_FILE = "grade_validator.xml";
	// 知识信息表
	public static final String KNOWLEDGE_VALIDATOR_FILE ="knowledge_validator.xml";
	// 知识类型表
	public static final String KNOWLEDGE_TYPE_VALIDATOR_FILE ="knowledge_type_validator.xml";
	// 产品类型表
	public static final String PRODUCT_TYPE_VALIDATOR_FILE = "product_type_validator.xml";
	// 产品系列表
	public static final String PRODUCT_SERIES_VALIDATOR_FILE ="product_series_validator.xml";
	// 业务员信息表
	public static final String SALESMAN_VALIDATOR_FILE = "sale_sman_validator.xml";
	// 消息通知表
	public static final String NOTICE_VALIDATOR_FILE = "notice_validator.xml";
	// 性别字典表
	public static final String SEX_VALIDATOR_FILE = "sex_validator.xml";
	// 手术类型字典表
	public static final String SURGER_TYPE_VALIDATOR_FILE = "surgical_type_validator.xml";
	// 报台照片上传信息表
	public static final String REPORT_IMG_VALIDATOR_FILE = "report_img_validator.xml";
	// 报台类型信息
	public static final String REPORT_TYPE_VALIDATOR_FILE = "report_type_validator.xml";
	// 版本信息表
	public static final String VERSION_INFO_VALIDATOR_FILE = "version_info_validator.xml";
	
	// 不为空的校验常量
	public static final String NOT_NULL = "不能为空";
	// 不在数据库中的校验常量
	public static final String IN_EXISTEN = "不存在";
}
