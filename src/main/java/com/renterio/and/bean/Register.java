/*
 * Adds a public token string to Basebean, with no accessors.
 */
package com.renterio.and.bean;

/**注册相关实体类 
 */
public class Register extends Basebean {
	public String token;
	
}
