/*
 * Reads static fields and a hidden system property through reflection; field lookups use
 * getDeclaredField, so only fields declared by the named class itself are found, and lookup errors
 * propagate to the caller.
 */
package com.melrivik.utils;

import android.content.Context;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class ReflectionUtils
{
	/**
	 * serviceName names a Context constant such as WINDOW_SERVICE; that constant's value is then
	 * passed to getSystemService.
	 */
	public static Object getSystemServiceByName(Context context, String serviceName) throws ClassNotFoundException, IllegalAccessException, NoSuchFieldException
	{
		Class clazz = Class.forName(Context.class.getName());
		Field filed = clazz.getDeclaredField(serviceName);
		
		return context.getSystemService(filed.get(null).toString());
	}
	
	public static Object getStaticField(String clazzName, String fieldName) throws ClassNotFoundException, IllegalAccessException, NoSuchFieldException
	{
		Class clazz = Class.forName(clazzName);
		Field filed = clazz.getDeclaredField(fieldName);
		
		// null is the receiver because the field is static.
		return filed.get(null);
	}

	/**
	 * Reads the ro.serialno property through android.os.SystemProperties.get; any reflection
	 * failure leaves the preset default string.
	 */
	public static String getSerialNumber() {
		String serialnum = "00000000";  
		try {  
		      Class<?> c =Class.forName("android.os.SystemProperties");  
		      Method get =c.getDeclaredMethod("get", String.class);  
		      
		      // get is static, so the receiver argument passed to invoke is ignored.
		      serialnum = (String)get.invoke(c, "ro.serialno");  
		} catch (Exception ignored) {  
		} 
		return serialnum;
	}
	
	public static int getStaticIntField(String clazzName, String fieldName) throws ClassNotFoundException, IllegalAccessException, NoSuchFieldException
	{
		Class clazz = Class.forName(clazzName);
		Field filed = clazz.getDeclaredField(fieldName);
		
		return filed.getInt(null);
	}
}
