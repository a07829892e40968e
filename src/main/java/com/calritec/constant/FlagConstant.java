package com.calritec.constant;

/**
 * 本地数据库相关标志常量
 * 
 * @Package com.calritec.constant
 * @ClassName FlagConstant
 */
public class FlagConstant {

	// 审核通过
	public static final String AUDIT_STATUS_PASS = "1";
	// 审核未通过
	public static final String AUDIT_STATUS_NO_PASS = "0";

	// 系列推荐
	public static final String RECORD_UNIT_YES = "1";
	// 没有推荐的系列
	public static final String RECORD_UNIT_NO = "0";

	// 男性
	public static final String MALE = "1";
	// 女性
	public static final String FEMALE = "2";

	// 本地图片状态 图片正常状态
	public static final String IMAGE_STATUS_NORMAL = "1";
	// 本地图片状态 图片逻辑删除，等待物理删除
	public static final String IMAGE_STATUS_DELETE = "2";

	// 报台编号code
	// 编号1 表示入院
	public static final String BASE_REPORT_CODE_IN = "1";
	// 编号2 表示出库
	public static final String BASE_REPORT_CODE_OUT = "2";


	//报台类型101--直销员；102--经销商；103--经代商；104--分销员；100-医生
	// Report types are compared as strings; the doctor code 100 sits below the seller codes 101 to
	// 104, so a range test on 101–104 leaves doctors out.
	public static final String REPORT_TYPE_DIRECT_SALESMAN = "101";
	public static final String REPORT_TYPE_DEALERS = "102";
	public static final String REPORT_TYPE_SALESMAN = "103";
	public static final String REPORT_TYPE_SUB_SALESMAN = "104";
	public static final String REPORT_TYPE_DOCTOR = "100";

}
