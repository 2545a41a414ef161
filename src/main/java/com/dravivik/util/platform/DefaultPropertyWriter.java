/*
 * Writes one value into Properties, choosing a PropertyWriter by the value's exact runtime class.
 * Boxed primitives and String are stored with toString under the plain key. Rectangle is stored
 * through DefaultPropertySupport's writer under a "(rectangle)" key. Any other class is serialized
 * with Java serialization, Base64-encoded and stored under an "(object)" key. The constructor
 * fills the lookup map through initializeWriters, which subclasses can override to add or replace
 * entries.
 */
package com.dravivik.util.platform;

import com.dravivik.util.buffer.Base64Util;

import java.awt.Rectangle;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

public class DefaultPropertyWriter implements PropertyWriter
{
	protected static final ToStringWriter toStringWriter = new ToStringWriter();
	protected static final ObjectWriter objectWriter = new ObjectWriter();

	/**
	 * Looked up by exact class with no superclass walk, so a subclass of Rectangle falls through
	 * to objectWriter.
	 */
	protected Map<Class, PropertyWriter> writers;

	protected static class ToStringWriter implements PropertyWriter
	{
		public void write(String key, Object value, Properties props)
		{
			props.setProperty(key, value.toString());
		}
	}

	protected static class ObjectWriter implements PropertyWriter
	{
		public void write(String key, Object value, Properties props) throws IOException
		{
			byte[] data;
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			try
			{
				ObjectOutputStream oos = new ObjectOutputStream(baos);
				try
				{
					// A value that is not Serializable makes writeObject throw an IOException, and
					// no property is set.
					oos.writeObject(value);
					oos.flush();
					// The bytes are read after flush and before close, so buffered stream data has
					// reached baos.
					data = baos.toByteArray();
				}
				finally
				{
					oos.close();
				}
			}
			finally
			{
				baos.close();
			}

			String s;
			try
			{
				s = Base64Util.getEncoder().encodeToString(data);
			}
			catch (IOException ex)
			{
				throw ex;
			}
			catch (Exception ex)
			{
				// Any other exception from the encoder is wrapped so that callers only ever see
				// IOException.
				throw new IOException(ex);
			}

			props.setProperty(key + '(' + DefaultPropertySupport.TYPE_OBJECT + ')', s);
		}
	}

	public DefaultPropertyWriter()
	{
		writers = new HashMap<Class, PropertyWriter>();
		// Runs inside the constructor, so an overriding initializeWriters in a subclass executes
		// before that subclass's own field initializers.
		initializeWriters(writers);
	}

	protected void initializeWriters(Map<Class, PropertyWriter> map)
	{
		initializeDefaultWriters(map);
	}

	protected void initializeDefaultWriters(Map<Class, PropertyWriter> map)
	{
		map.put(Boolean.class, toStringWriter);
		map.put(Byte.class, toStringWriter);
		map.put(Character.class, toStringWriter);
		map.put(Short.class, toStringWriter);
		map.put(Integer.class, toStringWriter);
		map.put(Long.class, toStringWriter);
		map.put(Float.class, toStringWriter);
		map.put(Double.class, toStringWriter);
		map.put(String.class, toStringWriter);
		map.put(Rectangle.class, DefaultPropertySupport.rectangleWriter);
	}

	public void write(String key, Object value, Properties props) throws IOException
	{
		// A null value adds nothing, and any existing entry for the key is left as it was.
		if (value == null)
			return;

		Class type = value.getClass();
		PropertyWriter writer = writers.get(type);
		if (writer != null)
		{
			writer.write(key, value, props);
		}
		else
		{
			objectWriter.write(key, value, props);
		}
	}
}
