/*
 * Lifecycle calls that a host activity forwards to a home part.
 */
package com.mirono.newmobilestore.home;

/**
 * The lifecycle calls that a home part gets from the activity hosting it.
 */
public interface ActivitySlefImp {

	public void onResume();

	public void onPause();

	public void onRestart();

	public void onDestroy();

	public void onStop();
}
