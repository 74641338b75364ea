/*
 * Feeds every Rebound spring update to the ToggleButton by passing the spring's current value to
 * updateToggle.
 */
package com.renterio.and.view;

import com.facebook.rebound.SimpleSpringListener;
import com.facebook.rebound.Spring;

class ToggleSpringListener extends SimpleSpringListener{ 

	final ToggleButton toggle;
	ToggleSpringListener(ToggleButton toggle){
		this.toggle = toggle;
	}
	
	@Override
	public void onSpringUpdate(Spring spring) { 
		 double value = spring.getCurrentValue();
		 toggle.updateToggle(value);
		 
	}

	
}
