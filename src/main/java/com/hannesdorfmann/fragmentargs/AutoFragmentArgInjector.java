/*
 * Walks up from the target's class through its superclasses; for the first class C that has a
 * class named C plus "Builder" with a public static injectArguments(C), calls it once and stops.
 */
package com.hannesdorfmann.fragmentargs;

import java.lang.reflect.Method;

/**
 * The injector FragmentArgs.inject looks up by name (its annotation processor is not run here): hands a fragment
 * to the injectArguments of its XFragmentBuilder, which the sources hold, or of its nearest superclass that has one.
 */
public class AutoFragmentArgInjector implements FragmentArgsInjector {

    @Override
    public void inject(Object target) {
        for (Class<?> cls = target.getClass(); cls != null; cls = cls.getSuperclass()) {
            try {
                // getMethod needs the exact parameter type, so a builder taking another type is
                // skipped just like a missing one.
                Method method = Class.forName(cls.getName() + "Builder").getMethod("injectArguments", cls);
                method.invoke(null, target);
                return;
            } catch (ClassNotFoundException | NoSuchMethodException e) {
                // no builder for this class: try its superclass
            } catch (ReflectiveOperationException e) {
                throw new RuntimeException(e);
            }
        }
    }
}
