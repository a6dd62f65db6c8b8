/*
 * Runs a simulated video chat. The "cam" intent extra picks a display name and a looping raw
 * video, and a transcript is built from scripted lines. A random greeting appears after 3.5 s, a
 * scripted reply comes 4 s after each message the user sends, and idle nudges appear on 12 s ticks
 * while replies are allowed. Every event appends one timestamped line to chatLog and sets the
 * whole string back on chatText. canReply and started are shared between the send handler and the
 * timer, and replyIndex and idleIndex carry each script's position across calls. Back press shows
 * an interstitial and closes the screen only from its callback.
 */
package org.syveto.chatting;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.VideoView;

import com.ironsource.mobilcore.CallbackResponse;
import com.ironsource.mobilcore.MobileCore;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Random;

public class CamActivity extends Activity {

	/**
	 * Reassigned with a fresh "HH:mm" formatter before each timestamp, so only the hour and minute
	 * are shown, e.g. "14:05".
	 */
	SimpleDateFormat timeFormat;
	Handler replyHandler = new Handler();
	Handler uiHandler = new Handler();
	EditText messageInput;
	TextView chatText;
	ImageView sendButton;
	ScrollView scrollView;
	TextView dateText;
	/**
	 * Set false when a message is sent and true again 5 s after the scripted reply, about 9 s in
	 * all; the timer skips nudges while it is false.
	 */
	boolean canReply = true;
	/**
	 * Stays false until the timer's first tick, which fires at start and only sets this flag.
	 */
	boolean started = false;
	/**
	 * Incremented before the lookup in nextReply, so the first reply uses case 1.
	 */
	int replyIndex = 0;
	/**
	 * Incremented before the lookup in nudgeReply, so the first nudge uses case 1.
	 */
	int idleIndex = 0;
	VideoView videoView;
	Uri videoUri;
	CountDownTimer nudgeTimer;

