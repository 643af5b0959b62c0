/*
 * Declares a single shared instance as a constant and nothing else.
 */
package i.z.a;

public class b_2 {
    public static final b_2 a = new b_2();
}
