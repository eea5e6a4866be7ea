/*
 * Runs a four-pair drag-and-drop game in which each of four character images has one matching drop
 * target. onCreate tags the views and gives the sources touch listeners, but it sets no drag
 * listeners. Each touch gives the drag listener to the matching target only and removes it from
 * the other three, so only that target can accept the drop. onDrag then places the character on
 * that target, and contador counts correct drops until the fourth one shows the end dialog.
 * Feedback toasts, sounds and back navigation to MenuActividades follow the same steps as
 * DragDrop1Mayo.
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

public class DragDrop5Mayo extends Activity implements View.OnDragListener, View.OnTouchListener
{
    private static final String TAG = DragDrop5Mayo.class.getSimpleName();

    private final String IMAGE_P1_TAG = "Personaje1";
    private final String IMAGE_P2_TAG = "Personaje2";
    private final String IMAGE_P3_TAG = "Personaje3";
    private final String IMAGE_P4_TAG = "Personaje4";
    /**
     * Each target's tag picks its branch in onDrag.
     */
    private final String IMAGED_P1_TAG = "Personaje1D";
    private final String IMAGED_P2_TAG = "Personaje2D";
    private final String IMAGED_P3_TAG = "Personaje3D";
    private final String IMAGED_P4_TAG = "Personaje4D";

    private ImageView drag_p1;
    private ImageView drag_p2;
    private ImageView drag_p3;
    private ImageView drag_p4;
    private ImageView drop_p1;
    private ImageView drop_p2;
    private ImageView drop_p3;
    private ImageView drop_p4;

    private MediaPlayer soundCorrecto;
    private MediaPlayer soundFin;
    private MediaPlayer soundIncorrecto;
    /**
     * Counts correct drops; contador reads it to decide when the end dialog appears.
     */
    private int cont = 0;

    private Comic _selectedComic;
    private String idComic;
    private Actividad _actividad;
    private ArrayList<Actividad> _selectedActividad;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dragdrop_5mayo);

        drag_p1 = findViewById(R.id.drag_p1);
        drag_p2 = findViewById(R.id.drag_p2);
        drag_p3 = findViewById(R.id.drag_p3);
        drag_p4 = findViewById(R.id.drag_p4);
        drop_p1 = findViewById(R.id.drop_p1);
        // drop_p2 holds the layout's drop_p4 view and drop_p4 holds drop_p2. Personaje2 is
        // therefore accepted by the view with id drop_p4, and Personaje4 by the one with id
        // drop_p2.
        drop_p2 = findViewById(R.id.drop_p4);
        drop_p3 = findViewById(R.id.drop_p3);
        drop_p4 = findViewById(R.id.drop_p2);

        drag_p1.setTag(IMAGE_P1_TAG);
        drag_p2.setTag(IMAGE_P2_TAG);
        drag_p3.setTag(IMAGE_P3_TAG);
        drag_p4.setTag(IMAGE_P4_TAG);

        // These tags must stay distinct, since onDrag chooses its branch by the target's tag.
        drop_p1.setTag(IMAGED_P1_TAG);
        drop_p2.setTag(IMAGED_P2_TAG);
        drop_p3.setTag(IMAGED_P3_TAG);
        drop_p4.setTag(IMAGED_P4_TAG);

        // No drag listener is set here; onTouch attaches one to a target each time a drag starts.
        drag_p1.setOnTouchListener(this);
        drag_p2.setOnTouchListener(this);
        drag_p3.setOnTouchListener(this);
        drag_p4.setOnTouchListener(this);

        //los sonidos que reproducirá
        soundCorrecto = MediaPlayer.create(this, R.raw.sonido_eso_eso_chavo);
        // create returns players that are already prepared, so start() can run at once. All three
        // are released in onDestroy.
        soundIncorrecto = MediaPlayer.create(this, R.raw.sonido_se_me_chispoteo_chavo);
        soundFin = MediaPlayer.create(this, R.raw.sonido_por_fin_godinez);

        // The comic is looked up by the idComic extra of the starting intent. Its id is kept so
        // onBackPressed can pass it back to MenuActividades.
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
                // The clip text is the source tag, though onDrag in this class never reads it.
                ClipData data = ClipData.newPlainText("some label",  tag);

                View.DragShadowBuilder mShadow;

                // only the matching drop target listens during this drag
                if(tag.equals(IMAGE_P1_TAG))
                {
                    // The listeners are set before startDrag, so the chosen target already has one
                    // when ACTION_DRAG_STARTED is sent. The other targets stay silent, so a drop
                    // on them is rejected.
                    drop_p1.setOnDragListener(this);
                    drop_p2.setOnDragListener(null);
                    drop_p3.setOnDragListener(null);
                    drop_p4.setOnDragListener(null);
                    mShadow = new View.DragShadowBuilder(drag_p1);
                }
                else if(tag.equals(IMAGE_P2_TAG))
                {
                    drop_p2.setOnDragListener(this);
                    drop_p1.setOnDragListener(null);
                    drop_p3.setOnDragListener(null);
                    drop_p4.setOnDragListener(null);
                    mShadow = new View.DragShadowBuilder(drag_p2);
                }
                else if(tag.equals(IMAGE_P3_TAG))
                {
                    drop_p3.setOnDragListener(this);
                    drop_p1.setOnDragListener(null);
                    drop_p2.setOnDragListener(null);
                    drop_p4.setOnDragListener(null);
                    mShadow = new View.DragShadowBuilder(drag_p3);
                }
                else
                {
                    // Any tag other than the first three, in practice Personaje4, takes this
                    // branch.
                    drop_p4.setOnDragListener(this);
                    drop_p1.setOnDragListener(null);
                    drop_p2.setOnDragListener(null);
                    drop_p3.setOnDragListener(null);
                    mShadow = new View.DragShadowBuilder(drag_p4);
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
        // Returning true for the drag-lifecycle actions keeps the active target receiving the drop
        // and end events.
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
                // Only the matching target listens, so lifting the finger on any other target or
                // outside leaves the drop unaccepted. getResult is then false, and the miss
                // message shows once per drag.
                if(!event.getResult())
                {
                    toastIncorrecto();
                }
                break;
            case DragEvent.ACTION_DROP:
                // The target's own tag picks the branch. Each branch shows the placed image, clears
                // the source and stops it being dragged again. A target with any other tag returns
                // true with no feedback.
                if(v.getTag().equals(IMAGED_P1_TAG))
                {
                    drop_p1.setOnDragListener(this);
                    // Clearing the source image and its touch listener means drag_p1 can never
                    // start another drag. Each branch therefore runs at most once, and contador is
                    // called at most four times.
                    drag_p1.setImageBitmap(null);
                    drag_p1.setOnTouchListener(null);
                    drop_p1.setImageResource(R.drawable.dragdrop_5mayo_p1);
                    toastCorrecto();
                    contador();
                    v.invalidate();
                }
                else if(v.getTag().equals(IMAGED_P2_TAG))
                {
                    drop_p2.setOnDragListener(this);
                    drag_p2.setImageBitmap(null);
                    drag_p2.setOnTouchListener(null);
                    drop_p2.setImageResource(R.drawable.dragdrop_5mayo_p2);
                    toastCorrecto();
                    contador();
                    v.invalidate();
                }
                else if(v.getTag().equals(IMAGED_P3_TAG))
                {
                    drop_p3.setOnDragListener(this);
                    drag_p3.setImageBitmap(null);
                    drag_p3.setOnTouchListener(null);
                    drop_p3.setImageResource(R.drawable.dragdrop_5mayo_p3);
                    toastCorrecto();
                    contador();
                    v.invalidate();
                }
                else if(v.getTag().equals(IMAGED_P4_TAG))
                {
                    drop_p4.setOnDragListener(this);
                    drag_p4.setImageBitmap(null);
                    drag_p4.setOnTouchListener(null);
                    drop_p4.setImageResource(R.drawable.dragdrop_5mayo_p4);
                    toastCorrecto();
                    contador();
                    v.invalidate();
                }
                break;
            default:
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

        // The handler runs on the calling thread's looper, the main thread here. It cancels the
        // toast after 500 ms, shorter than a standard short toast.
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
        // cont starts at 0 and the first three correct drops take the else branch, raising it to
        // 1, 2 and then 3. The fourth correct drop finds 3 and shows the end dialog.
        if (cont==3)
        {
            // Stopping both feedback players keeps them from overlapping the ending sound.
            soundIncorrecto.stop();
            soundCorrecto.stop();
            soundFin.start();

            // The dialog has no title and a transparent window background, so only the content of
            // dialog_fin_juego shows.
            final Dialog dialogFinJuego = new Dialog(DragDrop5Mayo.this);
            dialogFinJuego.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialogFinJuego.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            dialogFinJuego.setContentView(R.layout.dialog_fin_juego);

            // Touching outside the dialog dismisses it.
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
