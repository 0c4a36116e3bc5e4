/*
 * Keeps one process-wide handle to RadioService. with() creates the single instance from the first
 * context it receives, and bind() asks the system to bind to the service. The connection callback
 * stores the service in a static field that getService and the playback methods read. The playback
 * methods pass straight through to that stored service, so they need a connection callback to have
 * arrived first, and binding completes asynchronously.
 */
package dev.fenrovan.radioislamindonesia.radio.util;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import dev.fenrovan.radioislamindonesia.RadioService;

import org.greenrobot.eventbus.EventBus;

public class ManajerRadio {
    private Context context;
    private static  RadioService service;
    private  static  ManajerRadio instance;
    private boolean serviceBound;

    private  ManajerRadio (Context context){
        this.context = context;
        this.serviceBound = false;
    }

    /**
     * Method untuk inisialisasi dengan instasi ManajerRadio
     */
    public static ManajerRadio with(Context context){
        // Later calls return the existing instance and ignore their context argument, so the first
        // caller's context stays in use.
        if (instance == null){
            instance = new ManajerRadio(context);
        }
        return instance;
    }

    public  static RadioService getService(){
        return service;
    }

    public void playOrPause(String streamUrl){
        service.playOrPause(streamUrl);
    }

    public void playOrStop(String streamUrl){
        service.playOrStop(streamUrl);
    }

    public void stopRadio(){
        service.stopPlayer();
    }

    public boolean isPlaying(){
        return service.isPlaying();
    }

    public boolean isStoped(){ return service.isStoped();}

    public void bind(){
        Intent playerServiceIntent = new Intent(context, RadioService.class);
        context.bindService(playerServiceIntent, serviceConnection, Context.BIND_AUTO_CREATE);
        // service is set only in onServiceConnected, which runs after bindService returns. On the
        // very first bind, no status is posted here.
        if(null != service) {
            EventBus.getDefault().post(service.getStatus());
        }
    }

    public void unbind() {
        context.unbindService(serviceConnection);
    }

    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            // We've bound to LocalService, cast the IBinder and get LocalService instance
            RadioService.LocalBinder binder = (RadioService.LocalBinder) iBinder;
            service = binder.getService();
            serviceBound = true;
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            // Only the flag is cleared; the static service reference from the last connection
            // stays set.
            serviceBound = false;
        }
    };
}
