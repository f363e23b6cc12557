/*
 * Only inflates the server selection layout; any behaviour comes from that layout.
 */
package com.ixmevia.flower;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

public class ServerSelectActivity extends AppCompatActivity {



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_server_select);




    }
}
