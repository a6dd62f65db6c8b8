/*
 * Main screen: a scrolling list of thirteen tappable rows, each with a thumbnail cut from a video
 * packed in the app's raw resources. onCreate first starts the StartApp, Flurry, MobileCore and
 * Crashlytics libraries. It then inflates the layout, binds the rows and thumbnails, wires the
 * click handlers, decodes the thumbnails and installs the toolbar. Tapping row N starts
 * CamActivity with the int extra "cam" set to N, then shows a StartApp interstitial from the one
 * shared ad object. The action bar menu offers an ad, a share sheet and a store rating link, and
 * the lifecycle overrides pass resume, pause and back events to StartApp and open and close Flurry
 * sessions.
 */
package org.syveto.chatting;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.crashlytics.android.Crashlytics;
import com.flurry.android.FlurryAgent;
import com.ironsource.mobilcore.AdUnitEventListener;
import com.ironsource.mobilcore.MobileCore;
import com.startapp.android.publish.StartAppAd;
import com.startapp.android.publish.StartAppSDK;

import io.fabric.sdk.android.Fabric;

public class ScrollingActivity extends AppCompatActivity
{

  /**
   * Row containers bound in onCreate to R.id.linear1 through linear13; the number in each field
   * name is the value its click handler puts in the "cam" extra.
   */
  LinearLayout camLayout1;
  LinearLayout camLayout2;
  LinearLayout camLayout3;
  LinearLayout camLayout4;
  LinearLayout camLayout5;
  LinearLayout camLayout6;
  LinearLayout camLayout7;
  LinearLayout camLayout8;
  LinearLayout camLayout9;
  LinearLayout camLayout10;
  LinearLayout camLayout11;
  LinearLayout camLayout12;
  LinearLayout camLayout13;
  /**
   * Image views bound to R.id.imageView1 through imageView13; each is filled once in onCreate with
   * a frame from the raw video at the same position, and nothing in this class changes them
   * afterwards.
   */
  ImageView thumbnail1;
  ImageView thumbnail2;
  ImageView thumbnail3;
  ImageView thumbnail4;
  ImageView thumbnail5;
  ImageView thumbnail6;
  ImageView thumbnail7;
  ImageView thumbnail8;
  ImageView thumbnail9;
  ImageView thumbnail10;
  ImageView thumbnail11;
  ImageView thumbnail12;
  ImageView thumbnail13;

