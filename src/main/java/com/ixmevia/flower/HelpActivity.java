/*
 * Shows the help screen: a string resource is formatted with the device id from the launching
 * intent, parsed as HTML and shown in a TextView whose links respond to taps through
 * LinkMovementMethod.
 */
package com.ixmevia.flower;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

import java.util.Formatter;
import java.util.Locale;

public class HelpActivity extends AppCompatActivity {
    public final static String EXTRA_DEVICE_ID = "com.ixmevia.flower.DEVICE_ID";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help);

        String deviceId = getIntent().getStringExtra(EXTRA_DEVICE_ID);
        TextView txtView = findViewById(R.id.textView);
        txtView.setClickable(true);

        final StringBuilder builder = new StringBuilder();
        final Formatter formatter = new Formatter(builder, Locale.US);
        // The R.string.help_text format gets two arguments, both the device id. Locale.US keeps
        // number formatting the same on every device.
        Spanned txt = Html.fromHtml(formatter.format(getString(R.string.help_text), deviceId, deviceId).toString());

        txtView.setText(Html.fromHtml("Send Feedback</a>"));
        // Without LinkMovementMethod the anchors in the parsed HTML would show as links but not
        // react to taps.
        txtView.setMovementMethod(LinkMovementMethod.getInstance());
        // This formatted help text is what stays on screen.
        txtView.setText(txt);
    }
}
