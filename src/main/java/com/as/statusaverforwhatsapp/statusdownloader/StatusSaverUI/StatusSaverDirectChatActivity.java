/*
 * Lets the user open a chat with any phone number through the com.whatsapp app without saving a
 * contact. The send button combines the country chosen in the CountryCodePicker with the typed
 * number. It then checks through PackageManager that the app is installed and fires an ACTION_VIEW
 * intent carrying the number and the URL-encoded message. Both the hardware back button and the
 * toolbar icon simply finish the activity.
 */
package com.as.statusaverforwhatsapp.statusdownloader.StatusSaverUI;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import app.statuses.AppPreferences;

import com.as.statusaverforwhatsapp.statusdownloader.R;
import com.hbb20.CountryCodePicker;
import androidx.appcompat.app.AppCompatActivity;

public class StatusSaverDirectChatActivity extends AppCompatActivity {

    public ImageView backButton;
    public EditText edtPhoneNo, edtMessage;
    public CountryCodePicker ccp;
    public Button btnSend;
    /**
     * Updated on each send tap: first with the raw typed text, then with the picker's country code
     * plus carrier number.
     */
    public String phoneNumberFromUser = "";
    public String messageFromUser;

    @Override
    public final void onBackPressed() {
        this.finish();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_statussaver_dchat);
        new AppPreferences(this);
        backButton = findViewById(R.id.wappGoBack);
        edtPhoneNo =  findViewById(R.id.edit_phoneNo);
        edtMessage =  findViewById(R.id.edit_message);
        ccp =  findViewById(R.id.country_code);
        btnSend =  findViewById(R.id.btn_send);
        edtMessage.setTypeface(Typeface.create("sans-serif-light", Typeface.NORMAL));

        btnSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                phoneNumberFromUser = edtPhoneNo.getText().toString();
                messageFromUser = edtMessage.getText().toString();

                // An empty phone field stops here with a toast; the message may be empty.
                if (edtPhoneNo.getText().toString().isEmpty()) {
                    Toast.makeText(getApplicationContext(), "Please enter your phone number", Toast.LENGTH_SHORT).show();
                } else {
                    // Registering the field lets the picker read the typed digits, so
                    // getFullNumber returns them prefixed with the selected country code.
                    ccp.registerCarrierNumberEditText(edtPhoneNo);
                    phoneNumberFromUser = ccp.getFullNumber();

                    PackageManager pm = getPackageManager();
                    boolean appInstalled;
                    try {
                        // getPackageInfo throws NameNotFoundException when the package is absent,
                        // and that exception is the only way this check learns the app is missing.
                        pm.getPackageInfo("com.whatsapp", PackageManager.GET_ACTIVITIES);
                        appInstalled = true;
                    } catch (PackageManager.NameNotFoundException e) {
                        appInstalled = false;
                    }

                    if (appInstalled) {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        // Uri.encode escapes the message for the query string, e.g. "hi there"
                        // becomes "hi%20there"; the phone number is appended unencoded.
                        intent.setData(Uri.parse("http://api.whatsapp.com/send?phone=" + phoneNumberFromUser + "&text=" + Uri.encode(messageFromUser)));
                        startActivity(intent);

                        // Both fields are cleared only after the intent has been started.
                        edtPhoneNo.setText("");
                        edtMessage.setText("");
                    } else {
                        Toast.makeText(getApplicationContext(), "Whatsapp is not Installed", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    @Override
    public final void onResume() {
        super.onResume();
    }
}
