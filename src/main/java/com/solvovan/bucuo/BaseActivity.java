/*
 * Deprecated activity base whose onCreate only forwards to AppCompatActivity, adding no behavior
 * of its own.
 */
package com.solvovan.bucuo;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

@Deprecated
public class BaseActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

}
