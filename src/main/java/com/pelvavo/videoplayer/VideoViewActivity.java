/*
 * Plays a list of videos in full screen, one at a time, with touch gestures, a lockable control
 * bar and ads. onCreate reads the playlist and start index from the launching Intent, wires views
 * and listeners, then clicks the play button to start. Forward, rewind and the end of each video
 * go through reloadCurrentVideo and loadVideo to switch items. A repeating ProgressUpdater moves
 * the seek bar and stores each video's resume point through PreferenceHelper, keyed by file path,
 * and later loads read it back. A GestureDetector splits swipes into horizontal seek steps and
 * vertical brightness or volume changes, with timestamps keeping the two from running at once, and
 * an interstitial is shown when a video completes if one is loaded.
 */
package com.pelvavo.videoplayer;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherInterstitialAd;
import com.pelvavo.videoplayer.format.MediaUtils;
import com.pelvavo.videoplayer.model.MediaFile;
import com.pelvavo.videoplayer.storage.PreferenceHelper;
import app.util.strings.StringDecoder;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Most state lives in fields shared by the anonymous listeners and inner Runnables, which run on
 * the main thread through the two Handlers and View posts.
 */
public class VideoViewActivity extends Activity {

	ImageView hundredPercentButton;
	ImageView sizeScreenBackButton;
	TextView screenSizesText;
	ImageView sizeScreenButton, playBtn, pauseButton;
	ImageButton playButton, landscapeButton, portraitButton;
	TextView titleText, volumeText, brightnessText, currentPositionText,
			scrollPositionText, leftTimeText;
	VideoView videoView;
	View headerView, controlsContainer, musicControls;
	ImageView forwardButton, rewindButton, unlockButton, lockButton,
			popUpButton;
	SeekBar videoSeekBar, leftPressSeekBar, rightPressSeekBar;
	private SeekBar volumeSeekBar, brightnessSeekBar;
	LinearLayout lockLayout;
	/**
	 * Static, so once the play button has set the seek bar maximum and changed this to 1, later
	 * instances in the same process skip that second setMax call.
	 */
	public static int landscapeMaxSet;

	/**
	 * Cleared while the screen is locked and by forward or rewind; seekByStep does nothing while
	 * it is false, and loadVideo sets it back to true.
	 */
	boolean seekAllowed = true;
	private ContentResolver contentResolver;
	/**
	 * uiHandler schedules the control-hiding task, while progressHandler runs only the progress
	 * loop, so onDestroy can cancel that loop alone.
	 */
	private Handler uiHandler = new Handler();
	int seekPosition; // Target position of the last swipe seek
	private Handler progressHandler = new Handler();
	private Runnable hideControlsTask = new HideControlsTask();
	private Runnable unmuteTask = new UnmuteTask();
	/**
	 * True while the control bar was opened by a single tap; single taps toggle on it and
	 * HideControlsTask clears it.
	 */
	boolean controlsShown = false;
	/**
	 * Times of the last seek step and the last volume or brightness change; each gesture kind
	 * waits one second after the other, and UnmuteTask waits one second after the last seek.
	 */
	Long lastSeekMillis = null;
	Long lastVolumeMillis = null;
	/**
	 * Set by the lock button; while true, single taps no longer bring the controls back.
	 */
	boolean locked = false;
	MediaPlayer mediaPlayer;
	/**
	 * Parallel lists filled in onPrepared: the label at position i in trackLabels belongs to the
	 * player track index at position i in trackIndexes, which the audio-track dialog relies on.
	 */
	List<String> trackLabels;
	List<Integer> trackIndexes;
	/**
	 * Player track index currently chosen; -1 until onPrepared finds an audio track.
	 */
	int selectedTrackIndex;
	/**
	 * -1 means no baseline yet: the first vertical swipe reads the window brightness into this,
	 * and ACTION_UP resets it so the next swipe starts from the current value.
	 */
	private float savedBrightness = -1;

	private AudioManager audioManager;
	/**
	 * Refreshed by updateMaxVolume on every scroll event; adjustVolume and the volume percentage
	 * both scale by it.
	 */
	private int maxVolume;

	private int savedScreenTimeout;

	/**
	 * Same -1 baseline rule as savedBrightness, holding the stream volume read at the start of a
	 * swipe.
	 */
	private int savedVolume = -1;
	private Activity activity;

	/**
	 * Makes the stored resume point apply only once per loaded video; loadVideo clears it.
	 */
	boolean resumeApplied = false;

	/**
	 * Replaced in initViews by the Serializable list carried by the Intent.
	 */
	ArrayList<MediaFile> playlist = new ArrayList<>();
	Context context;

	AdView adView;
	PublisherInterstitialAd interstitialAd;
	PublisherAdRequest interstitialRequest;
	AdRequest adRequest;

	// Setting detector with listener and attaching to screen
	GestureDetector.SimpleOnGestureListener gestureListener = new GestureHandler();
	GestureDetector gestureDetector = new GestureDetector(gestureListener);

	// Retrieving passed data
	Bundle extras;
	int playlistPosition;
	MediaFile currentVideo;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Both timestamps start at now, so neither kind of swipe is accepted within the first
		// second.
		lastVolumeMillis = lastSeekMillis = System.currentTimeMillis();
		setContentView(R.layout.activity_video_view);
		currentVideo = new MediaFile();
		audioManager = (AudioManager) getSystemService(StringDecoder.decode(223));

