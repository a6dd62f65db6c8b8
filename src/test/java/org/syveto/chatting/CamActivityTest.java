/*
 * Robolectric tests for the cam screen, reached the way a user reaches it: clicking card N on the
 * main screen and starting the intent that click fires. Time is driven by hand on the main
 * looper's clock, so each test can pin when a greeting, reply or nudge must appear to the
 * millisecond. The helpers read the chat view as text and match its last line against a "time
 * who: saying" pattern, with the person's name looked up from string resources. Launching,
 * starting intents, clip URIs and log reading are shared helpers from ScrollingActivityTest.
 */
package org.syveto.chatting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.syveto.chatting.ScrollingActivityTest.calls;
import static org.syveto.chatting.ScrollingActivityTest.clip;
import static org.syveto.chatting.ScrollingActivityTest.id;
import static org.syveto.chatting.ScrollingActivityTest.launch;
import static org.syveto.chatting.ScrollingActivityTest.start;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.VideoView;

import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowVideoView;

@RunWith(RobolectricTestRunner.class)
public class CamActivityTest
{
  /** A chat line's time of day, "HH:mm". */
  private static final String TIME = "\\d\\d:\\d\\d";

  /** Lets the main looper run the app's delays for this long. */
  private static void pass(int millis)
  {
    // idleFor moves the fake clock forward and runs every task that falls due inside the window,
    // in order. Splitting a wait, as in pass(3999) then pass(1), shows that a reply due 4000 ms
    // after sending has not come early.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
  }

  /** Cam N, as card N on the main screen opens it. */
  private static CamActivity openCam(Activity main, int n) throws Exception
  {
    // Launching the main screen already starts the prompt activity, so without this clear
    // getNextStartedActivity would return that prompt and not the cam.
    shadowOf(main).clearNextStartedActivities();
    main.findViewById(id(main, "linear" + n)).performClick();
    // start builds the activity from the intent itself, so the extras the card put on it reach the
    // cam.
    return (CamActivity) start(shadowOf(main).getNextStartedActivity()).get();
  }

  private static CamActivity openCam(int n) throws Exception
  {
    return openCam(launch().get(), n);
  }

  private static String chat(Activity cam)
  {
    return ((TextView) cam.findViewById(R.id.textView)).getText().toString();
  }

  private static void send(Activity cam, String message)
  {
    ((EditText) cam.findViewById(R.id.editText)).setText(message);
    cam.findViewById(R.id.imageViewSend).performClick();
  }

  /** Asserts that the chat's last line is said by who, and what it says matches. */
  private static void assertLastLine(Activity cam, String who, String saying)
  {
    String chat = chat(cam);
    // With no newline lastIndexOf gives -1, so the +1 makes the whole text count as the one line.
    String line = chat.substring(chat.lastIndexOf('\n') + 1);
    // matches must cover the whole line, so "12:05  You: hello" passes for who "You" and saying
    // "hello". The line is also the failure message.
    assertTrue(line, line.matches(TIME + "  " + who + ": " + saying));
  }

  /** Resource string nameN: the person on cam N. */
  private static String name(int n)
  {
    Application app = RuntimeEnvironment.getApplication();
    return app.getString(app.getResources().getIdentifier("name" + n, "string", app.getPackageName()));
  }

  @Test
  public void camShowsItsPersonAndLoopsItsCardsClip() throws Exception
  {
    Activity main = launch().get();
    // One pass for each of the 13 cards, the same count as the clip table.
    for (int n = 1; n <= 13; n++)
    {
      CamActivity cam = openCam(main, n);
      // 3500 ms is the first point at which a cam's opening line is expected (see
      // sentMessageShowsAtOnceAndReplyFollows).
      pass(3500);
      assertLastLine(cam, name(n), ".+");

      VideoView video = cam.findViewById(R.id.videoCam);
      assertEquals(clip(n).toString(), shadowOf(video).getVideoURIString());
      // A real player is handed to the prepared listener so the test can read back what the cam
      // set on it.
      MediaPlayer player = new MediaPlayer();
      shadowOf(video).getOnPreparedListener().onPrepared(player);
      assertTrue(player.isLooping());
      // START means the cam asked the view to play once the listener had run.
      assertEquals(ShadowVideoView.START, shadowOf(video).getCurrentVideoState());
    }
  }

