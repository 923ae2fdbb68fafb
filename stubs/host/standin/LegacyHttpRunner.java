// Stand-in for the phone's Apache HTTP library under Robolectric: the framework jar holds a few old
// org.apache.http classes (its https socket factory among them) that would shadow httpclient's in
// the sandbox, so that package is loaded whole from the class path, where httpclient stands in.
package standin;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

public class LegacyHttpRunner extends RobolectricTestRunner {

    public LegacyHttpRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        // Robolectric tells its cached sandboxes apart by the classes not to acquire, not by the
        // packages: naming the class that clashes gives this runner a sandbox of its own.
        return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                .doNotAcquirePackage("org.apache.http.")
                .doNotAcquireClass("org.apache.http.conn.ssl.SSLSocketFactory")
                .build();
    }
}
