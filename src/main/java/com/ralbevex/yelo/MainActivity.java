/*
 * Splash screen that fetches the Firebase instance id token. Once the token arrives, it waits
 * three seconds, opens WebActivity with the token as the DEVICE_TOKEN extra and finishes itself.
 * The delayed launch goes through a handler that onDestroy clears, so leaving the splash early
 * cancels it. If the token request fails, token receives the error message and no navigation
 * happens, leaving the splash on screen.
 */
package com.ralbevex.yelo;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;

public class MainActivity extends AppCompatActivity implements Constants {


    /**
     * Created with the activity on the main thread, so it posts to the main looper and the delayed
     * runnable can call startActivity.
     */
    private Handler mWaitHandler = new Handler();
    private String token;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        FirebaseInstanceId.getInstance().getInstanceId()
                .addOnCompleteListener(new OnCompleteListener<InstanceIdResult>() {
                    @Override
                    public void onComplete(@NonNull Task<InstanceIdResult> task) {
                        if (!task.isSuccessful()) {
                            // Only stored; nothing on this failure path reads token afterwards.
                            token = task.getException().getMessage();

                            Log.w("FCM TOKEN Failed", task.getException());
                        } else {
                            // Get new Instance ID token
                            token = task.getResult().getToken();

                            // The 3000 ms count starts when the token arrives, not when onCreate
                            // runs.
                            mWaitHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        Intent intent = new Intent(getApplicationContext(), WebActivity.class);
                                        intent.putExtra(DEVICE_TOKEN, token);
                                        startActivity(intent);
                                        // Finishing removes the splash, so pressing back from
                                        // WebActivity does not return to it.
                                        finish();

                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }, 3000L);


                        }

                    }
                });

    }

    @Override
    protected void onDestroy() {
        // Drops the pending launch of WebActivity when the splash is left before it runs.
        mWaitHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
