/*
 * Static helpers that check form input (mobile, ID number, name, money), format amounts and
 * restrict what EditTexts accept. Money formatting goes through BigDecimal with HALF_UP. The
 * string formatters hand back non-numeric input unchanged so later checks can reject it. isChinese
 * decides both the double count in getCharacterNum and which characters the input filter drops.
 */
package com.lanneto.ck.utils;

import android.text.InputFilter;
import android.text.Spanned;
import android.widget.EditText;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * 文本工具：输入校验与金额格式化
 */
public class TextUtils2 {

	/** 18位身份证前17位的加权因子 */
	private static final int[] ID_WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
	/** 加权和模11对应的校验码 */
	private static final char[] ID_CHECK_CODES = {'1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2'};

	/** 为空：null或只有空白 */
	public static boolean isEmpty(String str) {
		// Unlike StringUtils.isEmpty, a whitespace-only string counts as empty here.
		return str == null || str.trim().length() == 0;
	}

	/** 是否包含空白字符 */
	public static boolean isHasSpace(String str) {
		if (str == null) {
			return false;
		}
		for (int i = 0; i < str.length(); i++) {
			if (Character.isWhitespace(str.charAt(i))) {
				return true;
			}
		}
		return false;
	}

	/** 子串在字符串中出现的次数（不重叠） */
	public static int findContainStrCount(String str, String sub) {
		if (str == null || sub == null || sub.length() == 0) {
			return 0;
		}
		int count = 0;
		int index = str.indexOf(sub);
		while (index != -1) {
			count++;
			// The search resumes after the whole match, so "aaaa" with "aa" counts 2, not 3.
			index = str.indexOf(sub, index + sub.length());
		}
		return count;
	}

	/** 字符数，一个汉字算两个字符 */
	public static int getCharacterNum(String str) {
		if (str == null) {
			return 0;
		}
		int num = 0;
		for (int i = 0; i < str.length(); i++) {
			// Example: "ab中" gives 1+1+2 = 4. Fullwidth letters also count 2.
			num += isChinese(str.charAt(i)) ? 2 : 1;
		}
		return num;
	}

	/** 手机号：11位，1开头，第二位3-9 */
	public static boolean isMobileValid(String mobile) {
		return mobile != null && mobile.matches("^1[3-9]\\d{9}$");
	}

	/** 纯数字 */
	public static boolean isNumber(String str) {
		return str != null && str.matches("^[0-9]+$");
	}

	/**
	 * 纯字母或纯数字（未混合）。VinValidator以此拒绝只由字母或只由数字组成的车架号。
	 */
	public static boolean isLetterOrDigit(String str) {
		return str != null && (str.matches("^[a-zA-Z]+$") || str.matches("^[0-9]+$"));
	}

	/** 金额：非负，整数部分无多余的0，最多两位小数 */
	public static boolean isMoney(String str) {
		// "0.5" and "120" pass; "01", "1.234" and ".5" fail.
		return str != null && str.matches("^(0|[1-9]\\d*)(\\.\\d{1,2})?$");
	}

	/** 金额：同isMoney，另外兼容以小数点开头或结尾（如".5"、"12."） */
	public static boolean isMoney2(String str) {
		return str != null && (isMoney(str) || str.matches("^(0|[1-9]\\d*)\\.$") || str.matches("^\\.\\d{1,2}$"));
	}

	/** 真实姓名：汉字，少数民族姓名可用间隔号·分隔，2到20个字 */
	public static boolean isRealName(String name) {
		// The length counts every char, including the separator dots.
		if (name == null || name.length() < 2 || name.length() > 20) {
			return false;
		}
		return name.matches("^[\\u4e00-\\u9fa5]+([·•][\\u4e00-\\u9fa5]+)*$");
	}

	/** 身份证号：15位数字，或17位数字加校验位（数字或X），18位的校验位需正确 */
	public static boolean isCardNo(String cardNo) {
		if (cardNo == null) {
			return false;
		}
		// 15-digit numbers are accepted without any check digit.
		if (cardNo.matches("^[1-9]\\d{14}$")) {
			return true;
		}
		if (!cardNo.matches("^[1-9]\\d{16}[0-9Xx]$")) {
			return false;
		}
		int sum = 0;
		for (int i = 0; i < 17; i++) {
			// Weighted sum of the first 17 digits. Example: sum % 11 == 2 requires a final X in
			// either case.
			sum += (cardNo.charAt(i) - '0') * ID_WEIGHTS[i];
		}
		return Character.toUpperCase(cardNo.charAt(17)) == ID_CHECK_CODES[sum % 11];
	}

	/**
	 * 去掉金额多余的0，如"0100.50"得"100.5"、"100.00"得"100"。不是数字时原样返回，交给后面的格式校验。
	 */
	public static String getPrettyNumber(String number) {
		if (isEmpty(number)) {
			return number;
		}
		try {
			BigDecimal value = new BigDecimal(number.trim());
			// Zero in any form, such as "0.00" or "-0", returns a plain "0".
			if (value.signum() == 0) {
				return "0";
			}
			// "0100.50" parses to 100.50 and strips to 100.5. toPlainString makes "100.00" print
			// as "100" and not in exponent form.
			return value.stripTrailingZeros().toPlainString();
		} catch (NumberFormatException e) {
			return number;
		}
	}

