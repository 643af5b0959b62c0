package testutil;

import java.lang.reflect.Method;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.AndroidSandbox;
import org.robolectric.internal.bytecode.Sandbox;

/**
 * Robolectric as the app's device: like a device, it creates the manifest's content providers before
 * Application.onCreate (Robolectric leaves that off by default; Picasso.get() needs its provider), and a
 * spinner's setSelection tells its listener at layout, of a position the adapter holds (Robolectric's
 * default calls the listener at once with any position, -1 included).
 */
public class DeviceRunner extends RobolectricTestRunner {
    static {
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
    }

    public DeviceRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    @Override
    protected void beforeTest(Sandbox sandbox, FrameworkMethod method, Method bootstrappedMethod) throws Throwable {
        Object environment = ((AndroidSandbox) sandbox).getTestEnvironment();
        environment.getClass().getMethod("setInstallContentProviders", boolean.class).invoke(environment, true);
        // Each test is a new app process, so the image loader the app builds once per process (with
        // that app's template source and databases behind its pin handler) starts unbuilt.
        Class.forName("app.wiring.NetworkFactory", false, sandbox.getRobolectricClassLoader()).getField("picasso").set(null, null);
        super.beforeTest(sandbox, method, bootstrappedMethod);
    }
}
