// Stand-in for ActiveAndroid's @Column: marks a field of a Model as a stored column and names it.
// It targets fields, so on a Kotlin property it lands on the backing field.
package com.activeandroid.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface Column {
    String name();
}
