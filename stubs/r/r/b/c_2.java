/*
 * Kotlin's kotlin.jvm.internal.Intrinsics under the obfuscated name the project's files call; each
 * member hands on to the real one.
 */
package r.r.b;

import kotlin.jvm.internal.Intrinsics;

public final class c_2 {

    private c_2() {
    }

    /** areEqual. */
    public static boolean a(Object first, Object second) {
        return Intrinsics.areEqual(first, second);
    }

    /** checkNotNull. */
    public static void b(Object object) {
        Intrinsics.checkNotNull(object);
    }

    /** checkNotNullParameter. */
    public static void e(Object value, String paramName) {
        Intrinsics.checkNotNullParameter(value, paramName);
    }

    /** throwUninitializedPropertyAccessException. */
    public static void m(String propertyName) {
        Intrinsics.throwUninitializedPropertyAccessException(propertyName);
    }
}
