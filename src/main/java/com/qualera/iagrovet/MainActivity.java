/*
 * Shows the activity_main layout and wires three cards to screens: cardView1 opens the order list,
 * cardView2 the first bank-payment step and cardView3 the notifications.
 */
package com.qualera.iagrovet;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.qualera.iagrovet.ui.notification.PushNotificationActivity;
import com.qualera.iagrovet.ui.order_list.OrderListActivity;
import com.qualera.iagrovet.ui.payment.PaymentWithBank1stStepActivity;

/**
 * The hub the dealer reaches after signing in: orders, bank payment and notifications.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Each click starts a new activity with default flags, so this hub stays beneath it and
        // Back returns here.
        findViewById(R.id.cardView1).setOnClickListener(v -> startActivity(new Intent(this, OrderListActivity.class)));
        findViewById(R.id.cardView2).setOnClickListener(v -> startActivity(new Intent(this, PaymentWithBank1stStepActivity.class)));
        findViewById(R.id.cardView3).setOnClickListener(v -> startActivity(new Intent(this, PushNotificationActivity.class)));
    }
}
