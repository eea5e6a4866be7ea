/*
 * Runs a three-option picture trivia for one comic. onCreate loads the first activity of the
 * selected comic from DataContext and shows its first question. Each button tap goes through
 * compruebarespuesta, which scores the answer and then either advances through cambiapregunta or
 * reloads the same question through mismapregunta. Answer images, the background and the frame are
 * resolved by drawable name from the Trivia fields, while the score and question index live in
 * fields these methods share. After the last question is answered correctly an end dialog appears,
 * and cancelling it returns to MenuActividades; the three MediaPlayers created in onCreate are
 * released in onDestroy.
 */
package mx.com.veldanix.pingbooks.elchavoaventuras.Trivia;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

import mx.com.veldanix.pingbooks.elchavoaventuras.MenuActividades;
import mx.com.veldanix.pingbooks.elchavoaventuras.Model.Actividad;
import mx.com.veldanix.pingbooks.elchavoaventuras.Model.Comic;
import mx.com.veldanix.pingbooks.elchavoaventuras.Model.DataContext;
import mx.com.veldanix.pingbooks.elchavoaventuras.Model.Trivia;
import mx.com.veldanix.pingbooks.elchavoaventuras.R;

public class PreguntaActivity extends Activity {
    RelativeLayout bgTrivia;
    ImageView contenedor;
    TextView txtPregunta;
    TextView txtPuntuacion;
    ImageButton btnRespuesta1,btnRespuesta2,btnRespuesta3;

    /**
     * Running score shown in txtPuntuacion: plus 5 for each correct answer and minus 2 for each
     * wrong one, so it can go below zero.
     */
    int puntuacion=0;
    /**
     * Zero-based index into _selectedActTrivia of the question on screen; it only moves forward,
     * in cambiapregunta.
     */
    int numPregunta=0;
    int nerr=0;

    private Actividad _actividad;
    private ArrayList<Actividad> _selectedActividad;
    private ArrayList<Trivia> _selectedActTrivia;
    private Trivia _trivia;
    private Comic _selectedComic;
    private String idComic;

    private MediaPlayer soundCorrecto, soundIncorrecto, soundFin;
    /**
     * Set to the current instance in each onCreate and read through getInstance; it stays null
     * until the first onCreate runs.
     */
    static PreguntaActivity preguntaActivity;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        soundCorrecto = MediaPlayer.create(this, R.raw.sonido_eso_eso_chavo);
        soundIncorrecto = MediaPlayer.create(this, R.raw.sonido_pipipi_chavo);
        soundFin = MediaPlayer.create(this, R.raw.sonido_por_fin_godinez);
        preguntaActivity = this;

        // The comic is looked up by the idComic extra; later it is only used to pass its id back
        // to MenuActividades.
        _selectedComic = DataContext.getComicFull(getIntent().getStringExtra("idComic"));
        _selectedActividad = DataContext.getSelectedComicAct();
        // numPregunta is still 0 here, so this takes the first activity and the first trivia
        // question of that activity.
        _actividad= _selectedActividad.get(numPregunta);
        _selectedActTrivia =_actividad.getTrivia();
        _trivia = _selectedActTrivia.get(numPregunta);

        final Animation animScale = AnimationUtils.loadAnimation(this, R.anim.anim_scale);

        //sin titulo y en pantalla completa
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // This runs after the window feature and flags are set, since requestWindowFeature must
        // come before content is added or Android throws.
        setContentView(R.layout.trivia_pregunta);

        txtPregunta=findViewById(R.id.textView1);
        txtPregunta.setText(_trivia.getPregunta());
        txtPuntuacion=findViewById(R.id.textView2);
        btnRespuesta1=findViewById(R.id.button1p);
        btnRespuesta2=findViewById(R.id.button2p);
        btnRespuesta3=findViewById(R.id.button3p);
        bgTrivia = findViewById(R.id.bgTrivia);
        contenedor = findViewById(R.id.background_pregunta);

