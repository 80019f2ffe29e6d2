/*
 * Declares a marker annotation with no members, allowed only on methods and kept at runtime for
 * reflection.
 */
package com.huawei.ecterminalsdk;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.METHOD})
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface SecurityExtra {
}
