/*
 * Signs a user in or creates an account: login and register both go through send, which checks
 * connectivity, validates the fields locally, converts the phone to +255 form and posts a JSON
 * body through the shared Retrofit client. The User in the reply decides the outcome. A missing
 * body or a set error flag shows a toast; otherwise the id and name go to preferences and the home
 * screen replaces this task. The progressDialog field links the request start to the callbacks
 * that close it.
 */
package com.example.safirionlineapp;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.example.safirionlineapp.objects.User;
import com.example.safirionlineapp.utils.ApiClient;
import com.example.safirionlineapp.utils.ApiInterface;
import com.example.safirionlineapp.utils.ConnectivityReceiver;
import com.example.safirionlineapp.utils.L;

import io.github.inflationx.calligraphy3.CalligraphyConfig;
import io.github.inflationx.calligraphy3.CalligraphyInterceptor;
import io.github.inflationx.viewpump.ViewPump;
import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * First screen: logs in with phone and password, or registers with a name as well. On success the
 * user's id and name are saved and MainActivity opens.
 */
public class LoginActivity extends AppCompatActivity {
    EditText name;
    EditText phone;
    EditText password;
    /**
     * Created anew by each startProgress call, and the response callbacks dismiss whichever dialog
     * the latest request opened, so send must call startProgress before enqueueing.
     */
    ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The font interceptor has to be installed before setContentView, so that the layout
        // inflated below already gets the default font.
        ViewPump.init(ViewPump.builder()
                .addInterceptor(new CalligraphyInterceptor(
                        new CalligraphyConfig.Builder()
                                .setDefaultFontPath("fonts/OpenSans-Regular.ttf")
                                .setFontAttrId(R.attr.fontPath)
                                .build()))
                .build());

        // Marks the window secure, so the system keeps its content, including the typed password,
        // out of screenshots and non-secure displays.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.activity_login);
        name = findViewById(R.id.name);
        phone = findViewById(R.id.phone);
        password = findViewById(R.id.password);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context routes this activity's view inflation through ViewPump;
        // without it the interceptor set in onCreate never sees these views.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    /**
     * Shows an indeterminate spinner and keeps it in progressDialog so the request callbacks can
     * close it.
     */
    public void startProgress(){
        progressDialog = new ProgressDialog(this);
        progressDialog.setIndeterminate(true);
        progressDialog.setMessage("Tafadhali subiri....");
        progressDialog.setTitle("Subiri");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.show();
    }

    /**
     * Login and register differ only in the flag passed to send, which decides whether a name is
     * required and sent and which endpoint is called.
     */
    public void login(View view) {
        send(false);
    }

    public void register(View view) {
        send(true);
    }

    public void forgotPassword(View view) {
        startActivity(new Intent(LoginActivity.this, PasswordActivity.class));
    }

    /**
     * Checks the fields and posts them to login, or to register when a new account is asked for.
     */
    private void send(boolean newAccount) {
        // Connectivity is checked before the fields are read, so offline nothing is validated or
        // sent and the fields keep their text.
        if (ConnectivityReceiver.isConnected()) {
            String nameText = name.getText().toString().trim();
            String phoneText = phone.getText().toString();
            String passwordText = password.getText().toString();
            // A name is only required when registering; login ignores the name field even if it
            // holds text.
            if (newAccount && nameText.equals("")) {
                L.T(this, "Tafadhali jaza jina lako");
            } else if (phoneText.equals("") || phoneText.matches("^(0){1}[0-9]{9}$") == false) {
                L.T(this, "Tafadhali jaza namba yako ya simu");
            } else if (passwordText.equals("")) {
                L.T(this, "Tafadhali jaza neno la siri");
            } else {
                // Drops the leading 0 and prefixes the country code, so a ten-digit 07xxxxxxxx
                // entry is sent as the 13-character +2557xxxxxxxx.
                phoneText = "+255" + phoneText.substring(1);
                startProgress();
                JSONObject jsonObject = new JSONObject();
                try {
                    if (newAccount) {
                        jsonObject.put("name", nameText);
                    }
                    jsonObject.put("phone", phoneText);
                    jsonObject.put("password", passwordText);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                ApiInterface apiService =
                        ApiClient.getClient().create(ApiInterface.class);
                // Both endpoints take the same JSON body and return a User; the body differs only
                // by the name key added for registration.
                Call<User> call = newAccount ? apiService.register(jsonObject) : apiService.login(jsonObject);
                call.enqueue(new Callback<User>() {
                    @Override
                    public void onResponse(Call<User> call, Response<User> response) {
                        User user = response.body();
                        // Dismissing before any branch means the spinner closes on every outcome,
                        // including a null body.
                        progressDialog.dismiss();
                        // An error status has no body.
                        if (user == null) {
                            L.T(MyApplication.getAppContext(), "Tatizo la Intaneti");
                        } else if (user.getError()) {
                            L.T(MyApplication.getAppContext(), user.getMsg());
                        } else {
                            // Stores the returned id and name in the preferences file kept by
                            // MyApplication.
                            MyApplication.saveToPreferences(LoginActivity.this, "id", user.getId());
                            MyApplication.saveToPreferences(LoginActivity.this, "name", user.getName());
                            Intent intent = new Intent(LoginActivity.this, MainActivity.class);
                            // Clearing the task removes this login screen from the back stack, so
                            // Back from the home screen does not return here.
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(intent);
                        }
                    }

                    @Override
                    public void onFailure(Call<User> call, Throwable t) {
                        // Reached when no HTTP reply arrives at all, for example when nothing
                        // listens at the base URL; the toast is the same as in the null-body case.
                        progressDialog.dismiss();
                        L.T(MyApplication.getAppContext(), "Tatizo la Intaneti");
                    }
                });
            }
        } else {
            // This offline toast is spelled with a lowercase intaneti, unlike the capitalised one
            // shown when a sent request fails.
            L.T(this, "Tatizo la intaneti");
        }
    }
}
