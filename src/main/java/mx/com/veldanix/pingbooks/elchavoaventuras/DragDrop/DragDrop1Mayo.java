/*
 * Runs a one-target drag-and-drop game. Five character images can be dragged, but the single drop
 * target accepts only the one tagged Personaje1. onCreate tags the views, makes this activity the
 * touch listener on the sources and the drag listener on the target, creates the feedback sounds
 * and loads the comic named by the idComic intent extra. A touch starts a drag that carries the
 * source's tag as ClipData text. onDrag compares that text on drop and calls toastCorrecto or
 * toastIncorrecto, and a correct drop goes on through contador to show the end dialog. Back
 * returns to MenuActividades with the same comic id.
 */
package mx.com.veldanix.pingbooks.elchavoaventuras.DragDrop;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.view.DragEvent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.Toast;

import java.util.ArrayList;

import mx.com.veldanix.pingbooks.elchavoaventuras.MenuActividades;
import mx.com.veldanix.pingbooks.elchavoaventuras.Model.Actividad;
import mx.com.veldanix.pingbooks.elchavoaventuras.Model.Comic;
import mx.com.veldanix.pingbooks.elchavoaventuras.Model.DataContext;
import mx.com.veldanix.pingbooks.elchavoaventuras.R;

public class DragDrop1Mayo extends Activity implements View.OnDragListener, View.OnTouchListener
{
    private static final String TAG = DragDrop1Mayo.class.getSimpleName();

    /**
     * Each source's tag travels as the drag's ClipData text, and onDrag tells the characters apart
     * only by that text.
     */
    private final String IMAGE_P1_TAG = "Personaje1";
    private final String IMAGE_P2_TAG = "Personaje2";
    private final String IMAGE_P3_TAG = "Personaje3";
    private final String IMAGE_P4_TAG = "Personaje4";
    private final String IMAGE_P5_TAG = "Personaje5";
    /**
     * This tag is set on the target only; the drop check compares the dragged text, not this tag.
     */
    private final String IMAGED_P1_TAG = "Personaje1D";

    private ImageView drag_p1;
    private ImageView drag_p2;
    private ImageView drag_p3;
    private ImageView drag_p4;
    private ImageView drag_p5;
    private ImageView drop_p1;

    private MediaPlayer soundCorrecto;
    private MediaPlayer soundFin;
    private MediaPlayer soundIncorrecto;
    private int cont = 0;

