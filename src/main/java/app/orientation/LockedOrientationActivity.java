/*
 * Base activity that fixes the screen orientation at creation. Devices that DeviceUtils.isTablet
 * reports as tablets may rotate to any sensor orientation, and all others are locked to portrait,
 * so subclasses get this rule by calling super.onCreate.
 */
package app.orientation;

import android.annotation.SuppressLint;
import android.content.pm.ActivityInfo;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import app.util.DeviceUtils;

public class LockedOrientationActivity extends AppCompatActivity {

    @SuppressLint("SourceLockedOrientationActivity")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (DeviceUtils.isTablet(this)) {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR);
        } else {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }
}
