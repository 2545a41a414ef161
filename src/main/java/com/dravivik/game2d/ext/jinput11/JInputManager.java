package com.dravivik.game2d.ext.jinput11;

import com.dravivik.game2d.ext.jinput.JInputPluginClassLoader;
import com.dravivik.game2d.util.Game2DUtil;

import java.io.File;
import java.net.URL;
import java.util.ArrayList;
import java.util.StringTokenizer;

import net.java.games.input.Controller;
import net.java.games.input.ControllerEnvironment;
import net.java.games.input.Keyboard;
import net.java.games.input.Mouse;

/**
 * Central class for all JInput resources. This class loads the JInput
 * plugin classes through a separate {@link ClassLoader}. 
 */
public class JInputManager {
	/**
	 * System property with native library directories separated by File.pathSeparator, e.g.
	 * "lib;native" on Windows gives two entries.
	 */
	public static final String SYSTEM_PROPERTY_LIBPATH = "jinput.lib.path";
	
	/**
	 * Created lazily by getInstance(); it stays null if creation throws, so the next call tries
	 * again.
	 */
	private static JInputManager instance;

    private ClassLoader pluginClassLoader;
    private ControllerEnvironment controllerEnvironment;

    private JInputManager(ClassLoader pluginClassLoader) {
        this.pluginClassLoader = pluginClassLoader;
    }

    /**
     * Returns the single instance of the JInput-manager. The manager
     * uses its own {@link ClassLoader} to locate and load the
     * appropriate native library. 
     * @throws Exception if an error occures. 
     * @return the global jinput-manager. 
     */
    public static JInputManager getInstance() throws Exception {
        if (instance == null) {
            try {
                // find the path to the jinput binaries 
                ArrayList listJarPath = new ArrayList();
				ArrayList listLibPath = new ArrayList();

				// test if the libs can be found locally 
				URL url = JInputManager.class.getResource("/dxinput.jar");
				System.out.println("dxinput.jar >> "+url);
				if (url != null) {
					// look if the library exists or must be extracted
					File file = new File("dxinput.jar").getAbsoluteFile();
					// An existing file is reused as it is and never overwritten.
					if (!file.exists()) {
						Game2DUtil.extract(url, file);
					}
					listJarPath.add(file.toURI().toURL());
				}

				// test if the path is given by a system property
				String libPath = System.getProperty(SYSTEM_PROPERTY_LIBPATH);
				System.out.println(SYSTEM_PROPERTY_LIBPATH+" = "+libPath);
				if (libPath != null) {
					StringTokenizer tok = new StringTokenizer(libPath, File.pathSeparator, false);
					while (tok.hasMoreTokens()) {
						String s = tok.nextToken();
						// Each non-empty entry becomes one library search directory.
						if (s.length() > 0) {
							listLibPath.add(s);	
						}
					}
				}

				// Both lists may be empty; the loader then gets no extra jars and no library
				// directories.
				URL[] urls = new URL[listJarPath.size()];
				urls = (URL[])listJarPath.toArray(urls);
				String[] libraryPath = new String[listLibPath.size()];
				libraryPath = (String[])listLibPath.toArray(libraryPath);

				// create the classloader that is used to load the
				// JInput classes
                ClassLoader parent = JInputManager.class.getClassLoader();
                // The application's class loader is the parent, and the cast in
                // getControllerEnvironment needs ControllerEnvironment to be the class seen here.
                JInputPluginClassLoader loader = new JInputPluginClassLoader(urls, libraryPath, parent);
                instance = new JInputManager(loader);
            } 
            catch (Exception e) {
                e.printStackTrace();
                throw e;
            } 
            catch (Throwable e) {
                e.printStackTrace();
                throw new Exception(""+e);
            }
        }
        
        return instance;
    }

    
    /**
     * Returns the JInput-ControllerEnvironment created by the DirectInput plugin.
     * @throws Exception if the plugin-class cannot be loaded or instantiated.
     */
    public ControllerEnvironment getControllerEnvironment() throws Exception {
        // Created once per manager; after a failure it stays null and the next call tries again.
        if (controllerEnvironment == null) {
            // dynamically create ControllerEnvironmentPlugin
            String pluginClassName = "net.java.games.input.DirectInputEnvironmentPlugin";
            System.out.println("Loading plugin: "+pluginClassName);
            try {
                // create instance of the dynamically loaded plugin class
                Class pluginClass = pluginClassLoader.loadClass(pluginClassName);
                // newInstance needs an accessible no-argument constructor; any failure is printed
                // and rethrown below.
                controllerEnvironment = (ControllerEnvironment)pluginClass.newInstance();
            }
            catch (Exception e) {
        		e.printStackTrace();
        		throw e;
            }
            catch (Throwable e) {
        		e.printStackTrace();
        		throw new Exception(""+e);
            }
        }
        return controllerEnvironment;
    }
    
    
    private Mouse getMouse() throws Exception {
        ControllerEnvironment env = getControllerEnvironment();
        Controller[] controllers = env.getControllers();
        for (int c=0; c < controllers.length; c++) {
            if (controllers[c] instanceof Mouse) { 
            	return (Mouse)controllers[c]; 
            }
        }
        return null;
    }
    

    private Keyboard getKeyboard() throws Exception {
        ControllerEnvironment env = getControllerEnvironment();
        Controller[] controllers = env.getControllers();
        for (int c=0; c < controllers.length; c++) {
            if (controllers[c] instanceof Keyboard) { 
            	return (Keyboard)controllers[c]; 
            }
        }
        return null;
    }
    
    private Controller getJoystick() throws Exception {
        ControllerEnvironment env = getControllerEnvironment();
        Controller[] controllers = env.getControllers();
        for (int c=0; c < controllers.length; c++) {
        	Controller.Type type = controllers[c].getType();
            if (type == Controller.Type.STICK) { 
            	return controllers[c]; 
            }
        }
        return null;
    }
    
    
    /**
     * Returns <code>true</code> if the JInput controller environment
     * can be created, <code>false</code> otherwise.
     * If an exception occures during the detection a message is
     * printed to <code>System.out</code>.
     */
    public boolean isSupported() { 
    	// Any failure, including errors, is reported as false and never thrown.
    	try { return getControllerEnvironment() != null; }
    	catch (Throwable e) { 
            System.out.println("JInput-Manager not supported: "+e);
    		return false; 
    	}
    }
    
    
}
