package cyratix.invesfleetmobile.principal;

import android.content.Intent;
import android.os.Bundle;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Splash screen that closes itself with RESULT_OK.
 */
public class FrmInicio extends AppCompatActivityB
{		
	private Intent Intent;
	private Timer timer = new Timer();
	private int vez =0;
	/** Called when the activity is first created. */
	public void onCreate(Bundle savedInstanceState)
	{
	    super.onCreate(savedInstanceState);
	    setContentView(R.layout.pantini);
	    Intent=getIntent();
	    // Ticks at 0 s and every 5 s, so the screen closes at roughly 5 s.
	    timer.scheduleAtFixedRate(new TimerTask() {
	      @Override
	      public void run() {
	        onTimerTick();
	      }
	    }, 0L, 5 * 1000L);               
    }
    public void Salir() {
	    // Cancelling the timer stops further ticks from calling finish again.
	    timer.cancel();
	    setResult(RESULT_OK, Intent);
	    finish();
    }
    // The first tick only counts; the screen closes on the next one.
    private void onTimerTick() {
    	if (this.vez != 0)	{
    		try {
    			Salir();
    		} catch (Throwable t) { }
	      
    	} else {
    		this.vez+=1;
    	}
    }   	    
}
