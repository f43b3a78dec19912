/*
 * Converts between Date and text with fixed SimpleDateFormat patterns chosen by an int style code.
 * Each call builds a new formatter, so it uses the default locale and time zone at call time.
 * Unknown codes fall back to a default pattern instead of failing. The codes mean different things
 * in each direction: style 2 formats as time only but parses as a date plus hours and minutes.
 */
package com.mirono.newmobilestore.message;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DateTimeUtils
{
	/**
	 * 获取当前系统的时间
	 * 
	 * @return Date
	 */

	public static Date getDateTimeNow()
	{
		Date time = new Date();
		return time;
	}

	/**
	 * 将Datetime转换成string类型
	 * 
	 * @param datetime
	 *            Datetime
	 * @param style
	 *            类型 1表示yyyyMMddHHmmss 2:HH:mm:ss 3:yyyy-MM-dd HH:mm:ss:SSS 4:yyyy-MM-dd HH:mm:ss
	 * @return 字符串
	 */
	public static String Datetime2String(Date datetime, int style)
	{
		// A null date skips the switch and returns this empty string.
		String dateStr = "";
		if (datetime != null)
		{
			switch (style)
			{
			case 1:
				SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss");
				dateStr = formatter.format(datetime);
				break;
			case 2:
				formatter = new SimpleDateFormat("HH:mm:ss");
				dateStr = formatter.format(datetime);
				break;
			case 3:
				formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SSS");
				dateStr = formatter.format(datetime);
				break;
			case 4:
				formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				dateStr = formatter.format(datetime);
				break;
			
			// Any other code, such as 0 or 5, formats like style 1: fourteen digits with no
			// separators.
			default:
				formatter = new SimpleDateFormat("yyyyMMddHHmmss");
				dateStr = formatter.format(datetime);
				break;
			}
		}
		return dateStr;
	}

	/**
	 * 将string转换成Datetime类型
	 * 
	 * @param str
	 *            String
	 * @param style
	 *            类型 1:yyyyMMddHHmmss 2:yyyy-MM-dd HH:mm
	 * @return Date
	 */
	public static Date ConverToDate(String str, int style)
	{
		Date date;
		// Empty input returns the current time without parsing.
		if ("".equals(str))
		{
			date = new Date();
		}
		else
		{
			// Set to now before parsing, so a ParseException in any branch prints its trace and
			// the current time is returned rather than null.
			date = new Date();
			SimpleDateFormat sdf;
			switch (style)
			{
			case 1:
				sdf = new SimpleDateFormat("yyyyMMddHHmmss");
				try
				{
					date = sdf.parse(str);

				}
				catch (ParseException e)
				{
					e.printStackTrace();
				}
				break;
			case 2:
				sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
				try
				{
					date = sdf.parse(str);

				}
				catch (ParseException e)
				{
					e.printStackTrace();
				}
				break;
			
			// Styles other than 1 and 2 expect seconds, the same pattern as the style 4 output of
			// Datetime2String.
			default:
				sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				try
				{
					date = sdf.parse(str);

				}
				catch (ParseException e)
				{
					e.printStackTrace();
				}
				break;
			}
		}
		return date;
	}
}
