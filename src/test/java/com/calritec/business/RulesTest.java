/*
 * Robolectric checks of rules that run without a server. They cover phone and password format and
 * list checks against named validator files on BaseBusiness, cutting a scan code into fields, and
 * the age input filter. They also cover the 24-hour check in DateTimeUtils, the city and hospital
 * lookups on AKECApplication, and how HttpUtils.checkCodeMsg maps answer codes to an AKECResponse.
 * Small helpers build each input: row and check for validator rows, type for one insertion into
 * the filter, city for a place, and resp with answer for a response map and the message posted
 * back.
 */
package com.calritec.business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.SpannableString;

import com.calritec.application.AKECApplication;
import com.calritec.application.AKECResponse;
import com.calritec.business.base.BaseBusiness;
import com.calritec.model.CheckResponse;
import com.calritec.model.entity.CityVo;
import com.calritec.model.entity.HospitalVo;
import com.calritec.utils.DateTimeUtils;
import com.calritec.utils.HttpUtils;
import com.calritec.utils.filter.AgeInputFilter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The rules the jobs rest on: input checks, the validator files, the scan code, the age filter, the
 * 24-hour rule, the place lookups and the answer codes.
 */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {

	/**
	 * JUnit makes a new test instance for each method, so every test gets its own BaseBusiness.
	 */
	private final BaseBusiness business = new BaseBusiness(RuntimeEnvironment.getApplication());

	@Test
	public void accountsArePhoneNumbersAndPasswordsSixDigits() {
		// An 11-digit number with this prefix passes; changing the second digit or dropping a
		// digit fails. Passwords must be exactly six digits, and a leading zero is allowed.
		assertTrue(business.isPhoneNum("13812345678"));
		assertFalse(business.isPhoneNum("12812345678"));
		assertFalse(business.isPhoneNum("1381234567"));
		assertTrue(business.isPassword("012345"));
		assertFalse(business.isPassword("12345"));
		assertFalse(business.isPassword("1234567"));
	}

	/**
	 * Arguments alternate key then value and must come in pairs; a null value is stored as a null
	 * entry, which the null-value check needs.
	 */
	private static Map<String, Object> row(Object... keysAndValues) {
		Map<String, Object> row = new HashMap<String, Object>();
		for (int i = 0; i < keysAndValues.length; i += 2) {
			row.put((String) keysAndValues[i], keysAndValues[i + 1]);
		}
		return row;
	}

	/**
	 * Wraps the single row in a one-element list, because checkListContent checks whole lists.
	 */
	private CheckResponse check(String file, Map<String, Object> row) {
		return business.checkListContent(file, Collections.singletonList(row));
	}

	@Test
	public void validatorFilesRefuseWhatTheAppCannotUse() {
		assertTrue(check("province_validator.xml", row("code", "320000", "name", "江苏省")).isCheckOk());
		// A validator file that doesn't exist yields the empty-check-list message instead of an
		// exception.
		assertEquals("参数校验列表为空", check("no_such_validator.xml", row()).getCheckMsg());
		assertEquals("code参数缺失", check("province_validator.xml", row("name", "江苏省")).getCheckMsg());
		assertEquals("code参数值不应为null", check("province_validator.xml", row("code", null, "name", "江苏省")).getCheckMsg());
		assertEquals("code参数值不应为空", check("province_validator.xml", row("code", "", "name", "江苏省")).getCheckMsg());
		// Every other field is filled, so the only reported problem is the ten-character account;
		// a missing key, a null value and an empty value each get their own message naming the
		// key.
		assertEquals("account参数值的长度不在规定的范围内", check("user_info_validator.xml",
				row("id", "60000000000000000000000000000001", "account", "1380000000", "name", "张", "pass",
						"0123456789abcdef0123456789abcdef", "baseReportCode", "101")).getCheckMsg());
		assertEquals("paramCode参数内容格式不正确", check("sex_validator.xml", row("paramCode", "3", "paramName", "男")).getCheckMsg());
	}

	@Test
	public void scanCodeIsCutIntoItsFields() {
		ReportProductManagerBusiness products = new ReportProductManagerBusiness(RuntimeEnvironment.getApplication());
		// Adding two characters to the same code changes only individualcode; cutting two
		// characters gives an empty map instead of partial fields.
		Map<String, String> fields = products.parseBarcode("0106912345630115172804301123050110B23050101");
		assertEquals("3011", fields.get("barCode"));
		assertEquals("280430", fields.get("outDate"));
		assertEquals("230501", fields.get("produceDate"));
		assertEquals("B23050101", fields.get("batchCode"));
		assertEquals("B23050101", fields.get("individualcode"));
		assertEquals("B2305010177", products.parseBarcode("0106912345630115172804301123050110B2305010177").get("individualcode"));
		assertTrue(products.parseBarcode("0106912345630115172804301123050110B2305010").isEmpty());
	}

	private static CharSequence type(String typed, String before) {
		// Simulates appending typed to the end of before: dest is the whole old text and dstart
		// equals dend equals its length. The returned text is what gets inserted, and "" rejects
		// the keystroke.
		return new AgeInputFilter().filter(typed, 0, typed.length(), new SpannableString(before), before.length(), before.length());
	}

	@Test
	public void ageHasNoLeadingZeroAndStaysUpTo100() {
		// Worked cases: "0" into an empty field is refused, "7" is kept, "0" after "10" makes 100
		// and is kept, "5" after "10" would make 105 and is refused, and a letter is refused.
		assertEquals("", type("0", "").toString());
		assertEquals("7", type("7", "").toString());
		assertEquals("0", type("0", "10").toString());
		assertEquals("", type("5", "10").toString());
		assertEquals("", type("a", "1").toString());
	}

	@Test
	public void reportsAreEditableForTwentyFourHours() {
		// One second short of 24 hours is inside the window and exactly 24 hours is not; a
		// date-only first argument gives false.
		assertTrue(DateTimeUtils.isIn24h("2024-03-01 10:00:00", "2024-03-02 09:59:59"));
		assertFalse(DateTimeUtils.isIn24h("2024-03-01 10:00:00", "2024-03-02 10:00:00"));
		assertFalse(DateTimeUtils.isIn24h("2024-03-01", "2024-03-01 10:00:00"));
	}

	private static CityVo city(String code, String parentCode) {
		CityVo city = new CityVo();
		city.setCode(code);
		city.setParentCode(parentCode);
		return city;
	}

	@Test
	public void placesCascadeByParentCode() {
		AKECApplication application = AKECApplication.instance;
		// Cities link to provinces by parentCode: two of the three share 320000, and an empty code
		// matches none.
		application.cityList = Arrays.asList(city("320100", "320000"), city("330100", "330000"), city("320500", "320000"));
		assertEquals(2, application.getCitysByProvince("320000").size());
		assertEquals("330100", application.getCitysByProvince("330000").get(0).getCode());
		assertTrue(application.getCitysByProvince("").isEmpty());
		HospitalVo hospital = new HospitalVo();
		hospital.setId("h1");
		hospital.setParentCode("320100");
		application.hospitalList = Arrays.asList(hospital);
		assertEquals("h1", application.getHospitalByCity("320100").get(0).getId());
		assertTrue(application.getHospitalByCity("320500").isEmpty());
		// With no hospital list loaded the lookup returns an empty list instead of throwing.
		application.hospitalList = null;
		assertTrue(application.getHospitalByCity("320100").isEmpty());
	}

	private static AKECResponse answer(Map<String, String> respMap) {
		final List<AKECResponse> answers = new ArrayList<AKECResponse>();
		// Messages sent to this main-looper handler run only when the looper is idled, so answers
		// stays empty until idle() and get(0) reads the single posted response.
		HttpUtils.checkCodeMsg(respMap, new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				answers.add((AKECResponse) msg.obj);
			}
		});
		shadowOf(Looper.getMainLooper()).idle();
		return answers.get(0);
	}

	/**
	 * A null code or msg leaves that key out of the map, so the missing-key answers can be tested.
	 */
	private static Map<String, String> resp(String code, String msg) {
		Map<String, String> respMap = new HashMap<String, String>();
		if (code != null) {
			respMap.put("code", code);
		}
		if (msg != null) {
			respMap.put("msg", msg);
		}
		return respMap;
	}

	@Test
	public void answerCodesBecomeSuccessOrFailure() {
		// Worked: code 100 keeps 100 and the map as respObj; 113 becomes 101 but still carries the
		// map; 109 becomes 101 with the msg as respMsg and no respObj. A missing code or msg each
		// give their own retry message.
		Map<String, String> ok = resp("100", "成功");
		assertEquals(100, answer(ok).getRespCode());
		assertEquals(ok, answer(ok).getRespObj());
		Map<String, String> expired = resp("113", "用户登录失效");
		assertEquals(101, answer(expired).getRespCode());
		assertEquals(expired, answer(expired).getRespObj());
		AKECResponse refused = answer(resp("109", "无此产品"));
		assertEquals(101, refused.getRespCode());
		assertEquals("无此产品", refused.getRespMsg());
		assertNull(refused.getRespObj());
		assertEquals("响应code丢失,请重试!", answer(resp(null, "x")).getRespMsg());
		assertEquals("响应msg丢失,请重试!", answer(resp("100", null)).getRespMsg());
	}
}