		// initViews replaces the placeholder currentVideo with the chosen playlist item, which is
		// why the resume point is read only afterwards, for the real file path.
		initViews();

		currentVideo.setResumePoint(PreferenceHelper.getIntPreference(this,
				currentVideo.getFilePath()));

		setupListeners();

		// Starts playback through the play button's listener, which setupListeners must already
		// have attached.
		playButton.performClick();

		// Loaded now so an ad may be ready by the time a video completes.
		initInterstitialAd();
		setInterstitialListener();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops the repeating progress loop; without this it would keep posting itself against a
		// destroyed Activity.
		progressHandler.removeCallbacks(progressTask);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP) {
			// Reset gesture baselines and hide the sliders after a delay
			savedVolume = -1;
			savedBrightness = -1;
			volumeSeekBar.postDelayed(new Runnable() {
				@Override
				public void run() {
					volumeSeekBar.setVisibility(View.GONE);
				}
			}, 3000);
			volumeText.postDelayed(new Runnable() {
				@Override
				public void run() {
					volumeText.setVisibility(View.GONE);
				}
			}, 3000);
			brightnessSeekBar.postDelayed(new Runnable() {
				@Override
				public void run() {
					brightnessSeekBar.setVisibility(View.GONE);
				}
			}, 3000);
			brightnessText.postDelayed(new Runnable() {
				@Override
				public void run() {
					brightnessText.setVisibility(View.GONE);
				}
			}, 3000);
		}
		// Every event, ACTION_UP included, still reaches the detector; returning true keeps this
		// Activity receiving the rest of each gesture.
		gestureDetector.onTouchEvent(event);
		return true;
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		if (videoView != null && videoView.isPlaying()) {
			videoView.stopPlayback();
		}
		finish();
	}

	private void initViews() {

		adView = findViewById(R.id.adView);
		adRequest = new AdRequest.Builder()
				.addTestDevice(StringDecoder.decode(226)).build();
		adView.loadAd(adRequest);
		// The banner is requested but starts hidden.
		adView.setVisibility(View.GONE);

		headerView = findViewById(R.id.video_header);
		titleText = findViewById(R.id.video_title);
		popUpButton = findViewById(R.id.open_pop_up_video);
		popUpButton.setVisibility(View.INVISIBLE);

		context = this;
		activity = this;

		extras = getIntent().getExtras();

		// Precondition: the Intent must carry a non-empty playlist and an in-range position, which
		// defaults to 0; a null or too-short list makes the next get fail.
		playlist = (ArrayList<MediaFile>) getIntent().getSerializableExtra(
				StringDecoder.decode(227));
		playlistPosition = getIntent().getIntExtra(StringDecoder.decode(228), 0);
		currentVideo = playlist.get(playlistPosition);

		scrollPositionText = findViewById(R.id.scroll_position);
		currentPositionText = findViewById(R.id.current_position);
		leftTimeText = findViewById(R.id.left_time);

		// Before the player is prepared, the length stored with the playlist item is the only
		// duration known, so it fills the remaining-time text.
		leftTimeText.setText(MediaUtils.formatDuration(currentVideo
				.getLength()));

		videoView = findViewById(R.id.videoView);
		playButton = findViewById(R.id.play_button);

		leftPressSeekBar = findViewById(R.id.left_press);
		rightPressSeekBar = findViewById(R.id.right_press);

		portraitButton = findViewById(R.id.switch_to_portrait);
		landscapeButton = findViewById(R.id.switch_to_landscape);

		volumeText = findViewById(R.id.textvolume);
		brightnessText = findViewById(R.id.textbrightness);

		pauseButton = findViewById(R.id.pause_btn);
		playBtn = findViewById(R.id.play_btn);
		playBtn.setVisibility(View.INVISIBLE);
		pauseButton.setVisibility(View.VISIBLE);
		musicControls = findViewById(R.id.music_controls);
		musicControls.setVisibility(View.GONE);

		forwardButton = findViewById(R.id.forward_btn);
		rewindButton = findViewById(R.id.rewind_btn);
		videoSeekBar = findViewById(R.id.video_seekbar);
		unlockButton = findViewById(R.id.lock);
		lockButton = findViewById(R.id.locked);
		lockLayout = findViewById(R.id.laylock);
		// Same layout id as musicControls, so both fields refer to one view and showing or hiding
		// either affects the other.
		controlsContainer = findViewById(R.id.music_controls);

		videoView.setVideoPath(currentVideo.getFilePath());
		// The player reports -1 until it is prepared; the length from the playlist stays till then.
		if (videoView.getDuration() > 0) {
			currentVideo.setLength(videoView.getDuration());
		}
		titleText.setText(currentVideo.getTitle());

		brightnessSeekBar = findViewById(R.id.brightness_seekbar);
		volumeSeekBar = findViewById(R.id.volume_seekbar);
		contentResolver = getContentResolver();

		// Sliders, their labels, the unlock button and the seek bar start hidden; gestures, unlock
		// and play make them visible.
		brightnessSeekBar.setVisibility(View.GONE);
		volumeSeekBar.setVisibility(View.GONE);
		volumeText.setVisibility(View.GONE);
		brightnessText.setVisibility(View.GONE);
		landscapeButton.setVisibility(View.VISIBLE);
		portraitButton.setVisibility(View.GONE);
		unlockButton.setVisibility(View.GONE);
		videoSeekBar.setVisibility(View.GONE);

		// Hardware volume keys then adjust the music stream, the same stream the volume slider and
		// swipes control.
		setVolumeControlStream(AudioManager.STREAM_MUSIC);

		sizeScreenButton = findViewById(R.id.size_screen);
		sizeScreenBackButton = findViewById(R.id.size_screenback);
		screenSizesText = findViewById(R.id.screen_sizes);
		sizeScreenButton.setVisibility(View.VISIBLE);
		screenSizesText.setVisibility(View.GONE);
		sizeScreenBackButton.setVisibility(View.GONE);

		hundredPercentButton = findViewById(R.id.hundred_screensize);
		hundredPercentButton.setVisibility(View.GONE);
	}

	private void setupListeners() {

		popUpButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});

		// Hides the controls three seconds after start unless a tap or pause cancels it.
		uiHandler.postDelayed(hideControlsTask, 3000);

		lockButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// seekAllowed false blocks swipe seeking and locked stops single taps from showing
				// the controls; only unlockButton, made visible here, undoes both.
				seekAllowed = false;
				locked = true;
				controlsContainer.setVisibility(View.GONE);
				headerView.setVisibility(View.GONE);
				unlockButton.setVisibility(View.VISIBLE);
				lockLayout.setEnabled(false);
				sizeScreenBackButton.setEnabled(false);
				hundredPercentButton.setEnabled(false);
				screenSizesText.setEnabled(false);
				leftPressSeekBar.setEnabled(false);
				rightPressSeekBar.setEnabled(false);
				volumeSeekBar.setEnabled(false);
				brightnessSeekBar.setEnabled(false);
				videoSeekBar.setEnabled(false);
				rewindButton.setEnabled(false);
				playBtn.setEnabled(false);
				forwardButton.setEnabled(false);
				lockButton.setTag(StringDecoder.decode(216));
				controlsContainer.setEnabled(false);
			}
		});

		// The three size buttons form a cycle with one shown at a time: sizeScreenButton shrinks
		// the video and shows sizeScreenBackButton, that one fills the display and shows
		// hundredPercentButton, and this one widens the video and shows sizeScreenButton again.
		hundredPercentButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				screenSizesText.setVisibility(View.VISIBLE);
				screenSizesText.setText(StringDecoder.decode(217));
				screenSizesText.setVisibility(View.GONE);
				sizeScreenBackButton.setVisibility(View.GONE);
				hundredPercentButton.setVisibility(View.GONE);
				if (sizeScreenButton.getVisibility() == View.GONE) {
					sizeScreenButton.setVisibility(View.VISIBLE);
				}

				DisplayMetrics screensize = new DisplayMetrics();
				getWindowManager().getDefaultDisplay().getMetrics(
						screensize);

				RelativeLayout.LayoutParams rl = (RelativeLayout.LayoutParams) videoView
						.getLayoutParams();
				// Width is in dp scaled to pixels, e.g. 1000 dp at density 2.0 gives 2000 px; the
				// 150 margins are raw pixels and the height is left as it was.
				rl.width = (int) (1000.0f * screensize.density);
				rl.leftMargin = 150;
				rl.rightMargin = 150;
				rl.topMargin = 0;
				rl.bottomMargin = 0;
				videoView.setLayoutParams(rl);

			}
		});

		sizeScreenBackButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				screenSizesText.setVisibility(View.VISIBLE);
				screenSizesText.setText(StringDecoder.decode(218));
				screenSizesText.setVisibility(View.GONE);
				sizeScreenBackButton.setVisibility(View.GONE);
				sizeScreenButton.setVisibility(View.GONE);
				hundredPercentButton.setVisibility(View.VISIBLE);

				DisplayMetrics screensize = new DisplayMetrics();
				getWindowManager().getDefaultDisplay().getMetrics(
						screensize);

				RelativeLayout.LayoutParams rl = (RelativeLayout.LayoutParams) videoView
						.getLayoutParams();
				// Full display size in pixels with no margins.
				rl.width = screensize.widthPixels;
				rl.height = screensize.heightPixels;
				rl.leftMargin = 0;
				rl.rightMargin = 0;
				rl.topMargin = 0;
				rl.bottomMargin = 0;
				videoView.setLayoutParams(rl);

			}
		});

		sizeScreenButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				screenSizesText.setVisibility(View.VISIBLE);
				screenSizesText.setText(StringDecoder.decode(219));
				screenSizesText.setVisibility(View.GONE);
				sizeScreenBackButton.setVisibility(View.VISIBLE);
				sizeScreenButton.setVisibility(View.GONE);
				hundredPercentButton.setVisibility(View.GONE);

				DisplayMetrics screensize = new DisplayMetrics();
				getWindowManager().getDefaultDisplay().getMetrics(
						screensize);

				RelativeLayout.LayoutParams rl = (RelativeLayout.LayoutParams) videoView
						.getLayoutParams();
				// A 400 by 300 dp box: at density 2.0 that is 800 by 600 px, inset by 150 px on
				// every side.
				rl.width = (int) (400.0f * screensize.density);
				rl.height = (int) (300.0f * screensize.density);
				rl.leftMargin = 150;
				rl.rightMargin = 150;
				rl.topMargin = 150;
				rl.bottomMargin = 150;
				videoView.setLayoutParams(rl);

			}
		});

		unlockButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				seekAllowed = true;
				lockLayout.setEnabled(true);
				unlockButton.setVisibility(View.GONE);
				leftPressSeekBar.setEnabled(true);
				rightPressSeekBar.setEnabled(true);
				volumeSeekBar.setEnabled(true);
				brightnessSeekBar.setEnabled(true);
				controlsContainer.setEnabled(true);
				videoSeekBar.setEnabled(true);
				rewindButton.setEnabled(true);
				playBtn.setEnabled(true);
				forwardButton.setEnabled(true);
				locked = false;
				unlockButton.setTag(StringDecoder.decode(220));

				videoSeekBar.setVisibility(View.VISIBLE);
				rewindButton.setVisibility(View.VISIBLE);
				forwardButton.setVisibility(View.VISIBLE);
				controlsContainer.setVisibility(View.VISIBLE);
				headerView.setVisibility(View.VISIBLE);
				// Play and pause buttons are set from the actual player state, since playback may
				// have ended while locked.
				if (videoView.isPlaying()) {
					pauseButton.setVisibility(View.VISIBLE);
					playBtn.setVisibility(View.INVISIBLE);

				} else {
					pauseButton.setVisibility(View.GONE);
					playBtn.setVisibility(View.VISIBLE);
				}
			}
		});

		pauseButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				musicControls.setVisibility(View.VISIBLE);
				playBtn.setVisibility(View.VISIBLE);
				pauseButton.setVisibility(View.GONE);
				// Cancels the pending auto-hide so the controls stay visible while paused.
				uiHandler.removeCallbacks(hideControlsTask);

				videoView.pause();
			}
		});

		playBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				pauseButton.setVisibility(View.VISIBLE);
				playBtn.setVisibility(View.INVISIBLE);
				playButton.setVisibility(View.GONE);
				// Controls hide one second after resuming.
				uiHandler.postDelayed(hideControlsTask, 1000);
				hideAdView();
				videoView.start();
			}
		});

		forwardButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				seekAllowed = false;
				// Wraps to the first item after the last: with 3 items, position 2 becomes 0.
				playlistPosition = (playlistPosition + 1 == playlist.size()) ? 0
						: playlistPosition + 1;
				reloadCurrentVideo();
			}
		});

		rewindButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				seekAllowed = false;
				// Wraps to the last item before the first: with 3 items, position 0 becomes 2.
				playlistPosition = (playlistPosition == 0) ? playlist.size() - 1
						: playlistPosition - 1;
				reloadCurrentVideo();
			}
		});

		videoSeekBar
				.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
					@Override
					public void onStopTrackingTouch(SeekBar seekBar) {

					}

					@Override
					public void onStartTrackingTouch(SeekBar seekBar) {

					}

					@Override
					public void onProgressChanged(SeekBar seekBar,
							int progress, boolean fromUser) {
						// Only user drags seek; ProgressUpdater's own setProgress calls arrive
						// with fromUser false, so they cannot trigger seeks in a loop.
						if (videoView != null && fromUser) {
							videoView.seekTo(progress);
						}
					}
				});

		// Also called by the wrapper registered at the end of this method, since VideoView keeps
		// one completion listener and that later call replaces this one.
		final MediaPlayer.OnCompletionListener playlistCompletionListener = new MediaPlayer.OnCompletionListener() {
					@Override
					public void onCompletion(MediaPlayer mp) {
						// A finished video resets and stores its resume point at 0, so reopening
						// it starts from the beginning.
						currentVideo.setResumePoint(0);
						PreferenceHelper.saveResumePoint(VideoViewActivity.this,
								currentVideo);
						// At the last item playback stops with the play controls shown; otherwise
						// the forward button's listener advances, so the playlist plays through
						// but does not wrap on completion.
						if (playlistPosition + 1 == playlist.size()) {
							playBtn.setVisibility(View.VISIBLE);
							pauseButton.setVisibility(View.GONE);
							playButton.setVisibility(View.VISIBLE);
							uiHandler.post(hideControlsTask);
						} else {
							forwardButton.performClick();
						}
					}
				};
		videoView.setOnCompletionListener(playlistCompletionListener);

		videoView.setKeepScreenOn(true);

		portraitButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				landscapeButton.setVisibility(View.VISIBLE);
				portraitButton.setVisibility(View.GONE);
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
			}

		});
		landscapeButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				landscapeButton.setVisibility(View.GONE);
				portraitButton.setVisibility(View.VISIBLE);
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
			}

		});

		// Starts in sensor landscape with the portrait button offered.
		landscapeButton.performClick();

		brightnessSeekBar.setMax(100);
		rightPressSeekBar.setMax(100);

		// The volume slider works in raw stream steps from 0 to the stream maximum, not in
		// percent.
		volumeSeekBar.setMax(audioManager
				.getStreamMaxVolume(AudioManager.STREAM_MUSIC));

		volumeSeekBar.setProgress(audioManager
				.getStreamVolume(AudioManager.STREAM_MUSIC));

		volumeSeekBar
				.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
					@Override
					public void onStopTrackingTouch(SeekBar seekBar) {

					}

					@Override
					public void onStartTrackingTouch(SeekBar seekBar) {

					}

					@Override
					public void onProgressChanged(SeekBar seekBar, int value,
							boolean arg2) {
						// Also runs for adjustVolume's setProgress calls, which is how vertical
						// swipes change the system volume. The label shows a percentage: with a
						// maximum of 15, a value of 11 shows 73.
						audioManager.setStreamVolume(AudioManager.STREAM_MUSIC,
								value, 0);

						int volumePercent = value > 0 ? value * 100 / maxVolume
								: value;
						volumeText.setText(String.valueOf(volumePercent));
					}
				});

		volumeSeekBar.setKeyProgressIncrement(1);
		brightnessSeekBar.setKeyProgressIncrement(1);

		try {
			// Reads the system screen-off timeout; if the setting is absent, the error is logged
			// and the field keeps 0.
			savedScreenTimeout = Settings.System.getInt(contentResolver,
					StringDecoder.decode(229));
		} catch (Settings.SettingNotFoundException e) {
			Log.e(StringDecoder.decode(230), StringDecoder.decode(231));
			e.printStackTrace();
		}

		videoView.requestFocus();

		controlsContainer.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {

			}
		});

		// Acts as a toggle: if playing it stops the player and returns, otherwise it starts
		// playback, shows the seek bar and controls, and starts the progress loop.
		playButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (videoView.isPlaying()) {
					videoView.stopPlayback();
					videoView.setZOrderOnTop(true);
					return;
				}

				videoSeekBar.setMax(currentVideo.getLength());

				playButton.setVisibility(View.GONE);
				getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
				getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
				playBtn.setVisibility(View.INVISIBLE);
				pauseButton.setVisibility(View.VISIBLE);
				videoSeekBar.setVisibility(View.VISIBLE);
				videoView.setZOrderOnTop(false);
				videoView.start();

				// A position passed in the Intent wins and is removed after use, so it applies
				// once; otherwise the stored resume point applies once per video through
				// resumeApplied.
				if (getIntent().hasExtra(StringDecoder.decode(207))) {
					videoView.seekTo(extras.getInt(StringDecoder.decode(208)));
					getIntent().removeExtra(StringDecoder.decode(209));
				} else if (currentVideo.getResumePoint() > 0 && !resumeApplied) {
					videoView.seekTo(currentVideo.getResumePoint());
					resumeApplied = true;
				}

				videoSeekBar.setProgress(videoView.getCurrentPosition());
				// Starts the progress loop; it then reposts itself every 100 ms.
				progressHandler.postDelayed(progressTask, 10);

				musicControls.setVisibility(View.VISIBLE);
				headerView.setVisibility(View.VISIBLE);

				if (landscapeMaxSet == 0) {
					videoSeekBar.setMax(currentVideo.getLength());
					landscapeMaxSet = 1;
				}
			}
		});

		videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
			@Override
			public void onPrepared(MediaPlayer mp) {
				// Kept so the audio-track dialog can call selectTrack on the prepared player.
				mediaPlayer = mp;

				videoView.setBackgroundColor(Color.TRANSPARENT);
				trackLabels = new ArrayList<>();
				trackIndexes = new ArrayList<>();
				selectedTrackIndex = -1;

				findViewById(R.id.ic_audio_tracks).setVisibility(View.VISIBLE);

				// Scans every track and lists only audio ones, adding to trackLabels and
				// trackIndexes together so the two lists stay the same length.
				MediaPlayer.TrackInfo[] trackInfo = mp.getTrackInfo();
				for (int i = 0; i < trackInfo.length; i++) {
					if (trackInfo[i].getTrackType() == MediaPlayer.TrackInfo.MEDIA_TRACK_TYPE_AUDIO) {

						String language = trackInfo[i].getLanguage();
						if (!language.equals(StringDecoder.decode(210))
								&& !language.isEmpty()) {
							// The language code becomes its display name written in that same
							// language through Locale.
							Locale locale = new Locale(language);
							String trackLabel = locale.getDisplayLanguage(locale);
							trackLabels.add(trackLabel);
							trackIndexes.add(i);
							Log.d(StringDecoder.decode(212), i
									+ StringDecoder.decode(211) + trackLabel);
						}

						String generatedLabel = StringDecoder.decode(213)
								+ i;
						trackLabels.add(generatedLabel);
						trackIndexes.add(i);
						Log.d(StringDecoder.decode(215), i
								+ StringDecoder.decode(214) + generatedLabel);
					}
				}
				// The first listed audio track counts as selected; with none, selectedTrackIndex
				// stays -1 and the empty trackLabels makes the dialog show a toast instead.
				if (!trackIndexes.isEmpty()) {
					selectedTrackIndex = trackIndexes.get(0);
				}
			}
		});

		// Replaces the earlier completion listener: shows a loaded interstitial, then runs the
		// playlist logic.
		videoView
				.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
					@Override
					public void onCompletion(MediaPlayer mp) {
						showInterstitialIfLoaded();
						playlistCompletionListener.onCompletion(mp);
					}
				});
	}

	/**
	 * Builds a dialog with one radio button per entry in trackLabels, in the same order, and
	 * checks the one whose track index equals selectedTrackIndex. Before onPrepared has run,
	 * trackLabels is null and only a toast is shown.
	 */
	public void enlistAudioTracks(View view) {

		if (trackLabels != null && trackLabels.size() > 0) {
			final Dialog dialog = new Dialog(this);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setContentView(R.layout.audiotracks_dialog);
			onPause();

			RadioGroup radioGroup = dialog
					.findViewById(R.id.radio_group);

			for (int i = 0; i < trackLabels.size(); i++) {
				RadioButton radioButton = new RadioButton(this);
				RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(
						RadioGroup.LayoutParams.WRAP_CONTENT,
						RadioGroup.LayoutParams.WRAP_CONTENT);
				params.setMargins(0, 10, 0, 0);
				radioButton.setLayoutParams(params);
				radioButton.setText(trackLabels.get(i));
				radioButton.setTextColor(getResources().getColor(R.color.white));

				if (trackIndexes.get(i) == selectedTrackIndex) {
					radioButton.setChecked(true);
					radioButton.setButtonDrawable(R.drawable.ic_radio_button_checked);
				} else {
					radioButton.setButtonDrawable(R.drawable.ic_radio_button_unchecked);
				}

				radioGroup.addView(radioButton);
			}

			radioGroup
					.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
						@Override
						public void onCheckedChanged(RadioGroup group,
								int checkedId) {

							RadioButton radioButton = group
									.findViewById(checkedId);

							// A button's position in the group equals its position in trackLabels,
							// so the same position in trackIndexes gives the player track to
							// select.
							int selectedIndex = group
									.indexOfChild(radioButton);

							selectedTrackIndex = trackIndexes.get(selectedIndex);
							radioButton
									.setButtonDrawable(R.drawable.ic_radio_button_checked);

							mediaPlayer.selectTrack(selectedTrackIndex);

							dialog.dismiss();
						}
					});

			dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
				@Override
				public void onDismiss(DialogInterface arg0) {
					onResume();
				}
			});

			dialog.show();
		} else {
			Toast.makeText(this, StringDecoder.decode(248), Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only request code 2084 is handled here; all others go to the superclass.
		if (requestCode != 2084) {
			super.onActivityResult(requestCode, resultCode, data);
		} else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
				&& !Settings.canDrawOverlays(this)) {
			popUpButton.performClick();
		} else {
			Toast.makeText(VideoViewActivity.this,
							StringDecoder.decode(247),
							Toast.LENGTH_SHORT).show();
		}
	}

	public void backArrowListener(View view) {
		onBackPressed();
	}

	/**
	 * Restores sound after swipe seeking: it checks every second and unmutes only once a full
	 * second has passed since the last seek step, e.g. a step at 5000 ms and a check at 5600 ms
	 * reschedules, while a check at 6000 ms unmutes.
	 */
	class UnmuteTask implements Runnable {
		@Override
		public void run() {
			if (System.currentTimeMillis() >= lastSeekMillis + 1000) {
				Log.e(StringDecoder.decode(221), StringDecoder.decode(222));
				audioManager.setStreamMute(AudioManager.STREAM_MUSIC, false);

				scrollPositionText.setVisibility(View.GONE);
				// The controls seekByStep showed are hidden again only while the video is playing.
				if (videoView.isPlaying()) {
					controlsContainer.setVisibility(View.GONE);
				}
				videoView.removeCallbacks(unmuteTask);
			} else {
				videoView.postDelayed(unmuteTask, 1000);
			}
		}
	}

	/**
	 * Hides the control bar and header and keeps the window full screen; taps, play, pause and
	 * reload post it with different delays.
	 */
	class HideControlsTask implements Runnable {
		@Override
		public void run() {
			controlsShown = false;
			controlsContainer.setVisibility(View.GONE);
			headerView.setVisibility(View.GONE);
			getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
			uiHandler.removeCallbacks(hideControlsTask);
		}
	}

	/**
	 * Repeats every 100 ms while posted. Removing pending copies first means a second postDelayed
	 * from play or reload does not leave two loops running side by side.
	 */
	@SuppressLint("NewApi")
	class ProgressUpdater implements Runnable {
		@Override
		public void run() {
			progressHandler.removeCallbacks(progressTask);
			// Position 0 means playback has not moved yet, so max, progress and resume point are
			// only touched after that.
			if (videoView.getCurrentPosition() > 0) {
				videoSeekBar.setMax(videoView.getDuration());
				videoSeekBar.setProgress(videoView.getCurrentPosition());
				// The stored resume point is what the play button and reloadCurrentVideo seek to
				// when resuming.
				currentVideo.setResumePoint(videoView.getCurrentPosition());
				PreferenceHelper.saveResumePoint(VideoViewActivity.this,
						currentVideo);
			}
			currentPositionText.setText(MediaUtils
					.formatDuration(videoView
							.getCurrentPosition()));
			scrollPositionText.setText(currentPositionText.getText());
			progressHandler.postDelayed(this, 100);
		}
	}

	private Runnable progressTask = new ProgressUpdater();

	/**
	 * Turns touches on the Activity into controls: double tap, horizontal and vertical scroll, and
	 * single tap.
	 */
	class GestureHandler extends GestureDetector.SimpleOnGestureListener {
		@SuppressLint("NewApi")
		@TargetApi(Build.VERSION_CODES.HONEYCOMB)
		@Override
		public boolean onDoubleTap(MotionEvent motionEvent) {
			if (!videoView.isPlaying() && !controlsShown) {
				uiHandler.post(hideControlsTask);
			}
			return true;
		}

		@Override
		public boolean onScroll(MotionEvent motionEvent,
				MotionEvent motionEvent1, float v, float v1) {
			// Offsets are start minus current, so dragging right or down gives negative values; a
			// rightward drag therefore seeks forward.
			float xscroll = motionEvent.getRawX() - motionEvent1.getRawX();
			float yscroll = motionEvent.getRawY() - motionEvent1.getRawY();
			Long time = System.currentTimeMillis();
			updateMaxVolume();
			// The larger axis decides the gesture. Horizontal needs more than 20 px and one second
			// since the last volume or brightness change; vertical needs more than 60 px and one
			// second since the last seek. The offset is measured from the down event, so every
			// later scroll event past the threshold adds another seek step.
			if (Math.abs(xscroll) > Math.abs(yscroll)) {
				if (Math.abs(xscroll) > 20 && time >= (lastVolumeMillis + 1000)) {
					lastSeekMillis = time;
					seekByStep(xscroll < 0);
				}
			} else if (Math.abs(yscroll) > 60
					&& time >= (lastSeekMillis + 1000)) {
				// Where the finger first touched decides: the left half changes brightness, the
				// right half volume, and a touch exactly on the midpoint changes neither. The
				// fraction is relative to screen height, e.g. an upward 300 px drag on a 1500 px
				// screen gives 0.2.
				if (motionEvent.getX() < getScreenWidth(context) * 0.5) {
					lastVolumeMillis = time;
					adjustByGesture(yscroll / getScreenHeight(context), 1);
				} else if (motionEvent.getX() > getScreenWidth(context) * 0.5) {
					lastVolumeMillis = time;
					adjustByGesture(yscroll / getScreenHeight(context), 2);
				}
			}
			return true;
		}

		@Override
		public boolean onSingleTapConfirmed(MotionEvent motionEvent) {
			// Clearing a pending hide first keeps an older timer from cutting the new five-second
			// window short.
			uiHandler.removeCallbacks(hideControlsTask);
			if (!locked) {
				if (controlsShown) {
					uiHandler.post(hideControlsTask);
				} else {
					controlsShown = true;
					controlsContainer.setVisibility(View.VISIBLE);
					headerView.setVisibility(View.VISIBLE);
					uiHandler.postDelayed(hideControlsTask, 5000);
				}
			}
			return super.onSingleTapConfirmed(motionEvent);
		}
	}

	/**
	 * Switches the player to the item at position and reads its stored resume point, clearing
	 * resumeApplied so reloadCurrentVideo can seek to it; it does not start playback.
	 */
	private void loadVideo(int position) {
		currentVideo = playlist.get(position);

		volumeSeekBar.setEnabled(false);
		brightnessSeekBar.setEnabled(false);

		seekAllowed = true;
		videoView.stopPlayback();
		videoView.setVideoPath(currentVideo.getFilePath());

		currentVideo.setResumePoint(PreferenceHelper.getIntPreference(this,
				currentVideo.getFilePath()));

		titleText.setText(currentVideo.getTitle());
		videoView.seekTo(100);

		currentPositionText.setText(StringDecoder.decode(238));
		leftTimeText.setText(MediaUtils
				.formatDuration(currentVideo.getLength()));
		scrollPositionText.setText(MediaUtils
				.formatDuration(currentVideo.getLength()));

		resumeApplied = false;
	}

	/**
	 * Used by forward, rewind and, through forward, completion: loads playlistPosition, seeks to
	 * its resume point if any, starts playback and the progress loop, and schedules the controls
	 * to hide after three seconds.
	 */
	public void reloadCurrentVideo() {
		videoView.stopPlayback();

		loadVideo(playlistPosition);

		videoSeekBar.setMax(currentVideo.getLength());

		playButton.setVisibility(View.GONE);
		playBtn.setVisibility(View.INVISIBLE);
		pauseButton.setVisibility(View.VISIBLE);
		videoSeekBar.setVisibility(View.VISIBLE);
		videoView.setZOrderOnTop(false);

		hideAdView();

		if (currentVideo.getResumePoint() > 0 && !resumeApplied) {
			videoView.seekTo(currentVideo.getResumePoint());
			resumeApplied = true;
		}

		videoView.start();
		videoSeekBar.setProgress(videoView.getCurrentPosition());
		progressHandler.postDelayed(progressTask, 100);

		musicControls.setVisibility(View.VISIBLE);
		uiHandler.postDelayed(hideControlsTask, 3000);
	}

	private void hideAdView() {		
		if (adView.getVisibility() == View.VISIBLE) {
			adView.setVisibility(View.GONE);
		}
	}

	/**
	 * Pixel size of the default display, used to split the screen in halves and to scale vertical
	 * swipes.
	 */
	public static int getScreenWidth(Context context) {
		WindowManager wm = (WindowManager) context
				.getSystemService(StringDecoder.decode(232));
		DisplayMetrics displayMetrics = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(displayMetrics);
		return displayMetrics.widthPixels;
	}

	public static int getScreenHeight(Context context) {
		WindowManager wm = (WindowManager) context
				.getSystemService(StringDecoder.decode(233));
		DisplayMetrics displayMetrics = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(displayMetrics);
		return displayMetrics.heightPixels;
	}

	public void updateMaxVolume() {
		maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
	}

	/**
	 * whichOne 1 means brightness, anything else volume. Doubling makes a swipe across half the
	 * screen height span the full range, e.g. 0.5 becomes 1.0.
	 */
	public void adjustByGesture(float percent, int whichOne) {
		if (whichOne == 1) {
			adjustBrightness(percent * 2);
		} else {
			adjustVolume(percent * 2);
		}
	}

	/**
	 * Adds percent to the brightness read at the start of the swipe and clamps the result to 0.01
	 * through 1. A window with no brightness override reports a negative value, which the baseline
	 * clamp turns into 0.01. Example: baseline 0.5 plus 0.4 gives 0.9, shown as 90.
	 */
	private void adjustBrightness(float percent) {
		if (savedBrightness == -1) {
			savedBrightness = activity.getWindow().getAttributes().screenBrightness;

			if (savedBrightness <= 0.01f)
				savedBrightness = 0.01f;
		}
		brightnessSeekBar.setVisibility(View.VISIBLE);
		brightnessText.setVisibility(View.VISIBLE);

		WindowManager.LayoutParams attributes = activity.getWindow()
				.getAttributes();

		attributes.screenBrightness = savedBrightness + percent;

		if (attributes.screenBrightness >= 1f) {
			attributes.screenBrightness = 1f;
		} else if (attributes.screenBrightness <= 0.01f) {
			attributes.screenBrightness = 0.01f;
		}

		activity.getWindow().setAttributes(attributes);

		// Truncated to a whole number but kept as a float, so the label reads like 90.0.
		float brightnessPercent = (int) (attributes.screenBrightness * 100);
		brightnessSeekBar.setProgress((int) brightnessPercent);
		brightnessText.setText(String.valueOf(brightnessPercent));
	}

	/**
	 * Adds percent of maxVolume, truncated to whole steps, to the volume read at the start of the
	 * swipe, clamps to 0 through maxVolume and sets the slider, whose listener then applies it.
	 * Example: maximum 15, baseline 5, percent 0.4 gives 5 + 6 = 11.
	 */
	private void adjustVolume(float percent) {
		volumeSeekBar.setVisibility(View.VISIBLE);
		volumeText.setVisibility(View.VISIBLE);

		if (savedVolume == -1) {
			savedVolume = audioManager
					.getStreamVolume(AudioManager.STREAM_MUSIC);

			if (savedVolume < 0.01f) {
				savedVolume = 0;
			}
		}

		float newVolume = savedVolume + ((int) (percent * maxVolume));

		if (newVolume > maxVolume) {
			newVolume = maxVolume;
		} else if (newVolume < 0.01f) {
			newVolume = 0;
		}

		volumeSeekBar.setProgress((int) newVolume);
	}

	/**
	 * Returns early if the player cannot seek that way or seeking is blocked. Otherwise it mutes
	 * music during scrubbing and restarts the one-second unmute check before moving, e.g. 5000 ms
	 * becomes 5700 forward or 4300 back.
	 */
	public void seekByStep(boolean seekForward) {
		if (!(seekForward ? videoView.canSeekForward() : videoView
				.canSeekBackward()) || !seekAllowed) {
			return;
		}

		if (controlsContainer.getVisibility() == View.GONE) {
			controlsContainer.setVisibility(View.VISIBLE);
		}

		audioManager.setStreamMute(AudioManager.STREAM_MUSIC, true);

		// Removing before reposting keeps only one pending unmute check.
		videoView.removeCallbacks(unmuteTask);

		if (scrollPositionText.getVisibility() == View.GONE) {
			scrollPositionText.setVisibility(View.VISIBLE);
		}

		videoView.postDelayed(unmuteTask, 1000);

		if (seekForward) {
			Log.i(StringDecoder.decode(234), StringDecoder.decode(235));
			// Each step moves 700 ms from the current position.
			seekPosition = videoView.getCurrentPosition() + 700;
			videoView.seekTo(seekPosition);
		} else {
			Log.i(StringDecoder.decode(236), StringDecoder.decode(237));
			seekPosition = videoView.getCurrentPosition() - 700;
			videoView.seekTo(seekPosition);
		}
	}

	/**
	 * Each call creates and loads a fresh interstitial, replacing the previous one.
	 */
	private void initInterstitialAd() {
		interstitialAd = new PublisherInterstitialAd(this);
		interstitialAd.setAdUnitId(StringDecoder
				.decode(224));
		interstitialRequest = new PublisherAdRequest.Builder()
				.addTestDevice(StringDecoder
						.decode(225)).build();
		interstitialAd.loadAd(interstitialRequest);
	}

	/**
	 * Shows only an ad that has already loaded; otherwise completion goes on without one.
	 */
	private void showInterstitialIfLoaded() {
		if (interstitialAd.isLoaded()) {
			interstitialAd.show();
		}
	}

	/**
	 * Loads a new ad after one closes or fails to load, so a later completion may have one ready.
	 */
	private void setInterstitialListener() {
		interstitialAd.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {
				super.onAdLoaded();
			}

			@Override
			public void onAdFailedToLoad(int errorCode) {
				super.onAdFailedToLoad(errorCode);
				initInterstitialAd();
			}

			@Override
			public void onAdOpened() {
				super.onAdOpened();
			}

			@Override
			public void onAdClosed() {
				super.onAdClosed();
				initInterstitialAd();
			}

			@Override
			public void onAdLeftApplication() {
				super.onAdLeftApplication();
			}

			@Override
			public void onAdClicked() {
				super.onAdClicked();
			}

			@Override
			public void onAdImpression() {
				super.onAdImpression();
			}
		});
	}
}
