/*
 * Static front for FileLogger. Each call fetches the FileLogger registered in ManagerRegistry and
 * forwards the message to the matching level.
 */
package com.meizu.flyme.find.logging;

import com.meizu.flyme.find.manager.ManagerRegistry;

public class LogUtil {
    public static void debug(String s) {
        ManagerRegistry.getManager(FileLogger.class).debug(s);
    }

    public static void error(String s) {
        ManagerRegistry.getManager(FileLogger.class).error(s);
    }

    public static void info(String s) {
        ManagerRegistry.getManager(FileLogger.class).info(s);
    }

    /**
     * Appends the exception's message, or " null" when the exception itself is null. A null
     * message from a real exception is appended as "null".
     */
    public static void errorWithException(String msg, Exception e) {
        StringBuilder sb = new StringBuilder(msg);
        sb.append(", e = ");
        sb.append(e == null ? " null" : e.getMessage());
        ManagerRegistry.getManager(FileLogger.class).error(sb.toString());
    }

    public static void warn(String s) {
        ManagerRegistry.getManager(FileLogger.class).warn(s);
    }
}
