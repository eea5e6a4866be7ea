package mx.com.veldanix.pingbooks.elchavoaventuras;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;

import java.util.Timer;
import java.util.TimerTask;

import mx.com.veldanix.pingbooks.elchavoaventuras.Model.DataContext;

public class SplashScreenActivity extends Activity {

	private static final long SPLASH_SCREEN_DELAY = 3000;

	private TimerTask task;
	private Timer timer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// DataContext is given the application context before any later screen reads from it.
		DataContext.setAppContext(this.getApplication());

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.splash);

		task = new TimerTask() {
			@Override
			public void run() {
			
				Intent mainIntent = new Intent().setClass(
						SplashScreenActivity.this, MenuComicActivity.class);
				startActivity(mainIntent);
				finish();
			}
		};
	}

	@Override
	public void onResume() {
		super.onResume();
		timer = new Timer();
		// After 3000 ms the timer thread opens the comic menu and closes the splash. A TimerTask
		// runs on one timer only, so each resume schedules a new one that runs task.
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				task.run();
			}
		}, SPLASH_SCREEN_DELAY);
	}

	@Override
	public void onPause() {
		super.onPause();
		// Leaving early cancels the timer; returning starts the full delay again in onResume.
		timer.cancel();
	}
}
