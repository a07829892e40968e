/*
 * Loads field rules from an XML asset with a pull parser and checks lists of key-value records
 * against them, returning a CheckResponse that carries the first failure or a success message.
 * getParamListFromFile builds the rule list, and checkListContent applies every rule to every map
 * in that order. It also offers toast display and regex checks for phone numbers and passwords.
 * The Context given at construction serves both the toasts and the asset access.
 */
package com.calritec.business.base;

import android.content.Context;
import android.content.res.AssetManager;
import android.util.Xml;
import android.view.Gravity;
import android.widget.Toast;

import com.calritec.model.CheckResponse;
import com.calritec.model.Param;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.xmlpull.v1.XmlPullParser;

/**
 * Business层的基类，包含数据校验的方法
 * 
 * @Package com.calritec.business.base
 * @ClassName BaseBusiness
 */
public class BaseBusiness {

	/**
	 * Held for the lifetime of this object; both showToast and getParamListFromFile read resources
	 * through it.
	 */
	private Context context;
	public BaseBusiness(Context context) {
		this.context = context;
	}
	
	// 显示提示信息
	public void showToast(String msg) {
		Toast toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}

	// 校验手机号码
	public boolean isPhoneNum(String phoneNum) {
		boolean isPhoneNum = false;
		// Only 11-digit strings starting with 1 can match, e.g. "13812345678" passes while
		// "1381234567" (10 digits) fails.
		String regex = "^((1[3-8][0-9])|(15[^4,\\D])|(18[0,5-9]))\\d{8}$";
		Pattern pattern = Pattern.compile(regex);
		Matcher matcher = pattern.matcher(phoneNum);
		if(matcher.matches()) {
			isPhoneNum = true;
		}
		return isPhoneNum;
	}
	
	// 校验密码
	public boolean isPassword(String password) {
		boolean isPassword = false;
		// Exactly six ASCII digits, so "123456" passes and "12345a" or "1234567" fail.
		String regex ="^\\d{6}$";
		Pattern pattern = Pattern.compile(regex);
		Matcher matcher = pattern.matcher(password);
		if(matcher.matches()) {
			isPassword = true;
		}
		return isPassword;
	}


	/*************************** 校验数据相关 ********************************************/
	public CheckResponse checkListContent(String validatorFileName,List<Map<String, Object>> validatorList) {
		// 获取从XML文件中读取的参数校验内容
		List<Param> paramList = getParamListFromFile(validatorFileName);
		// A null list means the asset could not be opened or parsed, so validation fails rather
		// than passing with no rules.
		if(paramList == null) {
			return new CheckResponse(false, "参数校验列表为空");
		}else {
			// 处理参数校验
			for (Param param : paramList) {
				String name = param.getName();
				Integer minLength = param.getMinLength();
				Integer maxLength = param.getMaxLength();
				boolean must = param.isMust();
				boolean notNull = param.isNotNull();
				boolean notEmpty = param.isNotEmpty();
				String formatterPattern = param.getFormatterPattern();
				boolean formattor = param.isFormattor();
				// 从传进来的List中根据name进行获取相应的值进行校验
				for (Map<String, Object> validatorMap : validatorList) {
					// Checks run in a fixed order per map: presence, then null, then empty and
					// length, then format; the first one that fails ends the whole call.
					if(must) {
						// 必须包含有此参数
						boolean isContainsKey = validatorMap.containsKey(name);
						if(!isContainsKey) {
							return new CheckResponse(false, name+"参数缺失");
						}
					}
					Object value = validatorMap.get(name);
					if(notNull) {
						//一定注意 value==null，返回false
						if(value == null) {
							return new CheckResponse(false, name+"参数值不应为null");
						}
						if(notEmpty) {
							// Length is measured on the string form, so an Integer 42 becomes "42"
							// with length 2. With minLength 1 and maxLength 3 that passes, but
							// 1234 would fail.
							String v = value + "";
							int len = v.length();
							if(len == 0) {
								return new CheckResponse(false, name+"参数值不应为空");
							}
							if(len < minLength || len > maxLength) {
								return new CheckResponse(false, name+"参数值的长度不在规定的范围内");
							}
						}
					}
					//格式化验证
					if(formattor) {
						// Runs independently of notNull, so an absent value is matched as the text
						// "null".
						Pattern pattern = Pattern.compile(formatterPattern);
						Matcher matcher = pattern.matcher(value + "");
						if(!matcher.matches()) {
							return new CheckResponse(false, name+"参数内容格式不正确");
						}
					}
				}
			}
		}
		// Only reached when every rule passed for every map; an empty validatorList passes any
		// rule set.
		return new CheckResponse(true, "JSON响应内容正确");
	}
	
