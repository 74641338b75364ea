/*
 * Switches HomeActivity's fragment when a bottom radio button is checked. When upgradeFlag is
 * 3003, the upgrade page, which PageFactory maps from 3003, is shown whatever button was tapped.
 */
package com.renterio.and.activity;

import android.widget.RadioGroup;

class HomeCheckedListener implements RadioGroup.OnCheckedChangeListener{

	final HomeActivity owner;
	
	HomeCheckedListener(HomeActivity owner){
		this.owner=owner;
	}

	@Override
	public void	onCheckedChanged(RadioGroup buttonItem, int id) {
		if(owner.upgradeFlag==3003){
			owner.showFragment(owner.upgradeFlag, null, false);
		}else{
			owner.changeFragment(id, null,false);
		}
	}
}
