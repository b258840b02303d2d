/*
 * Runs the sign-in screen, and can skip it when an earlier login saved the session. On start,
 * Mostrar_Correo loads a stored value into Trasladar_Correo. If the saved radio-button flag is
 * set, that value is forwarded to MainActivity as CORREO_ENVIADO. Otherwise GenerarCodigo posts to
 * a server and shows the returned text as a code, also prefilling et_username. A correct
 * user/password pair saves the flag and the et_username text, then opens MainActivity. Two
 * preference files are used: STRING_PREFERENCES for the flag and this activity's own preferences
 * for the email.
 */
package com.seldarex.reydelanochegoplayplay;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.util.HashMap;
import java.util.Map;

public class Login extends AppCompatActivity {
        /**
         * Value forwarded as CORREO_ENVIADO. Mostrar_Correo sets it from preferences, and a server
         * response in GenerarCodigo replaces it.
         */
        String Trasladar_Correo = "NO";
        /**
         * Copy of et_username taken when login is tapped; Guardar_Correo stores this, not
         * Trasladar_Correo.
         */
        String EditexCap = "NO";
        Button BTNRegistro, btn_login;
        String User, Pass, ADtoCapturadoInicio;
        EditText et_username, et_password, et_usernameP, et_usernameL, et_recuperar_pass;
        RadioButton RBsesion;
        /**
         * Checked state as it stood after the previous click, used to let the radio button be
         * unchecked again.
         */
        private Boolean isActivateRadioButton;

        TextView Codigenerado;
        /**
         * Key of the remember-session flag, kept in the STRING_PREFERENCES file rather than in
         * this activity's own preferences.
         */
        private static final String PREFERENCE_ESTADO_BUTTON_SESION = "estado.button.sesion";
        private static final String STRING_PREFERENCES = "com.seldarex.reydelanochegoplayplay";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        SharedPreferences prefs = getSharedPreferences("ARCHIVO_CORREO", MODE_PRIVATE);

        // Runs before the branch so the remembered-session path forwards the stored value instead
        // of the initial "NO".
        Mostrar_Correo();
        // True only if the last successful login saved the radio button as checked; finish() then
        // drops this screen from the back stack.
        if (obtenerEstadoBoton()) {
            Intent siguienteVentana = new Intent(this, MainActivity.class);
            siguienteVentana.putExtra("CORREO_ENVIADO", Trasladar_Correo);
            startActivity(siguienteVentana);
            finish();
        } else {

            // The response callback writes to Codigenerado and et_username, which are only
            // assigned further down. This works because Volley delivers responses on the main
            // thread, which cannot happen before onCreate returns.
            GenerarCodigo();
        }

        et_usernameL =  findViewById(R.id.et_usernameL);
        et_usernameP =  findViewById(R.id.et_usernameP);
        Codigenerado = findViewById(R.id.Codigenerado);
        btn_login = findViewById(R.id.btn_login);
        et_username = findViewById(R.id.et_username);

