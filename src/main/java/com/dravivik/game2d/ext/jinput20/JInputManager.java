/*
 * Lazily creates a single shared manager that loads the JInput DirectInput plugin through its own
 * class loader and hands out the resulting controller environment. getInstance must come first. It
 * finds a dxinput.jar on the classpath and copies it to a file in the working directory, whose URL
 * goes into the loader's class path. It also reads native library directories from the
 * jinput.lib.path system property and builds a JInputPluginClassLoader from both.
 * getControllerEnvironment then loads and instantiates the plugin class through that loader once
 * and caches it, and isSupported reports whether that succeeds.
 */
package com.dravivik.game2d.ext.jinput20;

import com.dravivik.game2d.ext.jinput.JInputPluginClassLoader;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.StringTokenizer;

import net.java.games.input.Controller;
import net.java.games.input.ControllerEnvironment;
import net.java.games.input.Keyboard;
import net.java.games.input.Mouse;

/**
 * Manager for the JInput plugin environment.
 * 
 * @see com.dravivik.game2d.ext.jinput20.JInput20InputProvider
 */
public class JInputManager
{
    /**
     * System property naming native library directories, separated by the platform path separator.
     */
    public static final String SYSTEM_PROPERTY_LIBPATH = "jinput.lib.path";
    /**
     * Set only after the loader has been built; a failed getInstance leaves it null, so the next
     * call tries again.
     */
    private static JInputManager instance;

    /**
     * Loader used only to load the plugin class in getControllerEnvironment.
     */
    private ClassLoader pluginClassLoader;
    /**
     * Created on the first getControllerEnvironment call and reused afterwards.
     */
    private ControllerEnvironment controllerEnvironment;

    private JInputManager(ClassLoader pluginClassLoader)
    {
        this.pluginClassLoader = pluginClassLoader;
    }

    /**
     * Create and return singleton instance of <code>JInputManager</code>.
     * Extract dxinput.jar if necessary and create additional
     * <code>ClassLoader</code>
     * for the JInput plugin classes.
     */
    public static JInputManager getInstance()
        throws Exception
    {
        if (instance == null)
        {
            try
            {
                ArrayList listJarPath = new ArrayList();
                ArrayList listLibPath = new ArrayList();
                // collect class-urls
                URL url = JInputManager.class.getResource("/dxinput.jar"); // classpath
                System.out.println("dxinput.jar >> " + url);
                // Without the jar on the classpath no URL is added, and the loader is built with
                // an empty URL array.
                if (url != null)
                {
                    // extract the jar into a normal file in the working directory
                    File file = new File("dxinput.jar").getAbsoluteFile();
                    // An existing file of that name is used as is, so the jar is copied only on
                    // the first run in a given working directory.
                    if (!file.exists())
                    {
                        extract(url, file);
                    }
                    listJarPath.add(file.toURI().toURL());
                }
                // native library path given by system property
                String libPath = System.getProperty(SYSTEM_PROPERTY_LIBPATH);
                System.out.println(SYSTEM_PROPERTY_LIBPATH + " = " + libPath);
                if (libPath != null)
                {
                    // On a platform whose separator is ':', "/opt/a::/opt/b" yields the two
                    // entries "/opt/a" and "/opt/b", because the tokenizer skips consecutive
                    // separators.
                    StringTokenizer tok = new StringTokenizer(libPath, File.pathSeparator, false);
                    while (tok.hasMoreTokens())
                    {
                        String s = tok.nextToken();
                        if (s.length() > 0)
                        {
                            listLibPath.add(s);
                        }
                    }
                }
                // setup jinput-classloader
                URL[] urls = new URL[listJarPath.size()];
                urls = (URL[])listJarPath.toArray(urls);
                String[] libraryPath = new String[listLibPath.size()];
                libraryPath = (String[])listLibPath.toArray(libraryPath);
                ClassLoader parent = JInputManager.class.getClassLoader();
                JInputPluginClassLoader loader = new JInputPluginClassLoader(urls, libraryPath, parent);
                // create and return singleton-manager
                instance = new JInputManager(loader);
            }
            catch (Exception e)
            {
                // Checked exceptions are printed and rethrown unchanged, and instance stays null.
                e.printStackTrace();
                // rethrow
                throw e;
            }
            catch (Throwable e)
            {
                // Errors and other throwables are wrapped in a plain Exception carrying only their
                // string form; the original stack trace is printed here but not attached.
                e.printStackTrace();
                // rethrow
                throw new Exception("" + e);
            }
        }
        return instance;
    }

