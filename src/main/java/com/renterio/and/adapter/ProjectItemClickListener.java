/*
 * Invest click for a normal project row; only status 21 reacts. A user who is not logged in is
 * sent to the login page, and a user without the third-party account gets a confirm prompt. A mode
 * "2" project is refused with a toast unless the page's isNewerProject allows it, and any other
 * case asks the page for the project detail by id and mode.
 */
package com.renterio.and.adapter;

import android.content.Intent;
import android.view.View;

import app.renterio.p2p.R;

import com.renterio.and.activity.user.LoginPage;
import com.renterio.and.bean.ProjectDetail;
import com.renterio.and.util.PromptManager;

class ProjectItemClickListener implements View.OnClickListener {

	private final ProjectDetail detail;
	final ProjectListAdapter owner;
	
	ProjectItemClickListener(ProjectListAdapter adapter, ProjectDetail detail) {
		owner = adapter;
		this.detail = detail;
	}

	@Override
	public void onClick(View v) {
        if (detail.getStatus() == 21) {
        	if(!owner.isLoggedIn()) {
        		Intent intent = new Intent(owner.activity, LoginPage.class).putExtra("FROM", R.id.to_inverst);
        		owner.activity.startActivityWithTransition(intent, R.anim.slide_in_from_bottom, R.anim.silent_anim, false);
        	} else {
        		if(owner.isThirdActOpen()) {
        			// Mode "2" is compared as a string, so a null mode simply fails the test and
        			// goes on to the detail request.
        			if ("2".equals(detail.getMode()) && !owner.page.isNewerProject()) {
                        owner.activity.showToast("新手项目仅限第一次投资");
                    } else {
                        owner.page.requestProjectDetail(detail.getProjectId(), detail.getMode());
                    }
        		} else {
        			// The prompt listener keeps this instance so that its cancel callback can
        			// reach the owning adapter's page and request a token.
        			PromptManager.showConfirmAlertCommon(owner.activity, R.drawable.weiqu, "", "您还未开通汇付天下托管账号，继续开通", "取消", "继续", true, new OpenAccountDialogListener(this));
        		}
        	}
        }
	}
}
