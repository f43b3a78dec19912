/*
 * Contract for a home-page module that inflates and returns its own view.
 */
package com.mirono.newmobilestore.home.center.newcenter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

	public interface ITemplate {
		public View getView(LayoutInflater inflater,Context c);



	}
