package com.renterio.and.activity.project;

import android.content.Intent;
import android.view.View;

import app.renterio.p2p.R;

import com.renterio.and.bean.ProjectDetail;

class ProjectItemClickListener implements View.OnClickListener {
	
	ProjectItemClickListener(Projectpage page2, ProjectDetail bean) {
		this.page=page2;
		this.detail=bean;
	}
	
	private final Projectpage page;
	private final ProjectDetail detail;

	@Override
	public void onClick(View v) {
		// Uses the static Projectpage.homeActivity, not the page field, and always opens
		// ExperienceProjectDetailPage, whatever the MODE extra holds.
		Intent intent = new Intent(Projectpage.homeActivity, ExperienceProjectDetailPage.class)
				.putExtra("PROJECT_ID", detail.getProjectId()).putExtra("MODE", detail.getMode());
		Projectpage.homeActivity.startActivityWithTransition(intent, R.anim.push_left_in,
				R.anim.push_left_out, false);
		
	}
	
}
