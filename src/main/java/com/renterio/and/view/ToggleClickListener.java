/*
 * Toggles the linked ToggleButton on each click, passing the button's own animateOnClick flag.
 */
package com.renterio.and.view;

import android.view.View;

class ToggleClickListener implements View.OnClickListener{ 

	final ToggleButton toggle;
	ToggleClickListener(ToggleButton toggle){
		this.toggle = toggle;
	}
	
	@Override
	public void onClick(View v) {
		 toggle.toggle(toggle.animateOnClick);
		
	}
}