    private Comic _selectedComic;
    private String idComic;
    private Actividad _actividad;
    private ArrayList<Actividad> _selectedActividad;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dragdrop_1mayo);
        
        // findViewById infers ImageView from the field, so a layout id that names another view
        // type throws ClassCastException here.
        drag_p1 = findViewById(R.id.drag_p1);
        drag_p2 = findViewById(R.id.drag_p2);
        drag_p3 = findViewById(R.id.drag_p3);
        drag_p4 = findViewById(R.id.drag_p4);
        drag_p5 = findViewById(R.id.drag_p5);
        drop_p1 = findViewById(R.id.drop_p1);

        drag_p1.setTag(IMAGE_P1_TAG);
        drag_p2.setTag(IMAGE_P2_TAG);
        drag_p3.setTag(IMAGE_P3_TAG);
        drag_p4.setTag(IMAGE_P4_TAG);
        drag_p5.setTag(IMAGE_P5_TAG);
        drop_p1.setTag(IMAGED_P1_TAG);

        drag_p1.setOnTouchListener(this);
        drag_p2.setOnTouchListener(this);
        drag_p3.setOnTouchListener(this);
        drag_p4.setOnTouchListener(this);
        drag_p5.setOnTouchListener(this);

        // drop_p1 is the only view given a drag listener, so it is the one view in this activity
        // that receives drag events and can accept a drop.
        drop_p1.setOnDragListener(this);

        //los sonidos que reproducirá
        soundCorrecto = MediaPlayer.create(this, R.raw.sonido_eso_eso_chavo);
        // MediaPlayer.create returns players that are already prepared, so start() can be called
        // at once. All three are released in onDestroy.
        soundIncorrecto = MediaPlayer.create(this, R.raw.sonido_se_me_chispoteo_chavo);
        soundFin = MediaPlayer.create(this, R.raw.sonido_por_fin_godinez);

        // The comic is looked up in DataContext by the idComic extra of the starting intent. Its
        // id is kept so onBackPressed can pass it back to MenuActividades.
        _selectedComic = DataContext.getComicFull(getIntent().getStringExtra("idComic"));
        idComic = _selectedComic.getIdComic();

        _selectedActividad = DataContext.getSelectedComicAct();
        // get(0) throws IndexOutOfBoundsException if the activity list is empty.
        _actividad = _selectedActividad.get(0);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event)
    {
        String tag = v.getTag().toString();

        switch (event.getAction())
        {
            case MotionEvent.ACTION_DOWN:
                // The tag becomes the clip's text: touching drag_p3, for example, sends
                // "Personaje3". The label is not read.
                ClipData data = ClipData.newPlainText("some label",  tag);

                View.DragShadowBuilder mShadow;

                // The shadow is drawn from the matching source image; any tag not matched above
                // falls back to drag_p5.
                if(tag.equals(IMAGE_P1_TAG))
                {
                    mShadow = new View.DragShadowBuilder(drag_p1);
                }
                else if(tag.equals(IMAGE_P2_TAG))
                {
                    mShadow = new View.DragShadowBuilder(drag_p2);
                }
                else if(tag.equals(IMAGE_P3_TAG))
                {
                    mShadow = new View.DragShadowBuilder(drag_p3);
                }
                else if(tag.equals(IMAGE_P4_TAG))
                {
                    mShadow = new View.DragShadowBuilder(drag_p4);
                }
                else
                {
                    mShadow = new View.DragShadowBuilder(drag_p5);
                }

                v.startDrag(data, mShadow, null, 0);

                break;
            case MotionEvent.ACTION_UP:
                v.performClick();
                break;
            case MotionEvent.ACTION_MOVE:
                break;
            default:
                break;
        }

        // Returning false leaves the event unconsumed, so the view's own touch handling still
        // runs.
        return false;
    }

    @Override
    public boolean onDrag(View v, DragEvent event)
    {
        // Returning true for ACTION_DRAG_STARTED keeps drop_p1 receiving the rest of the drag,
        // including the drop and the end event.
        boolean result = true;

        int action = event.getAction();

        switch (action)
        {
            case DragEvent.ACTION_DRAG_STARTED:
                break;
            case DragEvent.ACTION_DRAG_EXITED:
                break;
            case DragEvent.ACTION_DRAG_ENTERED:
                break;
            case DragEvent.ACTION_DRAG_LOCATION:
                break;
            case DragEvent.ACTION_DRAG_ENDED:
                // getResult is false when no listener accepted the drop, for example when the
                // finger is lifted outside drop_p1, and that shows the miss message. A wrong
                // character dropped on the target still returns true below, so its miss message
                // comes only from the drop branch, once.
                if(!event.getResult())
                {
                    toastIncorrecto();
                }
                break;
            case DragEvent.ACTION_DROP:
                ClipData dragData = event.getClipData();
                // The first clip item holds the dragged source's tag, set in onTouch.
                String data = dragData.getItemAt(0).getText().toString();

                // Only Personaje1 counts as correct: dragging drag_p2 carries "Personaje2" and
                // takes the else branch.
                if(data.equals(IMAGE_P1_TAG))
                {
                    // Clearing the source image makes the character look moved onto the target,
                    // and dropping its touch listener keeps it from being dragged again.
                    drag_p1.setImageBitmap(null);
                    drag_p1.setOnTouchListener(null);
                    drop_p1.setImageResource(R.drawable.dragdrop_1mayo_p1);
                    toastCorrecto();
                    contador();
                    v.invalidate();
                }

                else
                {
                    toastIncorrecto();
                }
                break;
            default:
                // Any other action returns false, telling the system the event was not handled.
                result = false;
                break;
        }

        return result;
    }

    //MENSAJE CORRECTO
    public void toastCorrecto()
    {

        Context context = getApplicationContext();
        LayoutInflater inflater = getLayoutInflater();
        View toastCorrecto = inflater.inflate(R.layout.trivia_toast_correcto, null);

        final Toast mensaje = new Toast(context);
        mensaje.setView(toastCorrecto);
        mensaje.setGravity(Gravity.CENTER, 0, 0);

        // new Handler() binds to the calling thread's looper, the main thread here. The cancel
        // runs there after 500 ms, which cuts the toast shorter than a standard short toast.
        final Handler handler = new Handler();
        handler.postDelayed(new Runnable()
        {
            @Override
            public void run()
            {
                mensaje.cancel();
            }
        }, 500);
        soundCorrecto.start();
        mensaje.show();
    }

    //MENSAJE INCORRECTO
    public void toastIncorrecto()
    {

        // Same steps as toastCorrecto, with the incorrect layout and the miss sound.
        Context context = getApplicationContext();
        LayoutInflater inflater = getLayoutInflater();
        View toastIncorrecto = inflater.inflate(R.layout.trivia_toast_incorrecto, null);

        final Toast mensaje = new Toast(context);
        mensaje.setView(toastIncorrecto);
        mensaje.setGravity(Gravity.CENTER, 0, 0);

        final Handler handler = new Handler();
        handler.postDelayed(new Runnable()
        {
            @Override
            public void run()
            {
                mensaje.cancel();
            }
        }, 500);
        soundIncorrecto.start();
        mensaje.show();
    }

    //CONTADOR DE IMAGENES
    public void contador()
    {
        // drop_p1 is the only target, so the first correct drop ends the game. cont stays at 0,
        // so the dialog shows again on every later call.
        if (cont==0)
        {
            // Both feedback sounds are stopped so the ending sound plays alone. The other
            // characters can still be dropped wrongly, so the miss sound is prepared again.
            soundIncorrecto.stop();
            soundIncorrecto.prepareAsync();
            soundCorrecto.stop();
            soundFin.start();

            // The dialog has no title and a transparent window background, so only the content of
            // dialog_fin_juego shows.
            final Dialog dialogFinJuego = new Dialog(DragDrop1Mayo.this);
            dialogFinJuego.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialogFinJuego.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            dialogFinJuego.setContentView(R.layout.dialog_fin_juego);

            dialogFinJuego.setCanceledOnTouchOutside(true);
            dialogFinJuego.show();
        }
        else
        {
            cont++;
        }
    }

    //BOTÓN ATRÁS
    @Override
    public void onBackPressed()
    {

        super.onBackPressed();
        // The menu is started with the comic id so it opens for the same comic this game came
        // from.
        Intent in = new Intent(this, MenuActividades.class);

        idComic = _selectedComic.getIdComic();
        in.putExtra("idComic", idComic);
        startActivity(in);
        finish();
    }

    //LIBERA LOS SONIDOS
    @Override
    protected void onDestroy()
    {
        // Releasing frees the three players; none of them may be used after this point.
        super.onDestroy();
        soundCorrecto.release();
        soundIncorrecto.release();
        soundFin.release();
    }
}
