package com.ixravel.swipeback;

import android.app.Activity;

import java.lang.reflect.Method;

public class Utils {

    private Utils() {

    }

    /**
     * Convert a translucent themed Activity
     * {@link android.R.attr#windowIsTranslucent} to a fullscreen opaque
     * Activity by reflectively calling the hidden
     * {@code Activity.convertFromTranslucent()}.
     * <p/>
     * Any failure of the reflective call is ignored.
     */
    public static void convertActivityFromTranslucent(Activity activity) {
        try {
            // getDeclaredMethod throws if the platform lacks this hidden method; the catch below
            // turns that into a silent no-op.
            Method method = Activity.class.getDeclaredMethod("convertFromTranslucent");
            method.setAccessible(true);
            method.invoke(activity);
        } catch (Throwable t) {
        }
    }

    /**
     * Convert a translucent themed Activity
     * {@link android.R.attr#windowIsTranslucent} back from opaque to
     * translucent following a call to
     * {@link #convertActivityFromTranslucent(android.app.Activity)} , by
     * reflectively calling the hidden {@code Activity.convertToTranslucent}
     * with a null listener.
     * <p/>
     * Any failure of the reflective call is ignored.
     */
    public static void convertActivityToTranslucent(Activity activity) {
        try {
            // The listener type is a hidden nested class, so it is found by simple-name match; if
            // none matches, the class stays null and the lookup below throws, which the catch
            // swallows.
            Class<?>[] classes = Activity.class.getDeclaredClasses();
            Class<?> translucentConversionListenerClazz = null;
            for (Class clazz : classes) {
                if (clazz.getSimpleName().contains("TranslucentConversionListener")) {
                    translucentConversionListenerClazz = clazz;
                }
            }
            Method method = Activity.class.getDeclaredMethod("convertToTranslucent",
                    translucentConversionListenerClazz);
            method.setAccessible(true);
            // The argument is wrapped in an Object array so the single null is passed as the
            // listener rather than read as a null varargs array.
            method.invoke(activity, new Object[]{
                    null
            });
        } catch (Throwable t) {
        }
    }
}
