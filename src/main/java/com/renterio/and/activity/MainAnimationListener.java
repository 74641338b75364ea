/*
 * When MainActivity's animation ends, opens HomeActivity with fade animations, passing true as the
 * last transition flag; start and repeat events are ignored.
 */
package com.renterio.and.activity;

import android.content.Intent;
import android.view.animation.Animation;

import app.renterio.p2p.R;

class MainAnimationListener implements Animation.AnimationListener{

	final MainActivity owner;
	
	MainAnimationListener(MainActivity owner){
		this.owner=owner;
	}

	@Override
	public void onAnimationStart(Animation animation) {
		
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		Intent intent=new Intent(owner, HomeActivity.class);
		// Forwards the launching intent's "PUSH" extra unchanged; if it is absent, the new intent
		// carries null under "PUSH".
		intent.putExtra("PUSH", owner.getIntent().getSerializableExtra("PUSH"));
		owner.startActivityWithTransition(intent, R.anim.fade_in_anim, R.anim.fade_out_anim, true);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
		
	}
}
