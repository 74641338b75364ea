package com.renterio.and.activity.current;

class CurrentOperationRecordRefreshListener implements com.view.pulltorefresh.g.f<com.view.pulltorefresh.d> {

	final CurrentOperationRecordPage page;

	CurrentOperationRecordRefreshListener(CurrentOperationRecordPage page) {
		this.page = page;
	}

	@Override
	public void a(com.view.pulltorefresh.g<com.view.pulltorefresh.d> refreshView) {
		// pageNum is reset before the request so the handler replaces rows rather than appending.
		page.pageNum = 1;
		page.requestRecords();
	}

	@Override
	public void b(com.view.pulltorefresh.g<com.view.pulltorefresh.d> refreshView) {
		// pageNum is incremented first because requestRecords reads it.
		page.pageNum += 1;
		page.requestRecords();
	}
}
