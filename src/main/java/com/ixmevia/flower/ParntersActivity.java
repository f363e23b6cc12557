/*
 * Renders HTML passed in the EXTRA_CONTENT intent extra into a TextView whose links respond to
 * taps.
 */
package com.ixmevia.flower;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

public class ParntersActivity extends AppCompatActivity {
    public final static String EXTRA_CONTENT = "com.ixmevia.kaban2.PARTNERS_CONTENT";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_parnters);

        TextView txtView = findViewById(R.id.link1);
        txtView.setClickable(true);
        txtView.setMovementMethod(LinkMovementMethod.getInstance());
        txtView.setText(Html.fromHtml(getIntent().getStringExtra(EXTRA_CONTENT)));
    }
}
