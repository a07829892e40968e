/*
 * Holds only a context, stored and also passed to the parent; it adds no methods of its own.
 */
package com.calritec.business;

import android.content.Context;

import com.calritec.business.base.BaseBusiness;

/**
 * 类注释:　销售管理-修改业务员职能实现类
 */
public class SalesmanUpdateBusiness extends BaseBusiness {

	private Context context;

	public SalesmanUpdateBusiness(Context context) {
		super(context);
		this.context = context;
	}

}
