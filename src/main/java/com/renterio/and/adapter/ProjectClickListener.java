/*
 * Opens ProjectDetailPage for one ProjectDetail, using the owning ProjectListAdapter's activity to
 * start it with push-left animations.
 */
package com.renterio.and.adapter;

import android.content.Intent;
import android.view.View;

import app.renterio.p2p.R;

import com.renterio.and.activity.project.ProjectDetailPage;
import com.renterio.and.bean.ProjectDetail;

class ProjectClickListener implements View.OnClickListener {
    final ProjectListAdapter owner;
    private final ProjectDetail project;

    ProjectClickListener(ProjectListAdapter adapter, ProjectDetail detail) {
        this.owner = adapter;
        this.project = detail;
    }

    public void onClick(View view) {
        // Only the project id and mode go into the Intent, not the whole ProjectDetail, so the
        // detail page receives just these two values.
        Intent intent = new Intent(this.owner.activity, ProjectDetailPage.class).putExtra("PROJECT_ID", this.project.getProjectId()).putExtra("MODE", this.project.getMode());
        this.owner.activity.startActivityWithTransition(intent, R.anim.push_left_in, R.anim.push_left_out, false);
    }
}
