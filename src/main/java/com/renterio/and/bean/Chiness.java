/*
 * Runtime retention lets reflection read value() from annotated fields while the app runs.
 */
package com.renterio.and.bean;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 验证实体属性对应的中文描述
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Chiness {
	public String value();
}
