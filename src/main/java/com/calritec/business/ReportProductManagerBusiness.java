/*
 * Checks product responses, copies a ProductVo into the local ReportProductVo record, and splits a
 * scanned code string into fields at fixed offsets. The three methods are independent and share no
 * state beyond the stored context.
 */
package com.calritec.business;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.calritec.business.base.BaseBusiness;
import com.calritec.model.entity.ProductVo;
import com.calritec.model.entity.ReportProductVo;

import java.util.HashMap;
import java.util.Map;

public class ReportProductManagerBusiness extends BaseBusiness {

	private Context context;

	public ReportProductManagerBusiness(Context context) {
		super(context);
		this.context = context;
	}

	/**
	 * Returns true only when productInfo is present and non-empty; otherwise it shows a toast and
	 * returns false.
	 */
	public boolean checkProductRespContent(Map<String, String> respMap) {
		boolean result = false;
		if (!respMap.containsKey("productInfo")) {
			showToast("productInfo不存在");
		} else {
			String productInfo = respMap.get("productInfo");
			if (TextUtils.isEmpty(productInfo)) {
				showToast("productInfo不能为空");
			} else {
				result = true;
			}
		}
		return result;
	}

	/**
	 * 产品信息对象 转 本地数据库-产品信息对象
	 */
	public ReportProductVo productToReportProduct(ProductVo productVo) {
		// A null input yields an empty ReportProductVo rather than null.
		ReportProductVo reportProductVo = new ReportProductVo();
		if (productVo != null) {
			// The local id is set to an empty string, and the product's own id goes into
			// productId.
			reportProductVo.setId("");
			reportProductVo.setProductId(productVo.getId());
			reportProductVo.setIntegral(productVo.getIntegral());
			reportProductVo.setNote(productVo.getNote());
			reportProductVo.setIsRecordUnit(productVo.getIsRecordUnit());
			reportProductVo.setIsVerifyIndividualcode(productVo.getIsVerifyIndividualCode());
			reportProductVo.setTypeName(productVo.getBaseTypeName());
			reportProductVo.setCode(productVo.getCode());
			reportProductVo.setBarCode(productVo.getBarCode());
			reportProductVo.setSeriesName(productVo.getBaseSeriesName());
			reportProductVo.setMaterialCode(productVo.getMaterialCode());
			reportProductVo.setMaterialDesc(productVo.getMaterialDesc());
			reportProductVo.setMaterialSpeDesc(productVo.getMaterialSpeDesc());
		}

		return reportProductVo;
	}

	/**
	 * 方法注释:　解析条形码
	 */
	public Map<String, String> parseBarcode(String scannerBarCode) {
		Map<String, String> paramMap = new HashMap<String, String>();
		// Null or shorter input returns an empty map. The 43-character minimum keeps the last
		// fixed field in range: for a 43-character string, barCode is characters 11-14, outDate
		// 18-23, produceDate 26-31 and batchCode 34-42.
		if (scannerBarCode != null && scannerBarCode.length() >= 43) {
			String barCode = scannerBarCode.substring(11, 15);
			String outDate = scannerBarCode.substring(18, 24);
			String produceDate = scannerBarCode.substring(26, 32);
			String batchCode = scannerBarCode.substring(34, 43);
			
			//把后面所有的独立编码都取到
			String individualcode = scannerBarCode.substring(34);
			
			Log.v("tag", "barCode:" + barCode + "  outDate:" + outDate
					+ "  produceDate:" + produceDate + "  batchCode:"
					+ batchCode+"  individualcode:"+individualcode);
			paramMap.put("barCode", barCode);
			paramMap.put("batchCode", batchCode);
			paramMap.put("produceDate", produceDate);
			paramMap.put("outDate", outDate);
			paramMap.put("individualcode", individualcode);
		}
		return paramMap;
	}
}
