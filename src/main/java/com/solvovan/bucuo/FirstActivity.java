package com.solvovan.bucuo;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.solvovan.suanda.R;

@Deprecated
public class FirstActivity extends BaseActivity {
    EditText editFirst;
    Button firstButton;
    Button nativeButton;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_first);
        // An empty builder installs a VM policy with no detections or penalties. It replaces
        // whatever VM policy was active, for the whole process.
        if (Build.VERSION.SDK_INT >= 24) {
            StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
            StrictMode.setVmPolicy(builder.build());
        }
        editFirst = (EditText) findViewById(R.id.edit_first);
        firstButton = (Button) findViewById(R.id.button_first);
        nativeButton = (Button) findViewById(R.id.button_first_native);

        firstButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The typed text goes under the "url" extra. An empty field still sends an empty
                // string.
                startActivity(new Intent(FirstActivity.this, JsWebActivity.class).putExtra("url",editFirst.getText().toString()));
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
