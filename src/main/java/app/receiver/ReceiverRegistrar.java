/*
 * Registers one broadcast receiver, wrapped in a ReceiverAdapter, while the registered flag is set
 * or the listeners set is non-empty, and unregisters it once both lapse; subclasses handle
 * delivered intents in onReceive.
 */
package app.receiver;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import broadcast.ReceiverAdapter;

import callback.ReceiverCallback;

import java.util.HashSet;

public abstract class ReceiverRegistrar {
    public final ReceiverCallback callback;
    public final Context context;
    public final IntentFilter filter;
    public final HashSet listeners = new HashSet();
    public volatile boolean registered = false;
    public ReceiverAdapter receiver = null;

    public ReceiverRegistrar(ReceiverCallback callback, IntentFilter intentFilter, Context context) {
        this.callback = callback;
        this.filter = intentFilter;
        Context applicationContext = context.getApplicationContext();
        // Prefers the application context and falls back to the given one only when
        // getApplicationContext returns null.
        this.context = applicationContext != null ? applicationContext : context;
    }

    // Keeps the receiver registered while enabled or while listeners exist, and drops it once neither holds.
    public final void updateRegistration() {
        // The null check keeps a repeated call from registering a second adapter; each fresh
        // registration gets a new adapter.
        if ((this.registered || !this.listeners.isEmpty()) && this.receiver == null) {
            ReceiverAdapter adapter = new ReceiverAdapter(this);
            this.receiver = adapter;
            this.context.registerReceiver(adapter, filter);
        }
        if (!this.registered && this.listeners.isEmpty()) {
            ReceiverAdapter current = this.receiver;
            if (current != null) {
                // receiver is reset to null after unregistering so the next enabling call
                // registers again.
                this.context.unregisterReceiver(current);
                this.receiver = null;
            }
        }
    }

    public final synchronized void setRegistered(boolean registered) {
        this.registered = registered;
        updateRegistration();
    }

    public abstract void onReceive(Intent intent);
}
