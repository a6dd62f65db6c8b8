/*
 * Robolectric tests for the main screen, plus package-level helpers that the other test classes
 * import. launch starts the manifest's launcher activity, and start builds any activity that an
 * explicit intent names. clip gives card N's raw video URI, id looks up a view id by its name, and
 * calls lists the messages logged under a tag in order. The tests check the set-up calls made at
 * launch, the thumbnails and click listeners of the 13 cards, the toolbar menu's ad, share and
 * rate actions, and how the lifecycle is passed on. Because calls compares whole ordered lists,
 * tests clear ShadowLog just before the action they check.
 */
package org.syveto.chatting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.widget.ImageView;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

@RunWith(RobolectricTestRunner.class)
public class ScrollingActivityTest
{
  /** Card N's clip, in card order. */
  static final int[] CLIPS = {R.raw.az, R.raw.ca, R.raw.fl, R.raw.ga, R.raw.ia, R.raw.idm, R.raw.ilo,
          R.raw.ins, R.raw.ks, R.raw.ak, R.raw.ln, R.raw.mp, R.raw.vkk};

  /** The calls that the stand-in logging under this tag has taken, in order. */
  static List<String> calls(String tag)
  {
    // Only each entry's message is kept, in the order it was logged.
    return ShadowLog.getLogsForTag(tag).stream().map(item -> item.msg).collect(Collectors.toList());
  }

  /** Starts the activity that an intent names, as Android does. */
  static ActivityController<? extends Activity> start(Intent intent) throws Exception
  {
    // The intent must name a component. An implicit intent gives null here and throws, and a class
    // that is not an Activity fails asSubclass.
    Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
    // setup takes the activity through create, start, post-create, resume and visible, so
    // resume-time work has already run when this returns.
    return Robolectric.buildActivity(type, intent).setup();
  }

  /** Starts the manifest's launcher activity. */
  static ActivityController<? extends Activity> launch() throws Exception
  {
    Application app = RuntimeEnvironment.getApplication();
    // The package manager resolves the manifest's launcher entry, so this follows whichever
    // activity the manifest marks as the launcher.
    return start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
  }

  static int id(Activity activity, String name)
  {
    // getIdentifier returns 0 when no id has that name.
    return activity.getResources().getIdentifier(name, "id", activity.getPackageName());
  }

  static Uri clip(int n)
  {
    // n is 1-based, from 1 to 13: clip(1) uses CLIPS[0], R.raw.az. 0 or 14 throws
    // ArrayIndexOutOfBoundsException.
    return Uri.parse("android.resource://" + RuntimeEnvironment.getApplication().getPackageName() + "/" + CLIPS[n - 1]);
  }

