/*
 * Activity that only shows the activity_gletrero layout and has no logic of its own.
 */
package cyratix.invesfleetmobile.principal;

import android.app.Activity;
import android.os.Bundle;

public class gLetrero extends Activity {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_gletrero);
	}

}