	/**
	 * Whole transcript. Each line is prefixed with "\n", so the text always begins with an empty
	 * line.
	 */
	String chatLog = "";
	String lastMessage = "";
	String pending = "";
	String extra = "";
	String personName = "";
	/**
	 * Overwritten in onCreate before any line is appended.
	 */
	String timeStamp = "null";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.webacm);
		
		timeFormat = new SimpleDateFormat("HH:mm");
		timeStamp = timeFormat.format(new Date());
		Intent intent = getIntent();
		// Defaults to 1 when the extra is absent. Both switches below map any value outside 1 to
		// 13 to the first name and the az video.
		int camNum = intent.getIntExtra("cam", 1);

		messageInput = findViewById(R.id.editText);
		sendButton = findViewById(R.id.imageViewSend);
		chatText = findViewById(R.id.textView);
		dateText = findViewById(R.id.textViewDate);
		scrollView = findViewById(R.id.scroll);
		
		// Runs after every layout pass, for example when chatText grows. Posting defers the scroll
		// until layout has finished, so it reaches the new bottom.
		scrollView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
		    public void onGlobalLayout() {
		        scrollView.post(new Runnable() {
		            public void run() {
		                scrollView.fullScroll(ScrollView.FOCUS_DOWN);
		            }
		        });
		    }
		});
		
		switch(camNum) {
		case 1:
			personName = getString(R.string.name1);
			break;
		case 2:
			personName = getString(R.string.name2);
			break;
		case 3:
			personName = getString(R.string.name3);
			break;
		case 4:
			personName = getString(R.string.name4);
			break;
		case 5:
			personName = getString(R.string.name5);
			break;
		case 6:
			personName = getString(R.string.name6);
			break;
		case 7:
			personName = getString(R.string.name7);
			break;
		case 8:
			personName = getString(R.string.name8);
			break;
		case 9:
			personName = getString(R.string.name9);
			break;
		case 10:
			personName = getString(R.string.name10);
			break;
		case 11:
			personName = getString(R.string.name11);
			break;
		case 12:
			personName = getString(R.string.name12);
			break;
		case 13:
			personName = getString(R.string.name13);
			break;
		default:
			personName = getString(R.string.name1);
			break;
		}

		// The first tick fires as soon as the timer starts and only sets started, so the first
		// nudge comes about 12 s in, after the 3.5 s greeting. The timer runs 30,000,000 ms (about
		// 8.3 h) with 12,000 ms ticks, and onDestroy cancels it.
		nudgeTimer = new CountDownTimer(30000000, 12000) {

			public void onTick(long millisUntilFinished) {
				if (started) {
					if (canReply) {
						timeFormat = new SimpleDateFormat("HH:mm");
						timeStamp = timeFormat.format(new Date());
						chatLog += "\n"+timeStamp+"  "+personName+": " + nudgeReply();
						chatText.setText(chatLog);
					}
				} else {
					started = true;
				}
			}

			public void onFinish() {

			}
		}.start();

		// Greeting posted on the main thread after 3500 ms, before the first 12 s nudge.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				timeFormat = new SimpleDateFormat("HH:mm");
				timeStamp = timeFormat.format(new Date());
				chatLog += "\n"+timeStamp+"  "+personName+": " + pickGreeting();
				chatText.setText(chatLog);
			}
		}, 3500);

		sendButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				scrollView.post(new Runnable() {
					public void run() {
						scrollView.scrollTo(0,  scrollView.getBottom());
					}
				});
				// Whitespace-only input counts as blank. It adds nothing to the chat but still
				// clears the field and hides the keyboard below.
				if (!isBlank(messageInput)) {

					// Only pauses nudges; it does not block further sends, so each send schedules
					// its own reply.
					canReply = false;
					messageInput.clearFocus();
					scrollView.post(new Runnable() {
						public void run() {
							scrollView.scrollTo(0,  scrollView.getBottom());
						}
					});
					lastMessage = messageInput.getText().toString();
					timeFormat = new SimpleDateFormat("HH:mm");
					timeStamp = timeFormat.format(new Date());
					chatLog += "\n"+timeStamp+"  You: " + lastMessage;
					chatText.setText(chatLog);

					// Worked timing: a send at t=0 shows the reply at 4 s and re-enables nudges at
					// 9 s. A second send at 2 s adds another reply at 6 s, and the first 5 s delay
					// sets canReply true again at 9 s.
					new Handler().postDelayed(new Runnable() {
						@Override
						public void run() {
							timeFormat = new SimpleDateFormat("HH:mm");
							timeStamp = timeFormat.format(new Date());
							chatLog += "\n"+timeStamp+"  "+personName+": " + nextReply();
							chatText.setText(chatLog);
							// Empty hook, called after each scripted reply is shown.
							onChatUpdated();
							scrollView.post(new Runnable() {
								public void run() {
									scrollView.scrollTo(0,  scrollView.getBottom());
								}
							});

							new Handler().postDelayed(new Runnable() {
								@Override
								public void run() {
									canReply = true;
								}

							}, 5000);
						}
					}, 4000);
				}
				// Runs whether or not the input was blank.
				messageInput.setText("");
				scrollView.post(new Runnable() {
					public void run() {
						scrollView.scrollTo(0,  scrollView.getBottom());
					}
				});
				// v is the send button; its window token lets the input method hide the keyboard.
				if (v != null) {
					InputMethodManager keyboard = (InputMethodManager)
							getSystemService(Context.INPUT_METHOD_SERVICE);
					keyboard.hideSoftInputFromWindow(v.getWindowToken(), 0);
				}
			}

		});
		
		videoView = findViewById(R.id.videoCam);
		switch(camNum) {
		case 1:
			videoUri = Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.az);
			break;
		case 2:
			videoUri = Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.ca);
			break;
		case 3:
			videoUri = Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.fl);
			break;
		case 4:
			videoUri = Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.ga);
			break;
		case 5:
			videoUri = Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.ia);
			break;
		case 6:
			videoUri = Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.idm);
			break;
		case 7:
			videoUri = Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.ilo);
			break;
		case 8:
			videoUri = Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.ins);
			break;
		case 9:
			videoUri = Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.ks);
			break;
		case 10:
			videoUri = Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.ak);
			break;
		case 11:
			videoUri = Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.ln);
			break;
		case 12:
			videoUri = Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.mp);
			break;
		case 13:
			videoUri = Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.vkk);
			break;
		default:
			videoUri = Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.az);
			break;
		}
		videoView.setVideoURI(videoUri);
		// Playback starts only once the media is prepared. Looping is set on the MediaPlayer so
		// the clip repeats without further callbacks.
		videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
			
			@Override
			public void onPrepared(MediaPlayer mp) {
				mp.setLooping(true);
				videoView.start();
			}
		});
	}
	
	/**
	 * No body; nextReply's callback calls it after appending a reply.
	 */
	void onChatUpdated() {
		
	}

	String pickGreeting() {
		String rep = "hi";
		// nextInt(12) gives 0 to 11, so rand is 1 to 12 and each greeting is equally likely;
		// default only guards the switch.
		int rand = new Random().nextInt(12) + 1;
		switch(rand) {
		case 1:
			rep = "hi";
			break;
		case 2:
			rep = "hi :)";
			break;
		case 3:
			rep = "hey";
			break;
		case 4:
			rep = "hellooo";
			break;
		case 5:
			rep = "hiiii";
			break;
		case 6:
			rep = "heyyy";
			break;
		case 7:
			rep = "not sure if you can see me";
			break;
		case 8:
			rep = "hii";
			break;
		case 9:
			rep = "hey there";
			break;
		case 10:
			rep = "nice to meet you";
			break;
		case 11:
			rep = "can you see me?";
			break;
		case 12:
			rep = "not sure if my camera is on";
			break;
		default:
			rep = "hi";
			break;
		}
		return rep;
	}

	String nextReply() {
		String rep = "hi";
		replyIndex++;
		switch(replyIndex) {
		case 1:
			rep = "what's up?";
			break;
		case 2:
			rep = "i'm fine. what's your name?";
			break;
		case 3:
			rep = "nice to meet you :)";
			break;
		case 4:
			rep = "that's nice";
			break;
		case 5:
			rep = "wow";
			break;
		case 6:
			rep = "i want to hear more";
			break;
		case 7:
			rep = "I understand";
			break;
		case 8:
			rep = "how do you feel about it?";
			break;
		case 9:
			rep = "you sound like a cool guy";
			break;
		case 10:
			rep = "mmmm....";
			break;
		case 11:
			rep = "a little too soon";
			break;
		case 12:
			rep = "I want to get to know you better first";
			break;
		case 13:
			rep = "cool";
			break;
		case 14:
			rep = "where are you from?";
			break;
		case 15:
			rep = "I like that place";
			break;
		case 16:
			rep = "me too";
			break;
		case 17:
			rep = "mmmm";
			break;
		case 18:
			rep = "I want to hear more about it";
			break;
		case 19:
			rep = "where are you from?";
			break;
		case 20:
			rep = "I want to see you";
			replyIndex = 3;
			break;
		default:
			rep = "Hi";
			replyIndex = 3;
			break;
		}
		return rep;
	}

	String nudgeReply() {
		String rep = "you there?";
		// Case 6 resets the index to 1, so the next call returns case 2. "you there?" appears only
		// once, and the loop then runs "hellooooo" through "please come back".
		idleIndex++;
		switch(idleIndex) {
		case 1:
			rep = "you there?";
			break;
		case 2:
			rep = "hellooooo";
			break;
		case 3:
			rep = "where did you go?";
			break;
		case 4:
			rep = ":(";
			break;
		case 5:
			rep = "i'm sad";
			break;
		case 6:
			rep = "please come back";
			idleIndex = 1;
			break;
		default:
			rep = "you there?";
			break;
		}
		return rep;
	}

	private boolean isBlank(EditText et) {
		// it is blank if trimming spaces results in string of 0 length
		return et.getText().toString().trim().length() == 0;
	}
	
	@Override
	protected void onDestroy() {
		// Stops the ticks from appending to the chat after the activity is destroyed.
		nudgeTimer.cancel();
		super.onDestroy();
	}

	@Override
	public void onBackPressed() {
		// super.onBackPressed is not called, so back alone does not close the screen; finish runs
		// only when MobileCore invokes onConfirmation.
		MobileCore.showInterstitial(this, new CallbackResponse() {

			@Override
			public void onConfirmation(MobileCore.AD_UNIT_TRIGGER trigger, CallbackResponse.TYPE type) {
				finish();
			}
		});
		
	}

}