	/** 保留两位小数（四舍五入），空为"0.00"，不是数字时原样返回 */
	public static String format2Point(String str) {
		if (isEmpty(str)) {
			return "0.00";
		}
		try {
			return format2Point(Double.parseDouble(str.trim()));
		} catch (NumberFormatException e) {
			return str;
		}
	}

	public static String format2Point(double value) {
		// valueOf goes through Double.toString, so 2.675 is rounded from "2.675" to "2.68" rather
		// than from its binary value.
		return BigDecimal.valueOf(value).setScale(2, RoundingMode.HALF_UP).toPlainString();
	}

	public static String format2Point(float value) {
		// Goes through Float.toString, so 0.1f is rounded as "0.1" and not as its widened double
		// value.
		return formatDot(value, 2);
	}

	/** 按字符串的精确值保留两位小数（不经过浮点数），空为"0.00"，不是数字时原样返回 */
	public static String format2PointReal(String str) {
		return formatDot(str, 2);
	}

	/** 保留dotCount位小数（四舍五入），空时补0，不是数字时原样返回 */
	public static String formatDot(String str, int dotCount) {
		if (isEmpty(str)) {
			// Only the scale is set on zero: dotCount 2 gives "0.00".
			return BigDecimal.ZERO.setScale(dotCount).toPlainString();
		}
		try {
			// The string is taken exactly, so "1.005" with 2 gives "1.01".
			return new BigDecimal(str.trim()).setScale(dotCount, RoundingMode.HALF_UP).toPlainString();
		} catch (NumberFormatException e) {
			return str;
		}
	}

	public static String formatDot(float value, int dotCount) {
		return formatDot(Float.toString(value), dotCount);
	}

	/**
	 * 金额显示：保留dotCount位小数，grouping为true时整数部分每三位加逗号，如"1,234,567.80"。
	 * 不是数字时原样返回。
	 */
	public static String convertToMoney(String money, boolean grouping, int dotCount) {
		if (isEmpty(money)) {
			return money;
		}
		// Grouping with dotCount 2 builds "#,##0.00"; dotCount 0 leaves no decimal point.
		StringBuilder pattern = new StringBuilder(grouping ? "#,##0" : "0");
		if (dotCount > 0) {
			pattern.append('.');
			for (int i = 0; i < dotCount; i++) {
				pattern.append('0');
			}
		}
		try {
			// US symbols fix '.' as the decimal point and ',' as the separator, whatever the
			// device locale.
			DecimalFormat format = new DecimalFormat(pattern.toString(), new DecimalFormatSymbols(Locale.US));
			format.setRoundingMode(RoundingMode.HALF_UP);
			// Parsing to BigDecimal keeps the digits exact, and a non-number throws into the
			// catch.
			return format.format(new BigDecimal(money.trim()));
		} catch (NumberFormatException e) {
			return money;
		}
	}

	/**
	 * 把[start, end)位置的每个字符换成replace，如手机号toReplaseChar(mobile, "*", 3, 7)得"138****5678"。
	 */
	public static String toReplaseChar(String str, String replace, int start, int end) {
		if (str == null) {
			return null;
		}
		// The range is clamped to the string; an empty or inverted range returns the string
		// unchanged.
		start = Math.max(0, start);
		end = Math.min(str.length(), end);
		if (start >= end) {
			return str;
		}
		StringBuilder sb = new StringBuilder(str.substring(0, start));
		for (int i = start; i < end; i++) {
			// replace is inserted once per replaced char, so a longer replace string makes the
			// result longer.
			sb.append(replace);
		}
		sb.append(str.substring(end));
		return sb.toString();
	}

	/** 输入框不允许输入空白和中文（加在已有的过滤器之后） */
	public static void checkNoSpaceAndChinese(EditText editText) {
		InputFilter filter = new InputFilter() {
			@Override
			public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
				// Created only when the first char must be dropped; from then on it holds every
				// char kept.
				StringBuilder kept = null;
				for (int i = start; i < end; i++) {
					char c = source.charAt(i);
					boolean drop = Character.isWhitespace(c) || isChinese(c);
					if (drop && kept == null) {
						// Every char before the first dropped one is kept.
						kept = new StringBuilder(source.subSequence(start, i));
					} else if (!drop && kept != null) {
						kept.append(c);
					}
				}
				// null keeps the input as typed
				return kept;
			}
		};
		// The new filter goes after the existing ones, so filters set earlier, such as length
		// limits, still run first.
		InputFilter[] old = editText.getFilters();
		InputFilter[] filters = new InputFilter[old.length + 1];
		System.arraycopy(old, 0, filters, 0, old.length);
		filters[old.length] = filter;
		editText.setFilters(filters);
	}

	/** 金额输入框：最多两位小数，以小数点开头时前面补0（整数位不限） */
	public static void setPricePoint(EditText editText) {
		PriceInputUtils.setPricePoint(editText, Integer.MAX_VALUE);
	}

	/** 中文字符：汉字及中文标点、全角字符 */
	private static boolean isChinese(char c) {
		Character.UnicodeBlock block = Character.UnicodeBlock.of(c);
		return block == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS
				|| block == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A
				|| block == Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS
				|| block == Character.UnicodeBlock.CJK_SYMBOLS_AND_PUNCTUATION
				|| block == Character.UnicodeBlock.HALFWIDTH_AND_FULLWIDTH_FORMS;
	}
}
