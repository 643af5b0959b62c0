package testutil;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.lang.reflect.Method;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.AndroidSandbox;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;
import org.robolectric.internal.bytecode.Sandbox;

/**
 * Robolectric as the app's device: like a device, it creates the manifest's content providers before
 * Application.onCreate (Robolectric leaves that off by default; Picasso.get() needs its provider), and a
 * spinner's setSelection tells its listener at layout, of a position the adapter holds (Robolectric's
 * default calls the listener at once with any position, -1 included), and as in a new process,
 * FileProvider knows no folders of an earlier test's app.
 */
public class DeviceRunner extends RobolectricTestRunner {
    static {
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
    }

    public DeviceRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    /**
     * Runs a test class in a class loader of its own, so that the app's process-wide state (its rules
     * engine, say) starts new, as in a process the device has just started.
     */
    @Retention(RetentionPolicy.RUNTIME)
    @Target(ElementType.TYPE)
    public @interface NewProcess {
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        InstrumentationConfiguration config = super.createClassLoaderConfig(method);
        Class<?> type = getTestClass().getJavaClass();
        if (!type.isAnnotationPresent(NewProcess.class)) return config;
        // Robolectric shares a class loader among the classes of equal configurations: one naming the
        // class is its own.
        return new InstrumentationConfiguration.Builder(config).addInstrumentedPackage(type.getName() + ".process").build();
    }

    @Override
    protected void beforeTest(Sandbox sandbox, FrameworkMethod method, Method bootstrappedMethod) throws Throwable {
        Object environment = ((AndroidSandbox) sandbox).getTestEnvironment();
        environment.getClass().getMethod("setInstallContentProviders", boolean.class).invoke(environment, true);
        // Each test is a new app process, so the image loader the app builds once per process (with
        // that app's template source and databases behind its pin handler) starts unbuilt.
        Class.forName("app.wiring.NetworkFactory", false, sandbox.getRobolectricClassLoader()).getField("picasso").set(null, null);
        // Each test's app has folders of its own: FileProvider's process-wide cache of its roots starts
        // empty, as in a new process.
        java.lang.reflect.Field roots = sandbox.getRobolectricClassLoader().loadClass("androidx.core.content.FileProvider").getDeclaredField("sCache");
        roots.setAccessible(true);
        ((java.util.Map<?, ?>) roots.get(null)).clear();
        // The splash screen starts the process's rules engine once: each test's app starts it anew.
        java.lang.reflect.Field started = sandbox.getRobolectricClassLoader().loadClass("io.calvaza.app.activities.SplashActivity").getDeclaredField("engineStarted");
        started.setAccessible(true);
        started.set(null, false);
        super.beforeTest(sandbox, method, bootstrappedMethod);
    }
}
