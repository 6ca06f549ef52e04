/*
 * Static checks for empty values, conversions between Date, String and number types, and a
 * reflective copy of same-named fields between two objects. Each call builds its own
 * SimpleDateFormat or DecimalFormat, so no formatter is shared between calls. Parsing goes through
 * a ParsePosition, so text that does not parse yields null instead of an exception. copyValue
 * reads values through public getters and writes them through public setters, and wraps any
 * reflection failure in a RuntimeException.
 */
package com.lorsavel.taxi.util.pub;

import android.annotation.SuppressLint;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/***********************************
 * 
 * 类介绍：验证类
 */

@SuppressLint("SimpleDateFormat")
public class Validator {
	/**
	 * 判断字符串是否为空
	 */
	public static boolean isEmpty(String value) {
		// A string of only whitespace counts as empty.
		if (value == null || value.trim().equals(""))
			return true;
		else
			return false;
	}

	/**
	 * 
	 * 方法介绍：判断对象是否为null
	 */
	public static boolean isEmpty(Object value) {
		if (value == null )
			return true;
		else
			return false;
	}

	
	/**
	 * Long型为null或0时视为空
	 */
	public static boolean isEmpty(Long obj) {
		// This overload is chosen whenever the argument's static type is Long, so 0L counts as
		// empty here, while the Object overload would accept it.
		if (obj == null || obj == 0)
			return true;
		else
			return false;
	}
	/**
	 * 判断数组是否为空
	 */
	public static boolean isEmpty(Object[] value) {
		// Only the length is checked; an array holding nulls is not empty.
		if (value == null || value.length == 0)
			return true;
		else
			return false;
	}

	/**
	 * 将日期转化为字符串
	 * 
	 * @param dteValue
	 *            转换的日期
	 * @param strFormat
	 *            指定的日期格式
	 */
	@SuppressLint("SimpleDateFormat")
	public static String dateToString(Date dteValue, String strFormat) {
		SimpleDateFormat clsFormat = new SimpleDateFormat(strFormat);
		return clsFormat.format(dteValue);
	}

	/**
	 * 将日期转换为字符串（yyyy-MM-dd格式）
	 * 
	 * @param dteValue
	 *            转换的日期
	 */
	public static String dateToDefaultString(Date dteValue) {
		if (dteValue == null)
			return "";
		SimpleDateFormat clsFormat = new SimpleDateFormat("yyyy-MM-dd");
		return clsFormat.format(dteValue);
	}

	/**
	 * 将日期和时间转换为字符串（yyyy-MM-dd HH:mm:ss）
	 * 
	 * @param dteValue
	 *            转换的日期
	 */
	public static String datetimeToDefaultString(Date dteValue) {
		if (dteValue == null)
			return "";
		SimpleDateFormat clsFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		return clsFormat.format(dteValue);
	}

	/**
	 * 将字符串转换为日期
	 * 
	 * @param strValue
	 *            转换的字符串
	 */
	public static Date stringToDate(String strValue) {
		if (isEmpty(strValue))
			return null;
		SimpleDateFormat clsFormat = null;

		// Anything past 19 characters is dropped, such as fractional seconds after a date-time.
		if (strValue.length() > 19)
			strValue = strValue.substring(0, 19);

		// The pattern is picked by length: 19 is dashed date and time, 10 is dashed date, 14 is
		// compact date and time, and 8 is compact date.
		if (strValue.length() == 19) {
			clsFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		} else if (strValue.length() == 10) {
			clsFormat = new SimpleDateFormat("yyyy-MM-dd");
		} else if (strValue.length() == 14) {
			clsFormat = new SimpleDateFormat("yyyyMMddHHmmss");
		} else if (strValue.length() == 8) {
			clsFormat = new SimpleDateFormat("yyyyMMdd");
		}
		// 长度不匹配任何已知格式
		if (clsFormat == null)
			return null;
		// Parsing with a ParsePosition returns null on failure and ignores any text after the
		// parsed part.
		ParsePosition pos = new ParsePosition(0);
		return clsFormat.parse(strValue, pos);
	}

	public static Date getDateByTime(long time) {
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(time);
		return c.getTime();
	}

	public static Date stringToDate(String strValue, String dateformat) {
		if (isEmpty(strValue))
			return null;
		SimpleDateFormat clsFormat = new SimpleDateFormat(dateformat);
		ParsePosition pos = new ParsePosition(0);
		return clsFormat.parse(strValue, pos);
	}

