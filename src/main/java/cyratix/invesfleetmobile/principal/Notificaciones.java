/*
 * Registers the app's two notification channels on Android 8.0 and later, each time an instance is
 * built. The general channel is high importance, with lights, vibration and a bundled sound; the
 * photo channel is low importance and silent. The channel ids are kept in public fields so
 * notifications can be posted to the same ids. jChannel ends up holding the photo channel, since
 * the constructor creates it last.
 */
package cyratix.invesfleetmobile.principal;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Color;
import android.media.AudioAttributes;
import android.net.Uri;
import android.os.Build;
import android.preference.PreferenceManager;

import androidx.core.app.NotificationManagerCompat;

public class Notificaciones {
	public String CanalNotificacionesGenerales = "InvesFleetMobile";	
	public String CanalNotificacionesFotos = "InvesFleetMobileFotos";	
	public NotificationChannel jChannel;
	private Context _Context;
	
	public Notificaciones(Context pContext) {
		_Context = pContext;
		CrearCanalNotificacionesGenerales();
		CrearCanalNotificacionesFotos();
	}
	
	
	public void CrearCanalNotificacionesGenerales() {
		Uri jSonidoURI;		
		AudioAttributes.Builder jAudioAttributesBuilder;
		AudioAttributes jAudioAttributes;
		
		// Below Android 8.0 there are no channels, so nothing happens.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			jChannel = new NotificationChannel(CanalNotificacionesGenerales, "InvesFleetMobile", NotificationManager.IMPORTANCE_HIGH);
            jChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
								
			jAudioAttributesBuilder = new  AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_NOTIFICATION);
			jAudioAttributes = jAudioAttributesBuilder.build();			        
	        
	        jChannel.setDescription("InvesfleetMobile");
	        jChannel.enableLights(true);
	        jChannel.setLightColor(Color.GRAY);
	        jChannel.enableVibration(true);
	        
	        PreferenceManager.getDefaultSharedPreferences(_Context).getString("SonidoPredeterminado", "SonidoDefecto");
	        
	        // The sound is the bundled raw resource, addressed through an android.resource URI
	        // built from the package name.
	        jSonidoURI = Uri.parse("android.resource://" + _Context.getPackageName() + "/" + R.raw.aviso_mensaje_maestro);
	        
	        jChannel.setSound(jSonidoURI, jAudioAttributes);
            
	        // For an id that is already registered, the system keeps its existing sound, lights
	        // and vibration; a later call can only change the name, the description, or lower the
	        // importance.
	        NotificationManagerCompat.from(_Context).createNotificationChannel(jChannel);
	    }
	}
	
	public void CrearCanalNotificacionesFotos() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			jChannel = new NotificationChannel(CanalNotificacionesFotos, "InvesFleetMobileFotos", NotificationManager.IMPORTANCE_LOW);
			jChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
			jChannel.setDescription("InvesfleetMobileFotos");
	        jChannel.enableLights(false);
	        jChannel.enableVibration(false);
	        // A null sound makes this channel silent.
	        jChannel.setSound(null, null);
	        
            NotificationManager notificationManager = (NotificationManager) _Context.getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.createNotificationChannel(jChannel);
	    }
	}

}
