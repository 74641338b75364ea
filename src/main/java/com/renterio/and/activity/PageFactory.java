/*
 * Maps a bottom-bar radio button id, or the upgrade flag 3003, to a page fragment. All five
 * fragments are static and built once when the class loads, so every call with the same id returns
 * the same instance along with its state.
 */
package com.renterio.and.activity;

import app.renterio.p2p.R;

import com.renterio.and.activity.account.AccountPage;
import com.renterio.and.activity.base.BaseFragment;
import com.renterio.and.activity.current.CurrentFragment;
import com.renterio.and.activity.project.Projectpage;

public class PageFactory{

	private static BaseFragment indexPage = new MainPage();
	private static BaseFragment projectPage = new Projectpage();
	private static BaseFragment accountPage = new AccountPage();
	private static BaseFragment currentPage = new CurrentFragment();
	private static BaseFragment upgradePage = new SystemUpgradePage();

	public static BaseFragment getPage(int buttonId){
		BaseFragment f = null;
		switch (buttonId) {
		case R.id.radio_btn1 :
			f = indexPage;
			break;
		case R.id.radio_btn2 :
			f = projectPage;
			break;
		case R.id.radio_btn3 :
			f = currentPage;
			break;
		case R.id.radio_btn4 :
			f = accountPage;
			break;
		case 3003 :
			f = upgradePage;
			break;
		// Any other id falls through and null is returned.
		default:
			break;
		}
		return f;
	}
}
