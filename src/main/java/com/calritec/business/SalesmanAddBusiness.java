/*
 * Holds only a context, stored and also passed to the parent; it adds no methods of its own.
 */
package com.calritec.business;

import android.content.Context;

import com.calritec.business.base.BaseBusiness;

/**
 * 类注释:　销售管理-添加业务员职能实现类
 */
public class SalesmanAddBusiness extends BaseBusiness {

	private Context context;

	public SalesmanAddBusiness(Context context) {
		super(context);
		this.context = context;
	}

}
