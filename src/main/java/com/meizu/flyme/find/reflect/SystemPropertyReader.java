/*
 * Reads an Android system property by calling SystemProperties.get reflectively through the
 * context's class loader; any failure except IllegalArgumentException yields an empty string.
 */
package com.meizu.flyme.find.reflect;

import android.content.Context;

import java.lang.reflect.Method;

public class SystemPropertyReader {

  public static String getSystemProperty(Context context, String propName) {
    String value = "";
    try {
      ClassLoader classLoader = context.getClassLoader();
      Class<?> cls = classLoader.loadClass("android.os.SystemProperties");
      Method method = cls.getMethod("get", String.class);
      Object[] arg = new Object[]{new String(propName)};
      value = (String) method.invoke(cls, arg);
    } catch (IllegalArgumentException e) {
      throw e;
    } catch (Exception e) {
    }
    return value;
  }

}
