/*
 * Lazily builds one shared instance whose p field is created from the main thread's Looper,
 * publishing it by compare-and-set so concurrent first callers all get the winning p.
 */
package i.z.b;

import android.os.Looper;

import i.p;

import java.util.concurrent.atomic.AtomicReference;

public final class a {
    public static final AtomicReference<a> b = new AtomicReference<>();

	public final p a_4;

	public a(){
        if(i.z.a.a.b.a() == null) throw new NullPointerException();
		a_4 = new b_2(Looper.getMainLooper());
	}

	public static p a(){
        a inst;
        while(true){
            inst = b.get();
            if(inst == null) {
                a newInstance = new a();
                // A thread that loses the race drops its own instance and loops to read the
                // winner's.
                if(b.compareAndSet(null, newInstance)){
                    return newInstance.a_4;
                }
            }
            else{
                return inst.a_4;
            }
        }
    }

}
