/*
 * Shows a session-expiry warning that counts down the time left and reports the user's choice as
 * app-wide broadcasts: "onStaySignedInPressed" or "onLogoutPressed". The intent supplies when the
 * warning started and how long the warning window lasts (five minutes by default). If that window
 * has already run out, onStart logs out at once; otherwise a one-second CountDownTimer refreshes
 * the bold hh:mm:ss text and logs out when it reaches zero. Both buttons cancel the timer first,
 * so it can't fire a logout after a choice is made.
 */
package com.mobile.uhc;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.StyleSpan;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class SessionTimeoutWarningModalActivity extends AppCompatActivity {
  private CountDownTimer countDownTimer;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.session_timeout_warning_modal);

    Button staySignedInButton = findViewById(R.id.stay_signed_in_button);
    staySignedInButton.setOnClickListener((button) -> {
        if (countDownTimer != null) {
          countDownTimer.cancel();
        }

        // The broadcast is sent before finish(), so receivers hear the choice while the modal
        // closes.
        sendBroadcast(new Intent("onStaySignedInPressed"));

        finish();
    });

    Button logoutButton = findViewById(R.id.logout_button);
    logoutButton.setOnClickListener((button) -> {
        if (countDownTimer != null) {
          countDownTimer.cancel();
        }

        logoutUser();
    });
  }
  
  @Override
  protected void onStart() {
    super.onStart();
    // When the extra is missing it defaults to 0, so the elapsed time becomes the full epoch
    // milliseconds and the user is logged out immediately.
    long TRIGGER_TIMESTAMP = getIntent().getLongExtra("TRIGGER_TIMESTAMP", 0);
    long SESSION_WARNING_DURATION = 5 * 60 * 1000;
    long currTimestamp = System.currentTimeMillis();

    long timeSinceWarning = currTimestamp - TRIGGER_TIMESTAMP;

    // Despite its key, this value is the length of the warning window. For example, a trigger at T
    // with 300000 ms, opened at T+60000, leaves a 240000 ms countdown.
    long sessionRemainingMillis = getIntent().getLongExtra("TRIGGER_LOGOUT_TIMESTAMP", SESSION_WARNING_DURATION);

    if (timeSinceWarning  > sessionRemainingMillis) {
      logoutUser();
    } else if (countDownTimer == null) {
      TextView messageTextView = findViewById(R.id.session_expiration_message_text);
      // With a 1000 ms interval, onTick updates the text about once a second until onFinish.
      countDownTimer = new CountDownTimer(sessionRemainingMillis - timeSinceWarning, 1000) {

          @Override
          public void onTick(long millisUntilFinished) {
            SpannableStringBuilder message = getMessage(millisUntilFinished);
            messageTextView.setText(message, TextView.BufferType.SPANNABLE);
          }

          @Override
          public void onFinish() {
            logoutUser();
          }
        }.start();
    }
  }

  @Override
  protected void onDestroy() {
    // A rotation starts the countdown again in the new instance; closed any other way, the
    // countdown still logs out when the window ends.
    if (countDownTimer != null && isChangingConfigurations()) {
      countDownTimer.cancel();
      countDownTimer = null;
    }
    super.onDestroy();
  }

  private SpannableStringBuilder getMessage(long millisUntilFinished) {
    // Hours are not wrapped, while minutes and seconds are taken modulo 60. For example, 125000 ms
    // becomes "00:02:05".
    String timeFormattedString = String.format(Locale.getDefault(), "%02d:%02d:%02d",
      TimeUnit.MILLISECONDS.toHours(millisUntilFinished),
      TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) %
        TimeUnit.HOURS.toMinutes(1),
      TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) %
        TimeUnit.MINUTES.toSeconds(1));

    SpannableStringBuilder messageSpannable = new SpannableStringBuilder();
    messageSpannable.append(this.getString(R.string.session_expiration_message_part1) + " ");
    // boldStart is recorded after part1 and its space, so the bold span covers only the time text.
    int boldStart = messageSpannable.length();
    messageSpannable.append(timeFormattedString);
    messageSpannable.setSpan(new StyleSpan(Typeface.BOLD), boldStart, messageSpannable.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    messageSpannable.append(this.getString(R.string.session_expiration_message_part2));

    return messageSpannable;
  }

  private void logoutUser() {
    // Both the logout button and the expired countdown end here with the same broadcast.
    sendBroadcast(new Intent("onLogoutPressed"));

    finish();
  }
}
