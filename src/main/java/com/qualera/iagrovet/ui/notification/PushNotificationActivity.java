/*
 * Shows the user's push notifications in a list. onCreate styles the status bar, binds the views
 * and the date picker, attaches an empty adapter, and then starts the notifications request. The
 * request runs on an RxJava IO thread and its result returns on the main thread, where the data
 * list goes to the adapter and the loading animation is hidden. The adapter and the not-found
 * layout are static, so the static filterListEmplyCalled can toggle the empty state. That method
 * needs initComponents to have assigned the layout first.
 */
package com.qualera.iagrovet.ui.notification;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.icu.text.SimpleDateFormat;
import android.icu.util.Calendar;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.qualera.iagrovet.R;
import com.qualera.iagrovet.credential.Credential;
import com.qualera.iagrovet.model.PushNotificationModel;
import com.qualera.iagrovet.retrofit.RetrofitApiClient;
import com.qualera.iagrovet.ui.notification.adapter.PushNotificationAdapter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import retrofit2.Response;

public class PushNotificationActivity extends AppCompatActivity {

    private RecyclerView recyclerView;
    /**
     * Static and assigned only in loadRecyclerView, so it refers to the adapter of the most
     * recently created instance of this activity.
     */
    private static PushNotificationAdapter adapter;
    /**
     * Static so that filterListEmplyCalled can reach it. linear_notfound is assigned in
     * initComponents, so calling that method before onCreate has run dereferences null.
     */
    private static LinearLayout linear_notfound,linear_actionsearch1,linear_actionsearch2;
    private LottieAnimationView animationView;
    LinearLayoutManager mLayoutManager;
    List<PushNotificationModel.Data> notificationList;
    List<PushNotificationModel.Data> notificationListPrevious;
    int pastVisiblesItems, visibleItemCount, totalItemCount;
    Calendar calendar;
    /**
     * totalNotification holds the size of the data list from the last successful response.
     */
    int totalNotification,totalNotificationN=0;
    String id="";
    private static int start_id_int=0;
    EditText et_search;
    private ImageView iv_fb,img_back;
    private TextView tv_date;
    private boolean loading = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters: initComponents binds animationView, which showNotificationsApiCall
        // reads, and loadRecyclerView creates the adapter that the response callback fills.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_push_notification);
        initStatusBar();
        initComponents();
        loadRecyclerView();
        showNotificationsApiCall();
    }

    private void initStatusBar() {
        View decor = getWindow().getDecorView();
        getWindow().setStatusBarColor(getResources().getColor(R.color.colorPrimary, getTheme()));
        // Clearing the light-status-bar flag makes the system draw light icons, which stay
        // readable on the primary-colour background set above.
        decor.setSystemUiVisibility(decor.getSystemUiVisibility() & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    private void initToolbar() {
        ActionBar ab = getSupportActionBar();
        if (ab != null) {
            ab.setDisplayHomeAsUpEnabled(true);
        }
    }

    private void initComponents() {
        recyclerView=(RecyclerView)findViewById(R.id.recyclerView);
        animationView=(LottieAnimationView)findViewById(R.id.animationView);
        tv_date=(TextView)findViewById(R.id.tv_date);
        img_back=(ImageView)findViewById(R.id.img_back);
        linear_notfound=(LinearLayout)findViewById(R.id.linear_notfound);

        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // One Calendar is shared by the picker listener and the tv_date click handler, so each new
        // dialog opens on the last chosen date, or on today before any choice.
        calendar = Calendar.getInstance();
        DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear,
                                  int dayOfMonth) {
                calendar.set(Calendar.YEAR, year);
                calendar.set(Calendar.MONTH, monthOfYear);
                calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                updateLabel();
            }

        };
        tv_date.setOnClickListener(v -> new DatePickerDialog(this, date, calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show());
    }

    //shows or hides the not-found layout
    public static void filterListEmplyCalled(boolean empty){
        if (empty){
            linear_notfound.setVisibility(View.VISIBLE);
        }else {
            linear_notfound.setVisibility(View.GONE);
        }
    }

    private void updateLabel() {
        // Both patterns format the same calendar. The weekday-prefixed form only goes to the log,
        // while the day-month-year form is what tv_date shows.
        String myFormat = "EEEE, dd-MMM-yyyy";
        SimpleDateFormat sdf = new SimpleDateFormat(myFormat);
        String selectedDate =sdf.format(calendar.getTime());

        String myFormat2 = "dd-MMM-yyyy";
        SimpleDateFormat sdf2 = new SimpleDateFormat(myFormat2);
        String selectedDate2 =sdf2.format(calendar.getTime());

        tv_date.setText(selectedDate2);
        Log.d("tagResponse_charSequence"," selectedDate: "+selectedDate);
    }

    private void loadRecyclerView() {
        adapter=new PushNotificationAdapter(this);
        recyclerView.setAdapter(adapter);
        mLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(mLayoutManager);

        // The adapter holds no data yet; rows arrive when showNotificationsApiCall calls setData.
        adapter.notifyDataSetChanged();
    }

    public void showNotificationsApiCall() {
        // The animation stays visible until a response or an error arrives.
        if(animationView.getVisibility()==View.GONE)
            animationView.setVisibility(View.VISIBLE);
        // The stored token is prefixed with "Bearer " and passed with a JSON accept value to
        // get_fcm_notifications.
        String token = Credential.getToken(this);
        String tokenWithBearer = "Bearer " + token;
        String acceptS = "application/json";

        @SuppressLint("CheckResult")
        io.reactivex.Observable<Response<PushNotificationModel>> getNotifications =RetrofitApiClient.getApiInterface().get_fcm_notifications(tokenWithBearer,acceptS);
        // The request runs on the IO scheduler and the callbacks run on the main thread, which
        // they need because they touch views and the adapter.
        getNotifications.subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(pushNotificationModelResponse -> {
                    Log.d("tag11111", " response.code(): " + pushNotificationModelResponse.code());
                    Log.d("tag111444", " response.code(): " + pushNotificationModelResponse.code());
                    animationView.setVisibility(View.GONE);
                    // A non-successful status only hides the animation, and the list keeps what it
                    // showed before. On success, the body's data list replaces the adapter
                    // contents as a whole.
                    if (pushNotificationModelResponse.isSuccessful()) {
                        animationView.setVisibility(View.GONE);
                        PushNotificationModel notificationModel=pushNotificationModelResponse.body();
                        Log.d("tag11111", " notificationModel: " + notificationModel);
                        Log.d("tag11111", " response.body(): " + pushNotificationModelResponse.body());
                        notificationList=notificationModel.getData();
                        totalNotification= notificationModel.getData().size();
                        adapter.setData(notificationList);
                        adapter.notifyDataSetChanged();

                        Log.d("tag11111", " notificationList: " + notificationList);
                    }
                }, throwable -> {
                    Log.d("tag11111", " error: " + throwable.getMessage());
                    animationView.setVisibility(View.GONE);
                }, () -> {
                    // The completion callback runs after the single response and only logs.
                    Log.d("tag11111", " response.code(): ");
                });
    }

    //Hide keyboard
    private void hideKeyboard() {
        View view = this.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Up navigation pops a fragment back-stack entry when one exists; otherwise it acts
            // like the back button.
            case android.R.id.home:
                if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
                    getSupportFragmentManager().popBackStack();
                } else onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
