/*
 * Drives the ToyAnimation activity under Robolectric, launching it through the package's launcher
 * intent. It checks the instrument buttons and their clips, shaking, backgrounds, song choice and
 * playback, saved state, menu intents and the back key. Each test launches its own activity.
 * Helpers click views, read which drawable resource an ImageView was built from, choose spinner
 * items and feed timed accelerometer readings to the registered sensor listeners. Players are
 * shadowed, so their states and positions are read from ShadowMediaPlayer.
 */
package com.GaldeNia.KidsMusical;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.MediaPlayer;
import android.os.Looper;
import android.os.Process;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.ViewFlipper;

import com.google.ads.AdView;

import java.io.File;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.State;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class ToyAnimationTest {
	private Context context = RuntimeEnvironment.getApplication();
	private SensorManager sensors;
	private ActivityController<? extends Activity> controller;
	private ToyAnimation app;
	/**
	 * This is the timestamp of the last fake accelerometer reading, in nanoseconds. JUnit makes a
	 * new instance for every test, so it starts at zero each time.
	 */
	private long clock;

	@Before
	public void device() {
		// Every media source is reported as 5000 ms long with no preparation delay, which the 6000
		// ms wait in choosingASongLoadsItAndStartsItWhilePlaying runs past.
		ShadowMediaPlayer.setMediaInfoProvider((DataSource source) -> new ShadowMediaPlayer.MediaInfo(5000, 0));
		sensors = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
		// Registers the accelerometer that accelerate() addresses and that the activity's listener
		// is counted against at startup.
		shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
	}

	/** Starts the app as the launcher does: the manifest's MAIN/LAUNCHER entry. */
	@SuppressWarnings("unchecked")
	private ToyAnimation launch() throws Exception {
		Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		// The class comes from the launcher intent, so the cast below fails if the manifest's
		// launcher entry names anything but a ToyAnimation.
		Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
		controller = Robolectric.buildActivity(type, intent).setup();
		// Runs the work the activity posted to the main looper during setup, so it finishes before
		// any assertion reads the views.
		shadowOf(Looper.getMainLooper()).idle();
		return app = (ToyAnimation) controller.get();
	}

	private void click(int id) {
		app.findViewById(id).performClick();
	}

	private int shown(int id) {
		// Returns the resource id that the ImageView's drawable was created from, so tests compare
		// R.drawable ids.
		return shadowOf(((ImageView) app.findViewById(id)).getDrawable()).getCreatedFromResId();
	}

	private ShadowMediaPlayer track() {
		return shadowOf(app.track);
	}

	private void select(int position) {
		((Spinner) app.findViewById(R.id.spinner)).setSelection(position);
		// Idling runs anything the selection posted to the main looper before the test reads the
		// new track.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private void accelerate(float x, float y, float z) {
		// Each reading comes 60 ms after the last, well inside the 500 ms that ShakeEventListener
		// allows between jolts.
		clock += 60000000L;
		shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
				.setSensor(sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER))
				.setValues(new float[] { x, y, z }).setTimestamp(clock).build());
	}

	@Test
	public void startShowsTheToyAndItsControls() throws Exception {
		launch();
		assertEquals(R.drawable.tambourine, shown(R.id.image3));
		Spinner spinner = app.findViewById(R.id.spinner);
		assertEquals(40, spinner.getCount());
		assertEquals(ToyAnimation.DEFAULT_POSITION, spinner.getSelectedItemPosition());
		RelativeLayout main = app.findViewById(R.id.mainLay);
		assertTrue(main.indexOfChild(app.findViewById(R.id.play)) > main.indexOfChild(app.findViewById(R.id.pause)));
		assertTrue(((ViewFlipper) app.findViewById(R.id.flipper)).isFlipping());
		assertTrue(((RelativeLayout) app.findViewById(R.id.mainLayout)).getChildAt(0) instanceof AdView);
		assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
		assertEquals(1, shadowOf(sensors).getListeners().size());
		// FlurryAgent logs under this tag. Entry 0 is the session start made while launching, and
		// entry 1 is the end made by stop.
		assertTrue(ShadowLog.getLogsForTag("FlurryAgent").get(0).msg.contains("started"));
		controller.pause();
		assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
		controller.resume();
		assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
		controller.pause().stop();
		assertTrue(ShadowLog.getLogsForTag("FlurryAgent").get(1).msg.contains("ended"));
	}

	@Test
	public void buttonsPickTheInstruments() throws Exception {
		launch();
		int[] buttons = { R.id.button1, R.id.button2, R.id.button3, R.id.button4, R.id.button5, R.id.button6 };
		int[] toys = { R.drawable.tambourine, R.drawable.maracas, R.drawable.handbell, R.drawable.castanet,
				R.drawable.squeak, R.drawable.rattle };
		for (int n = 0; n < buttons.length; n++) {
			click(buttons[n]);
			assertEquals(toys[n], shown(R.id.image3));
		}
	}

	@Test
	public void tappingTheInstrumentPlaysItsClipAndShakesIt() throws Exception {
		launch();
		click(R.id.button2);
		click(R.id.image3);
		assertEquals(R.raw.af, shadowOf(app.mp1).getSourceResId());
		assertEquals(State.STARTED, shadowOf(app.mp1).getState());
		assertTrue(app.imageView.getAnimation() instanceof TranslateAnimation);
		click(R.id.button5);
		click(R.id.image3);
		assertEquals(R.raw.ai, shadowOf(app.mp1).getSourceResId());
		assertTrue(app.imageView.getAnimation() instanceof AnimationSet);
	}

	@Test
	public void shakingPlaysTheShownInstrument() throws Exception {
		launch();
		click(R.id.button3);
		// The first reading has nothing before it and does not jolt. Each later one swings x by
		// 30, which is a jolt. The 8 readings therefore give 7 jolts 60 ms apart, and the listener
		// fires at the third and the sixth.
		for (int n = 0; n < 4; n++) {
			accelerate(15, 9.8f, 0);
			accelerate(-15, 9.8f, 0);
		}
		assertEquals(R.raw.ag, shadowOf(app.mp1).getSourceResId());
		assertEquals(State.STARTED, shadowOf(app.mp1).getState());
		assertTrue(app.imageView.getAnimation() instanceof TranslateAnimation);
	}

	@Test
	public void stillSlowOrSparseMovesDoNotShake() throws Exception {
		launch();
		MediaPlayer before = app.mp1;
		for (int n = 0; n < 20; n++) {
			accelerate(0, 0, 9.8f);
		}
		for (int n = 0; n <= 20; n++) {
			// The device tilts slowly, 0.08 rad a step. Between readings x and z together change
			// by at most about 1.1, far below the jolt threshold of 10.
			accelerate(9.8f * (float) Math.sin(n * 0.08), 0, 9.8f * (float) Math.cos(n * 0.08));
		}
		// The first (15, 0, 9.8) after the tilt's last reading, about (9.8, 0, -0.3), changes by
		// about 15, so it jolts, as does every reading here. Each one-second gap resets the count,
		// though, so it reaches two and never three.
		for (int n = 0; n < 4; n++) {
			accelerate(15, 0, 9.8f);
			clock += 1000000000L;
			accelerate(0, 0, 9.8f);
		}
		// The test takes an unchanged mp1 as its proof that no clip was played.
		assertSame(before, app.mp1);
	}

	@Test
	public void backgroundButtonsSetTheBackground() throws Exception {
		launch();
		int[] buttons = { R.id.y, R.id.z, R.id.w };
		int[] backgrounds = { R.drawable.back, R.drawable.y, R.drawable.w };
		for (int n = 0; n < buttons.length; n++) {
			click(buttons[n]);
			assertEquals(backgrounds[n], shadowOf(app.findViewById(R.id.mainLay).getBackground()).getCreatedFromResId());
		}
	}

	@Test
	public void choosingASongLoadsItAndStartsItWhilePlaying() throws Exception {
		launch();
		assertEquals(R.raw.c, track().getSourceResId());
		MediaPlayer first = app.track;
		select(30);
		// Choosing another song leaves the old player in END, that is, released.
		assertEquals(State.END, shadowOf(first).getState());
		assertEquals(R.raw.ak, track().getSourceResId());
		// Spinner positions are zero-based and track names are one-based: position 30 is Track 31.
		assertEquals("Track 31", app.SpellView.getText().toString());
		assertFalse(app.track.isPlaying());
		click(R.id.play);
		select(39);
		assertEquals(R.raw.at, track().getSourceResId());
		assertTrue(app.track.isPlaying());
		// With EMULATE, a call made in a wrong state acts as on a real player instead of being
		// ignored. The pause and play after running past the 5000 ms clip are thus checked under
		// real-player rules.
		track().setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(6000));
		click(R.id.pause);
		click(R.id.play);
		assertTrue(app.track.isPlaying());
	}

	@Test
	public void playAndPauseKeepTheOffset() throws Exception {
		launch();
		click(R.id.play);
		assertTrue(app.track.isPlaying());
		assertTrue(app.track.isLooping());
		assertEquals("Playing Track 3", app.SpellView.getText().toString());
		assertEquals(View.GONE, app.playBtn.getVisibility());
		assertEquals(View.VISIBLE, app.pauseBtn.getVisibility());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1200));
		click(R.id.pause);
		assertEquals(State.PAUSED, track().getState());
		assertEquals("Paused Track 3", app.SpellView.getText().toString());
		assertEquals(View.VISIBLE, app.playBtn.getVisibility());
		assertEquals(View.GONE, app.pauseBtn.getVisibility());
		click(R.id.play);
		assertEquals(1200, track().getCurrentPositionRaw());
		click(R.id.pause);
		// Selecting a new song while paused drops the saved offset, so the next play starts at 0.
		select(10);
		click(R.id.play);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(0, track().getCurrentPositionRaw());
	}

	@Test
	public void theSongIsRememberedAcrossStarts() throws Exception {
		launch();
		select(7);
		controller.pause().stop().restart().start().resume();
		assertEquals(R.raw.h, track().getSourceResId());
		// The second launch builds a new activity, which finds position 7 in the state saved on
		// pause.
		controller.pause().stop().destroy();
		launch();
		assertEquals(7, ((Spinner) app.findViewById(R.id.spinner)).getSelectedItemPosition());
		assertEquals(R.raw.h, track().getSourceResId());
	}

	@Test
	public void aFailedWriteShowsAToast() throws Exception {
		// A plain file where the shared_prefs directory belongs keeps preferences from being
		// written. The save on pause then fails and shows the toast.
		File prefs = new File(context.getDataDir(), "shared_prefs");
		prefs.getParentFile().mkdirs();
		assertTrue(prefs.createNewFile());
		launch();
		controller.pause();
		assertEquals("Failed to write state!", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void theInstrumentSurvivesRecreation() throws Exception {
		launch();
		click(R.id.button4);
		// Recreation makes a new activity instance, so app is fetched again, and the castanet must
		// be restored in it.
		controller.recreate();
		app = (ToyAnimation) controller.get();
		assertEquals(R.drawable.castanet, shown(R.id.image3));
		click(R.id.image3);
		assertEquals(R.raw.ah, shadowOf(app.mp1).getSourceResId());
	}

	@Test
	public void aboutShowsTheContactThatMailsUs() throws Exception {
		launch();
		assertTrue(shadowOf(app).clickMenuItem(R.id.about));
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		dialog.findViewById(R.id.text2).performClick();
		Intent mail = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, mail.getAction());
		assertEquals("contact@studio.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
		// Tapping the contact both starts the mail intent and dismisses the dialog.
		assertFalse(dialog.isShowing());
	}

	@Test
	public void rateAndMoreAppsOpenTheMarket() throws Exception {
		launch();
		shadowOf(app).clickMenuItem(R.id.rate);
		Intent rate = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, rate.getAction());
		assertEquals("market://details?id=com.GaldeNia.KidsMusical", rate.getDataString());
		shadowOf(app).clickMenuItem(R.id.moreapps);
		assertEquals("market://search?q=pub:\"Sample Studio\"", shadowOf(app).getNextStartedActivity().getDataString());
	}

	@Test
	public void backFinishesAndEndsTheProcess() throws Exception {
		launch();
		// Back is consumed (the call returns true), finishes the activity and kills the app's own
		// process, which ShadowProcess records instead of dying.
		assertTrue(app.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertTrue(app.isFinishing());
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
	}
}
