/*
 * Declares callbacks with the same names and parameters as Android Activity lifecycle, menu,
 * dialog, key, touch, generic-motion, click and permission-result hooks, so one object can
 * implement all of them. It holds no state and fixes no call order; any order comes from whoever
 * invokes these methods.
 */
package com.daltatix.beefactory;

import android.app.Dialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;

public interface IExtensionBase {
	void onDestroy();

	void onWindowFocusChanged(boolean hasFocus);

	void onNewIntent(Intent intent);

	void onRestart();

	void onStart();

	void onResume();

	void onPause();

	void onStop();

	void onActivityResult(int requestCode, int resultCode, Intent data);

	void onConfigurationChanged(Configuration newConfig);

	boolean onCreateOptionsMenu(Menu menu);

	boolean onOptionsItemSelected(MenuItem item);

	/**
	 * Only an int id identifies the dialog requested.
	 */
	Dialog onCreateDialog(int id);

	boolean onKeyLongPress(int keyCode, KeyEvent event);

	boolean onKeyUp(int keyCode, KeyEvent event);

	boolean onKeyDown(int keyCode, KeyEvent event);

	boolean dispatchKeyEvent(KeyEvent event);


	boolean onTouchEvent(MotionEvent event);

    boolean dispatchGenericMotionEvent(MotionEvent event);

    boolean onGenericMotionEvent(MotionEvent event);

	boolean performClick();

	void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);


}
