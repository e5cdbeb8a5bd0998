/*
 * Sends a phone number to the server's resendPassword call and reports the outcome. send checks
 * connectivity first and then that the number is a 0 followed by nine digits. It rewrites the
 * number into the +255 form and posts it under the "phone" key. The spinner from startProgress is
 * dismissed in both callbacks. The reply is then handled as a missing body, an error flag carrying
 * the server's message, or success, which clears the input. Back returns to LoginActivity in a
 * fresh task.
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

public class PasswordActivity  extends AppCompatActivity {
    EditText phone;
    ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewPump.init(ViewPump.builder()
                .addInterceptor(new CalligraphyInterceptor(
                        new CalligraphyConfig.Builder()
                                .setDefaultFontPath("fonts/OpenSans-Regular.ttf")
                                .setFontAttrId(R.attr.fontPath)
                                .build()))
                .build());
        
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.activity_password);
        phone = findViewById(R.id.phone);
    }
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    /**
     * Each call creates a new dialog and stores it in progressDialog, the field the request
     * callbacks dismiss.
     */
    public void startProgress(){
        progressDialog = new ProgressDialog(this);
        progressDialog.setIndeterminate(true);
        progressDialog.setMessage("Tafadhali subiri....");
        progressDialog.setTitle("Subiri");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.show();
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Intent intent = new Intent(PasswordActivity.this, LoginActivity.class);
        // CLEAR_TASK with NEW_TASK drops every activity in the task, leaving LoginActivity alone.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    public void send(View view){
        if(ConnectivityReceiver.isConnected()) {
            String phoneText = phone.getText().toString();
            // Connectivity is checked before the format, so an offline user sees the internet
            // message even when the number is malformed.
            if (phoneText.equals("") || phoneText.matches("^(0){1}[0-9]{9}$") == false) {
                L.T(this, "Tafadhali jaza namba yako ya simu");
            } else {
                // The regex guarantees a leading 0, so substring(1) drops exactly that digit.
                // "0712345678" becomes "+255712345678".
                phoneText = "+255" + phoneText.substring(1);
                L.T(this, "Tafadhali subiri...");
                startProgress();
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("phone", phoneText);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                ApiInterface apiService =
                        ApiClient.getClient().create(ApiInterface.class);
                Call<User> call = apiService.resendPassword(jsonObject);
                call.enqueue(new Callback<User>() {
                    @Override
                    public void onResponse(Call<User> call, Response<User> response) {
                        User user = response.body();
                        // The dialog is dismissed before branching, so all three outcomes close
                        // it.
                        progressDialog.dismiss();
                        // An error status has no body.
                        if (user == null) {
                            L.T(MyApplication.getAppContext(), "Tatizo la Intaneti");
                        } else if (user.getError()) {
                            L.T(MyApplication.getAppContext(), user.getMsg());
                        } else {
                            L.T(MyApplication.getAppContext(), "Utapokea ujumbe mfupi wa neno la siri");
                            // The field is cleared only on success, which leaves the number in
                            // place for a retry after an error.
                            phone.setText("");
                        }
                    }

                    @Override
                    public void onFailure(Call<User> call, Throwable t) {
                        progressDialog.dismiss();
                        L.T(MyApplication.getAppContext(), "Tatizo la Intaneti");
                    }
                });
            }
        }
        else{
            L.T(this, "Tatizo la intaneti");
        }
    }
}
