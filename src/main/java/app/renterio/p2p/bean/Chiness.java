/*
 * Attaches a text value to fields, kept at runtime so reflection can read it.
 */
package app.renterio.p2p.bean;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ ElementType.FIELD })
@Retention(RetentionPolicy.RUNTIME)
public @interface Chiness {
	public String value();
}
