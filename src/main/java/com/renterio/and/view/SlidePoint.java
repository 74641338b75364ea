/*
 * Plain mutable point that holds x and y coordinates, an index and an alignment code taken from
 * the ALIGN constants.
 */
package com.renterio.and.view;

public class SlidePoint {
	public static int ALIGN_LEFT = 0; 
	public static int ALIGN_CENTER = 1; 
	public static int ALIGN_RIGHT = 2;
	public float x;  
	public float y;  
	public int index = 0; 
	
	public int span = 0;//0表示左对齐 1表示居中 2表示右对齐
	
	public SlidePoint() {
		
	}

	public SlidePoint(float x, float y) { 
		this.x = x;  
		this.y = y;  
	} 
	 
	
}
