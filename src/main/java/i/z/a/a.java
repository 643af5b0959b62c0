/*
 * Keeps one shared instance whose atomic slot is filled with b_2.a on first read, then returned.
 */
package i.z.a;

import java.util.concurrent.atomic.AtomicReference;

public final class a{
    public static final a b = new a();

    public final AtomicReference<b_2> a = new AtomicReference<>();

    public b_2 a(){
        if(a.get() == null){
            a.compareAndSet(null, b_2.a);
        }
        return a.get();
    }

}
