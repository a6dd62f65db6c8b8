/*
 * Prompt screen opened over the main list on first launch, with two buttons. Yes opens a web page
 * in an outside app and leaves the prompt open; No and the back key both close it, show a StartApp
 * interstitial and then load another.
 */
package org.syveto.chatting;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.startapp.android.publish.StartAppAd;

public class StartingActivity extends Activity {

  Button yesButton;
  Button noButton;

  private StartAppAd startAppAd = new StartAppAd(this);

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.startingpoint);
    yesButton = findViewById(R.id.buttonYes);
    noButton = findViewById(R.id.buttonNo);


    yesButton.setOnClickListener(new View.OnClickListener() {

      @Override
      public void onClick(View v) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://promo.example/camch"));
        StartingActivity.this.startActivity(intent);

      }
    });

    noButton.setOnClickListener(new View.OnClickListener() {

      @Override
      public void onClick(View v) {
        StartingActivity.this.finish();

        startAppAd.showAd(); // show the ad
        startAppAd.loadAd();
      }
    });


  }






  /**
   * StartApp integration.
   */
  @Override
  public void onResume() {
    super.onResume();
    startAppAd.onResume();
  }

  @Override
  public void onPause() {
    super.onPause();
    startAppAd.onPause();
  }

  /**
   * super.onBackPressed is not called here. finish closes the prompt in its place, and the ad then
   * shows over the main screen beneath.
   */
  @Override
  public void onBackPressed() {
    //to intercept exit
    finish();
    startAppAd.showAd(); // show the ad
    startAppAd.loadAd();

  }



}
