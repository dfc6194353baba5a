/*
 * kotlin.Triple under the obfuscated name the project's parsers use: a, b, c hand on to
 * getFirst, getSecond, getThird of the real Triple it holds.
 */
package r;

import kotlin.Triple;

public final class j_2<A, B, C> {

    private final Triple<A, B, C> triple;

    public j_2(A first, B second, C third) {
        triple = new Triple<>(first, second, third);
    }

    public A a() {
        return triple.getFirst();
    }

    public B b() {
        return triple.getSecond();
    }

    public C c() {
        return triple.getThird();
    }
}