  @Test
  public void missingOrOutOfRangeCamFallsBackToFirst() throws Exception
  {
    Intent missing = new Intent(RuntimeEnvironment.getApplication(), CamActivity.class);
    // The second intent copies the first and adds cam 14, one past the last card. Both must give
    // cam 1.
    for (Intent intent : new Intent[] {missing, new Intent(missing).putExtra("cam", 14)})
    {
      CamActivity cam = Robolectric.buildActivity(CamActivity.class, intent).setup().get();
      pass(3500);
      assertLastLine(cam, name(1), ".+");
      assertEquals(clip(1).toString(), shadowOf((VideoView) cam.findViewById(R.id.videoCam)).getVideoURIString());
    }
  }

  @Test
  public void sentMessageShowsAtOnceAndReplyFollows() throws Exception
  {
    CamActivity cam = openCam(3);
    // Starting the cam already lets a few frames' time pass
    pass(3400);
    // At 3400 ms the opening line has not come yet. Another 100 ms later it has.
    assertEquals("", chat(cam));
    pass(100);
    assertLastLine(cam, name(3), ".+");

    send(cam, "hello");
    assertLastLine(cam, "You", "hello");
    // Sending must also empty the input field.
    assertEquals("", ((EditText) cam.findViewById(R.id.editText)).getText().toString());

    // 3999 ms plus 1 ms pins the reply at exactly 4000 ms after the message.
    pass(3999);
    assertLastLine(cam, "You", "hello");
    pass(1);
    // The question mark is escaped because assertLastLine treats saying as a regular expression.
    assertLastLine(cam, name(3), "what's up\\?");
  }

  @Test
  public void blankMessageSendsNothingAndClearsField() throws Exception
  {
    CamActivity cam = openCam(1);
    pass(3500);
    String before = chat(cam);

    // Whitespace alone counts as blank.
    send(cam, "   ");
    // 4000 ms is the reply delay, so an unchanged chat shows no reply was queued either.
    pass(4000);

    assertEquals(before, chat(cam));
    assertEquals("", ((EditText) cam.findViewById(R.id.editText)).getText().toString());
  }

  @Test
  public void idleCamNudgesEvery12sWhileNoReplyIsPending() throws Exception
  {
    CamActivity cam = openCam(1);
    // Nothing is sent, so the first nudge falls due at 12 s and the second at 24 s.
    pass(12000);
    assertLastLine(cam, name(1), "you there\\?");
    pass(12000);
    assertLastLine(cam, name(1), "hellooooo");

    // Sent at 30 s: the reply comes at 34 s, and no nudge until 39 s, so none at 36 s
    pass(6000);
    send(cam, "hi");
    // At 36 s the last line is the reply from 34 s and not a nudge, so sending pushed the nudge
    // back.
    pass(6000);
    assertLastLine(cam, name(1), "what's up\\?");
    // At 48 s the last line is the nudge that came after the reply.
    pass(12000);
    assertLastLine(cam, name(1), "where did you go\\?");
  }

  @Test
  public void repliesAndNudgesGoOnInTheirCycles() throws Exception
  {
    CamActivity cam = openCam(1);
    // Draws replies 1 to 19 and discards them, so the asserts below see the 20th and 21st.
    for (int i = 1; i < 20; i++)
    {
      cam.nextReply();
    }
    assertEquals("I want to see you", cam.nextReply());
    assertEquals("that's nice", cam.nextReply());
    // Draws nudges 1 to 5, so the asserts below see the 6th and 7th.
    for (int i = 1; i < 6; i++)
    {
      cam.nudgeReply();
    }
    assertEquals("please come back", cam.nudgeReply());
    assertEquals("hellooooo", cam.nudgeReply());
  }

  @Test
  public void backConfirmsInterstitialThenFinishes() throws Exception
  {
    Activity main = launch().get();
    main.findViewById(id(main, "linear1")).performClick();
    // The controller is kept so the cam can be taken through pause, stop and destroy afterwards.
    ActivityController<? extends Activity> controller = start(shadowOf(main).getNextStartedActivity());
    CamActivity cam = (CamActivity) controller.get();
    pass(3500);
    // Clears the log so that only calls made by the back press are compared.
    ShadowLog.clear();

    cam.onBackPressed();

    assertEquals(List.of("showInterstitial"), calls("MobileCore"));
    // Checked straight after the back press, with no looper step in between.
    assertTrue(cam.isFinishing());

    // Once the cam is gone, its nudges stop
    controller.pause().stop().destroy();
    String said = chat(cam);
    // 24 s covers two nudge periods. An unchanged chat shows no timer outlived the destroyed cam.
    pass(24000);
    assertEquals(said, chat(cam));
  }
}
