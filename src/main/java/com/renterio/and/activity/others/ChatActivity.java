/*
 * Hosts one EaseChatFragment, which gets the launching intent's extras unchanged. The activity
 * keeps the "userId" extra and publishes itself in a static field while it is alive. A new intent
 * for the same user is passed to the normal handling. One for another user finishes this screen
 * and starts it again. Back presses are handled by the fragment.
 */
package com.renterio.and.activity.others;

import android.content.Intent;
import android.os.Bundle;

import app.renterio.p2p.R;

import com.hyphenate.easeui.ui.EaseBaseActivity;
import com.hyphenate.easeui.ui.EaseChatFragment;

public class ChatActivity extends EaseBaseActivity {
    /**
     * Set in onCreate and set back to null in onDestroy, so it is non-null only between those two
     * callbacks.
     */
    public static ChatActivity instance;
    String userId;
    private EaseChatFragment chatFragment;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);
        instance=this;
        // Requires the launching intent to carry extras; getExtras() returning null would throw
        // here.
        userId=getIntent().getExtras().getString("userId");
        chatFragment =new EaseChatFragment();
        //传入参数
        chatFragment.setArguments(getIntent().getExtras());
        getSupportFragmentManager().beginTransaction()
        	.add(R.id.container, chatFragment).commit();
    }
    
    @Override
    protected void onDestroy() {
    	super.onDestroy();
    	instance=null;
    }
    
    @Override
    protected void onNewIntent(Intent intent) {
    	// only one chat activity; a different user restarts it
    	String username =intent.getStringExtra("userId");
    	// The stored userId must be non-null here; a new intent without the extra gives null,
    	// which fails equals and triggers a restart.
    	if(userId.equals(username))
    		super.onNewIntent(intent);
    	else{
    		finish();
    		startActivity(intent);
    	}
    }
    
    @Override
    public void onBackPressed() {
    	// super.onBackPressed() is not called, so whether the screen closes depends on the
    	// fragment.
    	chatFragment.onBackPressed();
    }
    
    public String getChatUserId(){
    	return userId;
    }

}
