/*
 * Advances the WaveView's wave animation one frame per message. Each frame shifts the offset,
 * start and every point right by 0.7 and moves the baseline up by 3 until it reaches the blank
 * height. Point heights are then reset to a repeating four-step pattern around the baseline.
 */
package com.renterio.and.view;

import android.os.Handler;
import android.os.Message;

class WaveScrollHandler extends Handler {
    
	final WaveView waveView;
	WaveScrollHandler(WaveView waveView){
		this.waveView = waveView;
	} 

	@Override
    public void handleMessage(Message msg) { 
		  waveView.offsetX = waveView.offsetX + 0.7f; 
		  waveView.baseY = waveView.baseY - 3; 
		  if(waveView.baseY < waveView.getBlankHeight()){
			  waveView.baseY = waveView.getBlankHeight();
		  }
		  waveView.startX = waveView.startX + 0.7f;
		   
		  for(int i = 0; i < waveView.points.size();i++){
			  waveView.points.get(i).setX(waveView.points.get(i).getX() + 0.7f);
			  // Points cycle through baseline, baseline plus amplitude, baseline, and baseline
			  // minus amplitude, repeating every four indexes.
			  switch(i % 4){
			  case 0:
				  waveView.points.get(i).setY(waveView.baseY);
				  break;
			  case 1:
				  waveView.points.get(i).setY(waveView.baseY + waveView.amplitude);
				  break;
			  case 2:
				  waveView.points.get(i).setY(waveView.baseY);
				  break;
			  case 3:
				  waveView.points.get(i).setY(waveView.baseY - waveView.amplitude);
				  break;
			  } 
		  } 
		  // After a full wavelength of shift, the offset wraps to 0 and the points are rebuilt.
		  if(waveView.offsetX >= waveView.wavelength){
			  waveView.offsetX = 0;
			  waveView.updatePoints();
		  } 
		  waveView.invalidate();
   }

};
