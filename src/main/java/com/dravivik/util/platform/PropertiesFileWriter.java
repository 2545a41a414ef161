/*
 * Writes Properties with keys sorted case-insensitively, using the escaping of Properties.store
 * but without the comment header that store adds. Each entry is stored alone through a temporary
 * Properties, its leading '#' lines are cut off, and the rest is appended to a buffer. The whole
 * buffer is written to the stream in one call at the end.
 */
package com.dravivik.util.platform;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Comparator;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;
import java.util.TreeMap;

public class PropertiesFileWriter
{
	/**
	 * Keys that differ only in case compare equal, so in the TreeMap "Name" and "name" collapse
	 * into one entry, the one met later in iteration.
	 */
	private static KeyComparator keyComparator = new KeyComparator();

	protected static class KeyComparator implements Comparator<String>
	{
		public int compare(String o1, String o2)
		{
			return o1.compareToIgnoreCase(o2);
		}
	}

	public void writePropertiesFile(Properties props, File file) throws IOException
	{
		FileOutputStream fos = new FileOutputStream(file);
		try
		{
			BufferedOutputStream bos = new BufferedOutputStream(fos);
			try
			{
				writePropertiesFile(props, bos);
			}
			finally
			{
				// Closing bos flushes its buffered bytes into fos before fos is closed.
				bos.close();
			}
		}
		finally
		{
			fos.close();
		}
	}

	public void writePropertiesFile(Properties props, OutputStream out) throws IOException
	{
		Map<String, String> map = new TreeMap<String, String>(keyComparator);
		Iterator<Map.Entry<Object, Object>> iter = props.entrySet().iterator();
		while (iter.hasNext())
		{
			Map.Entry<Object, Object> me = iter.next();
			// Every key and value is cast to String, so any other type throws ClassCastException.
			String key = (String) me.getKey();
			String value = (String) me.getValue();
			map.put(key, value);
		}

		byte[] data;
		ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		try
		{
			Properties temp = new Properties();

			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			try
			{
				Iterator<Map.Entry<String, String>> iter1 = map.entrySet().iterator();
				while (iter1.hasNext())
				{
					Map.Entry<String, String> entry = iter1.next();
					temp.setProperty(entry.getKey(), entry.getValue());

					// store writes comment lines before the entry, so each single-entry output has
					// to be trimmed.
					temp.store(baos, null);
					temp.clear();

					// skip the comment lines written by store()
					byte[] arr = baos.toByteArray();
					int len = arr.length;
					int off = 0;
					// Skips each leading line that starts with '#', up to and including its '\n'.
					// store escapes '#' in keys, so an entry line itself never begins with '#'.
					while (arr.length > off && arr[off] == '#')
					{
						for (int x = off + 1; x < len; x++)
						{
							if (arr[x] == '\n')
							{
								off = x + 1;
								break;
							}
						}
					}
					buffer.write(arr, off, len - off);
					baos.reset();
				}
			}
			finally
			{
				baos.close();
			}

			data = buffer.toByteArray();
		}
		finally
		{
			buffer.close();
		}

		// The stream is not closed here; the File overload closes it.
		out.write(data);
	}

}
