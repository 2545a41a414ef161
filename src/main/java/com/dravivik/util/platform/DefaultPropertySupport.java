/*
 * Converts java.awt.Rectangle values to and from the text form "x,y,width,height" for storage in
 * Properties, and holds shared writer and reader instances for other classes to reuse. The writer
 * formats with formatRectangle, and the reader goes back through parseRectangle, which uses
 * parseIntArray, which uses split. All members are static and the constructor is private.
 */
package com.dravivik.util.platform;

import java.awt.Rectangle;
import java.io.IOException;
import java.util.Map;
import java.util.Properties;

public class DefaultPropertySupport
{
	protected static final String TYPE_OBJECT = "object";
	protected static final String TYPE_RECTANGLE = "rectangle";

	protected static final RectangleWriter rectangleWriter = new RectangleWriter();
	protected static final RectangleReader rectangleReader = new RectangleReader();

	private DefaultPropertySupport()
	{}

	protected static class RectangleWriter implements PropertyWriter
	{
		public void write(String key, Object value, Properties props)
		{
			// The type tag is added to the key, so key "bounds" with Rectangle(10,20,300,200) is
			// stored as "bounds(rectangle)=10,20,300,200".
			props.setProperty(key + '(' + TYPE_RECTANGLE + ')', formatRectangle((Rectangle)value));
		}
	}

	protected static class RectangleReader implements PropertyReader
	{
		public void read(Properties props, String name, String value, Map<String, Object> map) throws IOException, ClassNotFoundException
		{
			map.put(name, parseRectangle(value));
		}
	}

	public static String formatRectangle(Rectangle rectangle)
	{
		return "" + rectangle.x + ',' + rectangle.y + ',' + rectangle.width + ',' + rectangle.height;
	}

	public static Object parseRectangle(String text)
	{
		int[] values = parseIntArray(text);
		// Fewer than four numbers, or any part that is not a number, gives back the original text
		// unchanged, so the caller receives a String rather than a Rectangle; values after the
		// fourth are ignored.
		if (values == null || values.length < 4)
			return text;
		return new Rectangle(values[0], values[1], values[2], values[3]);
	}

	public static int[] parseIntArray(String text)
	{
		String[] parts = split(text, ',');
		if (parts == null)
			return null;

		int count = parts.length;
		int[] result = new int[count];
		for (int i = 0; i < count; i++)
		{
			try
			{
				result[i] = Integer.parseInt(parts[i].trim());
			}
			catch (NumberFormatException ex)
			{
				// One part that fails to parse makes the whole result null, including the empty
				// part in "1,,2" and the text "".
				return null;
			}
		}
		return result;
	}

	/**
	 * Counts separators first so the array has exactly one slot per field. "1,,2" gives
	 * ["1","","2"], "" gives [""] and a trailing separator gives a trailing empty string, so the
	 * result is never null.
	 */
	public static String[] split(String str, char sep)
	{
		int len = str.length();
		int num = 0;
		int i;
		for (i = 0; i < len; i++)
		{
			if (str.charAt(i) == sep)
				num++;
		}

		String[] arr = new String[num + 1];
		int start = 0;
		int index = 0;
		for (i = 0; i < len; i++)
		{
			if (str.charAt(i) == sep)
			{
				arr[index++] = str.substring(start, i);
				start = i + 1;
			}
		}
		arr[num] = str.substring(start);

		return arr;
	}
}
