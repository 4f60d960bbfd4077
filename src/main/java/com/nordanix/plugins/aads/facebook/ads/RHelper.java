package com.nordanix.plugins.aads.facebook.ads;

import android.content.Context;
import android.content.res.Resources;

/**
 * Finds the app's generated R resources at runtime by package name, with no compile-time reference
 * to R.
 */
public class RHelper {
    /**
     * Returns the values of the R.styleable array with the given name.
     *
     * @param context The context of the application.
     * @param name The name of the R.styleable array to find.
     *
     * @return The values of the array given by the given name.
     */
    public static int[] getStyleableArray(final Context context, final String name) {
        try {
            // The class name comes from the context's package name. If R was generated in a
            // different package, this throws ClassNotFoundException.
            final Class<?> c = RHelper.getRInnerClass(context, "styleable");
            final int[] arr = (int[]) c.getField(name).get(null);

            final int[] ret = new int[arr.length];
            for (int i = 0; i < ret.length; i++) {
                ret[i] = arr[i];
            }

            return ret;
        } catch (final ClassNotFoundException e) {
            // No R.styleable class found...
            throw new IllegalStateException("R.styleable cannot be found", e);
        } catch (final IllegalAccessException e) {
            throw new IllegalStateException("Can't access R.styleable." + name, e);
        } catch (final NoSuchFieldException e) {
            // Need name of array as it is written in XML, i.e. R.styleable.<name>...
            throw new IllegalArgumentException("R.styleable." + name + " cannot be found", e);
        }
    }

    /**
     * Returns the identifier for the styleable resource with the given name.
     *
     * @param context The context of the application.
     * @param name The name of the styleable resource to find.
     *
     * @return The integer identifier for the resource given by the given name.
     */
    public static int getStyleableId(final Context context, final String name) {
        // Styleables are int fields of R.styleable, not resource table entries. Returns 0 when no
        // such field exists, so callers must check for 0 before using the result.
        try {
            return RHelper.getRInnerClass(context, "styleable").getField(name).getInt(null);
        } catch (final ReflectiveOperationException e) {
            return 0;
        }
    }

    /**
     * Returns the identifier for the string resource with the given name.
     *
     * @param context The context of the application.
     * @param name The name of the string resource to find.
     *
     * @return The integer identifier for the resource given by the given name.
     */
    public static int getStringId(final Context context, final String name) {
        Resources res = context.getResources();
        // Returns 0 when no string resource with this name exists in the context's package.
        return res.getIdentifier(name, "string", context.getPackageName());
    }

    /**
     * Returns a reference to the top-level R resources class.
     *
     * @param context The context of the application.
     *
     * @return The R resources class.
     *
     * @throws ClassNotFoundException If the R class cannot be found.
     */
    private static Class<?> getR(final Context context) throws ClassNotFoundException {
        final String packageName = context.getPackageName();

        // For example, package "com.example.app" resolves to the class "com.example.app.R".
        return (Class.forName(packageName + ".R"));
    }

    /**
     * Returns a reference to an inner class of R.
     *
     * @param context The context of the application.
     * @param innerClassName The name of the R inner class.
     *
     * @return A reference to the class, e.g. a reference to the R.attr class.
     *
     * @throws ClassNotFoundException If the R inner class cannot be found.
     */
    private static Class<?> getRInnerClass(final Context context, final String innerClassName)
            throws ClassNotFoundException {
        // Depends on the context's package name in the same way as getR.
        final String packageName = context.getPackageName();

        // Nested classes are loaded by their binary name, e.g. "pkg.R$styleable"
        return (Class.forName(packageName + ".R$" + innerClassName));
    }
}
