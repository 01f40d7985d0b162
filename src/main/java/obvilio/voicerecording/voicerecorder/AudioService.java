/*
 * Foreground service that builds one ongoing notification in onCreate, promotes itself to the
 * foreground and registers a broadcast receiver for effect-related actions. onStartCommand
 * re-promotes on every start and dispatches on the intent action: ACTION_START creates a
 * LoudnessEnhancer and a BassBoost on audio session 0, the gain and strength actions adjust them,
 * and ACTION_EXIT releases both, unregisters the receiver and stops the service. The effect fields
 * are shared between these commands and stay null until ACTION_START succeeds, so adjustment
 * actions sent earlier do nothing.
 */
package obvilio.voicerecording.voicerecorder;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ServiceInfo;
import android.graphics.Bitmap;
import android.media.AudioAttributes;
import android.media.audiofx.BassBoost;
import android.media.audiofx.LoudnessEnhancer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.SparseArray;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;
import androidx.core.os.BuildCompat;

import broadcast.ReceiverAdapter;

import compat.ContextSupport;
import compat.NotificationExtras;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import lists.PeopleLists;

public class AudioService extends Service {
    public static final int ACTION_EXIT_CODE = 0;
    /**
     * Built once in onCreate and reused by every onStartCommand, so the same notification is shown
     * again under id 1.
     */
    public Notification foregroundNotification;
    public LoudnessEnhancer loudnessEnhancer = null;
    public BassBoost bassBoost = null;
    /**
     * Set in onCreate and nulled by the exit action, so onDestroy unregisters only when the exit
     * path has not already done so.
     */
    public ReceiverAdapter receiver = null;

