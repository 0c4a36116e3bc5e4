/*
 * Bound service that streams a radio URL through ExoPlayer and keeps a media session,
 * notification, audio focus and a wifi lock in step with playback. Clients bind through
 * LocalBinder and call playOrPause or playOrStop; notification intents reach onStartCommand and
 * are routed through the session's transport controls into medsescal. Player state callbacks are
 * the only place that sets status from playback, which isPlaying, onUnbind and the notification
 * read, and each change is posted on the default EventBus. Calls, headphone unplugging and focus
 * changes pause, stop or resume the stream, and resuming always prepares the stored streamUrl
 * again.
 */
package dev.fenrovan.radioislamindonesia;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Binder;
import android.os.IBinder;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;

import dev.fenrovan.radioislamindonesia.radio.util.PBStatus;
import dev.fenrovan.radioislamindonesia.radio.util.RadioNotifMan;

import org.greenrobot.eventbus.EventBus;

public class RadioService extends Service implements Player.EventListener, AudioManager.OnAudioFocusChangeListener {
    /**
     * Preferences file read in onCreate for the station name and broadcast title shown in the
     * session metadata.
     */
    private static final String SIMPAN_DATA = "simpan_data";
    public MediaSessionCompat medses;
    AudioManager audioManager;
    private String status;
    private final IBinder iBinder = new LocalBinder();

    private String streamUrl;

    /**
     * Set only when a call starts while audio is playing, so that the end of a call resumes only
     * playback the call interrupted.
     */
    private boolean onGoingCall = false;
    private TelephonyManager telephonyManager;
    private WifiManager.WifiLock wifiLock;
    private boolean serviceInUse = false;

    private final String PRIMARY_CHANNEL = "PRIMARY_CHANNEL_ID";
    private final String PRIMARY_CHANNEL_NAME = "PRIMARY";

    public static final String ACT_PLAY  = "dev.fenrovan.radioislamindonesia.ACT_PLAY";
    public static final String ACT_PAUSE = "dev.fenrovan.radioislamindonesia.ACT_PAUSE";
    public static final String ACT_STOP  = "dev.fenrovan.radioislamindonesia.ACT_STOP";

    public static final int NOTIFICATION_ID = 22222;

    private SimpleExoPlayer player;

