// Stand-in for the LogLifeCycle annotation (not served by any registry): the class marker this app uses, with no effect.
package com.github.stephanenicolas.loglifecycle;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target(ElementType.TYPE)
public @interface LogLifeCycle {
}
