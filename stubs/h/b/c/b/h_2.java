/*
 * Stand-in for the outside network library's checked exception: a request that got no usable
 * answer.
 */
package h.b.c.b;

public class h_2 extends Exception {
    public h_2(String message) {
        super(message);
    }
}