    public ControllerEnvironment getControllerEnvironment()
        throws Exception
    {
        if (controllerEnvironment == null)
        {
            // create an instance of DirectInputEnvironmentPlugin from the classloader
            String pluginClassName = "net.java.games.input.DirectInputEnvironmentPlugin";
            System.out.println("Loading plugin: " + pluginClassName);
            try
            {
                // The class is loaded through the plugin loader rather than this class's loader,
                // so it can come from the extracted jar or the configured library path.
                Class pluginClass = pluginClassLoader.loadClass(pluginClassName);
                // newInstance calls the public no-argument constructor, and the cast requires the
                // plugin to be a ControllerEnvironment.
                controllerEnvironment = (ControllerEnvironment)pluginClass.newInstance();
            }
            catch (Exception e)
            {
                e.printStackTrace();
                throw e;
            }
            catch (Throwable e)
            {
                e.printStackTrace();
                throw new Exception("" + e);
            }
        }
        return controllerEnvironment;
    }

    /**
     * Returns the first controller that is a Mouse, or null; each call asks the environment for
     * its controller list again.
     */
    private Mouse getMouse()
        throws Exception
    {
        ControllerEnvironment env = getControllerEnvironment();
        Controller[] controllers = env.getControllers();
        for (int c = 0; c < controllers.length; c++)
        {
            if (controllers[c] instanceof Mouse)
            {
                return (Mouse)controllers[c];
            }
        }
        return null;
    }

    private Keyboard getKeyboard()
        throws Exception
    {
        ControllerEnvironment env = getControllerEnvironment();
        Controller[] controllers = env.getControllers();
        for (int c = 0; c < controllers.length; c++)
        {
            if (controllers[c] instanceof Keyboard)
            {
                return (Keyboard)controllers[c];
            }
        }
        return null;
    }

    /**
     * Matches only the STICK type, so gamepads and fingersticks are not returned here.
     */
    private Controller getJoystick()
        throws Exception
    {
        ControllerEnvironment env = getControllerEnvironment();
        Controller[] controllers = env.getControllers();
        for (int c = 0; c < controllers.length; c++)
        {
            Controller.Type type = controllers[c].getType();
            if (type == Controller.Type.STICK)
            {
                return controllers[c];
            }
        }
        return null;
    }

    public boolean isSupported()
    {
        try
        {
            // Any failure, including a missing plugin class, is printed and reported as false
            // instead of thrown.
            return getControllerEnvironment() != null;
        }
        catch (Throwable e)
        {
            System.out.println("JInput-Manager not supported: " + e);
            return false;
        }
    }

    static void extract(URL url, File dstFile)
        throws Exception
    {
        System.out.println("Extracting: " + url + " >> " + dstFile);
        InputStream in = url.openStream();
        try
        {
            FileOutputStream out = new FileOutputStream(dstFile);
            try
            {
                // Copies in 64 KiB chunks until read returns -1 at the end of the stream.
                byte[] buf = new byte[64 * 1024];
                while (true)
                {
                    int num = in.read(buf);
                    if (num < 0) break;
                    out.write(buf, 0, num);
                }
            }
            finally
            {
                // The nested finally blocks close the output first and then the input, even when
                // reading or writing fails.
                out.close();
            }
        }
        finally
        {
            in.close();
        }
    }
}