        // getIdentifier turns each name stored in the Trivia into a drawable id in this package;
        // it returns 0 for an unknown name, and getDrawable then throws
        // Resources.NotFoundException.
        btnRespuesta1.setImageDrawable(getResources().getDrawable(getResources().getIdentifier(_trivia.getRespuesta1(), "drawable", getApplicationContext().getPackageName())));
        btnRespuesta2.setImageDrawable(getResources().getDrawable(getResources().getIdentifier(_trivia.getRespuesta2(),"drawable",getApplicationContext().getPackageName())));
        btnRespuesta3.setImageDrawable(getResources().getDrawable(getResources().getIdentifier(_trivia.getRespuesta3(), "drawable", getApplicationContext().getPackageName())));
        bgTrivia.setBackgroundDrawable(getResources().getDrawable(getResources().getIdentifier(_trivia.getBg(),"drawable",getApplicationContext().getPackageName())));
        contenedor.setImageDrawable(getResources().getDrawable(getResources().getIdentifier(_trivia.getContenedor(), "drawable", getApplicationContext().getPackageName())));

        // The scale animation runs only here, on the first question; later questions swap their
        // images without it.
        btnRespuesta1.startAnimation(animScale);
        btnRespuesta2.startAnimation(animScale);
        btnRespuesta3.startAnimation(animScale);