	/**
	 * 
	 * 方法介绍：获得给定时间的后N天的时间
	 */
	public static Date getDayOffset(Date d, int day) {
		Calendar now = Calendar.getInstance();
		now.setTime(d);
		// Calendar is lenient by default, so days past the month's end roll into the next month; a
		// negative day moves back. The time of day is kept.
		now.set(Calendar.DATE, now.get(Calendar.DATE) + day);
		return now.getTime();
	}

	/**
	 * 将数字转化为字符串
	 * 
	 * @param format
	 *            转化的格式
	 * @param value
	 *            转化的数字
	 */
	public static String converterNumberString(String format, Double value) {
		DecimalFormat df = new DecimalFormat(format);
		return df.format(value);
	}

	/**
	 * 将数字转化为双精度数字
	 * 
	 * @param format
	 *            转化的格式
	 * @param value
	 *            转化的数字
	 */
	public static double converterNumberDouble(String format, Double value) {
		// US symbols force a '.' decimal point, so parseDouble can read the result in any default
		// locale. For example, "0.00" with 3.14159 gives 3.14.
		DecimalFormat df = new DecimalFormat(format, DecimalFormatSymbols.getInstance(Locale.US));
		return Double.parseDouble(df.format(value));
	}

	/**
	 * 将对象valueFrom中的属性字段的值拷贝给对象valueTo（对象类型可以不同，属性字段名相同）
	 */
	@SuppressLint("DefaultLocale")
	public static Object copyValue(Object valueTo, Object valueFrom) {
		try {
			Class clsTo = valueTo.getClass();
			Class clsFrom = valueFrom.getClass();
			Field fromField;

			// Only instance fields declared in the target class itself are visited; inherited and
			// static fields are not copied.
			Field[] toFields = clsTo.getDeclaredFields();// 得到目标对象所有字段的列表
			for (Field field : toFields) {
				if (Modifier.isStatic(field.getModifiers()))
					continue;// 静态字段不拷贝
				Class toType = field.getType();// 属性字段的类型
				// Capitalizes only the first letter: "name" becomes "Name", which gives getName
				// and setName.
				String fieldName = field.getName().substring(0, 1).toUpperCase() + field.getName().substring(1); // 属性字段的名称
				String getMethodName = "get" + fieldName;// 源对象属性字段的get方法
				String setMethodName = "set" + fieldName;// 目标对象属性字段的set方法

				try {
					// The source field must be declared directly in the source class. Inherited
					// fields are not found and are skipped.
					fromField = clsFrom.getDeclaredField(field.getName());// 通过名称得到源对象中对应的属性字段
					if (fromField == null)
						continue;
				} catch (NoSuchFieldException e) {
					continue;
				}

				Class type = fromField.getType();// 能够找到则得到字段对应的类型

				// Types must be identical, so an int field is not copied from an Integer field.
				if (toType == type) {
					// getMethod finds only public methods. A missing getter or setter throws, and
					// the catch below turns that into a RuntimeException, leaving any fields
					// already copied in place.
					Method fromGetMethod = clsFrom.getMethod(getMethodName); // 得到源对象属性的get方法
					Object fieldValue = fromGetMethod.invoke(valueFrom); // 执行源对象属性get方法
					Method toSetMethod = clsTo.getMethod(setMethodName, toType); // 目标对象属性字段的set方法
					toSetMethod.invoke(valueTo, fieldValue); // 执行目标对象属性字段的set方法
				}
			}
		} catch (Exception ex) {
			throw new RuntimeException(ex);
		}

		return valueTo;
	}

	/**
	 * 方法介绍：向上取整
	 * 
	 * @param d
	 */
	public static double getCeilingNumber(double d) {
		// Examples: 2.3 gives 3.0, 2.0 stays 2.0, and -2.3 gives -2.0.
		return (d - Math.floor(d) != 0) ? Math.floor(d) + 1 : d;
	}

	/**
	 * 
	 * 判断一个string条件是否为纯数字
	 * 
	 * @return true 是数字
	 * 
	 */
	public static boolean isInteger(String value) {
		boolean flag = false;
		try {
			// Accepts an optional sign and values in int range only. "2147483648", " 12" and null
			// all give false.
			Integer.parseInt(value);
			flag = true;

		} catch (NumberFormatException e) {
		}
		return flag;
	}
}
