package com.dravivik.game2d.ext.jinput;

import com.dravivik.game2d.util.Game2DUtil;

import java.io.File;
import java.net.URL;
import java.net.URLClassLoader;
import java.security.AllPermission;
import java.security.CodeSource;
import java.security.PermissionCollection;

/**
 * Classloader for loading/injecting the native libraries needed by JInput and
 * to give all permissions.
 */
public class JInputPluginClassLoader extends URLClassLoader {
    /**
     * The library path to search.
     */
    private String[] libraryPath;

    /**
     * Create a new JInput plugin classloader.
     * 
     * @param urls the urls to search.
     * @param libraryPath library search paths
     * @param parent the classloader to delegate to.
     */
    public JInputPluginClassLoader(URL[] urls, String[] libraryPath, ClassLoader parent) {
        super(urls, parent);
        this.libraryPath = libraryPath;
    }

    /**
     * Called when jinput requests to load a native library like a dll.
     */
    protected String findLibrary(String libname) {
        // Lookup order is the normal mechanism first, then each libraryPath entry, then a
        // classpath resource extracted to disk.
        String s = super.findLibrary(libname);
        if (s != null) {
            System.out.println("Library: " + s);
            return s;
        }
        System.out.println("findLibrary: " + libname);
        // search every library path
        for (int c = 0; c < libraryPath.length; c++) {
            // The ".dll" suffix is appended, so only Windows library file names are matched.
            // libraryPath must not be null.
            File file = new File(libraryPath[c], libname + ".dll");
            if (file.exists()) {
                file = file.getAbsoluteFile();
                System.out.println("Library: " + file);
                return file.getPath();
            }
        }
        // libdx8_plugin.dll
        // try to load the library dll as a resource and extract it.
        URL url = getClass().getResource("/" + libname + ".dll");
        if (url != null) {
            System.out.println("Library resource: " + url);
            // The resource is extracted into the current working directory. An existing file there
            // is reused without checking its contents.
            File file = new File(libname + ".dll").getAbsoluteFile();
            if (!file.exists()) {
                System.out.println("Extracting library: " + file);
                try {
                    Game2DUtil.extract(url, file);
                }
                catch (Exception ex) {
                    // An extraction failure is only printed, and the path below is still returned.
                    ex.printStackTrace();
                }
            }
            return file.getPath();
        }
        return null;
    }

    public Class loadClass(String name) throws ClassNotFoundException {
        return super.loadClass(name);
    }

    protected PermissionCollection getPermissions(CodeSource codesource) {
        System.out.println("" + this + ".getPermissions: " + codesource);
        PermissionCollection rc = super.getPermissions(codesource);
        if (rc != null) {
            // Every code source defined by this loader is granted AllPermission on top of the
            // default permissions.
            rc.add(new AllPermission());
            System.out.println("" + this + ".getPermission: granted AllPermissions");
        }
        return rc;
    }
}
