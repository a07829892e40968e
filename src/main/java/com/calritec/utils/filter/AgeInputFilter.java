/*
 * Limits an EditText to whole-number ages up to 100: each insertion must begin with a digit, a
 * lone "0" cannot open an empty field, and any edit whose resulting text exceeds 100 is refused.
 */
package com.calritec.utils.filter;

import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AgeInputFilter implements InputFilter {
	/**
	 * Matched against the whole inserted text, so only the first character is checked: "7a"
	 * passes.
	 */
	Pattern mPattern = Pattern.compile("^[0-9].*$");
	
	private static final String POINTER = ".";

	private static final String ZERO = "0";
    
    private static final int MAX_VALUE = 100;
    
    
    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
    	String sourceText = source.toString();
		String destText = dest.toString();
    	// 判断非空
		if (TextUtils.isEmpty(sourceText)) {
			// Empty source means a deletion, and returning "" lets it go ahead.
			return "";
		}
		
		Matcher matcher = mPattern.matcher(source);
		if (dest.length() == 0 && ZERO.equals(sourceText)) {
			// 首位不能为“0”
			return "";
		} else if (!matcher.matches()) {
			return "";
		} else if (POINTER.equals(source)) {
			return "";
		}

		// The typed text takes the place of the selection at the cursor before comparing, so "10"
		// plus "5" reads as 105 and is refused.
		if (Double.parseDouble(destText.substring(0, dstart) + sourceText + destText.substring(dend)) > MAX_VALUE) {
			// Giving back the replaced span leaves the field as it was.
			return dest.subSequence(dstart, dend);
		}

		return sourceText;
    }


}
