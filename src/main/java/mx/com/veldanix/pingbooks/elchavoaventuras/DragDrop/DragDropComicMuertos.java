/*
 * Runs a drag-and-drop matching game in which four character pieces are each dragged onto their
 * own target image. onCreate wires the views, tags and sounds, and loads the selected comic
 * through DataContext. Touching a piece in onTouch gives a drag listener to its matching target
 * alone and then starts the drag. onDrag treats a drop on that target as correct: it fills the
 * target, disables the piece and calls contador, which opens the end dialog on the fourth correct
 * drop. A drag that ends without an accepted drop gives the miss feedback, and back returns to
 * MenuActividades with the comic id.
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

public class DragDropComicMuertos extends Activity implements View.OnDragListener, View.OnTouchListener {
    private static final String TAG = DragDropComicMuertos.class.getSimpleName();
    private ImageView drag_p1, drag_p2, drag_p3, drag_p4, drop_p1, drop_p2, drop_p3, drop_p4;
    /**
     * Tags without the D mark the draggable pieces and are read in onTouch. Tags ending in D mark
     * the targets and are read in onDrag to tell which target got the drop.
     */
    private final String IMAGE_P1_TAG = "Personaje1", IMAGE_P2_TAG = "Personaje2", IMAGE_P3_TAG = "Personaje3", IMAGE_P4_TAG = "Personaje4", IMAGED_P1_TAG = "Personaje1D", IMAGED_P2_TAG = "Personaje2D", IMAGED_P3_TAG = "Personaje3D", IMAGED_P4_TAG = "Personaje4D";
    private MediaPlayer soundCorrecto, soundIncorrecto, soundFin;
    /**
     * Correct drops counted so far, from 0 up to 3; contador compares it before incrementing.
     */
    private int cont = 0;
    private ArrayList<Actividad> _selectedActividad;
    private Actividad _actividad;
    private Comic _selectedComic;
    private String idComic;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dragdrop_comic_muertos);
        drag_p1 = findViewById(R.id.drag_p1);
        drag_p2 = findViewById(R.id.drag_p2);
        drag_p3 = findViewById(R.id.drag_p3);
        drag_p4 = findViewById(R.id.drag_p4);

        drop_p1 = findViewById(R.id.drop_p1);
        // The fields are crossed here: drop_p2 holds the layout view drop_p4 and drop_p4 holds
        // drop_p2. Personaje2 is therefore matched to the view with id drop_p4, and Personaje4 to
        // drop_p2.
        drop_p2 = findViewById(R.id.drop_p4);
        drop_p3 = findViewById(R.id.drop_p3);
        drop_p4 = findViewById(R.id.drop_p2);

        drag_p1.setTag(IMAGE_P1_TAG);
        drag_p2.setTag(IMAGE_P2_TAG);
        drag_p3.setTag(IMAGE_P3_TAG);
        drag_p4.setTag(IMAGE_P4_TAG);

        drop_p1.setTag(IMAGED_P1_TAG);
        drop_p2.setTag(IMAGED_P2_TAG);
        drop_p3.setTag(IMAGED_P3_TAG);
        drop_p4.setTag(IMAGED_P4_TAG);

        // Only the pieces get touch listeners; the targets get their drag listener later, one at a
        // time, in onTouch.
        drag_p1.setOnTouchListener(this);
        drag_p2.setOnTouchListener(this);
        drag_p3.setOnTouchListener(this);
        drag_p4.setOnTouchListener(this);

        soundCorrecto = MediaPlayer.create(this, R.raw.sonido_eso_eso_chavo);
        soundIncorrecto = MediaPlayer.create(this, R.raw.sonido_se_me_chispoteo_chavo);
        soundFin = MediaPlayer.create(this, R.raw.sonido_por_fin_godinez);

        // The comic comes from the idComic extra, and its id is kept for the return intent. The
        // activity list must hold at least one entry, since get(0) throws on an empty list.
        _selectedComic = DataContext.getComicFull(getIntent().getStringExtra("idComic"));
        idComic = _selectedComic.getIdComic();
        _selectedActividad = DataContext.getSelectedComicAct();
        _actividad = _selectedActividad.get(0);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Every view with this listener got a tag in onCreate, so getTag returns a value here.
        String tag = v.getTag().toString();

        switch (event.getAction()) {

            case MotionEvent.ACTION_DOWN:

                // The clip carries the touched piece's tag as plain text.
                ClipData data = ClipData.newPlainText("some label", tag);

                View.DragShadowBuilder mShadow;

                //Permiso para hacer click y arrastra la foto
                if (tag.equals(IMAGE_P1_TAG)) {
                    // With a listener on the matching target only, that target alone receives the
                    // drag's events. A release anywhere else is not accepted, and the drag ends
                    // with a false result.
                    drop_p1.setOnDragListener(this);
                    drop_p2.setOnDragListener(null);
                    drop_p3.setOnDragListener(null);
                    drop_p4.setOnDragListener(null);

                    mShadow = new View.DragShadowBuilder(drag_p1);

                } else if (tag.equals(IMAGE_P2_TAG)) {
                    drop_p2.setOnDragListener(this);
                    drop_p1.setOnDragListener(null);
                    drop_p3.setOnDragListener(null);
                    drop_p4.setOnDragListener(null);
                    mShadow = new View.DragShadowBuilder(drag_p2);
                } else if (tag.equals(IMAGE_P3_TAG)) {
                    drop_p3.setOnDragListener(this);
                    drop_p1.setOnDragListener(null);
                    drop_p2.setOnDragListener(null);
                    drop_p4.setOnDragListener(null);
                    mShadow = new View.DragShadowBuilder(drag_p3);
                } else {
                    drop_p4.setOnDragListener(this);
                    drop_p1.setOnDragListener(null);
                    drop_p2.setOnDragListener(null);
                    drop_p3.setOnDragListener(null);
                    mShadow = new View.DragShadowBuilder(drag_p4);
                }

                // The drag passes no local state and no flags, and its shadow is drawn from the
                // matching piece.
                v.startDrag(data, mShadow, null, 0);

                break;

            case MotionEvent.ACTION_UP:

                v.performClick();

                break;
            default:
                break;

        }
        return false;
    }

    @Override
    public boolean onDrag(View v, DragEvent event) {

        final int action = event.getAction();

        switch (action) {

            // Returning true for these events, above all for DRAG_STARTED, keeps the target
            // registered for the later DROP and DRAG_ENDED events.
            case DragEvent.ACTION_DRAG_STARTED:
            case DragEvent.ACTION_DRAG_LOCATION:
            case DragEvent.ACTION_DRAG_ENTERED:

                break;

            case DragEvent.ACTION_DRAG_EXITED:

                break;

            case DragEvent.ACTION_DROP:

                // Only the matching target listens, so its tag alone says which piece landed. The
                // piece's own image is cleared, it can't be dragged again, and the target shows the
                // placed picture.
                if (v.getTag().equals(IMAGED_P1_TAG)) {
                    drop_p1.setOnDragListener(this);
                    drag_p1.setImageBitmap(null);
                    drag_p1.setOnTouchListener(null);
                    drop_p1.setImageResource(R.drawable.dragdrop_dia_muertos_p1);
                    toastCorrecto();
                    contador();
                    v.invalidate();
                } else if (v.getTag().equals(IMAGED_P2_TAG)) {
                    drop_p2.setOnDragListener(this);
                    drag_p2.setImageBitmap(null);
                    drag_p2.setOnTouchListener(null);
                    drop_p2.setImageResource(R.drawable.dragdrop_dia_muertos_p2);
                    toastCorrecto();
                    contador();
                    v.invalidate();
                } else if (v.getTag().equals(IMAGED_P3_TAG)) {
                    drop_p3.setOnDragListener(this);
                    drag_p3.setImageBitmap(null);
                    drag_p3.setOnTouchListener(null);
                    drop_p3.setImageResource(R.drawable.dragdrop_dia_muertos_p3);
                    toastCorrecto();
                    contador();
                    v.invalidate();
                } else if (v.getTag().equals(IMAGED_P4_TAG)) {
                    drop_p4.setOnDragListener(this);
                    drag_p4.setImageBitmap(null);
                    drag_p4.setOnTouchListener(null);
                    drop_p4.setImageResource(R.drawable.dragdrop_dia_muertos_p4);
                    toastCorrecto();
                    contador();
                    v.invalidate();
                }
                break;

            case DragEvent.ACTION_DRAG_ENDED:

                // The result is true only when the listening target returned true for DROP. A
                // release outside that target gives false, so the miss toast and sound play.
                if (!event.getResult()) {

                    toastIncorrecto();

                }
                break;


            default:
                return false;
        }


        return true;
    }

    /**
     * Shows a centered toast with a custom layout and plays the correct sound. The Handler cancels
     * the toast after 500 ms, so it stays up for a shorter time than a standard toast.
     */
    public void toastCorrecto() {

        Context context = getApplicationContext();

        LayoutInflater mLayout = getLayoutInflater();
        View toastRoot = mLayout.inflate(R.layout.trivia_toast_correcto, null);


        final Toast toastCorrecto = new Toast(context);
        toastCorrecto.setView(toastRoot);
        toastCorrecto.setGravity(Gravity.CENTER, 0, 0);

        // The Handler is bound to the calling thread's looper, which is the UI thread here. The
        // cancel is posted before show, so the 500 ms is counted from this call.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                toastCorrecto.cancel();

            }
        }, 500);

        soundCorrecto.start();
        toastCorrecto.show();
    }

    /**
     * Works like toastCorrecto but uses the miss layout and sound.
     */
    public void toastIncorrecto() {

        Context context = getApplicationContext();

        LayoutInflater mLayout = getLayoutInflater();
        View toastRoot = mLayout.inflate(R.layout.trivia_toast_incorrecto, null);


        final Toast toastIncorrecto = new Toast(context);
        toastIncorrecto.setView(toastRoot);
        toastIncorrecto.setGravity(Gravity.CENTER, 0, 0);


        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                toastIncorrecto.cancel();

            }
        }, 500);

        soundIncorrecto.start();
        toastIncorrecto.show();
    }

    public void contador() {

        // cont is checked before it is incremented. Drops one to three raise it 0→1→2→3, and the
        // fourth drop finds 3 and shows the end dialog instead of counting.
        if (cont == 3) {

            soundIncorrecto.stop();
            soundCorrecto.stop();
            soundFin.start();

            final Dialog dialog = new Dialog(DragDropComicMuertos.this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setBackgroundDrawable(
                    new ColorDrawable(android.graphics.Color.TRANSPARENT));
            dialog.setContentView(R.layout.dialog_fin_juego);
            // Touching outside the dialog closes it, and the activity stays open.
            dialog.setCanceledOnTouchOutside(true);
            dialog.show();

        } else {
            cont++;
        }

    }

    @Override
    public void onBackPressed() {
        // super finishes this activity, and the menu is then started with the same comic id so it
        // reopens on that comic.
        super.onBackPressed();
        Intent in = new Intent(this, MenuActividades.class);
        idComic = _selectedComic.getIdComic();
        in.putExtra("idComic", idComic);
        startActivity(in);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the three players created in onCreate.
        soundCorrecto.release();
        soundIncorrecto.release();
        soundFin.release();
    }
}
