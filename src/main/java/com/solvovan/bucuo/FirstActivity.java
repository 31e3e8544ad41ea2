/*
 * Deprecated entry screen with a text field and two buttons. One button saves the typed text as
 * the token and opens JsWebActivity on a fixed web address; the other opens the native
 * MainPageActivity. Views are bound once in onCreate and are read only inside the click listeners.
 */
package com.solvovan.bucuo;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.solvovan.suanda.R;
import com.solvovan.suanda.util.CommonUtils;

@Deprecated
public class FirstActivity extends BaseActivity {
    EditText editFirst;
    Button firstButton;
    Button nativeButton;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_first);
        // From API 24 on, a VM policy built from an empty builder replaces any earlier one, so no
        // VM violations are detected.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
            StrictMode.setVmPolicy(builder.build());
        }
        // These lookups must follow setContentView, or they return null and setting the listeners
        // below throws.
        editFirst = findViewById(R.id.edit_first);
        firstButton = findViewById(R.id.button_first);
        nativeButton = findViewById(R.id.button_first_native);

        firstButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The typed text is the token (an empty field still sends an empty string); the web
                // app at its address reads it from the session, through its cookie.
                CommonUtils.saveToken(editFirst.getText().toString());
                // The field is read at click time for both the saved token and the "token" extra;
                // "url" names the page JsWebActivity loads.
                startActivity(new Intent(FirstActivity.this, JsWebActivity.class).putExtra("token",editFirst.getText().toString())
                        .putExtra("url", "https://front-web.example/"));
            }
        });
        nativeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens MainPageActivity with no extras.
                startActivity(new Intent(FirstActivity.this, com.solvovan.suanda.ui.mainpage.MainPageActivity.class));
            }
        });
    }
}
