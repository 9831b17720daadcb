package com.qualera.iagrovet.ui.order_list;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The dealer's orders.
 */
public class OrderListActivity extends AppCompatActivity {
}