  @Test
  public void launcherOpensMainScreen() throws Exception
  {
    // Each clip's frame at 0.1 s has a colour of its own
    for (int n = 1; n <= 13; n++)
    {
      // 0xff000000 + n is opaque black with n in the blue channel, so the 13 frames all differ.
      Bitmap frame = Bitmap.createBitmap(new int[] {0xff000000 + n}, 1, 1, Bitmap.Config.ARGB_8888);
      // The frames are registered before launch because the main screen reads thumbnails while it
      // starts. 100000 is in microseconds.
      ShadowMediaMetadataRetriever.addFrame(RuntimeEnvironment.getApplication(), clip(n), 100000, frame);
    }

    Activity main = launch().get();
    // Runs work posted during launch before anything is checked.
    shadowOf(Looper.getMainLooper()).idle();

    assertEquals(List.of("init"), calls("StartAppSDK"));
    assertEquals(List.of("init", "onStartSession"), calls("FlurryAgent"));
    // The listener, registered before init, loads the interstitial once init tells it of the unit
    assertEquals(List.of("setAdUnitEventListener", "init", "loadAdUnit INTERSTITIAL APP_START"), calls("MobileCore"));
    assertEquals(List.of("start"), calls("CrashReporting"));
    for (int n = 1; n <= 13; n++)
    {
      assertTrue(main.findViewById(id(main, "linear" + n)).hasOnClickListeners());
      ImageView thumbnail = main.findViewById(id(main, "imageView" + n));
      // A matching pixel ties thumbnail N to clip N and not to some other clip.
      assertEquals(0xff000000 + n, ((BitmapDrawable) thumbnail.getDrawable()).getBitmap().getPixel(0, 0));
    }
    Toolbar toolbar = main.findViewById(R.id.toolbar);
    assertNotNull(((AppCompatActivity) main).getSupportActionBar());
    Menu menu = toolbar.getMenu();
    assertEquals("More", menu.findItem(R.id.action_more).getTitle());
    assertEquals("Share", menu.findItem(R.id.action_share).getTitle());
    assertEquals("Rate", menu.findItem(R.id.action_rate).getTitle());
    // The main screen opens the prompt activity over itself while it starts.
    assertEquals(StartingActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
  }

  @Test
  public void cardOpensItsCamAndShowsInterstitial() throws Exception
  {
    Activity main = launch().get();
    // Drops the prompt's intent so the next started activity is the cam.
    shadowOf(main).clearNextStartedActivities();
    ShadowLog.clear();

    main.findViewById(R.id.linear7).performClick();

    Intent cam = shadowOf(main).getNextStartedActivity();
    assertEquals(CamActivity.class.getName(), cam.getComponent().getClassName());
    // The card number goes in the "cam" extra. 0 is the default, so a missing extra fails.
    assertEquals(7, cam.getIntExtra("cam", 0));
    assertEquals(List.of("showAd", "loadAd"), calls("StartAppAd"));
  }

  @Test
  public void menuShowsAdSharesAndRates() throws Exception
  {
    Activity main = launch().get();
    shadowOf(Looper.getMainLooper()).idle();
    shadowOf(main).clearNextStartedActivities();
    ShadowLog.clear();
    Menu menu = ((Toolbar) main.findViewById(R.id.toolbar)).getMenu();

    // performIdentifierAction runs the item as if the user had picked it.
    menu.performIdentifierAction(R.id.action_more, 0);
    assertEquals(List.of("showAd", "loadAd"), calls("StartAppAd"));

    menu.performIdentifierAction(R.id.action_share, 0);
    Intent chooser = shadowOf(main).getNextStartedActivity();
    assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
    Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
    assertEquals(Intent.ACTION_SEND, share.getAction());
    assertEquals("text/plain", share.getType());
    // Only the tail is checked, so the host part of the store link is not pinned.
    assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("/store/apps/details?id=org.syveto.chatting"));

    menu.performIdentifierAction(R.id.action_rate, 0);
    Intent rate = shadowOf(main).getNextStartedActivity();
    assertEquals(Intent.ACTION_VIEW, rate.getAction());
    assertEquals(Uri.parse("market://details?id=org.syveto.chatting"), rate.getData());
  }

  @Test
  public void rateOpensStorePageWhenNoAppTakesMarketLinks() throws Exception
  {
    Uri page = Uri.parse("http://play.google.com/store/apps/details?id=org.syveto.chatting");
    ResolveInfo browser = new ResolveInfo();
    browser.activityInfo = new ActivityInfo();
    browser.activityInfo.packageName = "browser";
    browser.activityInfo.name = "Browser";
    Application app = RuntimeEnvironment.getApplication();
    // Only the web page resolves. Nothing is registered for market: links.
    shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, page), browser);
    Activity main = launch().get();
    shadowOf(Looper.getMainLooper()).idle();
    shadowOf(main).clearNextStartedActivities();
    // With checking on, starting an intent no activity takes throws ActivityNotFoundException,
    // which is what sends rate to the web page.
    shadowOf(app).checkActivities(true);

    ((Toolbar) main.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.action_rate, 0);

    assertEquals(page, shadowOf(main).getNextStartedActivity().getData());
  }

  @Test
  public void lifecycleReachesAdsAndAnalytics() throws Exception
  {
    ActivityController<? extends Activity> main = launch();

    // The steps run in this order, so the expected lists below also follow it. onResume comes from
    // setup, and onEndSession comes from stop.
    main.pause();
    main.get().onBackPressed();
    main.stop();

    assertEquals(List.of("onResume", "onPause", "onBackPressed"), calls("StartAppAd"));
    assertEquals(List.of("init", "onStartSession", "onEndSession"), calls("FlurryAgent"));
  }
}