        // Each button passes its 1-based position, which compruebarespuesta compares with the
        // trivia's correct option.
        btnRespuesta1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                compruebarespuesta(1, view);
            }
        });

        btnRespuesta2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                compruebarespuesta(2, view);
            }
        });

        btnRespuesta3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                compruebarespuesta(3, view);
            }
        });
    }

    /**
     * Returns the instance stored by the most recent onCreate, or null if none has run yet.
     */
    public static PreguntaActivity getInstance(){
        return preguntaActivity;
    }

    private void compruebarespuesta(int respuesta, View view){
        // All three buttons are disabled first so no second tap is scored while this answer is
        // handled; cambiapregunta or mismapregunta enable them again, except after the last
        // correct answer, where they stay disabled under the end dialog.
        btnRespuesta1.setEnabled(false);
        btnRespuesta2.setEnabled(false);
        btnRespuesta3.setEnabled(false);
        int _sizeArray = _selectedActTrivia.size();
       // The correct option is stored as text, for example "2", and parsed here; a non-numeric
       // value makes parseInt throw NumberFormatException.
       int opcionCorrecta = Integer.parseInt(_trivia.getOpcionCorrecta());

        if(respuesta == opcionCorrecta){
            puntuacion=puntuacion+5;
            txtPuntuacion.setText(puntuacion+" puntos");

            // On the last question the correct toast and sound are skipped, so the end sound in
            // cambiapregunta plays alone. With 3 questions, at numPregunta 2 the test 2 != 2 is
            // false and correcto is not called.
            if(numPregunta!=_sizeArray-1)
                correcto(view);

            // Called for every correct answer; cambiapregunta itself decides between the next
            // question and the end of the game.
            cambiapregunta(view);

        }else{
            // Example on a three-question set answered correct, wrong, correct, correct: the score
            // goes 5, 3, 8, 13 points.
            puntuacion=puntuacion-2;
            txtPuntuacion.setText(puntuacion+" puntos");

            incorrecto(view);
            mismapregunta();
        }
    }

    /**
     * Moves to the next question, or ends the game when numPregunta is already the last index.
     * numPregunta never passes size - 1.
     */
    private void cambiapregunta(View view){
        int _sizeArray = _selectedActTrivia.size();
        if(numPregunta!=_sizeArray-1){
            numPregunta++;
        btnRespuesta1.setEnabled(true);
        btnRespuesta2.setEnabled(true);
        btnRespuesta3.setEnabled(true);
        // Only the question text and answer images change; the background and frame keep the
        // values set in onCreate.
        _trivia= _selectedActTrivia.get(numPregunta);

        txtPregunta.setText(_trivia.getPregunta());

        btnRespuesta1.setImageDrawable(getResources().getDrawable(getResources().getIdentifier(_trivia.getRespuesta1(), "drawable", getApplicationContext().getPackageName())));
        btnRespuesta2.setImageDrawable(getResources().getDrawable(getResources().getIdentifier(_trivia.getRespuesta2(), "drawable", getApplicationContext().getPackageName())));
        btnRespuesta3.setImageDrawable(getResources().getDrawable(getResources().getIdentifier(_trivia.getRespuesta3(), "drawable", getApplicationContext().getPackageName())));
          }else{

            // Both answer players are stopped before the end sound so neither plays over it.
            soundIncorrecto.stop();
            soundCorrecto.stop();
            soundFin.start();

            final Dialog dialog = new Dialog(this);
    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    dialog.setContentView(R.layout.dialog_fin_juego);
    // The dialog can be cancelled by back or by a touch outside it, and either way the cancel
    // listener below runs; that listener is the only action attached to the dialog.
    dialog.setCanceledOnTouchOutside(true);
    dialog.setCancelable(true);
    dialog.show();

           // Cancelling finishes this screen and opens MenuActividades with exercise set to 1 and
           // the comic id, unlike onBackPressed, which sends no exercise extra.
           dialog.setOnCancelListener(new DialogInterface.OnCancelListener(){
               public void onCancel(DialogInterface dialog){
                   finish();
                   Intent in = new Intent(PreguntaActivity.this, MenuActividades.class);
                   idComic= _selectedComic.getIdComic();
                   in.putExtra("exercise",1);
                   in.putExtra("idComic",idComic);
                   startActivity(in);
                                   }
                        });

        }
    }

    /**
     * Reloads the current question after a wrong answer. numPregunta stays the same, so the player
     * retries it.
     */
    private void mismapregunta(){
        int _sizeArray = _selectedActTrivia.size();
        btnRespuesta1.setEnabled(true);
        btnRespuesta2.setEnabled(true);
        btnRespuesta3.setEnabled(true);
        // Reads the same index again, so the question text and images are set back to the values
        // already shown.
        _trivia = _selectedActTrivia.get(numPregunta);

        if(numPregunta==_sizeArray-1){

        }

        txtPregunta.setText(_trivia.getPregunta());

        btnRespuesta1.setImageDrawable(getResources().getDrawable(getResources().getIdentifier(_trivia.getRespuesta1(),"drawable",getApplicationContext().getPackageName())));
        btnRespuesta2.setImageDrawable(getResources().getDrawable(getResources().getIdentifier(_trivia.getRespuesta2(),"drawable",getApplicationContext().getPackageName())));
        btnRespuesta3.setImageDrawable(getResources().getDrawable(getResources().getIdentifier(_trivia.getRespuesta3(),"drawable",getApplicationContext().getPackageName())));
    }

    /**
     * Shows the custom correct-answer toast centered, hides it after 500 ms instead of waiting the
     * full short duration, and plays the correct sound.
     */
    private void correcto(View view){
        LayoutInflater inflater = getLayoutInflater();
        View layout = inflater.inflate(R.layout.trivia_toast_correcto, null);

        final Toast correcto =new Toast(getApplicationContext());
        correcto.setDuration(Toast.LENGTH_SHORT);
        correcto.setGravity(Gravity.CENTER,0,0);
        correcto.setView(layout);
        correcto.show();

        //retardo nota
        final Handler handler = new Handler();
        final Runnable r = new Runnable()
        {
            public void run()
            {
                correcto.cancel();
            }
        };
         handler.postDelayed(r, 500);

        soundCorrecto.start();
    }

    /**
     * Works like correcto but uses the wrong-answer layout and sound.
     */
    private void incorrecto(View view){
        LayoutInflater inflater = getLayoutInflater();
        View layout = inflater.inflate(R.layout.trivia_toast_incorrecto, null);

        final Toast incorrecto =new Toast(getApplicationContext());
        incorrecto.setDuration(Toast.LENGTH_SHORT);
        incorrecto.setGravity(Gravity.CENTER,0,0);
        incorrecto.setView(layout);
        incorrecto.show();

        //retardo nota
        final Handler handler = new Handler();
        final Runnable r = new Runnable()
        {
            public void run()
            {
                incorrecto.cancel();
            }
        };
        handler.postDelayed(r, 500);

        soundIncorrecto.start();
    }

    public void onBackPressed() {
        // super.onBackPressed finishes this activity by default; the menu is then started with
        // only the comic id and no exercise extra.
        super.onBackPressed();
        Intent in = new Intent(this, MenuActividades.class);
        idComic= _selectedComic.getIdComic();
        in.putExtra("idComic",idComic);
        startActivity(in);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // All three players from onCreate are released here and must not be used after this.
        soundCorrecto.release();
        soundIncorrecto.release();
        soundFin.release();
    }

}
