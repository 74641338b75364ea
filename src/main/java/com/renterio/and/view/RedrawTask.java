package com.renterio.and.view;

import java.util.TimerTask;

/**
 * Timer task that resets the gesture view and requests a redraw; postInvalidate is used because
 * the task runs on the timer's thread.
 */
class RedrawTask extends TimerTask
  {
	  final GesturePassWordView view;

	  RedrawTask(GesturePassWordView view) {
		  this.view = view;
	  }

    @Override
    public void run()
    {
      this.view.resetState();
      this.view.postInvalidate();
    }
  }