    /**
     * The int is cast to short before reaching BassBoost, so values past 32767 wrap, for example
     * 40000 becomes -25536. The effect is enabled only for strengths above 2: with 2 the strength
     * is stored but the boost stays off. Before API 19 or with no boost nothing happens, and any
     * exception from the effect is swallowed.
     */
    public final void setBassStrength(int strength) {
        if (Build.VERSION.SDK_INT >= 19) {
            BassBoost boost = this.bassBoost;
            if (boost != null) {
                try {
                    boost.setStrength((short) strength);
                    this.bassBoost.setEnabled(strength > 2);
                } catch (Exception ignored) {
                }
            }
        }
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        // Tapping the notification opens MainActivity through this pending intent with request
        // code 1.
        Intent intent = new Intent(getApplicationContext(), MainActivity.class);
        PendingIntent activity = PendingIntent.getActivity(this, 1, intent, Build.VERSION.SDK_INT >= 23 ? 67108864 : 134217728);
        String packageName = getPackageName();
        // actions, persons and invisibleActions start empty and are not filled in this method,
        // which decides several branches below.
        ArrayList actions = new ArrayList();
        ArrayList persons = new ArrayList();
        ArrayList invisibleActions = new ArrayList();
        Notification notification = new Notification();
        notification.when = System.currentTimeMillis();
        notification.audioStreamType = -1;
        ArrayList people = new ArrayList();
        notification.icon = R.mipmap.ic_volume;
        CharSequence title = getString(R.string.notification_content_title);
        // Title and text longer than 5120 characters are cut to their first 5120.
        if (title != null && title.length() > 5120) {
            title = title.subSequence(0, 5120);
        }
        CharSequence text = getString(R.string.notification_content_text);
        if (text != null && text.length() > 5120) {
            text = text.subSequence(0, 5120);
        }
        // Clears bits 16 and 2 and sets bit 8, which the builder reads back as setOngoing(false),
        // setOnlyAlertOnce(true) and setAutoCancel(false); for flags starting at 0 the result is
        // 8.
        notification.flags = (notification.flags & -17 & -3) | 8;
        notification.sound = null;
        notification.audioStreamType = -1;
        if (Build.VERSION.SDK_INT >= 21) {
            // On API 21 and above these attributes reach the builder through setSound further
            // down; older releases pass the stream type in the branch just below.
            notification.audioAttributes = new AudioAttributes.Builder().setContentType(4).setUsage(5).build();
        }
        ArrayList actionExtras = new ArrayList(0);
        Bundle bundle = new Bundle();
        // On API 26 and above the package name is the channel id, matching the channel created
        // further down.
        Notification.Builder builder = Build.VERSION.SDK_INT >= 26 ? new Notification.Builder(this, packageName) : new Notification.Builder(this);
        builder.setWhen(notification.when).setSmallIcon(notification.icon, notification.iconLevel).setContent(notification.contentView).setTicker(notification.tickerText, (RemoteViews) null).setVibrate(notification.vibrate).setLights(notification.ledARGB, notification.ledOnMS, notification.ledOffMS).setOngoing((notification.flags & 2) != 0).setOnlyAlertOnce((notification.flags & 8) != 0).setAutoCancel((notification.flags & 16) != 0).setDefaults(notification.defaults).setContentTitle(title).setContentText(text).setContentInfo((CharSequence) null).setContentIntent(activity).setDeleteIntent(notification.deleteIntent).setFullScreenIntent((PendingIntent) null, (notification.flags & 128) != 0).setLargeIcon((Bitmap) null).setNumber(0).setProgress(0, 0, false);
        if (Build.VERSION.SDK_INT < 21) {
            builder.setSound(notification.sound, notification.audioStreamType);
        }
        builder.setSubText((CharSequence) null).setUsesChronometer(false).setPriority(0);
        Iterator it = actions.iterator();
        // actions is empty, so this branch is not taken.
        if (it.hasNext()) {
            if (Build.VERSION.SDK_INT < 20) {
                throw null;
            }
            throw null;
        }
        if (Build.VERSION.SDK_INT >= 17) {
            builder.setShowWhen(true);
        }
        if (Build.VERSION.SDK_INT >= 19 && Build.VERSION.SDK_INT < 21) {
            // Only API 19 and 20 store people as a string array extra in bundle.
            List combinedPeople = PeopleLists.combineLists(PeopleLists.mapPeople(persons), people);
            if (combinedPeople != null && !((ArrayList) combinedPeople).isEmpty()) {
                bundle.putStringArray("android.people", (String[]) combinedPeople.toArray(new String[combinedPeople.size()]));
            }
        }
        if (Build.VERSION.SDK_INT >= 20) {
            builder.setLocalOnly(false).setGroup((String) null).setGroupSummary(false).setSortKey((String) null);
        }
        Bundle extras = null;
        if (Build.VERSION.SDK_INT >= 21) {
            builder.setCategory((String) null).setColor(0).setVisibility(0).setPublicVersion((Notification) null).setSound(notification.sound, notification.audioAttributes);
            // Before API 28 persons are merged with people through PeopleLists; from 28 only
            // people is used, which is empty here, so no person is added.
            List peopleList = Build.VERSION.SDK_INT < 28 ? PeopleLists.combineLists(PeopleLists.mapPeople(persons), people) : people;
            if (peopleList != null && !peopleList.isEmpty()) {
                Iterator peopleIterator = peopleList.iterator();
                while (peopleIterator.hasNext()) {
                    builder.addPerson((String) peopleIterator.next());
                }
            }
            // invisibleActions is empty, so no car-extension bundles are built and extras stays
            // null.
            if (invisibleActions.size() > 0) {
                extras = new Bundle();
                Bundle carExtensions = extras.getBundle("android.car.EXTENSIONS");
                if (carExtensions == null) {
                    carExtensions = new Bundle();
                }
                Bundle carExtensionsCopy = new Bundle(carExtensions);
                Bundle invisibleActionsBundle = new Bundle();
                if (invisibleActions.size() > 0) {
                    throw null;
                }
                carExtensions.putBundle("invisible_actions", invisibleActionsBundle);
                carExtensionsCopy.putBundle("invisible_actions", invisibleActionsBundle);
                extras.putBundle("android.car.EXTENSIONS", carExtensions);
                bundle.putBundle("android.car.EXTENSIONS", carExtensionsCopy);
            }
        }
        if (Build.VERSION.SDK_INT >= 24) {
            // On API 24 and above the builder receives extras, null here, rather than bundle.
            builder.setExtras(extras).setRemoteInputHistory((CharSequence[]) null);
        }
        if (Build.VERSION.SDK_INT >= 26) {
            // With a non-empty package name, API 26 and above clears sound, defaults, lights and
            // vibration on the builder, since on these releases the channel settings apply.
            Notification.Builder groupAlertBehavior = builder.setBadgeIconType(0).setSettingsText((CharSequence) null).setShortcutId((String) null).setTimeoutAfter(0).setGroupAlertBehavior(0);
            if (!TextUtils.isEmpty(packageName)) {
                groupAlertBehavior.setSound((Uri) null).setDefaults(0).setLights(0, 0, 0).setVibrate((long[]) null);
            }
        }
        if (Build.VERSION.SDK_INT >= 28) {
            Iterator personIterator = persons.iterator();
            if (personIterator.hasNext()) {
                throw null;
            }
        }
        if (Build.VERSION.SDK_INT >= 29) {
            builder.setAllowSystemGeneratedContextualActions(true);
            builder.setBubbleMetadata(null);
        }
        Notification built;
        // Chooses how bundle reaches the notification: API 24 and above builds directly, API 20 to
        // 23 sets bundle as extras, API 19 also adds action extras from NotificationExtras, and
        // older releases merge bundle into the built notification's extras.
        if (Build.VERSION.SDK_INT >= 26 || Build.VERSION.SDK_INT >= 24) {
            built = builder.build();
        } else if (Build.VERSION.SDK_INT >= 21 || Build.VERSION.SDK_INT >= 20) {
            builder.setExtras(bundle);
            built = builder.build();
        } else if (Build.VERSION.SDK_INT >= 19) {
            SparseArray actionExtrasArray = NotificationExtras.buildActionExtras(actionExtras);
            if (actionExtrasArray != null) {
                bundle.putSparseParcelableArray("android.support.actionExtras", actionExtrasArray);
            }
            builder.setExtras(bundle);
            built = builder.build();
        } else {
            built = builder.build();
            Bundle notificationExtras = NotificationCompat.getExtras(built);
            Bundle remainingExtras = new Bundle(bundle);
            // Keys already present in the built notification's extras are kept; bundle only
            // supplies keys missing there.
            for (String key : bundle.keySet()) {
                if (notificationExtras.containsKey(key)) {
                    remainingExtras.remove(key);
                }
            }
            notificationExtras.putAll(remainingExtras);
            SparseArray actionExtrasArray = NotificationExtras.buildActionExtras(actionExtras);
            if (actionExtrasArray != null) {
                NotificationCompat.getExtras(built).putSparseParcelableArray("android.support.actionExtras", actionExtrasArray);
            }
        }
        NotificationManager notificationManager = (NotificationManager) getSystemService("notification");
        if (Build.VERSION.SDK_INT >= 26) {
            // The channel has to exist before startForeground posts the notification on API 26 and
            // above; its id is the package name the builder uses, and its sound is cleared.
            NotificationChannel channel = new NotificationChannel(getPackageName(), getString(R.string.app_name), 3);
            channel.setDescription(getString(R.string.notification_content_text));
            channel.enableLights(true);
            channel.setSound(null, null);
            channel.setLightColor(-65536);
            channel.setLockscreenVisibility(0);
            notificationManager.createNotificationChannel(channel);
        }
        this.foregroundNotification = built;
        // API 30 and above declares the media-playback foreground type; earlier releases use the
        // two-argument form. Both use id 1, so later calls replace the same notification.
        if (Build.VERSION.SDK_INT >= 30) {
            startForeground(1, this.foregroundNotification, ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PLAYBACK);
        } else {
            startForeground(1, this.foregroundNotification);
        }
        // Effect control actions arrive here as broadcasts, separately from the start commands
        // handled in onStartCommand.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("RECEIVER_NOT_EXPORTED");
        intentFilter.addAction("ACTION_SET_LOUDNESS_GAIN");
        intentFilter.addAction("ACTION_SET_BASS_STRENGTH");
        intentFilter.addAction("ACTION_CHECK_BOOST");
        intentFilter.addAction("ACTION_CHECK_BASS");
        intentFilter.addAction("android.media.action.OPEN_AUDIO_EFFECT_CONTROL_SESSION");
        ReceiverAdapter adapter = new ReceiverAdapter(2, this);
        this.receiver = adapter;
        // API 26 and above register with RECEIVER_NOT_EXPORTED; older releases pass the permission
        // from ContextSupport.receiverPermission instead.
        if (BuildCompat.isAtLeastT()) {
            registerReceiver(adapter, intentFilter, null, null, RECEIVER_NOT_EXPORTED);
        } else if (Build.VERSION.SDK_INT >= 26) {
            registerReceiver(adapter, intentFilter, null, null, RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(adapter, intentFilter, ContextSupport.receiverPermission(this), (Handler) null);
        }
    }

    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        // Repeated on every start so a restarted service returns to the foreground with the stored
        // notification before any action runs.
        if (Build.VERSION.SDK_INT >= 30) {
            startForeground(1, this.foregroundNotification, ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PLAYBACK);
        } else {
            startForeground(1, this.foregroundNotification);
        }
        // A null intent, as after a sticky restart, or one without an action only re-promotes the
        // service.
        if (intent == null || intent.getAction() == null) {
            return START_STICKY;
        }
        String action = intent.getAction();
        // Unknown actions keep index -1, match no case below and fall through to START_STICKY.
        int actionIndex = -1;
        switch (action) {
            case "ACTION_EXIT":
                actionIndex = 0;
                break;
            case "ACTION_SET_LOUDNESS_GAIN":
                actionIndex = 1;
                break;
            case "ACTION_SET_BASS_STRENGTH":
                actionIndex = 2;
                break;
            case "ACTION_START":
                actionIndex = 3;
                break;
        }
        switch (actionIndex) {
            case 0:
                // true also removes the notification when leaving the foreground state.
                stopForeground(true);
                LoudnessEnhancer enhancer = this.loudnessEnhancer;
                if (enhancer != null) {
                    try {
                        enhancer.setEnabled(false);
                        this.loudnessEnhancer.release();
                    } catch (Exception ignored) {
                    }
                }
                BassBoost boost = this.bassBoost;
                if (boost != null) {
                    try {
                        boost.setEnabled(true);
                        this.bassBoost.setEnabled(false);
                        this.bassBoost.release();
                    } catch (Exception ignored) {
                    }
                }
                // The field is nulled so onDestroy, reached through stopSelf, does not unregister
                // the receiver a second time.
                unregisterReceiver(this.receiver);
                this.receiver = null;
                stopSelf();
                break;
            case 1:
                // A missing extra gives 0. The target gain is in millibels, and the effect is
                // enabled only for gains above 2, so 0, 1 and 2 set the target but leave it off;
                // before API 19 or with no enhancer nothing happens.
                int gain = intent.getIntExtra("loudnessGain", 0);
                if (Build.VERSION.SDK_INT >= 19) {
                    LoudnessEnhancer currentEnhancer = this.loudnessEnhancer;
                    if (currentEnhancer != null) {
                        try {
                            currentEnhancer.setTargetGain(gain);
                            this.loudnessEnhancer.setEnabled(gain > 2);
                            break;
                        } catch (Exception ignored) {
                            break;
                        }
                    }
                }
                break;
            case 2:
                // A missing bassStrength extra gives 0, which leaves the boost disabled.
                setBassStrength(intent.getIntExtra("bassStrength", 0));
                break;
            case 3:
                // Session 0 attaches the effects to the global output mix. If construction fails
                // the field becomes null, so later gain and strength actions are skipped. Effects
                // from an earlier start are released first.
                if (Build.VERSION.SDK_INT >= 19) {
                    if (this.loudnessEnhancer != null) this.loudnessEnhancer.release();
                    try {
                        LoudnessEnhancer newEnhancer = new LoudnessEnhancer(0);
                        this.loudnessEnhancer = newEnhancer;
                        // The enhancer starts off and is enabled only by a later gain above 2.
                        newEnhancer.setEnabled(false);
                    } catch (Exception ignored) {
                        this.loudnessEnhancer = null;
                    }
                }
                if (this.bassBoost != null) this.bassBoost.release();
                try {
                    BassBoost newBoost = new BassBoost(0, 0);
                    this.bassBoost = newBoost;
                    // Enabling and then calling setBassStrength(0) ends with the boost disabled,
                    // since 0 is not above 2.
                    newBoost.setEnabled(true);
                    setBassStrength(0);
                    break;
                } catch (Exception ignored) {
                    this.bassBoost = null;
                    break;
                }
        }
        return START_STICKY;
    }

    @Override
    public final IBinder onBind(Intent intent) {
        // Binding is not supported; clients reach the service through start intents and
        // broadcasts.
        return null;
    }

    @Override
    public final void onDestroy() {
        // Also reached through stopService, so the effects and the receiver are released here too.
        if (this.loudnessEnhancer != null) this.loudnessEnhancer.release();
        if (this.bassBoost != null) this.bassBoost.release();
        if (this.receiver != null) unregisterReceiver(this.receiver);
    }
}
