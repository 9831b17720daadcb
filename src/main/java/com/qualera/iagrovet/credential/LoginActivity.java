/*
 * Checks the phone and password fields on the device, then posts them to the sign-in endpoint on
 * an I/O thread and handles the answer on the main thread. A progress dialog covers the call and
 * is hidden on every outcome. A successful response stores the token through Credential, opens
 * MainActivity and finishes this screen. A 401 shows the wrong-credential text, and any other
 * failure or network error shows the server's or the exception's message in a dialog.
 */
package com.qualera.iagrovet.credential;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.afollestad.materialdialogs.MaterialDialog;
import com.qualera.iagrovet.MainActivity;
import com.qualera.iagrovet.R;
import com.qualera.iagrovet.retrofit.RetrofitApiClient;
import com.qualera.iagrovet.utils.CustomProgress;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * The sign-in screen, the app's launcher: the API checks the dealer's phone and password and
 * answers a token, which Credential keeps; then the hub opens.
 */
public class LoginActivity extends AppCompatActivity {

    EditText userNameInput;
    EditText passwordInput;
    Button btn_login;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        userNameInput = (EditText) findViewById(R.id.userNameInput);
        passwordInput = (EditText) findViewById(R.id.passwordInput);
        btn_login = (Button) findViewById(R.id.btn_login);
        btn_login.setOnClickListener(v -> login());
    }

    @SuppressLint("CheckResult")
    private void login() {
        // The phone is trimmed but the password is sent exactly as typed, spaces included. The
        // phone is checked first, so only one dialog shows at a time.
        String phone = userNameInput.getText().toString().trim();
        String password = passwordInput.getText().toString();
        if (phone.isEmpty()) {
            showDialog(getString(R.string.alert_enter_mobile));
            return;
        }
        if (password.isEmpty()) {
            showDialog(getString(R.string.alert_enter_password));
            return;
        }

        CustomProgress customProgress = CustomProgress.getInstance();
        customProgress.showProgress(this, "Please wait...", false);
        // The Accept header asks for JSON, and phone and password go as form fields.
        RetrofitApiClient.getApiInterface().login("application/json", phone, password)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    customProgress.hideProgress();
                    Log.d("tagLogin", "response.code(): " + response.code());
                    // isSuccessful means a 2xx status. The body's token is saved before the next
                    // screen starts.
                    if (response.isSuccessful()) {
                        Credential.setToken(this, response.body().getToken());
                        startActivity(new Intent(this, MainActivity.class));
                        // Removes sign-in from the back stack, so Back from the hub does not
                        // return here.
                        finish();
                    } else if (response.code() == 401) {
                        showDialog(getString(R.string.alert_wrong_credential));
                    } else {
                        // Other non-2xx codes show the HTTP reason phrase, which can be empty.
                        showDialog(response.message());
                    }
                }, error -> {
                    // Network and parse failures land here rather than in the response branch.
                    customProgress.hideProgress();
                    Log.d("tagLogin", "error: " + error.getMessage());
                    showDialog(error.getMessage());
                });
    }

    /**
     * Each call builds a new dialog with a fixed title and an Ok button.
     */
    private void showDialog(String bodyText) {
        new MaterialDialog.Builder(this)
                .title("Sign in")
                .content(bodyText)
                .positiveText("")
                .negativeText("Ok")
                .show();
    }
}
