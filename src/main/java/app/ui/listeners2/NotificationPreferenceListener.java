/*
 * Handles the notifications switch in settings. Turning it on subscribes this device to the
 * Everyone messaging topic through FirebaseMessaging, and turning it off unsubscribes it. The
 * switch state and the stored flag then follow the new value.
 */
package app.ui.listeners2;

import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.preference.Preference;
import androidx.preference.SwitchPreference;

import com.google.firebase.messaging.FirebaseMessaging;

public final class NotificationPreferenceListener implements Preference.OnPreferenceChangeListener {
    public final SwitchPreference preference;
    public final SharedPreferences preferences;

    public NotificationPreferenceListener(SwitchPreference switchPreference, SharedPreferences sharedPreferences) {
        this.preference = switchPreference;
        this.preferences = sharedPreferences;
    }

    @Override
    public final boolean onPreferenceChange(Preference preference2, Object obj) {
        SwitchPreference switchPreference = this.preference;
        SharedPreferences sharedPreferences = this.preferences;
        boolean booleanValue = ((Boolean) obj).booleanValue();
        Bundle bundle = new Bundle();
        bundle.putString("item_id", "notification_preference");
        bundle.putString("item_name", "Notification Preference");
        bundle.putString("content_type", "SwitchPreference");
        bundle.putBoolean("value", booleanValue);
        // The subscribe and unsubscribe Tasks are not awaited. The saved flag therefore records
        // the user's choice, not a confirmed subscription.
        if (booleanValue) {
            FirebaseMessaging.getInstance().subscribeToTopic("Everyone");
        } else {
            FirebaseMessaging.getInstance().unsubscribeFromTopic("Everyone");
        }
        switchPreference.setChecked(booleanValue);
        sharedPreferences.edit().putBoolean("com.example.clashbrackets.KEY_NOTIFICATION_PREFERENCE", booleanValue).apply();
        return true;
    }
}
