/*
 * Holds only a context, stored and also passed to the parent; it adds no methods of its own.
 */
package com.calritec.business;

import android.content.Context;

import com.calritec.business.base.BaseBusiness;

/**
 * 类注释:　重置密码职能实现类
 */
public class ResetPasswordBusiness extends BaseBusiness {

	private Context context;

	public ResetPasswordBusiness(Context context) {
		super(context);
		this.context = context;
	}

}
