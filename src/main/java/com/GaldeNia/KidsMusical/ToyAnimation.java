/*
 * Runs a children's instrument toy screen. Six buttons pick an instrument picture by index, and
 * tapping the picture or shaking the phone plays that instrument's sound with an animation. A
 * spinner picks one of up to forty background songs. Play and Pause resume or hold that song at
 * the saved position. The spinner listener, the click handler and the lifecycle methods all share
 * the track player, mPos, length and playing. The spinner position and label go to
 * SharedPreferences on pause or Back and are read back on resume, which reloads the matching song
 * without starting it. The screen also adds a banner ad, Flurry sessions, a dim-screen wake lock
 * and an options menu.
 */
package com.GaldeNia.KidsMusical;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.net.Uri;
import android.os.Bundle;
import android.os.PowerManager;
import android.os.Process;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.flurry.android.FlurryAgent;
import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;

/**
 * The activity is its own click listener, so every view handled in onClick() is told apart only by
 * its id.
 */
public class ToyAnimation extends Activity implements View.OnClickListener {
    	static final int DAY_VIEW_MODE = 0;
    	static final int WEEK_VIEW_MODE = 1;
    	public static final String POSITION_MARKER = "Position=";
    	public static final String SELECTION_MARKER = "Selection=";
    	public static final String PROPERTY_DELIMITER = "=";
    	/**
    	 * Key names and preference file name used by both readInstanceState() and
    	 * writeInstanceState(); the two must agree or a saved position is never found.
    	 */
    	public static final String SELECTION_KEY = "Selection";
    	public static final String POSITION_KEY = "Position";
    	public static final String PREFERENCES_FILE = "SpinnerPrefs";
    	/**
    	 * Spinner position used when nothing is saved; in the spinner listener, position 2 loads
    	 * R.raw.c.
    	 */
    	public static final int DEFAULT_POSITION = 2;

    	/**
    	 * Current spinner position; it decides which song the track player holds and gives the
    	 * track number shown on Pause.
    	 */
    	protected int mPos;
    	/**
    	 * Text of the chosen spinner item, shown after "Playing " when Play is pressed.
    	 */
    	protected String mSelection;
    	protected ArrayAdapter<CharSequence> mAdapter;
	/**
	 * mp1 plays the short instrument sound and track plays the background song.
	 */
	MediaPlayer mp1, mr1, mr2, mr3, mr4, mr5, ms1, ms2, ms3, ms4, ms5,
			track, player;

