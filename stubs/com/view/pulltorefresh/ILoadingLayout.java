/*
 * Stand-in for the pull-to-refresh library's ILoadingLayout (a repackaged Android-PullToRefresh
 * that no registry serves), written from the app's callers: the texts the header or footer shows
 * while it is pulled, ready to release, and refreshing, and the time of the last update.
 */
package com.view.pulltorefresh;

public interface ILoadingLayout {

	void setPullLabel(CharSequence pullLabel);

	void setRefreshingLabel(CharSequence refreshingLabel);

	void setReleaseLabel(CharSequence releaseLabel);

	void setLastUpdatedLabel(CharSequence label);
}
