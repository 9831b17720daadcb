package com.qualera.iagrovet.ui.payment;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Step 3 of the bank payment: review and confirm.
 */
public class PaymentWithBank3rdStepActivity extends AppCompatActivity {
}