	RelativeLayout Main;
	Animation shakeAnimation, squeakAnimation;
	ImageView imageView, playBtn, pauseBtn, image;
	TextView SpellView, Desc;
	private ShakeEventListener mSensorListener;
	/**
	 * Index into mPhotoIds, 0 to 5; the same index picks the instrument sound for taps and shakes.
	 */
	private int mCurrentPhotoIndex = 0;
	private ViewFlipper mFlipper;
	private int mCurViewMode;
	private SharedPreferences mPrefs;
	/**
	 * length holds the song position in milliseconds, saved on Pause and used by Play to resume;
	 * it is reset to 0 when a different song is chosen.
	 */
	int length = 0, lengtha, sound1, len2, len3;
	// 1 while the background track is meant to be playing, 0 when paused
	int playing = 0;
	MediaPlayer sound;
	
	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);

		// Creating both players here gives onResume() live players to release before it builds its
		// own.
		mp1 = MediaPlayer.create(ToyAnimation.this, R.raw.ae);
		track = MediaPlayer.create(ToyAnimation.this, R.raw.a);
	
	      /* locate spinner in UI */
        Spinner slist = findViewById(R.id.spinner);
        /* create adapter from array */
        mAdapter = ArrayAdapter.createFromResource(this,
                                                   R.array.planets_array,
                                                   android.R.layout.simple_spinner_dropdown_item);

        /* attach adapter to spinner */
        slist.setAdapter(mAdapter);

        // The listener is an inner class, so it writes this activity's mPos, mSelection, length
        // and track directly.
        AdapterView.OnItemSelectedListener SpinnerListener = new myOnItemSelectedListener(this, mAdapter);

        slist.setOnItemSelectedListener(SpinnerListener);
		mFlipper = findViewById(R.id.flipper);
		mFlipper.startFlipping();
		mFlipper.setInAnimation(AnimationUtils.loadAnimation(this,
				R.anim.flipper_in));
		mFlipper.setOutAnimation(AnimationUtils.loadAnimation(this,
				R.anim.flipper_out));

		// showPhoto() also assigns the imageView field, so it must run before imageView gets its
		// click listener further down.
		showPhoto(mCurrentPhotoIndex);
		// The first player is released before the field is overwritten, so its media resources are
		// freed rather than dropped.
		track.release();
		track = MediaPlayer.create(ToyAnimation.this, R.raw.b);

		PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
		// A dim-screen wake lock keeps the screen from turning fully off while it is held. It is
		// released in onPause() and taken again in onResume(); one release frees it.
		mWakeLock = pm.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK,
				"My Tag");
		mWakeLock.setReferenceCounted(false);

		mWakeLock.acquire();

		// The accelerometer starts feeding the listener now; the shake callback is attached
		// further down, once the layout views it uses are looked up.
		mSensorListener = new ShakeEventListener();
		mSensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
		mSensorManager.registerListener(mSensorListener,
				mSensorManager
						.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
				SensorManager.SENSOR_DELAY_UI);

		

		ImageView b1 = findViewById(R.id.button1);
		b1.setOnClickListener(this);

		ImageView b2 = findViewById(R.id.button2);
		b2.setOnClickListener(this);

		ImageView b3 = findViewById(R.id.button3);
		b3.setOnClickListener(this);

		ImageView b4 = findViewById(R.id.button4);
		b4.setOnClickListener(this);

		ImageView b5 = findViewById(R.id.button5);
		b5.setOnClickListener(this);

		ImageView b6 = findViewById(R.id.button6);
		b6.setOnClickListener(this);

		ImageView b21 = findViewById(R.id.y);
		b21.setOnClickListener(this);

		ImageView b22 = findViewById(R.id.z);
		b22.setOnClickListener(this);

		ImageView b23 = findViewById(R.id.w);
		b23.setOnClickListener(this);

		// The instrument picture has id image3, which onClick() handles by playing the current
		// instrument's sound.
		imageView.setOnClickListener(this);
		// The banner is added in code to mainLayout and centred there.
		AdView adView = new AdView(this, AdSize.BANNER, "YOUR_AD_UNIT_ID");
		RelativeLayout layout1 = findViewById(R.id.mainLayout);
		layout1.addView(adView);
		layout1.setFocusable(false);
		layout1.setGravity(Gravity.CENTER);

		AdRequest req = new AdRequest();
		// Marks the ad request as a test request.
		req.setTesting(true);
		adView.loadAd(req);
		
		Main = findViewById(R.id.mainLay);
		// Picks the sound with the same index-to-resource mapping as a tap on the picture, then
		// animates and plays it. If the index is outside 0 to 5, mp1 keeps its earlier player.
		mSensorListener.setOnShakeListener(new ShakeEventListener.OnShakeListener() {
			public void onShake() {
				if (mCurrentPhotoIndex == 0) {
					mp1 = MediaPlayer.create(ToyAnimation.this, R.raw.ae);

				} else if (mCurrentPhotoIndex == 1) {
					mp1 = MediaPlayer.create(ToyAnimation.this, R.raw.af);

				} else if (mCurrentPhotoIndex == 2) {
					mp1 = MediaPlayer.create(ToyAnimation.this, R.raw.ag);

				} else if (mCurrentPhotoIndex == 3) {
					mp1 = MediaPlayer.create(ToyAnimation.this, R.raw.ah);
				} else if (mCurrentPhotoIndex == 4) {
					mp1 = MediaPlayer.create(ToyAnimation.this, R.raw.ai);
				} else if (mCurrentPhotoIndex == 5) {
					mp1 = MediaPlayer.create(ToyAnimation.this, R.raw.aj);
				}

				animatePhoto();
				mp1.start();
				// The player releases itself after one play, so each shake or tap creates a fresh
				// player.
				mp1.setOnCompletionListener(new OnCompletionListener() {

					public void onCompletion(MediaPlayer mp) {
						mp.release();
					}
				});
			}
		});

		SpellView = findViewById(R.id.Spell);
		playBtn = findViewById(R.id.play);
		pauseBtn = findViewById(R.id.pause);

		playBtn.setOnClickListener(this);
		pauseBtn.setOnClickListener(this);

		// Draws the Play button above any sibling views it overlaps.
		playBtn.bringToFront();
	}
	
	/**
	 * Always runs the shake animation. For the picture at index 4, a second animation is started
	 * on the same view and takes over from the shake, since a view keeps only its latest started
	 * animation.
	 */
	public void animatePhoto() {

		shakeAnimation = AnimationUtils.loadAnimation(this, R.anim.shake);
		imageView.startAnimation(shakeAnimation);
		squeakAnimation = AnimationUtils.loadAnimation(this, R.anim.hyperspace_out);
		if (mCurrentPhotoIndex == 4) {

			imageView.startAnimation(squeakAnimation);
		}

	}


	@Override
	protected void onResume() {
		super.onResume();
		// onStop() unregistered the sensor listener, so shakes work again only after this call.
		mSensorManager.registerListener(mSensorListener,
				mSensorManager
						.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
				SensorManager.SENSOR_DELAY_UI);
		// Taken again here because onPause() released it.
		mWakeLock.acquire();
		// onPause() released both players, so fresh ones are created here; otherwise Play, Pause
		// and the shake handler would act on released players. The players made in onCreate() are
		// released first.
		mp1.release();
		track.release();
		mp1 = MediaPlayer.create(ToyAnimation.this, R.raw.ae);
		track = MediaPlayer.create(ToyAnimation.this, R.raw.v);
		
	     // readInstanceState() returns false until a position has been written once;
	     // setInitialState() then falls back to position 2.
	     if (!readInstanceState(this)) {
             setInitialState();
         }

         Spinner restoreSpinner = findViewById(R.id.spinner);

         // Restoring the spinner position fires onItemSelected only when the position changes, so
         // the listener is also called here to replace track with that position's song. Because
         // onStop() set playing back to 0, the track is loaded but not started.
         restoreSpinner.setSelection(getSpinnerPosition());
         restoreSpinner.getOnItemSelectedListener().onItemSelected(restoreSpinner, null, getSpinnerPosition(), 0);
	}

	@Override
	protected void onStop() {
		// Stops shake events while the screen is not visible.
		mSensorManager.unregisterListener(mSensorListener);
		super.onStop();
		mp1.release();
		FlurryAgent.onEndSession(this);
		track.release();
		// Clearing the flag means the song reloaded in onResume() stays paused until Play is
		// pressed.
		playing=0;
	}

	// The back key closes the activity and kills the whole process
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			// Killing the process right after finish() ends it before the pending onPause() and
			// onStop() run, so the spinner state is written here first.
			writeInstanceState(this);
			Process.killProcess(Process.myPid());
			handled = true;
		} else {
			handled = super.onKeyDown(keyCode, event);
		}

		return handled;

	}

	@Override
	public void onStart() {
		super.onStart();
		FlurryAgent.onStartSession(this, "YOUR_FLURRY_API_KEY");

	}

	@Override
	public void onPause() {
		super.onPause();
		mWakeLock.release();
		mp1.release();
		track.release();
        // The write runs on every pause, so the spinner choice survives the activity being stopped
        // or killed.
        if (!writeInstanceState(this)) {
            Toast.makeText(this, "Failed to write state!", Toast.LENGTH_LONG).show();
        }
	}

    /**
     * Only the position is reset; mSelection keeps whatever readInstanceState() loaded.
     */
    public void setInitialState() {
        mPos = DEFAULT_POSITION;
    }

    /**
     * Loads the position, default 2, and the label, default empty. It returns whether a position
     * was ever stored, not whether the values differ from the defaults.
     */
    public boolean readInstanceState(Context c) {
        SharedPreferences p = c.getSharedPreferences(PREFERENCES_FILE, MODE_WORLD_READABLE);
        mPos = p.getInt(POSITION_KEY, DEFAULT_POSITION);
        mSelection = p.getString(SELECTION_KEY, "");
        return p.contains(POSITION_KEY);
    }

    /**
     * commit() writes synchronously and returns false if the write failed, which onPause() reports
     * with a toast.
     */
    public boolean writeInstanceState(Context c) {
        SharedPreferences p = c.getSharedPreferences(PREFERENCES_FILE, MODE_WORLD_READABLE);
        SharedPreferences.Editor e = p.edit();
        e.putInt(POSITION_KEY, mPos);
        e.putString(SELECTION_KEY, mSelection);
        return e.commit();
    }

    /**
     * onResume() uses this position both to restore the spinner and to drive the listener call.
     */
    public int getSpinnerPosition() {
        return mPos;
    }

    public void setSpinnerPosition(int pos) {
        mPos = pos;
    }

    public String getSpinnerSelection() {
        return mSelection;
    }

    public void setSpinnerSelection(String selection) {
        mSelection = selection;
    }

	/**
	 * Keeps the chosen instrument across activity recreation; onRestoreInstanceState() reads the
	 * same "photo_index" key.
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		outState.putInt("photo_index", mCurrentPhotoIndex);
		super.onSaveInstanceState(outState);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		// getInt returns 0 if the key is absent, so the first instrument is shown in that case.
		mCurrentPhotoIndex = savedInstanceState.getInt("photo_index");
		showPhoto(mCurrentPhotoIndex);
		super.onRestoreInstanceState(savedInstanceState);
	}

	/**
	 * Dispatches on view id to the background choices, the instrument picture, the six instrument
	 * buttons, and Play and Pause.
	 */
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.y:
			// The three small images y, z and w each set a different background on the mainLay
			// layout.
			Main.setBackgroundResource(R.drawable.back);
			break;
		case R.id.z:
			Main.setBackgroundResource(R.drawable.y);
			break;
		case R.id.w:
			Main.setBackgroundResource(R.drawable.w);
			break;
		// Same mapping as the shake handler: index 0 to 5 give ae to aj. The default case also
		// uses aj, so an index outside that range still plays a sound.
		case R.id.image3:
			switch (mCurrentPhotoIndex) {
			case 0:
				mp1 = MediaPlayer.create(ToyAnimation.this, R.raw.ae);
				break;
			case 1:
				mp1 = MediaPlayer.create(ToyAnimation.this, R.raw.af);
				break;
			case 2:
				mp1 = MediaPlayer.create(ToyAnimation.this, R.raw.ag);
				break;
			case 3:
				mp1 = MediaPlayer.create(ToyAnimation.this, R.raw.ah);
				break;
			case 4:
				mp1 = MediaPlayer.create(ToyAnimation.this, R.raw.ai);
				break;
			case 5:
				mp1 = MediaPlayer.create(ToyAnimation.this, R.raw.aj);
				break;
			default:
				mp1 = MediaPlayer.create(ToyAnimation.this, R.raw.aj);
				break;
			}

			animatePhoto();
			mp1.start();
			mp1.setOnCompletionListener(new OnCompletionListener() {

				public void onCompletion(MediaPlayer mp) {
					mp.release();
				}
			});
			break;

		case R.id.button1:
			// Each button takes its fixed index modulo the six picture ids, so the index stays the
			// same, for example 5 % 6 = 5.
			mCurrentPhotoIndex = (0) % mPhotoIds.length;
			showPhoto(mCurrentPhotoIndex);
			break;
		case R.id.button2:
			mCurrentPhotoIndex = (1) % mPhotoIds.length;
			showPhoto(mCurrentPhotoIndex);
			break;
		case R.id.button3:
			mCurrentPhotoIndex = (2) % mPhotoIds.length;
			showPhoto(mCurrentPhotoIndex);
			break;
		case R.id.button4:
			mCurrentPhotoIndex = (3) % mPhotoIds.length;
			showPhoto(mCurrentPhotoIndex);
			break;
		case R.id.button5:
			mCurrentPhotoIndex = (4) % mPhotoIds.length;
			showPhoto(mCurrentPhotoIndex);
			break;
		case R.id.button6:
			mCurrentPhotoIndex = (5) % mPhotoIds.length;
			showPhoto(mCurrentPhotoIndex);
			break;

		// Play resumes at length: after pausing at 12000 ms it seeks there, and after a new song
		// was chosen length is 0, so the song starts from the top. Looping keeps the song
		// repeating.
		case R.id.play:

			playing = 1;

			track.seekTo(length);
			track.start();
			track.setLooping(true);
			track.setOnCompletionListener(new OnCompletionListener() {

				public void onCompletion(MediaPlayer mp) {
					mPos++;
				}
			});
			// Shows the spinner label of the current song.
			SpellView.setText("Playing " + mSelection);
			playBtn.setVisibility(View.GONE);
			pauseBtn.setVisibility(View.VISIBLE);
			break;

		// The position is saved only if the song was actually playing; otherwise length keeps its
		// previous value. The text shows mPos + 1 as a one-based number, so position 2 reads
		// "Paused Track 3".
		case R.id.pause:
			playing = 0;
			if (track.isPlaying()) {
				track.pause();
				length = track.getCurrentPosition();
			}
			SpellView.setText("Paused Track " + (mPos + 1));
			pauseBtn.setVisibility(View.GONE);
			playBtn.setVisibility(View.VISIBLE);
			break;
		}
	}

	/**
	 * Looks up the picture view each time and sets the drawable for the index; an index outside 0
	 * to 5 throws ArrayIndexOutOfBoundsException.
	 */
	private void showPhoto(int photoIndex) {
		imageView = findViewById(R.id.image3);
		imageView.setImageResource(mPhotoIds[photoIndex]);
	}

	/**
	 * Order matters: index 0 to 5 match button1 to button6 and the sounds ae to aj.
	 */
	private int[] mPhotoIds = { R.drawable.tambourine, R.drawable.maracas,
			R.drawable.handbell, R.drawable.castanet, R.drawable.squeak,
			R.drawable.rattle };
	/**
	 * Created in onCreate() and acquired and released by the lifecycle methods.
	 */
	protected PowerManager.WakeLock mWakeLock;
	private SensorManager mSensorManager;

	/**
	 * Non-static, so it reads and replaces the enclosing activity's players and state; it keeps
	 * the context and adapter it was built with.
	 */
	public class myOnItemSelectedListener implements AdapterView.OnItemSelectedListener {

        ArrayAdapter<CharSequence> mLocalAdapter;
        Activity mLocalContext;
        
        public myOnItemSelectedListener(Activity c, ArrayAdapter<CharSequence> ad) {
            mLocalContext = c;
            mLocalAdapter = ad;
        }

        public void onItemSelected(AdapterView<?> parent,
                                   View v, int pos, long row) {

        	// The spinner position picks the background track: positions 0 to 39 each map to one
        	// raw resource. Any other position only updates the text and keeps the current player.
        	// A different position's track starts from its beginning.
        	if (pos != mPos) {
        		length = 0;
        	}
        	mPos = pos;
        	// The label comes from the adapter item at the new position, so it always matches the
        	// spinner text.
        	mSelection = parent.getItemAtPosition(pos).toString();
        	SpellView.setText(mSelection);
        	// Each branch stops the current track if it is playing and creates the player for the
        	// new position. It starts playback only when Play is active (playing == 1), so choosing a
        	// track while paused just loads it. The player a branch replaces is released below.
        	MediaPlayer previous = track;
        	// Only this branch and the one for position 39 attach a completion listener. This one
        	// moves mPos forward when the song ends.
        	if (mPos == 0) {
    			if (track.isPlaying()) {
    				track.stop();
    			}
    			track = MediaPlayer.create(ToyAnimation.this, R.raw.a);
    			// Play sets playing to 1 and Pause sets it back to 0; this flag decides whether the new
    			// track starts at once.
    			if (playing == 1) {
    				track.start();
    			}
    			track.setOnCompletionListener(new OnCompletionListener() {

    				public void onCompletion(MediaPlayer mp) {
    					mPos++;
    				}
    			});

    			
    			
    		} else if (mPos == 1) {
    			if (track.isPlaying()) {
    				track.stop();
    			}
    			track = MediaPlayer.create(ToyAnimation.this, R.raw.b);
    			if (playing == 1) {
    				track.start();
    			}
    			
    		} else if (mPos == 2) {
    			if (track.isPlaying()) {
    				track.stop();
    			}
    			track = MediaPlayer.create(ToyAnimation.this, R.raw.c);
    			if (playing == 1) {
    				track.start();
    			}
    			
    		} else if (mPos == 3) {
    			if (track.isPlaying()) {
    				track.stop();
    			}
    			track = MediaPlayer.create(ToyAnimation.this, R.raw.d);
    			if (playing == 1) {
    				track.start();
    			}
    		
    		} else if (mPos == 4) {
    			if (track.isPlaying()) {

    				track.stop();
    			}
    			track = MediaPlayer.create(ToyAnimation.this, R.raw.e);
    			if (playing == 1) {
    				track.start();
    			}
    		} else if (mPos == 5) {
    			if (track.isPlaying()) {
    				track.stop();
    			}
    			track = MediaPlayer.create(ToyAnimation.this, R.raw.f);
    			if (playing == 1) {
    				track.start();
    			}
    		

    		} else if (mPos == 6) {
    			if (track.isPlaying()) {
    				track.stop();
    			}
    			track = MediaPlayer.create(ToyAnimation.this, R.raw.g);
    			if (playing == 1) {
    				track.start();
    			}
    		} else if (mPos == 7) {
    			if (track.isPlaying()) {
    				track.stop();
    			}
    			track = MediaPlayer.create(ToyAnimation.this, R.raw.h);
    			if (playing == 1) {
    				track.start();
    			}
    		} else if (mPos == 8) {
    			if (track.isPlaying()) {
    				track.stop();
    			}
    			track = MediaPlayer.create(ToyAnimation.this, R.raw.i);
    			if (playing == 1) {
    				track.start();
    			}
    		} else if (mPos == 9) {
    			if (track.isPlaying()) {
    				track.stop();
    			}
    			track = MediaPlayer.create(ToyAnimation.this, R.raw.j);
    			if (playing == 1) {
    				track.start();
    			}
    		} else if (mPos == 10) {
    			if (track.isPlaying()) {
    				track.stop();
    			}
    			track = MediaPlayer.create(ToyAnimation.this, R.raw.k);
    			if (playing == 1) {
    				track.start();
    			}
    			
    		} else if (mPos == 11) {
    			if (track.isPlaying()) {
    				track.stop();
    			}
    			track = MediaPlayer.create(ToyAnimation.this, R.raw.l);
    			if (playing == 1) {
    				track.start();
    			}
    		} else if (mPos == 12) {
    			if (track.isPlaying()) {
    				track.stop();
    			}
    			track = MediaPlayer.create(ToyAnimation.this, R.raw.m);
    			if (playing == 1) {
    				track.start();
    			}
    		} else if (mPos == 13) {
    			if (track.isPlaying()) {
    				track.stop();
    			}
    			track = MediaPlayer.create(ToyAnimation.this, R.raw.n);
    			if (playing == 1) {
    				track.start();
    			}
    		} else if (mPos == 14) {
    			if (track.isPlaying()) {
    				track.stop();
    			}
    			track = MediaPlayer.create(ToyAnimation.this, R.raw.o);
    			if (playing == 1) {
    				track.start();
    			}
    			
    		} else if (mPos == 15) {
    			if (track.isPlaying()) {
    				track.stop();
    			}
    			track = MediaPlayer.create(ToyAnimation.this, R.raw.p);
    			if (playing == 1) {
    				track.start();
    			}
    		} else if (mPos == 16) {
    			if (track.isPlaying()) {
    				track.stop();
    			}
    			track = MediaPlayer.create(ToyAnimation.this, R.raw.q);
    			if (playing == 1) {
    				track.start();
    			}
    		} else if (mPos == 17) {
    			if (track.isPlaying()) {
    				track.stop();
    			}
    			track = MediaPlayer.create(ToyAnimation.this, R.raw.r);
    			if (playing == 1) {
    				track.start();
    			}
    		} else if (mPos == 18) {
    			if (track.isPlaying()) {
    				track.stop();
    			}
    			track = MediaPlayer.create(ToyAnimation.this, R.raw.s);
    			if (playing == 1) {
    				track.start();
    			}
    		} else if (mPos == 19) {
    			if (track.isPlaying()) {
    				track.stop();
    			}
    			track = MediaPlayer.create(ToyAnimation.this, R.raw.t);
    			if (playing == 1) {
    				track.start();
    			}
    			
    		} else if (mPos == 20) {
    			if (track.isPlaying()) {
    				track.stop();
    			}
    			track = MediaPlayer.create(ToyAnimation.this, R.raw.u);
    			if (playing == 1) {
    				track.start();
    			}
    		} else if (mPos == 21) {
    			if (track.isPlaying()) {
    				track.stop();
    			}
    			track = MediaPlayer.create(ToyAnimation.this, R.raw.v);
    			if (playing == 1) {
    				track.start();
    			}
    		} else if (mPos == 22) {
    			if (track.isPlaying()) {
    				track.stop();
    			}
    			track = MediaPlayer.create(ToyAnimation.this, R.raw.w);
    			if (playing == 1) {
    				track.start();
    			}
    		} else if (mPos == 23) {
    			if (track.isPlaying()) {
    				track.stop();
    			}
    			track = MediaPlayer.create(ToyAnimation.this, R.raw.x);
    			if (playing == 1) {
    				track.start();
    			}
    			
    			
    		} else if (mPos == 24) {
    			if (track.isPlaying()) {
    				track.stop();
    			}
    			track = MediaPlayer.create(ToyAnimation.this, R.raw.y);
    			if (playing == 1) {
    				track.start();
    			}
    		} else if (mPos == 25) {
    			if (track.isPlaying()) {
    				track.stop();
    			}
    			track = MediaPlayer.create(ToyAnimation.this, R.raw.z);
    			if (playing == 1) {
    				track.start();
    			}
    		} else if (mPos == 26) {
    			if (track.isPlaying()) {
    				track.stop();
    			}
    			track = MediaPlayer.create(ToyAnimation.this, R.raw.aa);
    			if (playing == 1) {
    				track.start();
    			}
    		} else if (mPos == 27) {
    			if (track.isPlaying()) {
    				track.stop();
    			}
    			track = MediaPlayer.create(ToyAnimation.this, R.raw.ab);
    			if (playing == 1) {
    				track.start();
    			}
    		} else if (mPos == 28) {
    			if (track.isPlaying()) {
    				track.stop();
    			}
    			track = MediaPlayer.create(ToyAnimation.this, R.raw.ac);
    			if (playing == 1) {
    				track.start();
    			}
    		} else if (mPos == 29) {
    			if (track.isPlaying()) {
    				track.stop();
    			}
    			track = MediaPlayer.create(ToyAnimation.this, R.raw.ad);
    			if (playing == 1) {
    				track.start();
    			}
    		}
    		else if (mPos ==30) {
				if (track.isPlaying()) {
    				track.stop();
    			}
    			track= MediaPlayer.create(ToyAnimation.this, R.raw.ak);
    			if(playing==1)
    			{
    				track.start();
    			}
            }else if (mPos ==31) {
				if (track.isPlaying()) {
    				track.stop();
    			}
    			track= MediaPlayer.create(ToyAnimation.this, R.raw.al);
    			if(playing==1)
    			{
    				track.start();
    			}
            }else if (mPos ==32) {
				if (track.isPlaying()) {
    				track.stop();
    			}
    			track= MediaPlayer.create(ToyAnimation.this, R.raw.am);
    			if(playing==1)
    			{
    				track.start();
    			}				
            }else if (mPos ==33) {
				if (track.isPlaying()) {
    				track.stop();
    			}
    			track= MediaPlayer.create(ToyAnimation.this, R.raw.an);
    			if(playing==1)
    			{
    				track.start();
    			}				
            }else if (mPos ==34) {
				if (track.isPlaying()) {
    				track.stop();
    			}
    			track= MediaPlayer.create(ToyAnimation.this, R.raw.ao);
    			if(playing==1)
    			{
    				track.start();
    			}					
            }else if (mPos ==35) {
				if (track.isPlaying()) {
    				track.stop();
    			}
    			track= MediaPlayer.create(ToyAnimation.this, R.raw.ap);
    			if(playing==1)
    			{
    				track.start();
    			}			
            }else if (mPos ==36) {
				if (track.isPlaying()) {
    				track.stop();
    			}
    			track= MediaPlayer.create(ToyAnimation.this, R.raw.aq);
    			if(playing==1)
    			{
    				track.start();
    			}				
    		}else if (mPos ==37) {
				if (track.isPlaying()) {
    				track.stop();
    			}
    			track= MediaPlayer.create(ToyAnimation.this, R.raw.ar);
    			if(playing==1)
    			{
    				track.start();
    			}				
            }else if (mPos ==38) {
				if (track.isPlaying()) {
    				track.stop();
    			}
    			track= MediaPlayer.create(ToyAnimation.this, R.raw.as);
    			if(playing==1)
    			{
    				track.start();
    			}				
            }else if (mPos ==39) {
				if (track.isPlaying()) {
    				track.stop();
    			}
    			track= MediaPlayer.create(ToyAnimation.this, R.raw.at);
    			if(playing==1)
    			{
    				track.start();
    			}
    			// Only this position's player releases itself when it finishes; a fresh player for the
    			// same song takes its place, so Play, Pause and the next choice act on a live player.
    			track.setOnCompletionListener(new OnCompletionListener() {

					public void onCompletion(MediaPlayer mp) {
				            mp.release();
				            track = MediaPlayer.create(ToyAnimation.this, R.raw.at);						}
				});
    			
            }
        	// Positions outside 0 to 39 leave track unchanged, for example position 45, so the
        	// previous player is released only when a branch actually replaced it.
        	if (previous != track) {
        		previous.release();
        	}


        }

        /**
         * Keeps the current song and text when the spinner loses its selection.
         */
        public void onNothingSelected(AdapterView parent) {
          // Do nothing.
        }
    }
	
	/**
	 * Builds the menu from app_menu; returning true lets it be shown.
	 */
	public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.app_menu, menu);
        return true;
    }
	
	/**
	 * About opens a contact dialog, while Rate and More apps open store pages. Ids not listed here
	 * go to the superclass.
	 */
	public boolean onOptionsItemSelected(MenuItem item) {
	 switch(item.getItemId()) {
	 case R.id.about:
         // Declared final so the click listener inside can hide the dialog.
         final Dialog dialog = new Dialog(this);
         dialog.setContentView(R.layout.aboutdialog);
         dialog.setTitle("About "+" (Contact)");
         dialog.setCancelable(true);
         
         TextView t2 = dialog.findViewById(R.id.text2);
         // Makes links inside the dialog text respond to taps.
         t2.setMovementMethod(LinkMovementMethod.getInstance());
         t2.setOnClickListener(new View.OnClickListener() {
	                        public void onClick(View v) {
	                        	// Opens a plain-text send intent with the contact address filled
	                        	// in, then hides the dialog.
	                        	Intent emailIntent = new Intent(Intent.ACTION_SEND); 
                                emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{"contact@studio.example"});                                 
                                emailIntent.setType("text/plain"); 
                                startActivity(emailIntent);
                                dialog.hide();
	                        }
	                    });
        
         dialog.show();
         break;
     case R.id.rate:
    	 // A market: URI asks the installed store app to show this package's listing.
    	 Intent goToMarket1 = new Intent(Intent.ACTION_VIEW).setData(Uri
                 .parse("market://details?id=com.GaldeNia.KidsMusical"));
    	 startActivity(goToMarket1);
    	 break;
	 case R.id.moreapps:
	            Intent goToMarket = new Intent(Intent.ACTION_VIEW).setData(Uri
	                    .parse("market://search?q=pub:\"Sample Studio\""));
	            startActivity(goToMarket);
	            break;
	 default:
		 return super.onOptionsItemSelected(item);
	 }
	// Returning true marks the item as handled, so the superclass is not called for it.
	return true;
	}

}
