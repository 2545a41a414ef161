package com.dravivik.game2d.ext.jinput;

import com.dravivik.game2d.InputManager;
import com.dravivik.game2d.InputProvider;

import java.lang.reflect.Method;

/**
 * InputProvider can be connected to JInput using reflection.
 */
public class JInputInputProvider implements InputProvider {
    /**
     * JInput version class name.
     */
    private static final String JINPUT_VERSION_CLASSNAME = "net.java.games.input.Version";
    /**
     * JInput 1.1x (legacy) input provider name.
     */
    private static final String JINPUT11_PROVIDER = "com.dravivik.game2d.ext.jinput11.JInput11InputProvider";
    /**
     * JInput 2.0 input provider name.
     */
    private static final String JINPUT20_PROVIDER = "com.dravivik.game2d.ext.jinput20.JInput20InputProvider";
    /**
     * Input provider based on JInput.
     */
    private InputProvider provider;

    /**
     * Create a new JInput input provider.
     */
    public JInputInputProvider() {
    }

    /**
     * Returns an empty array rather than null, so callers can always iterate the result.
     */
    public InputManager[] getInputManagers() throws Exception {
        InputProvider prov = getProvider();
        if (prov == null) {
            return new InputManager[0];
        }
        return prov.getInputManagers();
    }

    /**
     * Create a jinput input provider.
     * 
     * @return the created provider.
     * @throws Exception if the provider or jinput couldn't be created, loaded or
     *             initialized.
     */
    protected InputProvider createProvider() throws Exception {
        // get java version..
        String javaVersion = System.getProperty("java.version");
        System.out.println("Java version: " + javaVersion);
        boolean supportsJInput11 = false;
        boolean supportsJInput20 = true;
        if (javaVersion.startsWith("1.1")) {
            supportsJInput11 = true;
        }
        if (javaVersion.startsWith("1.2")) {
            supportsJInput11 = true;
        }
        if (javaVersion.startsWith("1.3")) {
            supportsJInput11 = true;
        }
        if (javaVersion.startsWith("1.4")) {
            supportsJInput11 = true;
        }
        if (javaVersion.startsWith("1.5")) {
            supportsJInput11 = true;
        }
        // check jinput version..
        String jinputVersion = getJInputVersion(this.getClass().getClassLoader());
        // A null version means the JInput version class was not found. This throws, so getProvider
        // caches nothing and tries again on the next call.
        if (jinputVersion == null) {
            System.out.println("TODO load JInput... ");
            throw new UnsupportedOperationException("TODO dynamically load JInput..");
        }
        System.out.println("JInput version: " + jinputVersion);
        // load provider..
        String provClassName = JINPUT20_PROVIDER;
        // Versions starting with "1.0" or "1.1" select the legacy provider. Every other version,
        // including unknown ones, falls back to the 2.0 provider.
        if (jinputVersion.startsWith("1.0")) {
            provClassName = JINPUT11_PROVIDER;
        }
        if (jinputVersion.startsWith("1.1")) {
            provClassName = JINPUT11_PROVIDER;
        }
        if (jinputVersion.startsWith("2.0")) {
            provClassName = JINPUT20_PROVIDER;
        }
        System.out.println("Loading InputProvider class: " + provClassName);
        // Class.forName here uses the loader that defined this class, so the chosen provider and
        // JInput must both be visible to it.
        Class provClass = Class.forName(provClassName);
        // The provider class needs a public no-arg constructor, and it must implement
        // InputProvider or the cast throws ClassCastException.
        InputProvider prov = (InputProvider)provClass.newInstance();
        System.out.println("JInput provider: " + prov);
        return prov;
    }

    /**
     * Get the jinput provider.
     * 
     * @return the provider.
     * @throws Exception if the provider couldn't be created.
     */
    protected InputProvider getProvider() throws Exception {
        // Lazy and cached. If createProvider throws, provider stays null and the next call retries
        // the whole detection.
        if (provider == null) {
            setProvider(createProvider());
        }
        return provider;
    }

    /**
     * Set the jinput provider.
     * 
     * @param provider the provider to set.
     */
    protected void setProvider(InputProvider provider) {
        this.provider = provider;
    }

    /**
     * Get the JInput version (assume it's already added to the classpath of the
     * classloader).
     * 
     * @param loader the classloader to use.
     * @return the version, or <code>null</code> if not available.
     * @throws Exception if the jinput version can't be loaded.
     */
    public static String getJInputVersion(ClassLoader loader) throws Exception {
        try {
            Class versionClass = Class.forName(JINPUT_VERSION_CLASSNAME);
            System.out.println("JInput source: " + versionClass.getProtectionDomain());
            Method methodGetVersion = versionClass.getMethod("getVersion");
            // getVersion is static, so it is invoked with a null receiver.
            Object version = methodGetVersion.invoke(null);
            // String concatenation turns a null result into "null", so the return value is
            // non-null whenever the class was found.
            return "" + version;
        }
        catch (ClassNotFoundException exFileNotFound) {
            // Only a missing class yields null. Other reflection failures propagate to the caller.
            return null;
        }
    }
}