    /**
     * Registered in onCreate and unregistered in onDestroy, so it must stay paired with the
     * service lifetime.
     */
    private BroadcastReceiver becomingNoisyReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            //pause audio on ACTION_AUDIO_BECOMING_NOISY
            pausePlayer();
        }
    };

    private PhoneStateListener phoneStateListener = new PhoneStateListener() {
        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            switch (state) {
                case TelephonyManager.CALL_STATE_OFFHOOK:
                case TelephonyManager.CALL_STATE_RINGING:
                    // Example: playing, a call rings, so the flag is set and playback pauses; when
                    // the call ends, IDLE clears the flag and re-prepares streamUrl. A call during
                    // a pause leaves the flag false and nothing resumes.
                    if (isPlaying()) {
                        onGoingCall = true;
                        pausePlayer();
                    }
                    break;
                case TelephonyManager.CALL_STATE_IDLE:
                    if (onGoingCall) {
                        onGoingCall = false;
                        resumePlayer();
                    }
                    break;
            }
        }
    };

    private RadioNotifMan radioNotifMan;

    @Override
    public IBinder onBind(Intent intent) {
        serviceInUse = true;
        return iBinder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        SharedPreferences sp = getSharedPreferences(SIMPAN_DATA, MODE_PRIVATE);
        // Either value is null when never saved, and the metadata is built only once, so later
        // changes to these keys are not shown until the service is recreated.
        String namaRadio = sp.getString("namaRadio", null);
        String judulSiaran = sp.getString("judulSiaran", null);
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        onGoingCall = false;

        radioNotifMan = new RadioNotifMan(this);

        WifiManager wmr = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        wifiLock = wmr.createWifiLock(WifiManager.WIFI_MODE_FULL, "wifiRAT");

        Log.d("service :", namaRadio + " - " + judulSiaran);

        medses = new MediaSessionCompat(this, getClass().getSimpleName());
        // Controls of the service's own session, so play, pause and stop here land in medsescal
        // just like media button events.
        transKontrol = medses.getController().getTransportControls();

        medses.setActive(true);
        medses.setFlags(MediaSessionCompat.FLAG_HANDLES_MEDIA_BUTTONS | MediaSessionCompat.FLAG_HANDLES_TRANSPORT_CONTROLS);
        medses.setMetadata(new MediaMetadataCompat.Builder()
                .putString(MediaMetadataCompat.METADATA_KEY_ARTIST, namaRadio)
                .putString(MediaMetadataCompat.METADATA_KEY_ALBUM, "Radio Islam Indonesia")
                .putString(MediaMetadataCompat.METADATA_KEY_TITLE, judulSiaran).build());
        medses.setCallback(medsescal);

        //Kontrol Telephone call
        telephonyManager = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
        telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);

        //Exoplayer
        AdaptiveTrackSelection.Factory trackSelectionFactory =
                new AdaptiveTrackSelection.Factory();

        DefaultTrackSelector trackSelector = new DefaultTrackSelector(trackSelectionFactory);
        player = new SimpleExoPlayer.Builder(getApplicationContext()).setTrackSelector(trackSelector).build();

        player.addListener(this);

        //Becoming noisy
        registerReceiver(becomingNoisyReceiver, new IntentFilter(AudioManager.ACTION_AUDIO_BECOMING_NOISY));

        // Must be set before any client call, since isPlaying, onUnbind and getStatus call equals
        // on it.
        status = PBStatus.IDLE;

    }

    private MediaControllerCompat.TransportControls transKontrol;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The action decides which transport control to fire.
        String action = intent.getAction();

        // No action means no focus request and no change to playback.
        if(TextUtils.isEmpty(action))
        return START_NOT_STICKY;

        // Focus is requested for any non-empty action, including one that matches none of the
        // three constants below.
        int result = audioManager.requestAudioFocus(
                this,
                AudioManager.STREAM_MUSIC,
                AudioManager.AUDIOFOCUS_GAIN
        );

        if (result != AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
            stopPlayer();
            return START_NOT_STICKY;
        }

        if(action.equalsIgnoreCase(ACT_PLAY)){
            // Play only resumes a stream that was started earlier; with no stored streamUrl,
            // resumePlayer does nothing.
            transKontrol.play();
        }else if(action.equalsIgnoreCase(ACT_PAUSE)){
            transKontrol.pause();
        }else if(action.equalsIgnoreCase(ACT_STOP)){
            transKontrol.stop();
        }

        return START_NOT_STICKY;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        serviceInUse = false;
        // A service with no bound client and nothing loaded stops itself; any other status keeps
        // it running for the notification controls.
        if (status.equals(PBStatus.IDLE)) {
            stopSelf();
        }
        return super.onUnbind(intent);
    }

    @Override
    public void onRebind(Intent intent) {
        serviceInUse = true;
    }

    private MediaSessionCompat.Callback medsescal = new MediaSessionCompat.Callback() {
        @Override
        public void onPause() {
            super.onPause();
            pausePlayer();
        }

        @Override
        public void onStop() {
            super.onStop();
            stopPlayer();
            // stopPlayer has already cancelled the notification, so this second call repeats it.
            radioNotifMan.cancelNotify();
        }

        @Override
        public void onPlay() {
            super.onPlay();
            resumePlayer();
        }
    };

    public void playplayer(String streamUrl) {

        // Kept so that resumePlayer, calls, focus gain and the play action can restart the same
        // stream.
        this.streamUrl  = streamUrl;

        // The wifi lock is held while streaming so loading continues with the screen off.
        // pausePlayer, stopPlayer and a player error release it.
        if (wifiLock != null && !wifiLock.isHeld()) {
            wifiLock.acquire();
        }
        // Focus is held while streaming, as pausePlayer and stopPlayer abandon it, so that its loss
        // reaches onAudioFocusChange however playback was started.
        audioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);

        MediaSource audioSource = sourceNya(Uri.parse(streamUrl));

        // Preparing a new source drops what was loaded before, so each resume reconnects to the
        // live stream rather than continuing a buffer.
        player.prepare(audioSource);
        player.setPlayWhenReady(true);
    }

    private MediaSource sourceNya(Uri streamUrl) {

        DefaultDataSourceFactory dataSourceFactory;

        // A fresh meter and data source factory are built on every prepare, with the user agent
        // naming the app.
        DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();
        // Produces DataSource instances through which media data is loaded.
        dataSourceFactory = new DefaultDataSourceFactory(this,
                Util.getUserAgent(this, "Radio Islam Indonesia"), bandwidthMeter);
        // A progressive source loads the URL as one continuous stream.
        return new ProgressiveMediaSource.Factory(dataSourceFactory).
                createMediaSource(MediaItem.fromUri(streamUrl));
    }

    private void resumePlayer() {
        // Null until playplayer has run once; stopPlayer and pausePlayer keep the value.
        if (streamUrl != null) {
            playplayer(streamUrl);
        }
    }

    public void stopPlayer() {
        // Stopping drives the player to STATE_IDLE, so onPlayerStateChanged also sets status to
        // IDLE and posts it.
        player.stop();
        audioManager.abandonAudioFocus(this);
        radioNotifMan.cancelNotify();
        wifiLockRelease();
        EventBus.getDefault().post(PBStatus.STOPPED);
    }

    private void pausePlayer() {
        // The player stays prepared; the resulting READY with playWhenReady false sets status to
        // PAUSED in onPlayerStateChanged.
        player.setPlayWhenReady(false);
        audioManager.abandonAudioFocus(this);
        wifiLockRelease();
        EventBus.getDefault().post(PBStatus.PAUSED);
    }

    public void playOrPause(String streamUrl){
        // isPlaying reads status, which changes only through player callbacks, so a stream that is
        // still buffering counts as not playing. Example: same URL while LOADING calls playplayer
        // again and restarts it instead of pausing.
        if (this.streamUrl != null && this.streamUrl.equals(streamUrl)) {
            if (!isPlaying()) {
                playplayer(this.streamUrl);
            } else {
                pausePlayer();
            }
        } else {
            // Switching stations pauses the old stream first so its focus and wifi lock are let go
            // before playplayer takes them again.
            if (isPlaying()) {
                pausePlayer();
            }
            playplayer(streamUrl);
        }
    }

    /**
     * Same choice as playOrPause, except a second tap on the playing station or a station switch
     * stops instead of pausing, which also cancels the notification.
     */
    public void playOrStop(String streamUrl){
        if (this.streamUrl != null && this.streamUrl.equals(streamUrl)) {
            if (!isPlaying()) {
                playplayer(this.streamUrl);
            } else {
                stopPlayer();
            }
        } else {
            if (isPlaying()) {
                stopPlayer();
            }
            playplayer(streamUrl);
        }
    }

    @Override
    public void onDestroy() {
        // Releases focus and the wifi lock before the player itself is released.
        pausePlayer();
        player.release();
        player.removeListener(this);
        if (telephonyManager != null) {
            telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
        }
        radioNotifMan.cancelNotify();
        medses.release();
        unregisterReceiver(becomingNoisyReceiver);
        super.onDestroy();
    }

    @Override
    public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {

    }

    @Override
    public void onSeekProcessed() {

    }

    @Override
    public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {

    }

    @Override
    public void onLoadingChanged(boolean isLoading) {

    }

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {

        // Maps player state to a PBStatus value: BUFFERING to LOADING, ENDED to STOPPED, READY to
        // PLAYING or PAUSED by playWhenReady, and IDLE or anything else to IDLE.
        switch (playbackState) {

            case Player.STATE_BUFFERING:
                status = PBStatus.LOADING;
                break;

            case Player.STATE_ENDED:
                status = PBStatus.STOPPED;
                break;

            case Player.STATE_IDLE:
                status = PBStatus.IDLE;
                break;

            case Player.STATE_READY:
                if (playWhenReady) {
                    status = PBStatus.PLAYING;
                } else {
                    status = PBStatus.PAUSED;
                }
                break;

            default:
                status = PBStatus.IDLE;
                break;

        }

        // IDLE never starts or updates the notification and does not cancel it either; cancelling
        // is left to stopPlayer, onStop and onDestroy.
        if (!status.equals(PBStatus.IDLE)) {
            radioNotifMan.startNotify(status);
        }

        EventBus.getDefault().post(status);
    }

    @Override
    public void onRepeatModeChanged(int repeatMode) {

    }

    @Override
    public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {

    }

    @Override
    public void onPlayerError(ExoPlaybackException error) {
        // Only the lock is released and ERROR posted; status is left as the player's state
        // callbacks set it.
        wifiLockRelease();
        EventBus.getDefault().post(PBStatus.ERROR);
    }

    @Override
    public void onPositionDiscontinuity(int reason) {

    }

    @Override
    public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {

    }

    @Override
    public void onAudioFocusChange(int focusChange) {

        switch (focusChange) {
            case AudioManager.AUDIOFOCUS_GAIN:
                // resume playback, or after ducking only restore the volume
                player.setVolume(0.8f);
                // A stream paused by a transient loss reads as not playing, so it is prepared
                // again from streamUrl rather than continued.
                if (!isPlaying()) resumePlayer();
                break;
            case AudioManager.AUDIOFOCUS_LOSS:
                // Lost focus for an unbounded amount of time. Stop playback
                stopPlayer();
                break;
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                // Lost focus for a short time, but we have to stop
                // playback. We don't release the media player or abandon focus
                // because playback is likely to resume on the gain
                if (isPlaying()) {
                    // Unlike pausePlayer, focus and the wifi lock stay held so that a later gain
                    // reaches this listener.
                    player.setPlayWhenReady(false);
                }
                break;
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                // Lost focus for a short time, but it's ok to keep playing
                // at an attenuated level
                if (isPlaying()) player.setVolume(0.1f);
                break;
        }
    }

    public MediaSessionCompat getMedses() {
        return medses;
    }

    public boolean isPlaying() {
        // True only after the player reported READY with playWhenReady, not while buffering.
        return status.equals(PBStatus.PLAYING);
    }

    public boolean isStoped() {
        return status.equals(PBStatus.STOPPED);
    }

    /**
     * Hands bound clients the running instance so they can call its public methods directly in the
     * same process.
     */
    public class LocalBinder extends Binder {
        public RadioService getService() {
            // Return this instance of RadioService so clients can call public methods
            return RadioService.this;
        }
    }

    private void wifiLockRelease() {
        // Checking isHeld first keeps repeated pause, stop and error paths from releasing a lock
        // that is not held.
        if (wifiLock != null && wifiLock.isHeld()) {
            wifiLock.release();
        }
    }

    /**
     * Last value set by onCreate or onPlayerStateChanged, one of the PBStatus strings.
     */
    public String getStatus() {
        return status;
    }
}
