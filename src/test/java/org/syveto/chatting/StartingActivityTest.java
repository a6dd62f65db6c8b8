/*
 * Robolectric tests for the prompt that the main screen opens at launch. openPrompt starts the
 * intent the main screen fired and clears the log. The tests check that yes opens a link with
 * ACTION_VIEW, and that both no and back finish the prompt after showing and reloading an
 * interstitial.
 */
package org.syveto.chatting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.syveto.chatting.ScrollingActivityTest.calls;
import static org.syveto.chatting.ScrollingActivityTest.launch;
import static org.syveto.chatting.ScrollingActivityTest.start;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class StartingActivityTest
{
  /** The prompt, as the main screen opens it over itself. */
  private static Activity openPrompt() throws Exception
  {
    Activity prompt = start(shadowOf(launch().get()).getNextStartedActivity()).get();
    // Clears calls logged during launch so only the prompt's own calls are compared.
    ShadowLog.clear();
    return prompt;
  }

  @Test
  public void yesOpensPromoLink() throws Exception
  {
    Activity prompt = openPrompt();

    prompt.findViewById(R.id.buttonYes).performClick();

    Intent link = shadowOf(prompt).getNextStartedActivity();
    assertEquals(Intent.ACTION_VIEW, link.getAction());
    assertEquals(Uri.parse("http://promo.example/camch"), link.getData());
  }

  @Test
  public void noAndBackCloseWithInterstitial() throws Exception
  {
    Activity prompt = openPrompt();
    prompt.findViewById(R.id.buttonNo).performClick();
    assertTrue(prompt.isFinishing());
    assertEquals(List.of("showAd", "loadAd"), calls("StartAppAd"));

    // A fresh prompt, so the back check does not depend on the one already finished.
    prompt = openPrompt();
    prompt.onBackPressed();
    assertTrue(prompt.isFinishing());
    assertEquals(List.of("showAd", "loadAd"), calls("StartAppAd"));
  }
}