  /**
   * Single ad object shared by all thirteen row handlers, the "more" menu item and the resume,
   * pause and back overrides; it is constructed with this activity when the instance is created,
   * before onCreate runs.
   */
  private StartAppAd startAppAd = new StartAppAd(this);

  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);

    // StartApp is initialised here, ahead of every showAd and loadAd call on the shared ad object,
    // since those only happen later in clicks or lifecycle callbacks.
    StartAppSDK.init(this, "YOUR_STARTAPP_APP_ID", true);
    FlurryAgent.init(this, "YOUR_FLURRY_API_KEY");

    // The listener is registered before MobileCore.init below, so it is already in place when the
    // interstitial unit reports its init result.
    MobileCore.setAdUnitEventListener(new AdUnitEventListener() {
      @Override
      public void onAdUnitEvent(MobileCore.AD_UNITS adUnit, AdUnitEventListener.EVENT_TYPE eventType, MobileCore.AD_UNIT_TRIGGER... triggers)
      {
        // Load the interstitial once its ad unit has been initialised
        if (adUnit == MobileCore.AD_UNITS.INTERSTITIAL && eventType == AdUnitEventListener.EVENT_TYPE.AD_UNIT_INIT_SUCCEEDED)
        {
          // Once init succeeds, the interstitial is requested with the APP_START trigger; a later
          // AD_UNIT_READY event for the same unit lands in the branch below.
          MobileCore.loadAdUnit(MobileCore.AD_UNITS.INTERSTITIAL, MobileCore.AD_UNIT_TRIGGER.APP_START);
        }
        else if(adUnit == MobileCore.AD_UNITS.INTERSTITIAL &&
                eventType == AdUnitEventListener.EVENT_TYPE.AD_UNIT_READY)
        {
          // triggers is a varargs array, so a ready event that carries no triggers simply skips
          // the loop.
          for (MobileCore.AD_UNIT_TRIGGER t : triggers)
          {
            if (t.equals(MobileCore.AD_UNIT_TRIGGER.APP_START))
            {
              // Interstitial loaded for trigger
            }
          }
        }
      }
    });

    // Only the interstitial unit is requested, which is the one unit the listener above reacts to;
    // DEBUG selects the library's debug log level.
    MobileCore.init(this, "YOUR_MOBILECORE_DEV_HASH", MobileCore.LOG_TYPE.DEBUG, MobileCore.AD_UNITS.INTERSTITIAL);

    // Crashlytics is registered through Fabric before the view and thumbnail setup below, so that
    // work runs with crash reporting already started.
    Fabric.with(this, new Crashlytics());

    // The layout must be set before the findViewById calls below; without it every lookup returns
    // null and the first setOnClickListener throws a NullPointerException.
    setContentView(R.layout.activity_scrolling);

    // This session is closed by FlurryAgent.onEndSession in onStop, and onRestart starts it again.
    FlurryAgent.onStartSession(this);


    // The casts assume linear1 through linear13 are LinearLayouts in activity_scrolling; any other
    // view type with one of those ids throws ClassCastException here.
    camLayout1 = (LinearLayout) this.findViewById(R.id.linear1);
    camLayout2 = (LinearLayout) this.findViewById(R.id.linear2);
    camLayout3 = (LinearLayout) this.findViewById(R.id.linear3);
    camLayout4 = (LinearLayout) this.findViewById(R.id.linear4);
    camLayout5 = (LinearLayout) this.findViewById(R.id.linear5);
    camLayout6 = (LinearLayout) this.findViewById(R.id.linear6);
    camLayout7 = (LinearLayout) this.findViewById(R.id.linear7);
    camLayout8 = (LinearLayout) this.findViewById(R.id.linear8);
    camLayout9 = (LinearLayout) this.findViewById(R.id.linear9);
    camLayout10 = (LinearLayout) this.findViewById(R.id.linear10);
    camLayout11 = (LinearLayout) this.findViewById(R.id.linear11);
    camLayout12 = (LinearLayout) this.findViewById(R.id.linear12);
    camLayout13 = (LinearLayout) this.findViewById(R.id.linear13);

    // These views are looked up here but filled only after the click handlers are wired, in the
    // retriever blocks further down.
    thumbnail1 = (ImageView) this.findViewById(R.id.imageView1);
    thumbnail2 = (ImageView) this.findViewById(R.id.imageView2);
    thumbnail3 = (ImageView) this.findViewById(R.id.imageView3);
    thumbnail4 = (ImageView) this.findViewById(R.id.imageView4);
    thumbnail5 = (ImageView) this.findViewById(R.id.imageView5);
    thumbnail6 = (ImageView) this.findViewById(R.id.imageView6);
    thumbnail7 = (ImageView) this.findViewById(R.id.imageView7);
    thumbnail8 = (ImageView) this.findViewById(R.id.imageView8);
    thumbnail9 = (ImageView) this.findViewById(R.id.imageView9);
    thumbnail10 = (ImageView) this.findViewById(R.id.imageView10);
    thumbnail11 = (ImageView) this.findViewById(R.id.imageView11);
    thumbnail12 = (ImageView) this.findViewById(R.id.imageView12);
    thumbnail13= (ImageView) this.findViewById(R.id.imageView13);



    /*add Click Listener*/
    camLayout1.setOnClickListener
            (new View.OnClickListener() {
              // The thirteen handlers are identical apart from the extra: row 1 sends cam = 1, and
              // that number is the only thing telling CamActivity which row was tapped.
              @Override
              public void onClick(View v) {
                Intent intent = new Intent( ScrollingActivity.this, CamActivity.class );
                // putExtra returns the same intent, so it goes straight to startActivity; the
                // launch is requested first and the interstitial is shown after it.
                startActivity(intent.putExtra("cam", 1));
                startAppAd.showAd();
                // After showing, loadAd fetches the next ad so a later showAd from another row or
                // the menu has one to display.
                startAppAd.loadAd();
              }
            });

    camLayout2.setOnClickListener
            (new View.OnClickListener() {
              @Override
              public void onClick(View v) {
                Intent intent = new Intent( ScrollingActivity.this, CamActivity.class );
                 startActivity(intent.putExtra("cam", 2));
                startAppAd.showAd();
                startAppAd.loadAd();
              }
            });

    camLayout3.setOnClickListener
            (new View.OnClickListener() {
              @Override
              public void onClick(View v) {
                Intent intent = new Intent( ScrollingActivity.this, CamActivity.class );
                 startActivity(intent.putExtra("cam", 3));
                startAppAd.showAd();
                startAppAd.loadAd();
              }
            });

    camLayout4.setOnClickListener
            (new View.OnClickListener() {
              @Override
              public void onClick(View v) {
                Intent intent = new Intent( ScrollingActivity.this, CamActivity.class );
                startActivity(intent.putExtra("cam", 4));
                startAppAd.showAd();
                startAppAd.loadAd();
              }
            });

    camLayout5.setOnClickListener
            (new View.OnClickListener() {

              @Override
              public void onClick(View v) {
                Intent intent = new Intent( ScrollingActivity.this, CamActivity.class );
                startActivity(intent.putExtra("cam", 5));
                startAppAd.showAd();
                startAppAd.loadAd();
              }
            });

    camLayout6.setOnClickListener
              (new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                  Intent intent = new Intent( ScrollingActivity.this, CamActivity.class );
                 startActivity(intent.putExtra("cam", 6));
                  startAppAd.showAd();
                  startAppAd.loadAd();
                }
              });


    camLayout7.setOnClickListener
            (new View.OnClickListener() {
              @Override
              public void onClick(View v) {
                Intent intent = new Intent( ScrollingActivity.this, CamActivity.class );
                startActivity(intent.putExtra("cam", 7));
                startAppAd.showAd();
                startAppAd.loadAd();
              }
            });

    camLayout8.setOnClickListener
            (new View.OnClickListener() {
              @Override
              public void onClick(View v) {
                Intent intent = new Intent( ScrollingActivity.this, CamActivity.class );
                 startActivity(intent.putExtra("cam", 8));
                startAppAd.showAd();
                startAppAd.loadAd();
              }
            });


    camLayout9.setOnClickListener
            (new View.OnClickListener() {
              @Override
              public void onClick(View v) {
                Intent intent = new Intent( ScrollingActivity.this, CamActivity.class );
                startActivity(intent.putExtra("cam", 9));
                startAppAd.showAd();
                startAppAd.loadAd();
              }
            });

    camLayout10.setOnClickListener
            (new View.OnClickListener() {
              @Override
              public void onClick(View v) {
                Intent intent = new Intent( ScrollingActivity.this, CamActivity.class );
               startActivity(intent.putExtra("cam", 10));
                startAppAd.showAd();
                startAppAd.loadAd();
              }
            });


    camLayout11.setOnClickListener
            (new View.OnClickListener() {
              @Override
              public void onClick(View v) {
                Intent intent = new Intent( ScrollingActivity.this, CamActivity.class );
                startActivity(intent.putExtra("cam", 11));
                startAppAd.showAd();
                startAppAd.loadAd();
              }
            });

    camLayout12.setOnClickListener
            (new View.OnClickListener() {
              @Override
              public void onClick(View v) {
                Intent intent = new Intent( ScrollingActivity.this, CamActivity.class );
                 startActivity(intent.putExtra("cam", 12));
                startAppAd.showAd();
                startAppAd.loadAd();
              }
            });

    camLayout13.setOnClickListener
              (new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                  Intent intent = new Intent( ScrollingActivity.this, CamActivity.class );
                 startActivity(intent.putExtra("cam", 13));
                  startAppAd.showAd();
                  startAppAd.loadAd();
                }
              });




                          /*  Create ThumnNails with MediaMetaDataRetriever*/

    Uri camLinkUri1 = Uri.parse("android.resource://" + getPackageName() + "/"  +R.raw.az);
    // Each thumbnail uses its own retriever pointed at an android.resource URI built from the
    // package name and the raw resource id, so the video is read directly from the app package.
    MediaMetadataRetriever retriever1 = new MediaMetadataRetriever();
    retriever1.setDataSource(this, camLinkUri1);
    // The time is in microseconds, so 100000 means 0.1 s. OPTION_PREVIOUS_SYNC takes the nearest
    // sync frame at or before that point, so the thumbnail comes from the very start of the clip.
    Bitmap bm1 = retriever1.getFrameAtTime(100000, MediaMetadataRetriever.OPTION_PREVIOUS_SYNC);
    // Wrapping the bitmap with the activity's resources gives the drawable the screen density, so
    // it scales the same way as other resources.
    thumbnail1.setImageDrawable(new BitmapDrawable(getResources(), bm1));

    // The remaining twelve blocks repeat these steps, differing only in the raw resource and the
    // target view, and all of them decode on the main thread during onCreate.
    Uri camLinkUri2 = Uri.parse("android.resource://" + getPackageName() + "/"  +R.raw.ca);
    MediaMetadataRetriever retriever2 = new MediaMetadataRetriever();
    retriever2.setDataSource(this, camLinkUri2);
    Bitmap bm2 = retriever2.getFrameAtTime(100000, MediaMetadataRetriever.OPTION_PREVIOUS_SYNC);
    thumbnail2.setImageDrawable(new BitmapDrawable(getResources(), bm2));

    Uri camLinkUri3 = Uri.parse("android.resource://" + getPackageName() + "/"  +R.raw.fl);
    MediaMetadataRetriever retriever3 = new MediaMetadataRetriever();
    retriever3.setDataSource(this, camLinkUri3);
    Bitmap bm3 = retriever3.getFrameAtTime(100000, MediaMetadataRetriever.OPTION_PREVIOUS_SYNC);
    thumbnail3.setImageDrawable(new BitmapDrawable(getResources(), bm3));

    Uri camLinkUri4 = Uri.parse("android.resource://" + getPackageName() + "/"  +R.raw.ga);
    MediaMetadataRetriever retriever4 = new MediaMetadataRetriever();
    retriever4.setDataSource(this, camLinkUri4);
    Bitmap bm4 = retriever4.getFrameAtTime(100000, MediaMetadataRetriever.OPTION_PREVIOUS_SYNC);
    thumbnail4.setImageDrawable(new BitmapDrawable(getResources(), bm4));

    Uri camLinkUri5 = Uri.parse("android.resource://" + getPackageName() + "/"  +R.raw.ia);
    MediaMetadataRetriever retriever5 = new MediaMetadataRetriever();
    retriever5.setDataSource(this, camLinkUri5);
    Bitmap bm5 = retriever5.getFrameAtTime(100000, MediaMetadataRetriever.OPTION_PREVIOUS_SYNC);
    thumbnail5.setImageDrawable(new BitmapDrawable(getResources(), bm5));

    Uri camLinkUri6 = Uri.parse("android.resource://" + getPackageName() + "/"  +R.raw.idm);
    MediaMetadataRetriever retriever6 = new MediaMetadataRetriever();
    retriever6.setDataSource(this, camLinkUri6);
    Bitmap bm6 = retriever6.getFrameAtTime(100000, MediaMetadataRetriever.OPTION_PREVIOUS_SYNC);
    thumbnail6.setImageDrawable(new BitmapDrawable(getResources(), bm6));

    Uri camLinkUri7 = Uri.parse("android.resource://" + getPackageName() + "/"  +R.raw.ilo);
    MediaMetadataRetriever retriever7 = new MediaMetadataRetriever();
    retriever7.setDataSource(this, camLinkUri7);
    Bitmap bm7 = retriever7.getFrameAtTime(100000, MediaMetadataRetriever.OPTION_PREVIOUS_SYNC);
    thumbnail7.setImageDrawable(new BitmapDrawable(getResources(), bm7));

    Uri camLinkUri8 = Uri.parse("android.resource://" + getPackageName() + "/"  +R.raw.ins);
    MediaMetadataRetriever retriever8 = new MediaMetadataRetriever();
    retriever8.setDataSource(this, camLinkUri8);
    Bitmap bm8 = retriever8.getFrameAtTime(100000, MediaMetadataRetriever.OPTION_PREVIOUS_SYNC);
    thumbnail8.setImageDrawable(new BitmapDrawable(getResources(), bm8));

    Uri camLinkUri9 = Uri.parse("android.resource://" + getPackageName() + "/"  +R.raw.ks);
    MediaMetadataRetriever retriever9 = new MediaMetadataRetriever();
    retriever9.setDataSource(this, camLinkUri9);
    Bitmap bm9 = retriever9.getFrameAtTime(100000, MediaMetadataRetriever.OPTION_PREVIOUS_SYNC);
    thumbnail9.setImageDrawable(new BitmapDrawable(getResources(), bm9));

    Uri camLinkUri10 = Uri.parse("android.resource://" + getPackageName() + "/"  +R.raw.ak);
    MediaMetadataRetriever retriever10 = new MediaMetadataRetriever();
    retriever10.setDataSource(this, camLinkUri10);
    Bitmap bm10 = retriever10.getFrameAtTime(100000, MediaMetadataRetriever.OPTION_PREVIOUS_SYNC);
    thumbnail10.setImageDrawable(new BitmapDrawable(getResources(), bm10));

    Uri camLinkUri11 = Uri.parse("android.resource://" + getPackageName() + "/"  +R.raw.ln);
    MediaMetadataRetriever retriever11 = new MediaMetadataRetriever();
    retriever11.setDataSource(this, camLinkUri11);
    Bitmap bm11 = retriever11.getFrameAtTime(100000, MediaMetadataRetriever.OPTION_PREVIOUS_SYNC);
    thumbnail11.setImageDrawable(new BitmapDrawable(getResources(), bm11));

    Uri camLinkUri12 = Uri.parse("android.resource://" + getPackageName() + "/"  +R.raw.mp);
    MediaMetadataRetriever retriever12 = new MediaMetadataRetriever();
    retriever12.setDataSource(this, camLinkUri12);
    Bitmap bm12 = retriever12.getFrameAtTime(100000, MediaMetadataRetriever.OPTION_PREVIOUS_SYNC);
    thumbnail12.setImageDrawable(new BitmapDrawable(getResources(), bm12));

    Uri camLinkUri13 = Uri.parse("android.resource://" + getPackageName() + "/"  +R.raw.vkk);
    MediaMetadataRetriever retriever13 = new MediaMetadataRetriever();
    retriever13.setDataSource(this, camLinkUri13);
    Bitmap bm13 = retriever13.getFrameAtTime(100000, MediaMetadataRetriever.OPTION_PREVIOUS_SYNC);
    thumbnail13.setImageDrawable(new BitmapDrawable(getResources(), bm13));




    // Installing the toolbar as the support action bar is what makes the items inflated in
    // onCreateOptionsMenu appear in it.
    Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
    setSupportActionBar(toolbar);



    // This runs on the first onCreate only, not on re-creation. StartingActivity opens on top,
    // and this activity stays beneath it.
    Intent intent = new Intent( ScrollingActivity.this, StartingActivity.class );
    if (savedInstanceState == null) {
      // The prompt is launched after all the setup above, so this screen is fully built by the
      // time StartingActivity covers it.
      startActivity(intent);
    }

  }



  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    // Inflate the menu; this adds items to the action bar if it is present.
    getMenuInflater().inflate(R.menu.menu_scrolling, menu);
    // Returning true lets the inflated menu be displayed.
    return true;
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    // Handle action bar item clicks here.
    int id = item.getItemId();

    // The "more" item does nothing besides showing an interstitial and loading the next one.
    if(id == R.id.action_more) {



      startAppAd.showAd(); // show the ad
      startAppAd.loadAd();


      // Returning true marks the item as handled, so the superclass is not consulted.
      return true;
    }
    if (id == R.id.action_share) {
      // A plain-text send intent carrying a subject and a body that points to this package's store
      // page. The chooser makes the system show the app picker on every share instead of reusing a
      // default.
      Intent sharingIntent = new Intent(Intent.ACTION_SEND);
      sharingIntent.setType("text/plain");
      String shareBody = "Check out this app: https://play.google.com/store/apps/details?id=" + getPackageName();
      sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "Download this great app");
      sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
      startActivity(Intent.createChooser(sharingIntent, "Share via"));
      return true;
    }

    if (id == R.id.action_rate) {

      // The market scheme is handled by an installed store app, if there is one.
      Uri uri = Uri.parse("market://details?id=" + getPackageName());
      Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
      // NO_HISTORY keeps the store screen out of the back stack, and NEW_DOCUMENT with
      // MULTIPLE_TASK opens it as its own task in recents instead of inside this app's task.
      goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
              Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
              Intent.FLAG_ACTIVITY_MULTIPLE_TASK);

      try {
        startActivity(goToMarket);
      } catch (ActivityNotFoundException e) {
        startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
      }

      return true;
    }

    // Items not matched above, such as the home or up button, get the default handling.
    return super.onOptionsItemSelected(item);
  }



  /**
   * StartApp integration.
   */
  @Override
  public void onResume() {
    super.onResume();
    // Forwards the resume to StartApp after the framework's own resume has run.
    startAppAd.onResume();
  }

  @Override
  public void onPause() {
    super.onPause();
    // Forwards the pause to StartApp in the same order as onResume.
    startAppAd.onPause();
  }

  @Override
  public void onBackPressed() {
    // StartApp sees the back press first, then the default back handling runs.
    startAppAd.onBackPressed();
    super.onBackPressed();
  }


  /**
   * Together with onRestart this keeps one Flurry session per visible stretch: onCreate opens the
   * first, each onStop closes the current one and each onRestart opens the next.
   */
  @Override
  public void onStop()
  {
    super.onStop();
    // This ends the session started in onCreate or onRestart.
    FlurryAgent.onEndSession(this);

  }

  @Override
  public void onRestart()
  {
    super.onRestart();
    // A return from the stopped state starts the session again that onStop ended.
    FlurryAgent.onStartSession(this);
  }

}
