package android.support.v7.a;

import android.app.Activity;
import android.support.v7.widget.Toolbar;

/**
 * Stand-in for the support library's activity base (not served here). a(Toolbar) makes the
 * toolbar this activity's action bar, through the framework's Activity.setActionBar.
 */
public class d extends Activity
{
  public void a(Toolbar toolbar)
  {
    setActionBar(toolbar);
  }
}
