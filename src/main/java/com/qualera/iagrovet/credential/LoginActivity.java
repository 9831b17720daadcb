package com.qualera.iagrovet.credential;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The sign-in screen, the app's launcher.
 */
public class LoginActivity extends AppCompatActivity {
}
