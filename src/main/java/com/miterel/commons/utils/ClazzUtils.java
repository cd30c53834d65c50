package com.miterel.commons.utils;

import java.io.File;
import java.net.URI;
import java.net.URL;
import java.util.ArrayList;

/**
 * Lists the classes of a package by scanning the directory it is loaded from.
 */
public class ClazzUtils {
    /**
     * Private helper method
     * 
     * @param pckgname
     *            The package name to search for. Will be needed for getting the
     *            Class object.
     * @param classes
     *            the list the loaded classes are added to
     * @param directory
     *            The directory to start with
     * @param recursive
     *            whether sub-directories are scanned as sub-packages
     * @throws ClassNotFoundException
     */
    private static void processFile(String pckgname, ArrayList<Class<?>> classes, File directory, boolean recursive) throws ClassNotFoundException {
        // Class.forName with one argument initializes each class, so static initializers run
        // during the scan.
        File[] files = directory.listFiles();
        for (int i = 0; i < files.length; i++) {
            String filename = files[i].getName();
            // Dropping the six characters of ".class" turns Foo.class into Foo. Nested classes
            // such as Foo$Bar.class are loaded too.
            if (filename.endsWith(".class")) {
                classes.add(Class.forName(pckgname + '.' + filename.substring(0, filename.length() - 6)));
            } else if (recursive && files[i].isDirectory()) {
                // A subdirectory name becomes the next package segment, e.g. a/b under package x
                // gives x.a.b.
                processFile(pckgname + '.' + filename, classes, files[i], recursive);
            }
        }
    }

    /**
     * From a package name, return an array of Classes in that package.
     * 
     * @param pckgname
     *            the fully-qualified name of the package
     * @param recursive
     *            whether sub-packages are included
     * @return the list of classes in this package
     * @throws ClassNotFoundException
     *             if something went wrong
     */
    public static Class<?>[] getClasses(String pckgname, boolean recursive) throws ClassNotFoundException {
        // Uses the thread's context class loader and only the first resource found for the package
        // path.
        ArrayList<Class<?>> classes = new ArrayList<Class<?>>();
        // Get a File object for the package
        File directory = null;
        try {
            ClassLoader cld = Thread.currentThread().getContextClassLoader();
            if (cld == null) {
                throw new ClassNotFoundException("Can't get class loader.");
            }
            String path = pckgname.replace('.', '/');
            // Ask for all resources for "prog/control" instead of "prog.control"
            URL resource = cld.getResource(path);
            if (resource == null) {
                throw new ClassNotFoundException("No resource for " + path);
            }
            directory = new File(URI.create(resource.toString()).getPath());
        } catch (NullPointerException x) {
            // A NullPointerException while resolving the path is reported as
            // ClassNotFoundException. directory is still null here if the failure came before it
            // was set.
            throw new ClassNotFoundException(pckgname + " (" + directory + ") does not appear to be a valid package");
        }
        // A path that does not exist on disk is reported as ClassNotFoundException, not as an
        // empty result.
        if (directory.exists()) {
            // Only directories on the file system are scanned, not JAR files
            processFile(pckgname, classes, directory, recursive);
        } else {
            throw new ClassNotFoundException(pckgname + " does not appear to be a valid package");
        }
        return classes.toArray(new Class<?>[classes.size()]);
    }
}