	/**
	 * 根据规定的文件名获取校验内容
	 * @param validatorFileName
	 * @return
	 */
	public List<Param> getParamListFromFile(String validatorFileName) {
		List<Param> paramList = null;
		Param currentParam = null;
		//对应pull解析中pull对象
		XmlPullParser xmlPullParser = Xml.newPullParser();  

		try {
			//获取文件流
			AssetManager assetManager = context.getResources().getAssets();
			InputStream xmlInputStream = assetManager.open(validatorFileName);

			//设置xml文件
			xmlPullParser.setInput(xmlInputStream, "UTF-8");
			//事件标记，类似指针，指向当前的事件
			int eventType = xmlPullParser.getEventType();

			// Each pass handles one pull event, then next() advances until END_DOCUMENT.
			while (eventType != XmlPullParser.END_DOCUMENT) {//只要不是文档结束事件，
				switch (eventType) {
				case XmlPullParser.START_DOCUMENT:
					//文档开始，创建参数列表
					paramList = new ArrayList<Param>();
					break;
				case XmlPullParser.START_TAG:
					//当前节点为开始节点，标签包含不同属性，
					//我需要具体的属性，再进一步判断
					if (xmlPullParser.getName()
							.equalsIgnoreCase("Param") ) {
						currentParam = new Param();
						currentParam.setName(xmlPullParser.getAttributeValue(null, "name"));
						// parseInt throws when the attribute is absent or non-numeric. The catch
						// below then discards the whole list.
						currentParam.setMinLength(Integer.parseInt(xmlPullParser.getAttributeValue(null, "minLength")));
						currentParam.setMaxLength(Integer.parseInt(xmlPullParser.getAttributeValue(null, "maxLength")));
						currentParam.setIsMust(Boolean.parseBoolean(xmlPullParser.getAttributeValue(null, "isMust")));
						currentParam.setNotEmpty(Boolean.parseBoolean(xmlPullParser.getAttributeValue(null, "notEmpty")));
						currentParam.setNotNull(Boolean.parseBoolean(xmlPullParser.getAttributeValue(null, "notNull")));
						currentParam.setFormatterPattern(xmlPullParser.getAttributeValue(null, "formatterPattern"));
						currentParam.setFormattor(Boolean.parseBoolean(xmlPullParser.getAttributeValue(null, "formattor")));
					} 
					// 不中断，Param开始标签读完即存入集合
				case XmlPullParser.END_TAG:
					// On the fall-through from START_TAG the name is still Param, so the rule is
					// added at once and cleared. The real end tag then finds currentParam null and
					// adds nothing twice.
					if (xmlPullParser.getName().equalsIgnoreCase("Param")
							&& currentParam != null) {
						//存入数据表类集合
						paramList.add(currentParam);
						currentParam = null;
					} 
					break;
				}
				//事件发生转移，从开始到结束
				eventType = xmlPullParser.next();
			}
			xmlInputStream.close();
		} catch (Exception e) {
			// Any failure yields null rather than a partially filled list.
			paramList = null;
		}

		return paramList;
	}
	
}
