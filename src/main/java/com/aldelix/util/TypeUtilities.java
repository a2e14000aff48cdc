/*
 * Static helpers used by the table and field classes to compare, format and parse values. Number
 * formats use US symbols, so the decimal point is '.' whatever the default locale. parseNewObject
 * turns text into a value of a given class and parseNullObject gives the value for blank text,
 * which is how DefaultDataTableCellEditor converts edited cells. Date helpers use patterns built
 * inline and the default time zone.
 */
package com.aldelix.util;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Currency;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 类型相关的工具方法: 比较, 格式化和由文本解析出各种类型的值.
 * java.util.Currency 作为货币列的标记类型, 其值为Double.
 */
public class TypeUtilities {

	/**
	 * isBasicType looks types up in this list. Date and its subclasses are tested separately,
	 * since a list lookup would need every subclass listed.
	 */
	private static final List<Class<?>> BASIC_TYPES = Arrays.<Class<?>> asList(Boolean.class,
			Character.class, Byte.class, Short.class, Integer.class, Long.class, Float.class,
			Double.class, String.class, BigDecimal.class, Currency.class);

	private static final DecimalFormatSymbols SYMBOLS = DecimalFormatSymbols.getInstance(Locale.US);

	/**
	 * null最小; 数字按数值比较; 同一类的Comparable按compareTo比较; 否则按文本比较.
	 */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	public static int compareObject(Object o1, Object o2) {
		// Each null counts as 0 and each non-null as 1: null against "a" gives 0 - 1 = -1, and two
		// nulls give 0.
		if (o1 == null || o2 == null)
			return (o1 == null ? 0 : 1) - (o2 == null ? 0 : 1);
		// Mixed number classes compare as doubles: Integer 3 against Double 2.5 compares 3.0 with
		// 2.5 and is positive.
		if (o1 instanceof Number && o2 instanceof Number)
			return Double.compare(((Number) o1).doubleValue(), ((Number) o2).doubleValue());
		if (o1 instanceof Comparable && o1.getClass() == o2.getClass())
			return ((Comparable) o1).compareTo(o2);
		// Text order is not number order: Integer 10 against the String "9" gives "10" before "9".
		return String.valueOf(o1).compareTo(String.valueOf(o2));
	}

	/**
	 * 是否为同一天
	 */
	public static boolean isDateEqual(Date d1, Date d2) {
		Calendar c1 = Calendar.getInstance();
		c1.setTime(d1);
		Calendar c2 = Calendar.getInstance();
		c2.setTime(d2);
		// Compares year and day of year in the default time zone, so two times late on the same
		// day compare equal whatever the hour.
		return c1.get(Calendar.YEAR) == c2.get(Calendar.YEAR)
				&& c1.get(Calendar.DAY_OF_YEAR) == c2.get(Calendar.DAY_OF_YEAR);
	}

	/**
	 * yyyy-MM-dd
	 */
	public static String getDateString(Date date) {
		return new SimpleDateFormat("yyyy-MM-dd").format(date);
	}

	/**
	 * 可编辑的两位小数, 无货币符号和千分位: 1234.5 -> "1234.50"
	 */
	public static String getCurrencyString(Double value) {
		// DecimalFormat rounds HALF_EVEN by default: 0.125 gives "0.12" and 0.375 gives "0.38".
		return new DecimalFormat("0.00", SYMBOLS).format(value);
	}

	/**
	 * 带货币符号和千分位的两位小数: 1234.5 -> "￥1,234.50"
	 */
	public static String getMoneyString(Double value) {
		// 1234567.891 gives "￥1,234,567.89". The sign is a literal prefix in the pattern.
		return new DecimalFormat("￥#,##0.00", SYMBOLS).format(value);
	}

	public static boolean isNumberChar(char ch) {
		return ch >= '0' && ch <= '9';
	}

	public static boolean isDateChar(char ch) {
		return isNumberChar(ch) || ch == '-';
	}

	/**
	 * 基本类型: 原始类型及其包装类, String, BigDecimal, Date(含java.sql的子类)和Currency
	 */
	public static boolean isBasicType(Class<?> clazz) {
		// Primitives count directly, and isAssignableFrom lets java.sql.Date and Timestamp count
		// as basic along with java.util.Date.
		return clazz != null && (clazz.isPrimitive() || BASIC_TYPES.contains(clazz)
				|| Date.class.isAssignableFrom(clazz));
	}

	/**
	 * 将文本解析为clazz类型的值; 无法解析时返回"".
	 */
	public static Object parseNewObject(Class<?> clazz, String text) {
		// These types return the text as it was given, not even trimmed.
		if (clazz == null || clazz == String.class)
			return text;
		// Only the conversions use trimmed text: " 42 " for Integer gives 42.
		String t = text.trim();
		try {
			if (clazz == Integer.class || clazz == int.class)
				return Integer.valueOf(t);
			if (clazz == Long.class || clazz == long.class)
				return Long.valueOf(t);
			if (clazz == Short.class || clazz == short.class)
				return Short.valueOf(t);
			if (clazz == Byte.class || clazz == byte.class)
				return Byte.valueOf(t);
			if (clazz == Float.class || clazz == float.class)
				return Float.valueOf(t);
			// Currency columns hold Double values, so they parse like double.
			if (clazz == Double.class || clazz == double.class || clazz == Currency.class)
				return Double.valueOf(t);
			if (clazz == BigDecimal.class)
				return new BigDecimal(t);
			// Boolean.valueOf never throws: "TRUE" gives true, and "yes" or "1" give false.
			if (clazz == Boolean.class || clazz == boolean.class)
				return Boolean.valueOf(t);
			if (clazz == java.sql.Timestamp.class)
				return new java.sql.Timestamp(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(t).getTime());
			if (clazz == java.sql.Date.class)
				return new java.sql.Date(new SimpleDateFormat("yyyy-MM-dd").parse(t).getTime());
			if (clazz == Date.class)
				return new SimpleDateFormat("yyyy-MM-dd").parse(t);
		} catch (NumberFormatException e) {
			// For Integer, "abc" lands here. So does "99999999999", which overflows
			// Integer.valueOf.
			return "";
		} catch (ParseException e) {
			return "";
		}
		// Classes with no branch above, such as Character, get the original untrimmed text back.
		return text;
	}

	/**
	 * 空白输入所对应的值: String或null类型为"", 其他为null
	 */
	public static Object parseNullObject(Class<?> clazz) {
		if (clazz == null || clazz == String.class)
			return "";
		return null;
	}
}