        RBsesion =findViewById(R.id.sesion);
        isActivateRadioButton = RBsesion.isChecked();
        // A plain RadioButton cannot be unchecked by clicking, so this makes it a toggle. Starting
        // unchecked, a click checks it and the listener sees false and stores true. The next click
        // leaves it checked, the listener sees true, unchecks it and stores false.
        RBsesion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // comprobar si el radio button ya estaba marcado
                if (isActivateRadioButton) {
                    // desmarcara el button
                    RBsesion.setChecked(false);
                }
                // guardar el estado del radio button
                isActivateRadioButton = RBsesion.isChecked();
            }
        });



        //USUARIO PERMITIDO PARA INICIAR SESION
        btn_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // All three fields are read at tap time, so edits made after the server prefilled
                // et_username are what get saved.
                EditexCap = et_username.getText().toString();
                User = et_usernameL.getText().toString();
                Pass = et_usernameP.getText().toString();


                // matches() must cover the whole string. The three branches accept three spellings
                // of the same address with one password and run identical steps.
                if (User.matches("usuario@app.example") && Pass.matches("654321")) {

                    Trasladar_Correo = Trasladar_Correo.replace(" ", "");
                    ADtoCapturadoInicio = Trasladar_Correo;
                    // Saves the radio state now, so a checked button means the next launch skips
                    // this screen.
                    GuardarEstadoBoton();
                    Guardar_Correo();
                    // Reloads Trasladar_Correo from what Guardar_Correo just stored, so the extra
                    // carries the et_username text captured at the tap.
                    Mostrar_Correo();
                    Intent siguienteV = new Intent(Login.this, MainActivity.class);
                    siguienteV.putExtra("CORREO_ENVIADO", Trasladar_Correo);
                    startActivity(siguienteV);
                    finish();

                }else if(User.matches("Usuario@app.example") && Pass.matches("654321")) {

                    Trasladar_Correo = Trasladar_Correo.replace(" ", "");
                    ADtoCapturadoInicio = Trasladar_Correo;
                    GuardarEstadoBoton();
                    Guardar_Correo();
                    Mostrar_Correo();
                    Intent siguienteV = new Intent(Login.this, MainActivity.class);
                    siguienteV.putExtra("CORREO_ENVIADO", Trasladar_Correo);
                    startActivity(siguienteV);
                    finish();

                }else if(User.matches("USUARIO@APP.EXAMPLE") && Pass.matches("654321")){
                    Trasladar_Correo = Trasladar_Correo.replace(" ", "");
                    ADtoCapturadoInicio = Trasladar_Correo;
                    GuardarEstadoBoton();
                    Guardar_Correo();
                    Mostrar_Correo();
                    Intent siguienteV = new Intent(Login.this, MainActivity.class);
                    siguienteV.putExtra("CORREO_ENVIADO", Trasladar_Correo);
                    startActivity(siguienteV);
                    finish();

                } else {
                    // Any other pair, empty fields included, only shows this toast and stays on
                    // the screen.
                    Toast.makeText(Login.this, "Por favor ingresa el usuario correcto", Toast.LENGTH_LONG).show();
                }
            }
        });

        BTNRegistro = findViewById(R.id.btn_registro);
        BTNRegistro.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Messenger();
            }
        });
    }

    /**
     * Opens a fixed chat link only in the app named by setPackage.
     */
    private void Messenger() {
        Uri uri = Uri.parse("https://www.messenger.com/t/000000000000000");
        Intent IntentFace = new Intent(Intent.ACTION_VIEW, uri);
        IntentFace.setPackage("com.facebook.orca");
        // An empty result means no installed activity of that package handles the link, so a toast
        // is shown instead of calling startActivity.
        if(getPackageManager().queryIntentActivities(IntentFace, 0).size() > 0){
            startActivity(IntentFace);
            Toast.makeText(this, "Por favor espere mientras lo direccionamos", Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(this, "Necesitas tener Messenger instalado", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Stores EditexCap in getPreferences, a file tied to this activity class; commit() writes
     * before returning.
     */
    public void Guardar_Correo(){
        Toast.makeText(this, "Bienvenido", Toast.LENGTH_LONG).show();
        SharedPreferences preferences = this.getPreferences(MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("CORREO_USER_CIFRADO", EditexCap);
        editor.commit();
    }

    //para guardar el estado del boton
    public void GuardarEstadoBoton(){
        // crean un objeto de sharedPreferences
        SharedPreferences prefsTemas =
                getSharedPreferences(
                        STRING_PREFERENCES,
                        MODE_PRIVATE);
        // creamos un objeto editor para poder realizar cambios
        SharedPreferences.Editor editor = prefsTemas.edit();
        // guardamos en el archivo de preferencias el estado
        editor.putBoolean(PREFERENCE_ESTADO_BUTTON_SESION, RBsesion.isChecked());
        // apply() writes in the background, but the value is only read again at the next onCreate.
        editor.apply();
    }
    // tendremos que “leer” el estado del botón
    public boolean obtenerEstadoBoton(){
        // crean un objeto de sharedPreferences
        SharedPreferences prefsTemas =
                getSharedPreferences(
                        STRING_PREFERENCES,
                        MODE_PRIVATE);
        // utilizamos el objeto para obtener el estado del botón
        return prefsTemas.getBoolean(
                PREFERENCE_ESTADO_BUTTON_SESION, false);
    }





    /**
     * Falls back to "No hay datos" when nothing was stored yet, as on a first run.
     */
    private void Mostrar_Correo() {
        SharedPreferences prefs = this.getPreferences(MODE_PRIVATE);
        String correo = prefs.getString("CORREO_USER_CIFRADO", "No hay datos");
        Trasladar_Correo = correo;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // For the back key, closes this screen and still passes the event on to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Login.super.onBackPressed();
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Sends a form POST with the single field username=ok. The response body becomes
     * Trasladar_Correo, is shown after a fixed prefix, and is put into et_username. A failed
     * request leaves both views unchanged.
     */
    public void GenerarCodigo(){
        StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://servidor.example/APP/login.php",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Trasladar_Correo = response;
                        Codigenerado.setText("Su codigo es: " +Trasladar_Correo);
                        et_username.setText(Trasladar_Correo);

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                    }
                }
        )
        {
            @Override
            protected Map<String,String> getParams() throws AuthFailureError {
                Map<String,String> params = new HashMap<String, String>();
                params.put("username","ok");
                return params;
            }
        }
                ;
        // A new request queue is created on each call.
        RequestQueue requestQueue = Volley.newRequestQueue(this);
        requestQueue.add(stringRequest);
    }

}
