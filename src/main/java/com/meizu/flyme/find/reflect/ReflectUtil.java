/*
 * Invokes a public method by name through reflection, mainly static methods on a class looked up
 * by name; lookup and invocation failures propagate as checked exceptions.
 */
package com.meizu.flyme.find.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class ReflectUtil {

  private static Object invokeMethod(Class<?> cls, Object target, String methodName,
      Class<?>[] parameterTypes, Object[] parameterValues) throws IllegalAccessException,
      NoSuchMethodException, InvocationTargetException {
    // With no argument values, the no-argument overload is looked up and parameterTypes is
    // ignored; otherwise both arrays must match in length and order.
    if (parameterValues == null || parameterValues.length == 0) {
      Method method = cls.getMethod(methodName);
      method.setAccessible(true);
      return method.invoke(target);
    } else {
      Method method = cls.getMethod(methodName, parameterTypes);
      method.setAccessible(true);
      return method.invoke(target, parameterValues);
    }
  }

  public static Object invokeStatic(String className, String methodName,
      Class<?>[] parameterTypes, Object[] parameterValues) throws ClassNotFoundException,
      IllegalAccessException, NoSuchMethodException, InvocationTargetException {
    Class<?> cls = Class.forName(className);
    // The Class object is passed as target, which Method.invoke ignores for a static method.
    return invokeMethod(cls, cls, methodName, parameterTypes, parameterValues);
  }

}
