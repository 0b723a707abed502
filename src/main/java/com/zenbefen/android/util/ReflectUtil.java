package com.zenbefen.android.util;

import java.lang.reflect.Method;

public class ReflectUtil {

    public static Class<?> getClass(String className) throws ClassNotFoundException {
        return Class.forName(className);
    }

    /**
     * Calls the static method of the named class with the given parameter types and arguments.
     */
    public static Object invokeByStaticMethod(String className, String methodName, Class<?>[] parameterTypes, Object[] args)
            throws Exception {
        Method method = getClass(className).getDeclaredMethod(methodName, parameterTypes);
        method.setAccessible(true);
        return method.invoke(null, args);
    }
}
