/*
 * Stand-in for the outside network library's header pair, under the name the code uses: a()
 * is the name, b() the value.
 */
package h.b.c.b;

public class b_2 {

    private final String name;
    private final String value;

    public b_2(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public String a() {
        return name;
    }

    public String b() {
        return value;
    }
}
